/*
 * A corner size that ignores the shape's bounds and returns the fixed value it was built with;
 * equality and hashing both use only that float.
 */
package com.example;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class AbsoluteCornerSize implements CornerSize {
    public final float cornerSize;

    public AbsoluteCornerSize(float cornerSize) {
        this.cornerSize = cornerSize;
    }

    @Override
    public float getCornerSize(RectF rectF) {
        // The given rectangle is never read.
        return this.cornerSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof AbsoluteCornerSize) && this.cornerSize == ((AbsoluteCornerSize) obj).cornerSize;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.cornerSize)});
    }
}
