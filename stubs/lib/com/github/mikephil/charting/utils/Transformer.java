package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart's Transformer (that library is not served by any registry): maps
 * chart values linearly onto the view port's content rectangle.
 */
public class Transformer {

    private final ViewPortHandler mViewPortHandler;
    private final float mXMin;
    private final float mXMax;
    private final float mYMin;
    private final float mYMax;

    /** x from xMin..xMax runs left to right, y from yMin..yMax bottom to top (yMin > yMax inverts it). */
    public Transformer(ViewPortHandler viewPortHandler, float xMin, float xMax, float yMin, float yMax) {
        mViewPortHandler = viewPortHandler;
        mXMin = xMin;
        mXMax = xMax;
        mYMin = yMin;
        mYMax = yMax;
    }

    /** Converts x, y value pairs to pixels in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mViewPortHandler.contentLeft()
                    + (pts[i] - mXMin) / (mXMax - mXMin) * mViewPortHandler.contentWidth();
            pts[i + 1] = mViewPortHandler.contentBottom()
                    - (pts[i + 1] - mYMin) / (mYMax - mYMin) * mViewPortHandler.contentHeight();
        }
    }
}
