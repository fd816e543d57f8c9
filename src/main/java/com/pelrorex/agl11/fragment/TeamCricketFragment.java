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
import com.pelrorex.agl11.models.Players;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.WebService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One MatchViewpager page: the players of one role (e.g. "WK" or "GK") with their teams, from
 * URL_GET_PLAYERS.
 */
public class TeamCricketFragment extends Fragment implements WebService.iWebService, CommonRecycleViewAdapter.ReturnView {

    private static final String ARG_ROLE = "role";
    private ArrayList<Players> playerList = new ArrayList<>();
    private CommonRecycleViewAdapter adapter;

    public static TeamCricketFragment newInstance(String role) {
        TeamCricketFragment fragment = new TeamCricketFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ROLE, role);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_match_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonRecycleViewAdapter(playerList, getActivity(), R.layout.view_list_match_row, this, 1);
        list.setAdapter(adapter);
        new WebService(getActivity(), ApiURL.URL_GET_PLAYERS, 1, "role=" + getArguments().getString(ARG_ROLE), false, this).execute();
        return list;
    }

    @Override
    public void webServiceResponse(JSONObject object, int id) {
        if (object != null) {
            try {
                if (object.getString("status").equals(ApiURL.RESPONSE_SUCCESS)) {
                    JSONArray players = object.getJSONArray("players");
                    playerList.clear();
                    for (int i = 0; i < players.length(); i++) {
                        JSONObject player = players.getJSONObject(i);
                        playerList.add(new Players(player.getString("name"), player.getString("team")));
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
        Players player = (Players) list.get(position);
        ((TextView) view.findViewById(R.id.row_title)).setText(player.getName());
        ((TextView) view.findViewById(R.id.row_detail)).setText(player.getTeamName());
    }
}
