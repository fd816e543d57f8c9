/*
 * Shows a contest's prize breakup as a list of rank and amount rows. newInstance packs the match,
 * contest, team list, a starting breakup list and a sport string into the arguments, and onCreate
 * unpacks them. onCreateView sets up the header and an adapter over the starting list, then posts
 * the contest id to the winning-breakup endpoint. A successful reply replaces the list only when
 * it has rows, switches the empty-state view and hands the list to the adapter, which calls back
 * getAdapterView to fill each row. The same fetch runs again each time the fragment becomes
 * visible to the user.
 */
package com.pelrorex.agl11.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelrorex.agl11.R;
import com.pelrorex.agl11.adpaters.CommonRecycleViewAdapter;
import com.pelrorex.agl11.databinding.FragmentLeaderBoardBinding;
import com.pelrorex.agl11.models.LeagueDetails;
import com.pelrorex.agl11.models.MatchItem;
import com.pelrorex.agl11.models.MyTeam;
import com.pelrorex.agl11.models.RankCalculation;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.WebService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinningLeaderBoardFragment extends Fragment implements CommonRecycleViewAdapter.ReturnView, PreviewNewragment.FragmentCommunicator{

    /**
     * Argument keys: PARAM1 holds the team list, PARAM2 the sport name, PARAM3 the match, PARAM4
     * the contest and PARAM5 the starting breakup list; newInstance and onCreate must use the same
     * key for each value.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    private String mParam1;
     private String mParam2;
    MatchItem matchItem;
    /** This fragment's contest, from its arguments; setUserVisibleHint refetches its breakup. */
    LeagueDetails leagueDetail;

    FragmentLeaderBoardBinding leaderBoardBinding;
    private boolean loading = false;
    private boolean isLastPage = false;
    public   ArrayList<MyTeam> myTeamList = new ArrayList<>();
    private static String teamname = "";

    CommonRecycleViewAdapter recycleViewAdapter;
    /**
     * Rows shown by the adapter; it starts as the list from the arguments and is swapped for each
     * non-empty server reply, and getAdapterView reads rows from it by position.
     */
    ArrayList<RankCalculation> listRankeds = new ArrayList<>();

    /**
     * Everything goes through the argument Bundle so the values survive the system recreating the
     * fragment; onCreate reads them back.
     */
    public static WinningLeaderBoardFragment newInstance(MatchItem matchItem, LeagueDetails leagueDetails, ArrayList<MyTeam> myteamList, ArrayList<RankCalculation> listRankedsList, String sportName){
        WinningLeaderBoardFragment fragment = new WinningLeaderBoardFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1,myteamList);
        args.putSerializable(ARG_PARAM3,matchItem);
        args.putSerializable(ARG_PARAM4,leagueDetails);
        args.putSerializable(ARG_PARAM5,listRankedsList);
        args.putString(ARG_PARAM2,sportName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView reads matchItem and leagueDetail, so this fragment is expected to be built
        // through newInstance.
        if (getArguments() != null) {
            // The casts are unchecked; they hold because newInstance stored exactly these types
            // under these keys.
            myTeamList = (ArrayList<MyTeam>) getArguments().getSerializable(ARG_PARAM1);
            matchItem = (MatchItem)getArguments().getSerializable(ARG_PARAM3);
            leagueDetail = (LeagueDetails) getArguments().getSerializable(ARG_PARAM4);
            listRankeds = (ArrayList<RankCalculation>) getArguments().getSerializable(ARG_PARAM5);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs each time this page becomes visible, so the breakup is fetched again on every
        // return to it, on top of the fetch in onCreateView.
        if (isVisibleToUser){
            calcuateRankDataWithoutwinner(leagueDetail);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        leaderBoardBinding = FragmentLeaderBoardBinding.inflate(inflater,container,false);

        // The match status is compared ignoring case; for UPCOMING the points and rank labels are
        // hidden.
        if(matchItem.getMatchStatus().equalsIgnoreCase("UPCOMING")){
            leaderBoardBinding.pointsLabel.setVisibility(View.GONE);
            leaderBoardBinding.tvRankLable.setVisibility(View.GONE);

        }else{
            leaderBoardBinding.pointsLabel.setVisibility(View.VISIBLE);
            leaderBoardBinding.tvRankLable.setVisibility(View.VISIBLE);

        }
         leaderBoardBinding.textChange.setText("Total Winnings");
         leaderBoardBinding.textDesciprion.setVisibility(View.GONE);
         leaderBoardBinding.listHeader.setVisibility(View.GONE);
         // Prefixes the contest's winning amount with a rupee sign, e.g. an amount of 500 shows as
         // "₹ 500".
         leaderBoardBinding.tvTotalAmount.setText("₹ "+leagueDetail.getWinningAmount());
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            leaderBoardBinding.recylerView.setLayoutManager(mLayoutManager);

             // The adapter starts over the argument list so rows can show before the reply
             // arrives; this fragment is passed as the ReturnView so getAdapterView binds each
             // row.
             recycleViewAdapter = new CommonRecycleViewAdapter(listRankeds, getActivity(), R.layout.view_list_rank_calculation, this,1);
             leaderBoardBinding.recylerView.setAdapter(recycleViewAdapter);

        // First fetch; it must come after the adapter is created because the reply callback uses
        // recycleViewAdapter.
        calcuateRankDataWithoutwinner(leagueDetail);

        return leaderBoardBinding.getRoot();
     }

    /**
     * Posts a body of the form contest_id=<league id>, e.g. league id 42 gives contest_id=42.
     */
    public void calcuateRankDataWithoutwinner(LeagueDetails leagueDetail1){

        try {
             String leagueId = "" + leagueDetail1.getLeagueId();

              String postParam = "contest_id=" + leagueId;

            new WebService(getActivity(), ApiURL.GET_WINNING_BREAKUP, 2, postParam, true, new WebService.iWebService() {
                @Override
                public void webServiceResponse(JSONObject result, int requestType) {
                    try {
                        // Only a status string equal to "200" (case ignored) updates the screen;
                        // any other status leaves it as it is.
                        if (result.getString("status").equalsIgnoreCase("200")) {
                            JSONArray jsonArray = result.getJSONArray("winner_breakup");

                            ArrayList<RankCalculation> listRankedsTemp = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);

                                int id = object.getInt("id");

                                String rank = object.getString("ranks");
                                String percent = object.getString("percent");
                                String amount = object.getString("amount");
                                // The second constructor value is left empty; ranks, percent and
                                // amount are kept as the strings the server sent.
                                RankCalculation item = new RankCalculation(id,"", rank, percent, amount);
                                listRankedsTemp.add(item);

                            }

                            // An empty breakup keeps the previous rows instead of clearing them,
                            // so the rows from the arguments or an earlier reply stay on screen.
                            if(listRankedsTemp.size() > 0) {
                                listRankeds = listRankedsTemp;
                            }

                            // The empty-state view shows only when no rows exist at all, i.e. the
                            // current list is null or empty after the swap rule above.
                            if(listRankeds != null && listRankeds.size() > 0) {
                                leaderBoardBinding.noTeam.setVisibility(View.GONE);
                                leaderBoardBinding.header.setVisibility(View.VISIBLE);
                            } else {
                                leaderBoardBinding.noTeam.setVisibility(View.VISIBLE);
                                leaderBoardBinding.header.setVisibility(View.GONE);
                            }

                            // The adapter is first given the current list reference, then told to
                            // redraw.
                            recycleViewAdapter.notifyData(listRankeds);
                            recycleViewAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).execute();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void getAdapterView(View v, List listRankeds2, int position, int viewId) {

        // The row comes from this fragment's listRankeds at the adapter position; the list
        // parameter is not read.
        RankCalculation rangItem = listRankeds.get(position);

        TextView item_rank_rank = v.findViewById(R.id.item_rank_rank);
        TextView item_rank_price = v.findViewById(R.id.item_rank_price);

        // E.g. rank "2-5" and amount "100" render as "Rank: 2-5" and "₹ 100".
        item_rank_rank.setText("Rank: "+ rangItem.getRank());
        item_rank_price.setText("₹ "+ rangItem.getWinning_amount());

    }
    @Override
    public void fragmentDetached(boolean isDetached, int position) {

    }

}
