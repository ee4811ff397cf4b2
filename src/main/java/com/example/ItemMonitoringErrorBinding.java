/*
 * Binds the item_monitoring_error_view layout, a LinearLayout root with an error message TextView,
 * an error tile TextView and an image, to typed fields. bind looks the three children up in a
 * fixed order and builds the binding only when all are found; inflate creates the view tree,
 * attaches it if asked and then delegates to bind.
 */
package com.example;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetor.vizard.presentation.release.R;

public final class ItemMonitoringErrorBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView errorMessageView;
    public final TextView errorTileView;

    public ItemMonitoringErrorBinding(LinearLayout root, TextView errorMessageView, TextView errorTileView, ImageView imageView) {
        this.rootView = root;
        this.errorMessageView = errorMessageView;
        this.errorTileView = errorTileView;
    }

    public static ItemMonitoringErrorBinding bind(View view) {
        // i holds the id of the lookup in progress, so the exception below names the first missing
        // view; for example, a layout without error_tile reports error_tile and never looks for
        // image.
        int i = R.id.error_message;
        TextView errorMessageView = (TextView) view.findViewById(R.id.error_message);
        if (errorMessageView != null) {
            i = R.id.error_tile;
            TextView errorTileView = (TextView) view.findViewById(R.id.error_tile);
            if (errorTileView != null) {
                i = R.id.image;
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                if (imageView != null) {
                    // The root is cast only after every child is found, so a missing child is
                    // reported before a wrong root type would be.
                    return new ItemMonitoringErrorBinding((LinearLayout) view, errorMessageView, errorTileView, imageView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemMonitoringErrorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating unattached and adding afterwards hands bind the layout root itself;
        // attachToParent true with a null viewGroup throws NullPointerException at addView.
        View inflate = layoutInflater.inflate(R.layout.item_monitoring_error_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
