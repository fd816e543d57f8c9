/*
 * Keeps a reference to the caller's list, counts it in getItemCount, and in onBindViewHolder
 * passes the row view, the list, the position and the constructor's type to ReturnView. ViewHolder
 * adds nothing to the row view, so callers look up child views themselves each time a row binds.
 */
package com.pelrorex.agl11.adpaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Inflates layout for every row and lets the caller's ReturnView fill it; type is handed back so
 * one caller can serve several lists.
 */
public class CommonRecycleViewAdapter extends RecyclerView.Adapter<CommonRecycleViewAdapter.ViewHolder> {

    private List list;
    private final Context context;
    private final int layout;
    private final ReturnView returnView;
    private final int type;

    public CommonRecycleViewAdapter(List list, Context context, int layout, ReturnView returnView, int type) {
        this.list = list;
        this.context = context;
        this.layout = layout;
        this.returnView = returnView;
        this.type = type;
    }

    /**
     * Only swaps the list reference; the caller still has to call a notify method before the rows
     * redraw.
     */
    public void notifyData(List list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        returnView.getAdapterView(holder.itemView, list, position, type);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ReturnView {
        /**
         * type is the fixed value given to the constructor and is the same for every row.
         */
        void getAdapterView(View view, List list, int position, int type);
    }
}
