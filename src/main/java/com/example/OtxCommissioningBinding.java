/*
 * Binds activity_otx_commissioning: inflateWithParent inflates the layout, bind looks up
 * main_container and main_toolbar by ID and throws if either is absent, and the constructor keeps
 * the root and toolbar for callers.
 */
package com.example;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenbetor.vizard.presentation.release.R;
import com.zenbetor.vizard.presentation.view.component.WindowInsetsRelativeLayout;

public final class OtxCommissioningBinding implements ViewBinding {

    public final MaterialToolbar mainToolbar;

    public final WindowInsetsRelativeLayout root;

    public OtxCommissioningBinding(WindowInsetsRelativeLayout windowInsetsRelativeLayout, FrameLayout frameLayout, MaterialToolbar materialToolbar) {
        this.root = windowInsetsRelativeLayout;
        this.mainToolbar = materialToolbar;
    }

    /**
     * i holds the ID currently being looked up, so a failed lookup reports that ID; the root view
     * must be a WindowInsetsRelativeLayout or the cast throws ClassCastException.
     */
    public static OtxCommissioningBinding bind(View view) {
        int i = R.id.main_container;
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.main_container);
        if (frameLayout != null) {
            i = R.id.main_toolbar;
            MaterialToolbar materialToolbar = (MaterialToolbar) view.findViewById(R.id.main_toolbar);
            if (materialToolbar != null) {
                return new OtxCommissioningBinding((WindowInsetsRelativeLayout) view, frameLayout, materialToolbar);
            }
        }
        // Reached when either lookup returns null; if the container is found but the toolbar is
        // not, i is main_toolbar and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a parent.
     */
    public static OtxCommissioningBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    public static OtxCommissioningBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Always inflated with attachToRoot false, so the parent only supplies layout parameters;
        // when z is true the view is added by hand, which requires a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.activity_otx_commissioning, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    public WindowInsetsRelativeLayout getRoot() {
        return this.root;
    }
}
