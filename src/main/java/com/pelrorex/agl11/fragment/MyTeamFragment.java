/*
 * Lists the signed-in user's teams as rows of team name and captain, fetched from the all-teams
 * endpoint for the contest type given to newInstance. RowListFragment sends the request when the
 * view is created and calls readRows when the reply reports success.
 */
package com.pelrorex.agl11.fragment;

import com.pelrorex.agl11.models.Profile;
import com.pelrorex.agl11.utility.ApiURL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LeagueAdapter's third tab: the signed-in user's teams with their captains (URL_GET_ALL_TEAMS).
 */
public class MyTeamFragment extends RowListFragment {

    /**
     * The type is stored in the arguments Bundle so params can read it again after the fragment is
     * recreated.
     */
    public static MyTeamFragment newInstance(String type) {
        return withArgument(new MyTeamFragment(), "type", type);
    }

    @Override
    protected String url() {
        return ApiURL.URL_GET_ALL_TEAMS;
    }

    @Override
    protected String params() {
        return "user_id=" + Profile.getProfile().getUserId() + "&type=" + getArguments().getString("type");
    }

    @Override
    protected void readRows(JSONObject reply) throws JSONException {
        JSONArray teams = reply.getJSONArray("teams");
        for (int i = 0; i < teams.length(); i++) {
            JSONObject team = teams.getJSONObject(i);
            // The detail column shows the captain after a C: prefix. A missing key throws
            // JSONException, which webServiceResponse catches after the rows were cleared.
            addRow(team.getString("team_name"), "C: " + team.getString("captain"));
        }
    }
}
