package com.pelrorex.agl11.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrorex.agl11.R;
import com.pelrorex.agl11.adpaters.CommonRecycleViewAdapter;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.WebService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list of {title, detail} rows fetched from one endpoint, for the league, role and match tabs.
 * A subclass names the request and reads its rows out of a 200 reply; a failed request or any
 * other status (e.g. an unknown match) leaves the list as it is.
 */
public abstract class RowListFragment extends Fragment implements WebService.iWebService, CommonRecycleViewAdapter.ReturnView {

    private final ArrayList<String[]> rows = new ArrayList<>();
    private CommonRecycleViewAdapter adapter;
    /** The pager or layout that holds this page. */
    ViewGroup container;

    protected abstract String url();

    protected abstract String params();

    protected abstract void readRows(JSONObject reply) throws JSONException;

    /** fragment, with its one argument. */
    protected static <T extends Fragment> T withArgument(T fragment, String key, String value) {
        Bundle args = new Bundle();
        args.putString(key, value);
        fragment.setArguments(args);
        return fragment;
    }

    protected void addRow(String title, String detail) {
        rows.add(new String[]{title, detail});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_match_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonRecycleViewAdapter(rows, getActivity(), R.layout.view_list_match_row, this, 1);
        list.setAdapter(adapter);
        new WebService(getActivity(), url(), 1, params(), false, this).execute();
        return list;
    }

    @Override
    public void webServiceResponse(JSONObject object, int id) {
        if (object != null) {
            try {
                if (object.getString("status").equals(ApiURL.RESPONSE_SUCCESS)) {
                    rows.clear();
                    readRows(object);
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getAdapterView(View view, List list, int position, int type) {
        String[] row = (String[]) list.get(position);
        ((TextView) view.findViewById(R.id.row_title)).setText(row[0]);
        ((TextView) view.findViewById(R.id.row_detail)).setText(row[1]);
    }
}
