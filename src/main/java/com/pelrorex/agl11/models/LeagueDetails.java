package com.pelrorex.agl11.models;

import java.io.Serializable;

/**
 * One contest of a match: its id, name and prize pool. Serializable so a Bundle can carry it.
 */
public class LeagueDetails implements Serializable {

    private String leagueId;
    private String name;
    private String winningAmount;

    public LeagueDetails(String leagueId, String name, String winningAmount) {
        this.leagueId = leagueId;
        this.name = name;
        this.winningAmount = winningAmount;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getName() {
        return name;
    }

    public String getWinningAmount() {
        return winningAmount;
    }
}
