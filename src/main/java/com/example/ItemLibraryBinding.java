/*
 * Binds an inflated list-item layout to typed fields. bind looks up the subtitle and title text
 * views by ID and casts the root to LinearLayout. It fails at once if either child is missing.
 */
package com.example;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetor.vizard.presentation.release.R;

public final class ItemLibraryBinding implements LayoutBinding {

    public final LinearLayout rootView;

    public final TextView subtitle;

    public final TextView title;

    public ItemLibraryBinding(LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.subtitle = textView;
        this.title = textView2;
    }

    public static ItemLibraryBinding bind(View view) {
        // i holds the ID currently being looked up, so the exception below names the first view
        // that was missing.
        int i = R.id.item_library_subtitle;
        TextView textView = (TextView) view.findViewById(R.id.item_library_subtitle);
        if (textView != null) {
            i = R.id.item_library_title;
            TextView textView2 = (TextView) view.findViewById(R.id.item_library_title);
            if (textView2 != null) {
                return new ItemLibraryBinding((LinearLayout) view, textView, textView2);
            }
        }
        // Reached when either lookup returns null; for example, if the subtitle is found but the
        // title is not, i holds the title's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
