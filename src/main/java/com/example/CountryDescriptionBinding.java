/*
 * Binds the item_country_description layout. inflate creates the view tree, and bind looks up the
 * country_description TextView under a ConstraintLayout root and returns a holder with both. A
 * missing view is reported as a NullPointerException naming its resource.
 */
package com.example;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbetor.vizard.presentation.release.R;

public final class CountryDescriptionBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView countryDescription;

    public CountryDescriptionBinding(ConstraintLayout rootView, TextView countryDescription) {
        this.rootView = rootView;
        this.countryDescription = countryDescription;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CountryDescriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then adding the root by hand means bind always
        // receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.item_country_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CountryDescriptionBinding bind(View rootView) {
        int id;
missingId: {
            TextView countryDescription = (TextView) rootView.findViewById(R.id.country_description);
            // A missing view jumps past the return to the throw below, with id naming the view
            // that was not found.
            if (countryDescription == null) {
                id = R.id.country_description;
                break missingId;
            }

            // A root of another type throws ClassCastException here.
            return new CountryDescriptionBinding((ConstraintLayout) rootView, countryDescription);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
