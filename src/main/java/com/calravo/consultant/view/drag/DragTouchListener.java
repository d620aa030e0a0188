/*
 * Lets a floating image be dragged inside a frame container and, on release, slides it
 * horizontally to the nearer side edge. attach must run before any touch, since it sets the
 * container and view that every handler reads. Each press recomputes the container's screen
 * position and the movement bounds; drag and snapToEdge then use those values, moving the view
 * only through translation so its layout position stays fixed.
 */
package com.calravo.consultant.view.drag;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calravo.consultant.view.CustomImageView;
import com.calravo.core.utils.log.LogUtils;

/**
 * 悬浮图标的拖动控制
 */
public class DragTouchListener implements View.OnTouchListener {

    private final static String TAG = DragTouchListener.class.getSimpleName();
    private View         floatingView;
    private ViewGroup    container;
    private long         downTime;
    private int[] screenLocation = new int[2];
    private float    maxX;
    private float    minX;
    private float    maxY;
    private float    minY;

    /**
     * The layout params set the starting place, which stays as getLeft and getTop while
     * translation moves the view.
     */
    public void attach(FrameLayout container, CustomImageView floatingView,
                       FrameLayout.LayoutParams lp) {
        floatingView.setOnTouchListener(this);
        this.container = container;
        this.floatingView = floatingView;
        container.addView(floatingView, lp);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onDown(event);

                break;
            case MotionEvent.ACTION_MOVE:
                drag(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                snapToEdge(event);

                // A press shorter than 100 ms ending in UP counts as a click. Because every touch is consumed,
                // performClick is how click listeners get called. Snapping still runs first.
                if (event.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - downTime < 100) {
                    floatingView.performClick();
                }
                break;
        }
        // Returning true claims the whole gesture, so the view keeps getting MOVE and UP events.
        return true;
    }

    private void snapToEdge(MotionEvent event) {
        // Raw x minus the container's screen left gives x inside the container; for example, raw
        // 700 with the container at 100 gives 600.
        float touchX = event.getRawX() - screenLocation[0];
        // The x within the container is compared with half its width. The left half snaps to minX and the
        // right half to maxX. A touch exactly at the centre does not snap.
        if (touchX < container.getWidth() / 2 && touchX > minX) {
            float dx = minX - floatingView.getLeft();
            animateToX(dx);
        } else if (touchX > container.getWidth() / 2 && touchX < container.getWidth()) {
            float dx = maxX - floatingView.getLeft();
            animateToX(dx);
        }
    }

    /**
     * The target is a translation offset from the layout left, not an absolute x; the update
     * listener only logs.
     */
    private void animateToX(float dx) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(floatingView, "translationX", dx);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LogUtils.debug(TAG, "animation-value:" + animation
                        .getAnimatedValue() + "||floatingView's getX():" + floatingView.getX() + "floatingView's " +
                        "getLeft():" +
                        floatingView.getLeft());
            }
        });
        animator.start();
    }

    private void drag(MotionEvent event) {
        float x;// 移动X值
        float y;// 移动Y距离
        float touchX = event.getRawX();
        float touchY = event.getRawY();

        // The offset puts the view's centre under the finger. Example: raw 500, container at 0,
        // left 100, width 80 gives 500 - 0 - 100 - 40 = 360, so the view's left moves to 460
        // before clamping to the bounds.
        x = touchX - floatingView.getLeft() - floatingView.getWidth() / 2 - screenLocation[0];
        float newX = floatingView.getLeft() + x;
        if (newX < minX) {
            x = minX - floatingView.getLeft();
        } else if (newX > maxX) {
            x = maxX - floatingView.getLeft();
        }

        y = touchY - floatingView.getTop() - screenLocation[1] - floatingView.getHeight() / 2;
        float newY = floatingView.getTop() + y;
        if (newY < minY) {
            y = minY - floatingView.getTop();
        } else if (newY > maxY) {
            y = maxY - floatingView.getTop();
        }

        // Translation is measured from the layout position, so each move sets the offset outright
        // rather than adding to it.
        ViewCompat.setTranslationX(floatingView, x);
        ViewCompat.setTranslationY(floatingView, y);
    }

    private void onDown(MotionEvent event) {
        // Bounds are refreshed on every press, so changes in container size or position between
        // gestures are picked up; for example, width 1080, no padding and a 120 px view give maxX
        // 960.
        container.getLocationOnScreen(screenLocation);
        // 最左边
        minX = container.getPaddingLeft();
        // 最右边
        maxX = container.getWidth() - container.getPaddingRight() - floatingView.getWidth();
        // 最上边
        minY = container.getPaddingTop();
        // 最下边
        maxY = container.getHeight() - container.getPaddingBottom() - floatingView.getHeight();

        downTime = System.currentTimeMillis();
    }
}
