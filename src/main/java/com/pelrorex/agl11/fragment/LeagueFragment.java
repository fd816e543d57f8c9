package com.pelrorex.agl11.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
 * LeagueAdapter's first tab: the contests of one type (URL_LEAGUE). The same reply carries the
 * signed-in user's joined-contest and team counts, which the adapter's other two titles read.
 */
public class LeagueFragment extends Fragment implements WebService.iWebService, CommonRecycleViewAdapter.ReturnView {

    private static final String ARG_TYPE = "type";
    /**
     * Set from the latest contest list reply; static so LeagueAdapter can read them in
     * getPageTitle.
     */
    public static int contestJoinedValue = 0;
    public static int team_count = 0;

    private ArrayList<LeagueDetails> leagueList = new ArrayList<>();
    private CommonRecycleViewAdapter adapter;
    private ViewGroup container;

    public static LeagueFragment newInstance(String type) {
        LeagueFragment fragment = new LeagueFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_match_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonRecycleViewAdapter(leagueList, getActivity(), R.layout.view_list_match_row, this, 1);
        list.setAdapter(adapter);
        String params = "user_id=" + Profile.getProfile().getUserId() + "&type=" + getArguments().getString(ARG_TYPE);
        new WebService(getActivity(), ApiURL.URL_LEAGUE, 1, params, false, this).execute();
        return list;
    }

    @Override
    public void webServiceResponse(JSONObject object, int id) {
        if (object != null) {
            try {
                if (object.getString("status").equals(ApiURL.RESPONSE_SUCCESS)) {
                    contestJoinedValue = object.getInt("contest_joined");
                    team_count = object.getInt("team_count");
                    JSONArray contests = object.getJSONArray("contests");
                    leagueList.clear();
                    for (int i = 0; i < contests.length(); i++) {
                        JSONObject contest = contests.getJSONObject(i);
                        leagueList.add(new LeagueDetails(contest.getString("contest_id"), contest.getString("name"), contest.getString("winning_amount")));
                    }
                    adapter.notifyDataSetChanged();
                    // The pager's tab titles read the counts above; telling its adapter makes a
                    // TabLayout set up with that pager rebuild them.
                    if (container instanceof ViewPager) {
                        ((ViewPager) container).getAdapter().notifyDataSetChanged();
                    }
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
