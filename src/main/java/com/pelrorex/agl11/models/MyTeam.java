package com.pelrorex.agl11.models;

import java.io.Serializable;

/**
 * One of the user's teams: its name and captain.
 */
public class MyTeam implements Serializable {

    private String teamName;
    private String captain;

    public MyTeam(String teamName, String captain) {
        this.teamName = teamName;
        this.captain = captain;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getCaptain() {
        return captain;
    }
}
