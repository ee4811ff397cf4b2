/*
 * Binds the item_configuration_empty layout, a FrameLayout root holding a title TextView, to typed
 * fields. inflate builds the view tree unattached, adds it to the parent if asked, then hands it
 * to bind, which looks up the title and fails fast when it is absent.
 */
package com.example;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbetor.vizard.presentation.release.R;

public final class ItemConfigurationEmptyBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FrameLayout frameLayout;
    public final TextView titleView;

    /**
     * The first argument becomes rootView and the second becomes frameLayout; bind passes the same
     * root view for both.
     */
    public ItemConfigurationEmptyBinding(FrameLayout frameLayout, FrameLayout root, TextView titleView) {
        this.rootView = frameLayout;
        this.frameLayout = root;
        this.titleView = titleView;
    }

    public static ItemConfigurationEmptyBinding bind(View view) {
        // The cast throws ClassCastException if the bound view is not a FrameLayout.
        FrameLayout root = (FrameLayout) view;
        TextView title = (TextView) view.findViewById(R.id.item_configuration_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.item_configuration_title)));
        }
        return new ItemConfigurationEmptyBinding(root, root, title);
    }

    public static ItemConfigurationEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attach) {
        // Inflating with attachToRoot false returns the inflated root itself for bind; when attach
        // is true, root must be non-null or addView throws NullPointerException.
        View view = inflater.inflate(R.layout.item_configuration_empty, root, false);
        if (attach) {
            root.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
