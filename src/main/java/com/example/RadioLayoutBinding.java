/*
 * Binds a layout whose RelativeLayout root holds a BottomSheetView and a ListView. bind looks up
 * both by ID in order. If either is missing, the labeled block is left and a NullPointerException
 * names the missing resource, using the ID still held in id.
 */
package com.example;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenbetor.vizard.presentation.release.R;
import com.zenbetor.vizard.presentation.view.component.BottomSheetView;

public final class RadioLayoutBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final BottomSheetView bottomSheet;

  public final ListView radioList;

  public RadioLayoutBinding(RelativeLayout rootView,
      BottomSheetView bottomSheet, ListView radioList) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.radioList = radioList;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RadioLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bottomSheet;
      BottomSheetView bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.radioListView;
      ListView radioList = rootView.findViewById(id);
      if (radioList == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new RadioLayoutBinding((RelativeLayout) rootView, bottomSheet, radioList);
    }
    // Resolves the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
