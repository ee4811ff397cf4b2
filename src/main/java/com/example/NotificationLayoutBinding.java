/*
 * Collects the views of the notification layout, a ConstraintLayout root holding an image and a
 * text view, into one object with direct fields. inflate builds the view tree and passes it to
 * bind, which looks up both children by ID and throws with the missing view's resource name if
 * either is absent.
 */
package com.example;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbetor.vizard.presentation.release.R;

public final class NotificationLayoutBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    
    public final ImageView image;
    
    public final TextView text;

    public NotificationLayoutBinding(ConstraintLayout rootView, ImageView image, TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    public ConstraintLayout getRootView() {
        return rootView;
    }

    public static NotificationLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and only added to parent afterwards when asked,
        // so parent may be null only when attachToParent is false, because addView is called on
        // it.
        View root = inflater.inflate(R.layout.notification_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static NotificationLayoutBinding bind(View rootView) {
        // id holds the view being looked up, so a failure reports which one is missing
        int id;
        // A null lookup breaks out of this labelled block to the error path below, so the return
        // runs only when both views are found.
        findViewById:
        {
            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break findViewById;
            }
            id = R.id.text;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break findViewById;
            }

            // The cast expects the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new NotificationLayoutBinding((ConstraintLayout) rootView, image, text);
        }
        // The name of the last ID tried, image or text, goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
