/*
 * Binds a layout with a ConstraintLayout root and one action button. The binding is made either
 * from an existing view through bind, or by inflating the layout first through inflate. If the
 * button is missing, a NullPointerException naming its resource ID is thrown.
 */
package com.example;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbetor.vizard.presentation.release.R;

public final class ItemSparePartInstructionActionBinding implements LayoutBinding {

    public final Button actionButton;

    public final ConstraintLayout rootView;

    public ItemSparePartInstructionActionBinding(ConstraintLayout constraintLayout, Button button) {
        this.rootView = constraintLayout;
        this.actionButton = button;
    }

    /**
     * The given view must itself be the ConstraintLayout root, or the cast below fails.
     */
    public static ItemSparePartInstructionActionBinding bind(View view) {
        Button button = (Button) view.findViewById(R.id.action);
        if (button != null) {
            return new ItemSparePartInstructionActionBinding((ConstraintLayout) view, button);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.action)));
    }

    public static ItemSparePartInstructionActionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates with attachToRoot false so the parent only supplies layout parameters;
        // attaching happens separately, and only when z is true.
        View inflate = layoutInflater.inflate(R.layout.item_spare_part_instruction_action, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // Binds the inflated view itself, not the parent, after the optional addView.
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
