package com.pelrorex.agl11.fragment.home;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ScoreboardActivity's Live tab: the batting side's score and the batsmen at the crease of one
 * match, from get_live_score.php. Each row is a {title, detail} pair.
 */
public class LiveScoreFragment extends Fragment implements WebService.iWebService, CommonRecycleViewAdapter.ReturnView {

    private ArrayList<String[]> rows = new ArrayList<>();
    private CommonRecycleViewAdapter adapter;

    /**
     * The FragmentManager uses this one when it recreates the tab; the match is in the arguments.
     */
    public LiveScoreFragment() {
    }

    public LiveScoreFragment(String matchId) {
        Bundle args = new Bundle();
        args.putString("match_id", matchId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_match_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonRecycleViewAdapter(rows, getActivity(), R.layout.view_list_match_row, this, 1);
        list.setAdapter(adapter);
        new WebService(getActivity(), ApiURL.GET_LIVE_SCORE, 1, "match_id=" + getArguments().getString("match_id"), false, this).execute();
        return list;
    }

    @Override
    public void webServiceResponse(JSONObject object, int id) {
        // A failed request or any status but 200 (e.g. an unknown match) leaves the list empty.
        if (object != null) {
            try {
                if (object.getString("status").equals(ApiURL.RESPONSE_SUCCESS)) {
                    JSONObject live = object.getJSONObject("live");
                    rows.clear();
                    rows.add(new String[]{live.getString("batting"), live.getString("score") + " (" + live.getString("overs") + " ov)"});
                    JSONArray batsmen = live.getJSONArray("batsmen");
                    for (int i = 0; i < batsmen.length(); i++) {
                        JSONObject batsman = batsmen.getJSONObject(i);
                        rows.add(new String[]{batsman.getString("name"), batsman.getString("runs") + " (" + batsman.getString("balls") + ")"});
                    }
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
