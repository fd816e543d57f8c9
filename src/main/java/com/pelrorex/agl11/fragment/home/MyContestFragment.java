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
import com.pelrorex.agl11.models.LeagueDetails;
import com.pelrorex.agl11.models.Profile;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.Utility;
import com.pelrorex.agl11.utility.WebService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LeagueAdapter's second tab: the contests of one type that the signed-in user has joined
 * (URL_JOINED_LEAGUE).
 */
public class MyContestFragment extends Fragment implements WebService.iWebService, CommonRecycleViewAdapter.ReturnView {

    private static final String ARG_TYPE = "type";
    private ArrayList<LeagueDetails> joinedList = new ArrayList<>();
    private CommonRecycleViewAdapter adapter;

    public static MyContestFragment newInstance(String type) {
        MyContestFragment fragment = new MyContestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_match_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonRecycleViewAdapter(joinedList, getActivity(), R.layout.view_list_match_row, this, 1);
        list.setAdapter(adapter);
        String params = "user_id=" + Profile.getProfile().getUserId() + "&type=" + getArguments().getString(ARG_TYPE);
        new WebService(getActivity(), ApiURL.URL_JOINED_LEAGUE, 1, params, false, this).execute();
        return list;
    }

    @Override
    public void webServiceResponse(JSONObject object, int id) {
        if (object != null) {
            try {
                if (object.getString("status").equals(ApiURL.RESPONSE_SUCCESS)) {
                    JSONArray contests = object.getJSONArray("contests");
                    joinedList.clear();
                    for (int i = 0; i < contests.length(); i++) {
                        JSONObject contest = contests.getJSONObject(i);
                        joinedList.add(new LeagueDetails(contest.getString("contest_id"), contest.getString("name"), contest.getString("winning_amount")));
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
        LeagueDetails league = (LeagueDetails) list.get(position);
        ((TextView) view.findViewById(R.id.row_title)).setText(league.getName());
        ((TextView) view.findViewById(R.id.row_detail)).setText(Utility.changeAmountFormat(league.getWinningAmount()));
    }
}
