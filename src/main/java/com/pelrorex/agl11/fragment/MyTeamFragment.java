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
import com.pelrorex.agl11.models.MyTeam;
import com.pelrorex.agl11.models.Profile;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.WebService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LeagueAdapter's third tab: the signed-in user's teams with their captains (URL_GET_ALL_TEAMS).
 */
public class MyTeamFragment extends Fragment implements WebService.iWebService, CommonRecycleViewAdapter.ReturnView {

    private static final String ARG_TYPE = "type";
    private ArrayList<MyTeam> teamList = new ArrayList<>();
    private CommonRecycleViewAdapter adapter;

    public static MyTeamFragment newInstance(String type) {
        MyTeamFragment fragment = new MyTeamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_match_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonRecycleViewAdapter(teamList, getActivity(), R.layout.view_list_match_row, this, 1);
        list.setAdapter(adapter);
        String params = "user_id=" + Profile.getProfile().getUserId() + "&type=" + getArguments().getString(ARG_TYPE);
        new WebService(getActivity(), ApiURL.URL_GET_ALL_TEAMS, 1, params, false, this).execute();
        return list;
    }

    @Override
    public void webServiceResponse(JSONObject object, int id) {
        if (object != null) {
            try {
                if (object.getString("status").equals(ApiURL.RESPONSE_SUCCESS)) {
                    JSONArray teams = object.getJSONArray("teams");
                    teamList.clear();
                    for (int i = 0; i < teams.length(); i++) {
                        JSONObject team = teams.getJSONObject(i);
                        teamList.add(new MyTeam(team.getString("team_name"), team.getString("captain")));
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
        MyTeam team = (MyTeam) list.get(position);
        ((TextView) view.findViewById(R.id.row_title)).setText(team.getTeamName());
        ((TextView) view.findViewById(R.id.row_detail)).setText("C: " + team.getCaptain());
    }
}
