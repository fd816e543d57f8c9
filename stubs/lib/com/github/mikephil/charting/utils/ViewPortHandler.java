package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart's ViewPortHandler (that library is not served by any registry): the
 * chart's content rectangle in pixels and the bounds checks against it.
 */
public class ViewPortHandler {

    private final float mLeft;
    private final float mTop;
    private final float mRight;
    private final float mBottom;

    public ViewPortHandler(float left, float top, float right, float bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    public float contentLeft() {
        return mLeft;
    }

    public float contentTop() {
        return mTop;
    }

    public float contentBottom() {
        return mBottom;
    }

    public float contentWidth() {
        return mRight - mLeft;
    }

    public float contentHeight() {
        return mBottom - mTop;
    }

    /** False when x lies left of the content. */
    public boolean isInBoundsLeft(float x) {
        return x >= mLeft;
    }

    /** False when x lies right of the content. */
    public boolean isInBoundsRight(float x) {
        return x <= mRight;
    }
}
