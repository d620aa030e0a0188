/*
 * Draws a line chart as a stroked curve through a list of ControlPoints and reveals it from left
 * to right. setData stores the points and resets the reveal to zero, so nothing shows until
 * startDraw runs the 600 ms animator, whose updates set progress and redraw. onDraw rescales the
 * points on every call to fit the padded view, joins them with cubic segments and clips the
 * drawing to the revealed width.
 */
package com.calravo.consultant.view.bezier;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.calravo.consultant.R;

import java.util.List;

/** Trend chart: a smooth curve through the points, revealed left to right by startDraw. */
public class BezierView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private List<ControlPoint> points;
    private float progress;

    public BezierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels in device pixels, e.g. 4 px at density 2.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, R.color.chart_line));
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setData(List<ControlPoint> points) {
        this.points = points;
        progress = 0;
        invalidate();
    }

    public void startDraw() {
        // Cancelling first makes a second call restart the reveal from 0 even while an animation
        // is running.
        animator.cancel();
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (points == null) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - top;
        // Bounds start at opposite extremes so the first point sets them; an empty list leaves
        // them untouched and the empty path draws nothing.
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ControlPoint p : points) {
            minX = Math.min(minX, p.getX());
            maxX = Math.max(maxX, p.getX());
            minY = Math.min(minY, p.getY());
            maxY = Math.max(maxY, p.getY());
        }
        path.reset();
        float lastX = 0, lastY = 0;
        for (int i = 0; i < points.size(); i++) {
            ControlPoint p = points.get(i);
            // Equal min and max (one point, or all x equal) centres the point instead of dividing
            // by zero; otherwise x=5 in a 0..10 range lands at half the width.
            float x = left + (maxX == minX ? width / 2 : (p.getX() - minX) / (maxX - minX) * width);
            // Y is flipped because screen y grows downward, so the largest value is drawn at the
            // top of the padded area.
            float y = top + height - (maxY == minY ? height / 2 : (p.getY() - minY) / (maxY - minY) * height);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                // Control points halfway along x keep every join smooth.
                float midX = (lastX + x) / 2;
                path.cubicTo(midX, lastY, midX, y, x, y);
            }
            lastX = x;
            lastY = y;
        }
        canvas.save();
        // The clip is the full view width times progress, so at 0.5 only the left half of the
        // curve shows.
        canvas.clipRect(0, 0, getWidth() * progress, getHeight());
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
