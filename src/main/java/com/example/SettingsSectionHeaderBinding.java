/*
 * Wraps the settings section header layout, whose root view is itself the title TextView. Through
 * bind, rootView and title therefore point at the same object.
 */
package com.example;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetor.vizard.presentation.release.R;

import java.util.Objects;

public final class SettingsSectionHeaderBinding implements ViewBinding {
    public final TextView rootView;
    public final TextView title;

    public SettingsSectionHeaderBinding(TextView textView, TextView textView2) {
        this.rootView = textView;
        this.title = textView2;
    }

    public static SettingsSectionHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates without attaching so the inflated root is returned, then adds it to the parent
        // only when z is true.
        View viewInflate = layoutInflater.inflate(R.layout.item_settings_section_header, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    public static SettingsSectionHeaderBinding bind(View view) {
        // A null view fails here with a NullPointerException naming rootView, before the cast.
        Objects.requireNonNull(view, "rootView");
        TextView textView = (TextView) view;
        return new SettingsSectionHeaderBinding(textView, textView);
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }
}
