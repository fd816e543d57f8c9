/*
 * Draws bar data sets with rounded corners by overriding the library's bar drawing. drawDataSet
 * prepares the data set's bar buffer for the current animation phase and axis direction, feeds it
 * the entries, and maps it to pixels. It then walks the buffer four floats per bar (left, top,
 * right, bottom), drawing an optional full-height shadow and then the bar. A radius of zero or
 * less falls back to square rectangles.
 */
package com.pelrorex.agl11.utility;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class CustomBarChartRender extends BarChartRenderer {

    /**
     * Corner radius in pixels, used for both x and y and set only by the constructor.
     */
    private int mRadius;


    public CustomBarChartRender(BarDataProvider chart, int roundPx, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        this.mRadius = roundPx;
    }

    @Override
    protected void drawDataSet(Canvas c, BarDataSet dataSet, int index) {

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        mShadowPaint.setColor(dataSet.getBarShadowColor());

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        List<BarEntry> entries = dataSet.getYVals();

        // mBarBuffers comes from the base renderer, one per data set index; phases, bar space and
        // inversion must be set before feed so the computed rectangles follow the animation and
        // the axis direction.
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(phaseX, phaseY);
        buffer.setBarSpace(dataSet.getBarSpace());
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));

        buffer.feed(entries);

        // Converts the value-space rectangles to screen pixels in place, so the bounds checks
        // below compare pixel coordinates.
        trans.pointValuesToPixel(buffer.buffer);

        List<Integer> colors = dataSet.getColors();

        // With several colours each bar sets its own paint colour; otherwise one colour is set
        // once before the loop.
        if (colors.size() > 1) {

            for (int j = 0; j < buffer.size(); j += 4) {

                // Skips bars whose right edge lies left of the content area; the break below stops
                // at the first bar starting past the right edge, since later bars lie further
                // right.
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                    continue;

                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                    break;

                // The shadow spans the whole content height and is drawn before the bar, so the
                // bar covers it.
                if (mChart.isDrawBarShadowEnabled()) {

                    if (mRadius > 0) {
                        c.drawRoundRect(new RectF(buffer.buffer[j],
                                mViewPortHandler.contentTop(), buffer.buffer[j + 2],
                                mViewPortHandler.contentBottom()), mRadius, mRadius, mShadowPaint);
                    } else {
                        c.drawRect(buffer.buffer[j],
                                mViewPortHandler.contentTop(), buffer.buffer[j + 2],
                                mViewPortHandler.contentBottom(), mShadowPaint);
                    }
                }
                // j counts floats, so j / 4 is the bar number; e.g. j = 8 is the third bar and
                // asks for colour 2.
                mRenderPaint.setColor(dataSet.getColor(j / 4));

                if (mRadius > 0) {
                    c.drawRoundRect(new RectF(buffer.buffer[j],
                            buffer.buffer[j + 1], buffer.buffer[j + 2],
                            buffer.buffer[j + 3]), mRadius, mRadius, mRenderPaint);
                } else {
                    c.drawRect(buffer.buffer[j], buffer.buffer[j + 1],
                            buffer.buffer[j + 2],
                            buffer.buffer[j + 3], mRenderPaint);
                }
            }
        } else {

            // A single colour serves every bar of the set, so it is set once outside the loop.
            mRenderPaint.setColor(dataSet.getColor());

            for (int j = 0; j < buffer.size(); j += 4) {

                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                    continue;

                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                    break;

                if (mChart.isDrawBarShadowEnabled()) {

                    if (mRadius > 0) {
                        c.drawRoundRect(new RectF(buffer.buffer[j],
                                mViewPortHandler.contentTop(), buffer.buffer[j + 2],
                                mViewPortHandler.contentBottom()), mRadius, mRadius, mShadowPaint);
                    } else {
                        c.drawRect(buffer.buffer[j],
                                mViewPortHandler.contentTop(),
                                buffer.buffer[j + 2],
                                mViewPortHandler.contentBottom(),
                                mShadowPaint);
                    }
                }
                // Same drawing as the multi-colour branch, without a per-bar colour change.
                if (mRadius > 0) {
                    c.drawRoundRect(new RectF(buffer.buffer[j],
                            buffer.buffer[j + 1], buffer.buffer[j + 2],
                            buffer.buffer[j + 3]), mRadius, mRadius, mRenderPaint);
                } else {
                    c.drawRect(buffer.buffer[j], buffer.buffer[j + 1],
                            buffer.buffer[j + 2],
                            buffer.buffer[j + 3], mRenderPaint);
                }
            }
        }
    }

}
