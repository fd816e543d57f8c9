/*
 * Builds the player-role tabs of a team picker. The constructor picks short role codes from
 * ApiURL.SPORTS_TYPE and stores the player count for each role. Each page is a TeamCricketFragment
 * created with the code for its slot, and each title shows that code with its count. The number of
 * tabs comes from the size of tabTitles, although the title text does not.
 */
package com.pelrorex.agl11.adpaters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelrorex.agl11.fragment.TeamCricketFragment;
import com.pelrorex.agl11.models.LeagueDetails;
import com.pelrorex.agl11.models.MatchItem;
import com.pelrorex.agl11.models.MyTeam;
import com.pelrorex.agl11.models.Players;
import com.pelrorex.agl11.models.RankCalculation;
import com.pelrorex.agl11.utility.ApiURL;

import java.util.ArrayList;

public class MatchViewpager extends FragmentPagerAdapter {


    private LeagueDetails leagueDetails;
    MatchItem matchItems;
    ArrayList<MyTeam> myOrderStatus = new ArrayList<>();
    ArrayList<Players> listPlayer;
    ArrayList<RankCalculation> listRanked = new ArrayList<>();
    /**
     * Only center has an initializer and no constructor parameter sets it, so its title shows 0
     * unless the public field is assigned from outside.
     */
    public int wicket_keeper, batsman, all_rounder, bowlers, center = 0;
    /**
     * The codes are assigned only for the three sport names matched below, and CENTER only for
     * Basketball; when a code is unset, string concatenation renders it as "null" in the title.
     */
    String CENTER, WICKET_KEEPER, BATSMAN, ALL_ROUNDERS, BOWLERS;
    ArrayList<String> tabTitles = new ArrayList<>();

    public MatchViewpager(FragmentManager fm, int wicket_keeper, int batsman, int all_rounder, int bowlers, ArrayList<String> tabTitles, ArrayList<Players> listPlayer) {
        super(fm);
        this.wicket_keeper = wicket_keeper;
        this.batsman = batsman;
        this.all_rounder = all_rounder;
        this.bowlers = bowlers;
        this.tabTitles = tabTitles;
        this.listPlayer = listPlayer;
        // The match ignores case; SPORTS_TYPE must be non-null here.
        if (ApiURL.SPORTS_TYPE.equalsIgnoreCase("Cricket")) {
            BATSMAN = "BAT";
            ALL_ROUNDERS = "AR";
            BOWLERS = "BOWL";
            WICKET_KEEPER = "WK";
        } else if (ApiURL.SPORTS_TYPE.equalsIgnoreCase("Football")) {

            // The slots keep cricket's field names, so for football slot 0 is GK, 1 DEF, 2 ST and
            // 3 MID.
            WICKET_KEEPER = "GK";
            BATSMAN = "DEF";
            ALL_ROUNDERS = "ST";
            BOWLERS = "MID";
        } else if (ApiURL.SPORTS_TYPE.equalsIgnoreCase("Basketball")) {

            WICKET_KEEPER = "PG";
            BATSMAN = "SG";
            ALL_ROUNDERS = "SF";
            BOWLERS = "PF";
            CENTER = "C";
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Each position maps to a fixed role slot, the same mapping getPageTitle uses, so a tab's
        // title and fragment always agree.
        switch (position) {
            case 0:
                return TeamCricketFragment.newInstance(WICKET_KEEPER);
            case 1:
                return TeamCricketFragment.newInstance(BATSMAN);
            case 2:
                return TeamCricketFragment.newInstance(ALL_ROUNDERS);
            case 3:
                return TeamCricketFragment.newInstance(BOWLERS);
            case 4:
                return TeamCricketFragment.newInstance(CENTER);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // The fifth tab (CENTER) is reachable only when tabTitles holds five entries; positions
        // above 4 would get null.
        return tabTitles.size();

    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Example: WICKET_KEEPER "WK" with wicket_keeper 1 gives "WK (1)".
        return position == 0 ? WICKET_KEEPER + " (" + wicket_keeper + ")" :
                position == 1 ? BATSMAN + " (" + batsman + ")" :
                        position == 2 ? ALL_ROUNDERS + " (" + all_rounder + ")" :
                                position == 3 ? BOWLERS + " (" + bowlers + ")" :
                                        position == 4 ? CENTER + " (" + center + ")" :
                                                null;
    }
}
