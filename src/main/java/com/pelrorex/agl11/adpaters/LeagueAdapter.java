/*
 * Serves a fixed pager of three tabs: contests, joined contests and teams. Each tab's fragment is
 * created by position when the pager asks for it. The last two titles show counts read from static
 * fields of LeagueFragment at the moment the title is requested.
 */
package com.pelrorex.agl11.adpaters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelrorex.agl11.fragment.LeagueFragment;
import com.pelrorex.agl11.fragment.MyTeamFragment;
import com.pelrorex.agl11.fragment.home.MyContestFragment;
import com.pelrorex.agl11.models.LeagueDetails;
import com.pelrorex.agl11.models.MatchItem;
import com.pelrorex.agl11.models.MyTeam;
import com.pelrorex.agl11.models.RankCalculation;

import java.util.ArrayList;

public class LeagueAdapter extends FragmentPagerAdapter {


    private LeagueDetails leagueDetails;
    private String myteam, contest;
    MatchItem matchItems;
    ArrayList<MyTeam> myOrderStatus = new ArrayList<>();
    ArrayList<RankCalculation> listRanked = new ArrayList<>();


    public LeagueAdapter(FragmentManager fm) {
        super(fm);
    }

    public LeagueAdapter(FragmentManager fm, String contest, String myteam) {
        super(fm);
        this.contest = contest;
        this.myteam = myteam;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions past 2 yield null; getCount returning 3 keeps the pager within 0–2.
        return position == 0 ? LeagueFragment.newInstance("SERIES") :
                position == 1 ? MyContestFragment.newInstance("WEEKLY") :
                        position == 2 ? MyTeamFragment.newInstance("WEEKLY") : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Counts are read each time a title is built, for example contestJoinedValue 4 gives "My
        // Contest (4)"; a changed count shows only when the pager asks for titles again.
        return position == 0 ? "Contest" :
                position == 1 ? "My Contest (" + LeagueFragment.contestJoinedValue + ")" :
                        position == 2 ? "My Team (" + LeagueFragment.team_count + ")" : null;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
