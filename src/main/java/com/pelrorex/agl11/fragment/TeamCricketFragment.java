/*
 * Lists the players of one role, with each player's team, fetched from the players endpoint. The
 * role given to newInstance is the only request parameter, and RowListFragment calls readRows when
 * a reply reports success.
 */
package com.pelrorex.agl11.fragment;

import com.pelrorex.agl11.utility.ApiURL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One MatchViewpager page: the players of one role (e.g. "WK" or "GK") with their teams, from
 * URL_GET_PLAYERS.
 */
public class TeamCricketFragment extends RowListFragment {

    /**
     * The role goes into the arguments Bundle, so it is still there when the fragment is
     * recreated.
     */
    public static TeamCricketFragment newInstance(String role) {
        return withArgument(new TeamCricketFragment(), "role", role);
    }

    @Override
    protected String url() {
        return ApiURL.URL_GET_PLAYERS;
    }

    @Override
    protected String params() {
        // Only the role is sent, so every page of the same role requests the same list.
        return "role=" + getArguments().getString("role");
    }

    @Override
    protected void readRows(JSONObject reply) throws JSONException {
        JSONArray players = reply.getJSONArray("players");
        for (int i = 0; i < players.length(); i++) {
            JSONObject player = players.getJSONObject(i);
            // Each player becomes a row of name and team. A reply without a players array throws
            // JSONException and adds no rows.
            addRow(player.getString("name"), player.getString("team"));
        }
    }
}
