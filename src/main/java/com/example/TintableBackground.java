/*
 * Declares getters and setters for a background tint ColorStateList and a PorterDuff tint mode.
 */
package com.example;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintableBackground {

    void setSupportBackgroundTintList(ColorStateList ultraIndication);

    ColorStateList getSupportBackgroundTintList();

    void setSupportBackgroundTintMode(PorterDuff.Mode noSeats);

    PorterDuff.Mode getSupportBackgroundTintMode();
}
