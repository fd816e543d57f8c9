/*
 * Inflates the given layout for each row of a plain list. It then passes the new view, the whole
 * item list, the position and the caller's `from` tag to a ReturnView callback, which fills the
 * row.
 */
package com.pelrorex.agl11.adpaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class OneAdapter extends ArrayAdapter {

    // layout inflated for each row
    private int resource;
    private int from;
    private ReturnView returnView;
    private List list;

    public OneAdapter(Context context, int resource, List items, int from, ReturnView returnView) {
        super(context, resource, items);
        this.resource = resource;
        this.from = from;
        this.returnView = returnView;
        list = items;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        getItem(pos);

        // A new view is inflated on every call and convertView is never reused, so the callback
        // always starts from a fresh row.
        convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        // The callback receives the full list rather than one item and must index it with pos
        // itself.
        returnView.getAdapterView(convertView, list, pos, from);

        return convertView;
    }

    public interface ReturnView {

        public void getAdapterView(View convertView, List list, int pos, int from);
    }
}
