package com.zenbetor.vizard.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenbetor.vizard.presentation.release.R;

public final class FragmentOnboardingBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ViewPager2 pager;

    public final TabLayout tabLayout;

    public final Button next;

    public final Button secondButton;

    public FragmentOnboardingBinding(LinearLayout rootView, ViewPager2 pager, TabLayout tabLayout, Button next,
            Button secondButton) {
        this.rootView = rootView;
        this.pager = pager;
        this.tabLayout = tabLayout;
        this.next = next;
        this.secondButton = secondButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentOnboardingBinding bind(View rootView) {
        int id;
missingId: {
            id = R.id.pager;
            ViewPager2 pager = (ViewPager2) rootView.findViewById(id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.next;
            Button next = (Button) rootView.findViewById(id);
            if (next == null) {
                break missingId;
            }
            id = R.id.second_button;
            Button secondButton = (Button) rootView.findViewById(id);
            if (secondButton == null) {
                break missingId;
            }
            return new FragmentOnboardingBinding((LinearLayout) rootView, pager, tabLayout, next, secondButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
