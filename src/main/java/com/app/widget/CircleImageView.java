/*
 * ImageView that clips its drawing to a circle while radiusX is negative (the starting state), or
 * to a rounded rectangle after setRadius, and then strokes an optional border on top. Every size
 * passed in is in dp and is turned into pixels with the display density; each setter invalidates
 * so that onDraw picks up the change. The clip path is rebuilt from the current width and height
 * on every draw.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An image shown as a circle, or as a rounded rectangle once setRadius is called, with an
 * optional border. Sizes are in dp.
 */
public class CircleImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 marks that no radius is set. setRadius(0, 0) gives square corners, not a circle, because
     * only negative values select the circle.
     */
    private float radiusX = -1, radiusY = -1;
    private float borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    private float dp(float value) {
        // E.g. 4 dp at density 3 gives 12 px.
        return value * getResources().getDisplayMetrics().density;
    }

    /** Rounded rectangle with these corner radii instead of a circle. */
    public void setRadius(int rx, int ry) {
        radiusX = dp(rx);
        radiusY = dp(ry);
        invalidate();
    }

    public void setBorder(int color, int width) {
        borderPaint.setColor(color);
        borderWidth = dp(width);
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setSize(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            // Params are created when the view has none yet, so setSize works before the view has
            // a parent.
            lp = new ViewGroup.LayoutParams(0, 0);
        }
        // The cast truncates; e.g. 33 dp at density 1.5 is 49.5 and becomes 49 px.
        lp.width = (int) dp(width);
        lp.height = (int) dp(height);
        setLayoutParams(lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        if (radiusX < 0) {
            clip.addCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, radiusX, radiusY, Path.Direction.CW);
        }
        // save and restore limit the clip to the image, so the border drawn after restore is not
        // cut by it.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            // A stroke is centred on its path, so the shape is pulled in by half the width to keep
            // the whole border inside the view. E.g. a 2 dp border at density 2 is 4 px wide and
            // is drawn 2 px in from the edge.
            float half = borderWidth / 2;
            if (radiusX < 0) {
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2 - half, borderPaint);
            } else {
                // inset changes bounds itself, which does no harm because onDraw sets bounds again
                // at the start of the next draw.
                bounds.inset(half, half);
                canvas.drawRoundRect(bounds, radiusX, radiusY, borderPaint);
            }
        }
    }
}
