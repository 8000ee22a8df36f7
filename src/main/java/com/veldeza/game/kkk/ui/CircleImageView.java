/*
 * Draws its image clipped to a rounded rectangle in which each corner is rounded only when its
 * flag is set. Setters store a value and invalidate, and onDraw rebuilds the clip from the current
 * flags and radius on every draw.
 */
package com.veldeza.game.kkk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view whose corners are rounded one by one; the radius is in dp.
 */
public class CircleImageView extends ImageView {

    /**
     * All four flags start false, so nothing is rounded until a setter turns a corner on.
     */
    private boolean leftTop;
    private boolean rightTop;
    private boolean leftBottom;
    private boolean rightBottom;
    private int radius = 5;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftTop(boolean leftTop) {
        this.leftTop = leftTop;
        invalidate();
    }

    public void setRightTop(boolean rightTop) {
        this.rightTop = rightTop;
        invalidate();
    }

    public void setLeftBottom(boolean leftBottom) {
        this.leftBottom = leftBottom;
        invalidate();
    }

    public void setRightBottom(boolean rightBottom) {
        this.rightBottom = rightBottom;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Converts dp to pixels: radius 5 at density 2 gives 10 px.
        float r = radius * getResources().getDisplayMetrics().density;
        float lt = leftTop ? r : 0;
        float rt = rightTop ? r : 0;
        float rb = rightBottom ? r : 0;
        float lb = leftBottom ? r : 0;
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // The radii array runs top-left, top-right, bottom-right, bottom-left, each as an x then a
        // y radius, hence the lb pair last.
        clipPath.addRoundRect(bounds, new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        // Saving and restoring around the parent draw keeps the clip from applying to anything
        // drawn on this canvas afterwards.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
