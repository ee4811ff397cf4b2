/*
 * Binds three child views of an inflated layout by id. It fails with a NullPointerException that
 * names the first id not found.
 */
package com.example;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.material.card.MaterialCardView;
import com.zenbetor.vizard.presentation.release.R;
import com.zenbetor.vizard.presentation.view.component.BottomSheetView;

public final class BottomSheetBinding2 implements ViewBinding {
    public final BottomSheetView bottomSheet;
    public final RelativeLayout rootView;
    public final ListView radioListView;

    public BottomSheetBinding2(RelativeLayout relativeLayout, BottomSheetView bottomSheetView, MaterialCardView materialCardView, ListView listView) {
        this.rootView = relativeLayout;
        this.bottomSheet = bottomSheetView;
        this.radioListView = listView;
    }

    public static BottomSheetBinding2 bind(View view) {
        // i holds the id currently being looked up, so the exception below can name the view that
        // was missing.
        int i = R.id.bottomSheet;
        BottomSheetView bottomSheetView = (BottomSheetView) view.findViewById(R.id.bottomSheet);
        if (bottomSheetView != null) {
            i = R.id.infoView;
            MaterialCardView materialCardView = (MaterialCardView) view.findViewById(R.id.infoView);
            if (materialCardView != null) {
                i = R.id.radioListView;
                ListView listView = (ListView) view.findViewById(R.id.radioListView);
                if (listView != null) {
                    // The passed view must itself be a RelativeLayout, or this cast throws
                    // ClassCastException.
                    return new BottomSheetBinding2((RelativeLayout) view, bottomSheetView, materialCardView, listView);
                }
            }
        }
        // Reached when any of the three lookups returns null. getResourceName turns the id still
        // held in i into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
