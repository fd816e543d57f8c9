package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's BarEntry (that library is not served by any registry): one bar's
 * value at an x index.
 */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
