/*
 * Callback contract for result delivery, surface changes with an int value, and size changes.
 */
package com.example;

import android.util.Size;
import android.view.Surface;

public interface SurfaceListener {
    void onResultReceived(SurfaceResult result);

    void onSurfaceChanged(Surface surface, int i);

    void onSurfaceSizeChanged(Size size);
}
