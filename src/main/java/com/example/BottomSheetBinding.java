/*
 * Binds a bottom-sheet layout by finding its five required child views under a ConstraintLayout
 * root, keeping the root, the call-to-action view and the list view as fields. bind is the
 * factory, and it fails with a NullPointerException naming the first ID it cannot find.
 */
package com.example;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.zenbetor.vizard.presentation.release.R;
import com.zenbetor.vizard.presentation.view.component.BottomSheetView;

public final class BottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomSheetView cta;

  @NonNull
  public final ListView listView;

  /**
   * description, header and title are only checked for presence by bind and are not stored.
   */
  public BottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull BottomSheetView cta,
      @NonNull TextView description, @NonNull MaterialCardView header,
      @NonNull ListView listView, @NonNull TextView title) {
    this.rootView = rootView;
    this.cta = cta;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the absent
    // view; reaching the return means all five were found.
    missingId: {
      id = R.id.cta;
      BottomSheetView cta = rootView.findViewById(id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      MaterialCardView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new BottomSheetBinding((ConstraintLayout) rootView, cta, description, header,
          listView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
