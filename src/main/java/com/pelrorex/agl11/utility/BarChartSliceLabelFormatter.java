/*
 * Labels chart values by category: it returns the string in text at the entry's x index and
 * ignores the value itself, and any failure in that lookup, such as an index past the list's end
 * or a null list, yields an empty label.
 */
package com.pelrorex.agl11.utility;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

public class BarChartSliceLabelFormatter implements ValueFormatter {

    ArrayList<String> text;

    public BarChartSliceLabelFormatter(ArrayList<String> text) {
        this.text = text;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
       try {
           return text.get(entry.getXIndex());
       }catch (Exception ex){
           return "";
       }
    }
}
