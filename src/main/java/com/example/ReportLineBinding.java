/*
 * Binds the item_report_line layout, a RelativeLayout root holding key and value text views;
 * inflate inflates detached, attaches only when asked, and delegates to bind, which throws
 * NullPointerException naming the first missing view.
 */
package com.example;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbetor.vizard.presentation.release.R;

public final class ReportLineBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView key;

  @NonNull
  public final TextView value;

  public ReportLineBinding(@NonNull RelativeLayout rootView, @NonNull TextView key,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.key = key;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params; the root is added below when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_report_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportLineBinding bind(@NonNull View rootView) {
    int id;
    // The key view is looked up before the value view, and id keeps the last attempted id, so a
    // failure names the first of the two that is absent.
    missingId: {
      id = R.id.report_line_key;
      TextView key = (TextView) rootView.findViewById(id);
      if (key == null) {
        break missingId;
      }

      id = R.id.report_line_value;
      TextView value = (TextView) rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      return new ReportLineBinding((RelativeLayout) rootView, key, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
