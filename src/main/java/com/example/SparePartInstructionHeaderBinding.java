/*
 * Binds the spare-part instruction header layout, whose root is a MaterialCardView containing an
 * InfoView. inflate creates the layout without attaching it, adds it to the parent only when
 * asked, and then calls bind. bind finds the header view inside the root and fails fast when it is
 * absent.
 */
package com.example;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;
import com.zenbetor.vizard.presentation.release.R;
import com.zenbetor.vizard.presentation.view.component.InfoView;

public final class SparePartInstructionHeaderBinding implements ViewBinding {
    public final InfoView headerText;
    public final MaterialCardView root;

    public SparePartInstructionHeaderBinding(MaterialCardView root, InfoView headerText) {
        this.root = root;
        this.headerText = headerText;
    }

    @Override
    public MaterialCardView getRoot() {
        return this.root;
    }

    public static SparePartInstructionHeaderBinding bind(View view) {
        // findViewById searches the root and its descendants; a null result means the layout lacks
        // the required view.
        InfoView headerText = (InfoView) view.findViewById(R.id.headerText);
        if (headerText != null) {
            // The cast throws ClassCastException if the given root is not a MaterialCardView.
            return new SparePartInstructionHeaderBinding((MaterialCardView) view, headerText);
        }
        String missingId = view.getResources().getResourceName(R.id.headerText);
        // The exception message carries the full resource name of the missing ID to make a layout
        // mismatch easy to trace.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SparePartInstructionHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach set to false returns the inflated root itself rather than the
        // parent, which bind needs; attaching is done separately below.
        View root = layoutInflater.inflate(R.layout.item_spare_part_instruction_header, viewGroup, false);
        if (attachToParent) {
            // A null viewGroup with attachToParent true throws NullPointerException here.
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
