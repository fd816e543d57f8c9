package com.pelrorex.agl11.models;

import java.io.Serializable;

/**
 * One winner of a match: the user, the team's name, its rank and the amount won.
 */
public class WinnerModel implements Serializable {

    private String user_id;
    private String user_team_name;
    private String user_rank;
    private String user_winning_amount;
    private String photo;

    public WinnerModel(String user_id, String user_team_name, String user_rank, String user_winning_amount, String photo) {
        this.user_id = user_id;
        this.user_team_name = user_team_name;
        this.user_rank = user_rank;
        this.user_winning_amount = user_winning_amount;
        this.photo = photo;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_team_name() {
        return user_team_name;
    }

    public String getUser_rank() {
        return user_rank;
    }

    public String getUser_winning_amount() {
        return user_winning_amount;
    }

    /**
     * The picture's URL; "" when the user has none.
     */
    public String getPhoto() {
        return photo;
    }
}
