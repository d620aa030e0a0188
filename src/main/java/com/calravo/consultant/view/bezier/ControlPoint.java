package com.calravo.consultant.view.bezier;

/** A chart point in data units; BezierView scales it into pixels. */
public class ControlPoint {

    /**
     * Final fields, so a point never changes after construction.
     */
    private final float x;
    private final float y;

    public ControlPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
