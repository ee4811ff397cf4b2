/*
 * Binds the history screen layout, holding its NestedScrollView root, two empty-state texts, a
 * list and a title. bind looks up each required view by ID in a fixed order. The first lookup that
 * returns null leaves the labeled block, and the resource name of that ID is reported in a
 * NullPointerException.
 */
package com.example;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.zenbetor.vizard.presentation.release.R;
import com.zenbetor.vizard.presentation.view.component.SafeRecyclerView;

public final class HistoryLayoutBinding implements ViewBinding {
  public final NestedScrollView rootView;

  public final TextView emptySubtitle;

  public final TextView emptyTitle;

  public final SafeRecyclerView historyList;

  public final TextView historyTitle;

  public HistoryLayoutBinding(NestedScrollView rootView, TextView emptySubtitle,
      TextView emptyTitle, SafeRecyclerView historyList,
      TextView historyTitle) {
    this.rootView = rootView;
    this.emptySubtitle = emptySubtitle;
    this.emptyTitle = emptyTitle;
    this.historyList = historyList;
    this.historyTitle = historyTitle;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static HistoryLayoutBinding bind(View rootView) {
    int id;
    // Each null lookup breaks out of this block, and id still holds the ID that failed, so the
    // error path can name it.
    missingId: {
      id = R.id.empty_subtitle;
      TextView emptySubtitle = rootView.findViewById(id);
      if (emptySubtitle == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = rootView.findViewById(id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.history_list;
      SafeRecyclerView historyList = rootView.findViewById(id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.history_title;
      TextView historyTitle = rootView.findViewById(id);
      if (historyTitle == null) {
        break missingId;
      }

      // The cast requires the root itself to be a NestedScrollView; any other type throws
      // ClassCastException.
      return new HistoryLayoutBinding((NestedScrollView) rootView, emptySubtitle, emptyTitle,
          historyList, historyTitle);
    }
    // Converts the numeric ID into its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
