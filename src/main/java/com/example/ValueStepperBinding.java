/*
 * Binds a stepper layout to typed fields for two value labels and minus and plus buttons. bind
 * looks up each view by id and builds the binding only when all five, including the value
 * container, are found.
 */
package com.example;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbetor.vizard.presentation.release.R;

public final class ValueStepperBinding implements ViewBinding {
    public final View rootView;
    public final TextView secondaryValue;
    public final TextView value;
    public final Button valueMinus;
    public final Button valuePlus;

    public ValueStepperBinding(View view, TextView textView, TextView textView2, RelativeLayout relativeLayout, Button button, Button button2) {
        this.rootView = view;
        this.secondaryValue = textView;
        this.value = textView2;
        this.valueMinus = button;
        this.valuePlus = button2;
    }

    public static ValueStepperBinding bind(View view) {
        // i always holds the id currently being looked up, so the exception names the first
        // missing view. For example, if valueContainer is absent, i is R.id.valueContainer when
        // the throw runs.
        int i = R.id.secondaryValue;
        TextView textView = (TextView) view.findViewById(R.id.secondaryValue);
        if (textView != null) {
            i = R.id.value;
            TextView textView2 = (TextView) view.findViewById(R.id.value);
            if (textView2 != null) {
                i = R.id.valueContainer;
                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.valueContainer);
                if (relativeLayout != null) {
                    i = R.id.valueMinus;
                    Button button = (Button) view.findViewById(R.id.valueMinus);
                    if (button != null) {
                        i = R.id.valuePlus;
                        Button button2 = (Button) view.findViewById(R.id.valuePlus);
                        if (button2 != null) {
                            return new ValueStepperBinding(view, textView, textView2, relativeLayout, button, button2);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
