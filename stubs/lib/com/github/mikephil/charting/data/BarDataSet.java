package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarDataSet (that library is not served by any registry): the bar
 * entries of one set, on the left axis, with their colours, shadow colour and bar space.
 */
public class BarDataSet {

    private final List<BarEntry> mYVals;
    private List<Integer> mColors = new ArrayList<>();
    private final int mBarShadowColor = 0xFFD7D7D7;
    private final float mBarSpace = 0.2f;

    public BarDataSet(List<BarEntry> yVals) {
        mYVals = yVals;
        mColors.add(0xFF8CEAFF);
    }

    public YAxis.AxisDependency getAxisDependency() {
        return YAxis.AxisDependency.LEFT;
    }

    public int getBarShadowColor() {
        return mBarShadowColor;
    }

    public List<BarEntry> getYVals() {
        return mYVals;
    }

    /** The share of each bar's unit slot left empty, half on each side. */
    public float getBarSpace() {
        return mBarSpace;
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    /** The colour of bar index, the colours repeating when there are more bars. */
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public int getColor() {
        return mColors.get(0);
    }
}
