/*
 * Binds a wifi list item layout to typed fields for its root ConstraintLayout, icon and name
 * views. The inflate method builds the view and delegates to bind, which requires both child views
 * to be present.
 */
package com.example;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenbetor.vizard.presentation.release.R;

public final class WifiItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView wifiIcon;
    public final TextView wifiName;

    public WifiItemBinding(ConstraintLayout root, ImageView icon, TextView name) {
        this.rootView = root;
        this.wifiIcon = icon;
        this.wifiName = name;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static WifiItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the view itself, not the parent, is returned and
        // bound; it is added to the parent manually when requested.
        View view = inflater.inflate(R.layout.item_wifi, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static WifiItemBinding bind(View view) {
        // The variable id always holds the last ID looked up, so the exception names whichever
        // view was missing.
        int id = R.id.item_wifi_icon;
        ImageView icon = view.findViewById(id);
        if (icon != null) {
            id = R.id.item_wifi_name;
            TextView name = view.findViewById(id);
            if (name != null) {
                // The root view must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                return new WifiItemBinding((ConstraintLayout) view, icon, name);
            }
        }
        String resName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
