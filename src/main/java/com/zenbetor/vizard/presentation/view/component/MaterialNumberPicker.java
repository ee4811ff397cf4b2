/*
 * Number picker that first applies fixed defaults, then overrides them with any attributes set in
 * XML, and styles its text on every API level. On Android Q and later, text color and size go
 * through the platform setters. On earlier versions, applyTextStyle reaches the picker's private
 * wheel paint and its embedded EditText by reflection. initDefaults also clears the embedded text
 * field's input filters by reflection. Color and size are cached in fields so that the pre-Q path
 * can reapply both together on every change.
 */
package com.zenbetor.vizard.presentation.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.zenbetor.vizard.presentation.release.R;

import java.lang.reflect.Field;

public class MaterialNumberPicker extends NumberPicker {

    /**
     * Cached because getTextColor returns it and applyTextStyle needs both color and size on each
     * call.
     */
    public int textColor;

    public float textSize;

    public Builder builder;

    public MaterialNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        initDefaults();

        // Indices are positions in R.styleable.MaterialNumberPicker. getIndex only returns attributes
        // actually set, so each branch overrides a default.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MaterialNumberPicker);
        boolean hasValue = false;
        int value = 1;
        for (int i = 0; i < arr.getIndexCount(); i++) {
            int index = arr.getIndex(i);
            if (index == R.styleable.MaterialNumberPicker_mnpMinValue) {
                setMinValue(arr.getInt(index, 1));
            } else if (index == R.styleable.MaterialNumberPicker_mnpMaxValue) {
                setMaxValue(arr.getInt(index, 10));
            } else if (index == R.styleable.MaterialNumberPicker_mnpDefaultValue) {
                hasValue = true;
                value = arr.getInt(index, 1);
            } else if (index == R.styleable.MaterialNumberPicker_mnpTextSize) {
                setTextSize(arr.getDimension(index, 20f));
            } else if (index == R.styleable.MaterialNumberPicker_mnpTextColor) {
                setTextColor(arr.getColor(index, 0xFF000000));
            } else if (index == R.styleable.MaterialNumberPicker_mnpBackgroundColor) {
                setBackgroundColor(arr.getColor(index, 0xFFFFFFFF));
            } else if (index == R.styleable.MaterialNumberPicker_mnpEditable) {
                // false blocks focus to the embedded text field, so it cannot be typed into; true
                // lets it take focus and accept typing.
                setFocusability(arr.getBoolean(index, false));
            } else if (index == R.styleable.MaterialNumberPicker_mnpWrapped) {
                setWrapSelectorWheel(arr.getBoolean(index, false));
            }
        }
        // Value is applied after the loop so the minimum and maximum from XML are already set.
        if (hasValue) {
            setValue(value);
        }
        arr.recycle();
    }

    private void setFocusability(boolean enabled) {
        if (enabled) {
            this.setDescendantFocusability(NumberPicker.FOCUS_AFTER_DESCENDANTS);
        } else {
            this.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    public final void initDefaults() {
        // The minimum and maximum are set before the value, so a value of 1 falls within the 1 to
        // 10 range.
        setMinValue(1);
        setMaxValue(10);
        setValue(1);
        setBackgroundColor(0xFFFFFFFF);
        setTextColor(0xFF000000);
        setTextSize(20f);
        setWrapSelectorWheel(false);
        setFocusability(false);

        // disable input filters
        try {
            // mInputText is a private NumberPicker field; if it is missing or inaccessible, the
            // exception is printed and the filters stay in place.
            Field mInputTextField = NumberPicker.class.getDeclaredField("mInputText");
            mInputTextField.setAccessible(true);
            EditText mInputText = (EditText) mInputTextField.get(this);

            // An empty array drops every filter the picker placed on its text field.
            mInputText.setFilters(new InputFilter[0]);
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public static class Builder {
        public Builder() {

        }
    }

    public final Builder getBuilder() {
        return builder;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public void setTextColor(int color) {
        textColor = color;
        // Android Q added public text color and size setters; older versions fall back to
        // applyTextStyle. On those versions, the first call in initDefaults runs while textSize is
        // still 0, until setTextSize follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            super.setTextColor(color);
        } else {
            applyTextStyle();
        }
    }

    @Override
    public void setTextSize(float size) {
        textSize = size;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The size is in pixels, as getDimension returns for the XML attribute.
            super.setTextSize(size);
        } else {
            applyTextStyle();
        }
    }

    /**
     * Divides by the scaled density, so 60 px at 3.0 gives 20 sp.
     */
    public final float pxToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public final void applyTextStyle() {
        // Only the first EditText child is styled: the method returns once it succeeds, and if
        // reflection fails the loop moves on to any later EditText.
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if (child instanceof EditText) {

                try {
                    Field selectorWheelPaintField = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    Paint mSelectorWheelPaint = (Paint) selectorWheelPaintField.get(this);
                    // The wheel paint draws the numbers around the selected one, so it gets the
                    // same color and size as the text field.
                    mSelectorWheelPaint.setColor(textColor);
                    mSelectorWheelPaint.setTextSize(textSize);
                    ((EditText) child).setTextColor(textColor);
                    ((EditText) child).setTextSize(pxToSp(getContext(), textSize));
                    // Redraws so the wheel uses the new paint settings.
                    this.invalidate();
                    return;
                } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
