package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.interfaces.BarDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarChartRenderer (that library is not served by any registry): the
 * state a bar renderer draws with, and drawData, which gives each data set its buffer and draws it
 * through drawDataSet (left to the subclass).
 */
public abstract class BarChartRenderer {

    protected BarDataProvider mChart;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Paint mShadowPaint = new Paint();
    protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected BarBuffer[] mBarBuffers;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
    }

    public void drawData(Canvas c) {
        List<BarDataSet> sets = mChart.getDataSets();
        mBarBuffers = new BarBuffer[sets.size()];
        for (int i = 0; i < sets.size(); i++) {
            mBarBuffers[i] = new BarBuffer(sets.get(i).getYVals().size() * 4, sets.size());
            drawDataSet(c, sets.get(i), i);
        }
    }

    protected abstract void drawDataSet(Canvas c, BarDataSet dataSet, int index);
}
