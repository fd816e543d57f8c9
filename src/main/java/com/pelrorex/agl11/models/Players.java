package com.pelrorex.agl11.models;

/**
 * A player of one role, with the short name of the team he plays for.
 */
public class Players {

    private String name;
    private String teamName;

    public Players(String name, String teamName) {
        this.name = name;
        this.teamName = teamName;
    }

    public String getName() {
        return name;
    }

    public String getTeamName() {
        return teamName;
    }
}
