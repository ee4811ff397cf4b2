/*
 * Barcode-scanner viewfinder whose drawing is suppressed: onDraw paints nothing, so nothing the
 * parent view would draw appears over the camera preview.
 */
package com.zenbetor.vizard.presentation.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.ViewfinderView;

public class CustomViewfinderView extends ViewfinderView {

    public CustomViewfinderView(Context context, AttributeSet attribs) {
        super(context, attribs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // do nothing to override default viewfinder
    }

}
