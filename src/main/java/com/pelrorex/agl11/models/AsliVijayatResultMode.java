/*
 * Carries one finished match for the winners list: its id, start date, series, total winnings,
 * both teams' short names and logos, and a list of winners. The constructor sets the eight match
 * values, the getters return them as stored, and winners are added to models afterwards.
 */
package com.pelrorex.agl11.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One finished match in the winners list: its date, series, teams, total winnings and winners.
 */
public class AsliVijayatResultMode implements Serializable {

    /**
     * Public and mutable; the constructor leaves it empty and callers add winners directly.
     * Serializing this object also serializes the list, so each WinnerModel must itself be
     * Serializable.
     */
    public ArrayList<WinnerModel> models = new ArrayList<>();
    private String match_id;
    private String start_dt;
    private String total_win_amount;
    private String series_name;
    private String team1_short_name;
    private String team2_short_name;
    private String team1_logo;
    private String team2_logo;

    /**
     * All values are kept as the strings passed in, with no parsing or checks, so an amount or
     * date arrives at the getters in the caller's format.
     */
    public AsliVijayatResultMode(String match_id, String start_dt, String total_win_amount, String series_name,
                                 String team1_short_name, String team2_short_name, String team1_logo, String team2_logo) {
        this.match_id = match_id;
        this.start_dt = start_dt;
        this.total_win_amount = total_win_amount;
        this.series_name = series_name;
        this.team1_short_name = team1_short_name;
        this.team2_short_name = team2_short_name;
        this.team1_logo = team1_logo;
        this.team2_logo = team2_logo;
    }

    public String getMatch_id() {
        return match_id;
    }

    public String getStart_dt() {
        return start_dt;
    }

    public String getTotal_win_amount() {
        return total_win_amount;
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getTeam1_short_name() {
        return team1_short_name;
    }

    public String getTeam2_short_name() {
        return team2_short_name;
    }

    public String getTeam1_logo() {
        return team1_logo;
    }

    public String getTeam2_logo() {
        return team2_logo;
    }
}
