/*
 * Paints a TextView's glyphs through a horizontal LinearGradient set on its own Paint each time it
 * draws. setGradientColors stores the array and invalidates, so the next onDraw rebuilds the
 * shader from the current text width; with null or fewer than two colours the shader is cleared
 * and the normal text colour returns.
 */
package com.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is painted with a left-to-right colour gradient across the text.
 */
public class GradientColorTextView extends TextView {
    private int[] gradientColors;

    public GradientColorTextView(Context context) {
        super(context);
    }

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** At least two colours; null goes back to the plain text colour. */
    public void setGradientColors(int[] colors) {
        gradientColors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradientColors != null && gradientColors.length >= 2) {
            float start = getPaddingLeft();
            // The gradient runs from the left padding across the measured text width, kept at 1 or
            // more so start and end never coincide; with CLAMP, pixels past the end keep the last
            // colour. E.g. padding 8 and text width 120 give a gradient from x=8 to x=128.
            float end = start + Math.max(getPaint().measureText(getText().toString()), 1);
            getPaint().setShader(new LinearGradient(start, 0, end, 0, gradientColors, null, Shader.TileMode.CLAMP));
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
