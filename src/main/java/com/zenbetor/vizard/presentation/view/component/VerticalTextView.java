/*
 * Text view drawn rotated a quarter turn and measured with width and height swapped. Bottom
 * vertical gravity selects bottom-to-top reading; any other gravity gives top-to-bottom reading.
 */
package com.zenbetor.vizard.presentation.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextView extends AppCompatTextView {
    public final boolean topDown;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int gravity = getGravity();
        if(Gravity.isVertical(gravity)
                && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            // Layout happens unrotated, so the bottom flag is replaced by TOP while the horizontal
            // gravity is kept; the reading direction is held in topDown.
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            topDown = false;
        } else {
            topDown = true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        canvas.save();
        if(topDown){
            // Moving the origin to the right edge and then turning clockwise makes the text read
            // top to bottom.
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        } else {
            // Moving the origin to the bottom edge and then turning counter-clockwise makes the
            // text read bottom to top.
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        }
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Swapped specs let the text lay out along the view's height; swapping the result back
        // gives the rotated size.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
}
