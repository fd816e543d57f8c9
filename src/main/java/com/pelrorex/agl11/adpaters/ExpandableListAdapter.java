/*
 * Feeds an expandable list from an ordered list of header strings and a map from each header to
 * its LeagueDetails children. Groups are indexed by position in filterList, and children are found
 * through the map under that header. Row layouts come from the constructor. Filling the rows is
 * left to the ReturnView callback, which receives the caller's `from` value unchanged so one
 * callback can serve several screens. notifyData swaps both collections and redraws.
 */
package com.pelrorex.agl11.adpaters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.pelrorex.agl11.models.LeagueDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Sets group order; each header must have a map entry, since HashMap.get returns null for a
     * missing key and getChild or getChildrenCount would then throw NullPointerException.
     */
    private ArrayList<String> filterList = new ArrayList<>();
    HashMap<String, List<LeagueDetails>> listDataChild;
    ReturnView returnView;
    private int headLayout;
    private int childLayout;
    int from;

    public ExpandableListAdapter(ArrayList<String> listHeaders, HashMap<String, List<LeagueDetails>> listDataChild,
                                 Context context, int headLayout, int childLayout, ReturnView returnView, int from) {
        this.filterList = listHeaders;
        this.context = context;
        this.listDataChild = listDataChild;
        this.headLayout = headLayout;
        this.childLayout = childLayout;
        this.returnView = returnView;
        this.from = from;
    }

    /**
     * Headers and map are replaced together so that every header still has its entry in the map.
     */
    public void notifyData(ArrayList<String> listHeaders,
                           HashMap<String, List<LeagueDetails>> listDataChild) {
        this.filterList = listHeaders;
        this.listDataChild = listDataChild;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this.listDataChild.get(this.filterList.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list doesn't rely on ids
        // across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the root layout params declared in the layout
            // file.
            convertView = infalInflater.inflate(childLayout, null);
        }
        // convertView may be a reused row, so the callback has to set every view it shows, not
        // only the ones that changed.
        returnView.getAdapterChildView(convertView, getChild(groupPosition, childPosition), from);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.listDataChild.get(this.filterList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.filterList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.filterList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {


        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(headLayout, null);
        }

        // Passing getChild(groupPosition, 0) means every header needs at least one child; an empty
        // child list throws IndexOutOfBoundsException when the header is drawn.
        returnView.getAdapterHeaderView(getChildrenCount(groupPosition), groupPosition, convertView, isExpanded
                , filterList.get(groupPosition), getChild(groupPosition, 0), from);


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events.
        return true;
    }

    public interface ReturnView {

        public void getAdapterChildView(View convertView, Object child, int from);

        public void getAdapterHeaderView(int childCount, int groupPosition, View convertView, boolean isExpanded, Object header, Object firstChild, int from);
    }
}
