/*
 * Binds the item_spare_part_instruction_step layout, a ConstraintLayout root with bullet and text
 * TextViews, to typed fields. bind looks up bullet and then text, building the binding only when
 * both exist. inflate creates the view tree, optionally adds it to the parent and then delegates
 * to bind, while inflateDefault inflates with no parent.
 */
package com.example;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbetor.vizard.presentation.release.R;

public final class ItemSparePartInstructionStepBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView bulletView;
    public final TextView textView;

    public ItemSparePartInstructionStepBinding(ConstraintLayout root, TextView bulletView, TextView textView) {
        this.rootView = root;
        this.bulletView = bulletView;
        this.textView = textView;
    }

    public static ItemSparePartInstructionStepBinding bind(View view) {
        // i tracks the id being looked up, so a layout missing text reports text, while one
        // missing bullet reports bullet and never looks for text.
        int i = R.id.bullet;
        TextView bulletView = (TextView) view.findViewById(R.id.bullet);
        if (bulletView != null) {
            i = R.id.text;
            TextView textView = (TextView) view.findViewById(R.id.text);
            if (textView != null) {
                return new ItemSparePartInstructionStepBinding((ConstraintLayout) view, bulletView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemSparePartInstructionStepBinding inflateDefault(LayoutInflater layoutInflater) {
        // With no parent, LayoutInflater can't build layout params for the root, so those declared
        // on the XML root are not applied.
        return inflate(layoutInflater, null, false);
    }

    public static ItemSparePartInstructionStepBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // A non-null viewGroup still supplies layout params even though adding is deferred;
        // attachToParent true with a null viewGroup throws NullPointerException at addView.
        View inflate = layoutInflater.inflate(R.layout.item_spare_part_instruction_step, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
