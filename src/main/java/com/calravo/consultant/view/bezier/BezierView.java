package com.calravo.consultant.view.bezier;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.calravo.consultant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Trend chart: a smooth curve through the data points, scaled into the padded bounds, that is
 * revealed from left to right when drawing starts.
 */
public class BezierView extends View {

    private static final long DRAW_DURATION = 600;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final List<PointF> pixelPoints = new ArrayList<>();
    private List<ControlPoint> data;
    private ValueAnimator animator;
    private float dotRadius;
    // Share of the width revealed so far, 0 (nothing) to 1 (the whole curve).
    private float progress;

    public BezierView(Context context) {
        super(context);
        init();
    }

    public BezierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BezierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        dotRadius = 3 * density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.chart_line));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(ContextCompat.getColor(getContext(), R.color.chart_line));
    }

    /**
     * Replaces the points; null entries are skipped. Nothing shows until startDraw runs.
     */
    public void setData(List<ControlPoint> points) {
        data = points;
        progress = 0;
        buildPath();
        invalidate();
    }

    /**
     * Reveals the curve from nothing to full; a draw already running starts over.
     */
    public void startDraw() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DRAW_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Data set before layout has no size to scale into, so the path is rebuilt here.
        buildPath();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Maps data units to pixels: the smallest x to the left padding edge, the largest to the
     * right one, the largest y to the top. A range of zero puts the points in the middle.
     */
    private void buildPath() {
        path.reset();
        pixelPoints.clear();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - top;
        if (data == null || width <= 0 || height <= 0) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ControlPoint point : data) {
            if (point != null) {
                minX = Math.min(minX, point.getX());
                maxX = Math.max(maxX, point.getX());
                minY = Math.min(minY, point.getY());
                maxY = Math.max(maxY, point.getY());
            }
        }
        for (ControlPoint point : data) {
            if (point != null) {
                float x = maxX == minX ? width / 2 : (point.getX() - minX) / (maxX - minX) * width;
                float y = maxY == minY ? height / 2 : (point.getY() - minY) / (maxY - minY) * height;
                pixelPoints.add(new PointF(left + x, top + height - y));
            }
        }
        for (int i = 0; i < pixelPoints.size(); i++) {
            PointF current = pixelPoints.get(i);
            if (i == 0) {
                path.moveTo(current.x, current.y);
            } else {
                // Both control points sit halfway along x, level with their end point, so the
                // curve leaves and enters every point flat and the joins stay smooth.
                PointF previous = pixelPoints.get(i - 1);
                float midX = (previous.x + current.x) / 2;
                path.cubicTo(midX, previous.y, midX, current.y, current.x, current.y);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pixelPoints.isEmpty() || progress <= 0) {
            return;
        }
        // The reveal is a clip that widens with progress; the stroke and dots may reach past the
        // padding edges by their own size, so the clip does too.
        float revealRight = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * progress;
        canvas.save();
        canvas.clipRect(0, 0, revealRight + dotRadius, getHeight());
        canvas.drawPath(path, linePaint);
        for (PointF point : pixelPoints) {
            canvas.drawCircle(point.x, point.y, dotRadius, dotPaint);
        }
        canvas.restore();
    }
}
