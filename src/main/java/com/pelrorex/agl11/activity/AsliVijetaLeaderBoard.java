/*
 * Fetches one match's leaderboard once in onCreate and turns each entry into a two-string row in
 * rows. rows is the same list the adapter was built over, so the code clears and refills it, then
 * calls notifyDataSetChanged, and the list redraws without a new adapter. getAdapterView is the
 * adapter's per-row callback and puts the two strings into the row layout's title and detail
 * views. A null reply, a non-success status or a JSONException leaves the adapter un-notified.
 */
package com.pelrorex.agl11.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrorex.agl11.R;
import com.pelrorex.agl11.adpaters.CommonRecycleViewAdapter;
import com.pelrorex.agl11.models.AsliVijayatResultMode;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.Utility;
import com.pelrorex.agl11.utility.WebService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The leaderboard of one match for one user's teams (URL_ASLI_VIJETA_URL): rank, team, points and
 * winnings. Extras: title (the toolbar's title), userID, and value (the match's
 * AsliVijayatResultMode).
 */
public class AsliVijetaLeaderBoard extends AppCompatActivity implements WebService.iWebService, CommonRecycleViewAdapter.ReturnView {

    /**
     * Shared with the adapter by reference: the adapter reads this exact list, so it has to be
     * changed in place and never replaced.
     */
    private ArrayList<String[]> rows = new ArrayList<>();
    private CommonRecycleViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asli_vijeta_leader_board);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView list = findViewById(R.id.match_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Type 1 comes back to getAdapterView, which ignores it because this screen has only one
        // list.
        adapter = new CommonRecycleViewAdapter(rows, this, R.layout.view_list_match_row, this, 1);
        list.setAdapter(adapter);

        // Precondition: the caller put an AsliVijayatResultMode under value. Without it match is
        // null and the next line throws.
        AsliVijayatResultMode match = (AsliVijayatResultMode) getIntent().getSerializableExtra("value");
        // userID is read with getSerializableExtra and concatenated, so its string form goes into
        // the request.
        String params = "match_id=" + match.getMatch_id() + "&user_id=" + getIntent().getSerializableExtra("userID");
        new WebService(this, ApiURL.URL_ASLI_VIJETA_URL, 1, params, true, this).execute();
    }

    @Override
    public void webServiceResponse(JSONObject object, int id) {
        if (object != null) {
            try {
                if (object.getString("status").equals(ApiURL.RESPONSE_SUCCESS)) {
                    JSONArray leaderboard = object.getJSONArray("leaderboard");
                    rows.clear();
                    for (int i = 0; i < leaderboard.length(); i++) {
                        JSONObject row = leaderboard.getJSONObject(i);
                        // Example: rank 3, team_name "Kings", points "120" and winning_amount
                        // "500" give the title "#3  Kings" and the detail "120 pts  " followed by
                        // Utility.changeAmountFormat's rendering of "500".
                        rows.add(new String[]{"#" + row.getString("rank") + "  " + row.getString("team_name"),
                                row.getString("points") + " pts  " + Utility.changeAmountFormat(row.getString("winning_amount"))});
                    }
                    // Reached only after the whole array has parsed; a JSONException partway
                    // through skips this call.
                    adapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getAdapterView(View view, List list, int position, int type) {
        // Each element is the String[2] built in webServiceResponse: index 0 is the title and
        // index 1 the detail.
        String[] row = (String[]) list.get(position);
        ((TextView) view.findViewById(R.id.row_title)).setText(row[0]);
        ((TextView) view.findViewById(R.id.row_detail)).setText(row[1]);
    }
}
