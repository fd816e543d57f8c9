package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis (that library is not served by any registry): only the axis
 * a data set depends on.
 */
public final class YAxis {

    private YAxis() {
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }
}
