package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarBuffer (that library is not served by any registry): turns bar
 * entries into rectangles in value space, four floats per bar (left, top, right, bottom).
 */
public class BarBuffer {

    public final float[] buffer;
    private final int mDataSetCount;
    private int mIndex;
    private int mDataSetIndex;
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;
    private float mBarSpace;
    private boolean mInverted;

    /**
     * size is the float count (four per entry); dataSetCount is the number of data sets whose bars
     * stand side by side at each x index.
     */
    public BarBuffer(int size, int dataSetCount) {
        buffer = new float[size];
        mDataSetCount = dataSetCount;
    }

    public void setPhases(float phaseX, float phaseY) {
        mPhaseX = phaseX;
        mPhaseY = phaseY;
    }

    public void setBarSpace(float barSpace) {
        mBarSpace = barSpace;
    }

    public void setDataSet(int index) {
        mDataSetIndex = index;
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    /**
     * Fills the buffer from the first phaseX share of entries, in their order. Entry x index i
     * takes the unit slot i * dataSetCount + data set index, narrowed by half the bar space on
     * each side; the bar spans 0 to value * phaseY, the larger end as top (the smaller when
     * inverted).
     */
    public void feed(List<BarEntry> entries) {
        mIndex = 0;
        int count = (int) Math.ceil(entries.size() * mPhaseX);
        for (int i = 0; i < count; i++) {
            BarEntry e = entries.get(i);
            float x = e.getXIndex() * mDataSetCount + mDataSetIndex;
            float y = e.getVal() * mPhaseY;
            float high = Math.max(y, 0f);
            float low = Math.min(y, 0f);
            buffer[mIndex++] = x + mBarSpace / 2f;
            buffer[mIndex++] = mInverted ? low : high;
            buffer[mIndex++] = x + 1f - mBarSpace / 2f;
            buffer[mIndex++] = mInverted ? high : low;
        }
    }

    /** The number of floats the last feed filled. */
    public int size() {
        return mIndex;
    }
}
