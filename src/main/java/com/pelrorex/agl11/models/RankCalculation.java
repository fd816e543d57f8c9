package com.pelrorex.agl11.models;

import java.io.Serializable;

/**
 * One row of a contest's winning breakup: a rank range, its share and its prize.
 */
public class RankCalculation implements Serializable {

    private int id;
    private String name;
    private String rank;
    private String percent;
    private String winning_amount;

    public RankCalculation(int id, String name, String rank, String percent, String winning_amount) {
        this.id = id;
        this.name = name;
        this.rank = rank;
        this.percent = percent;
        this.winning_amount = winning_amount;
    }

    public String getRank() {
        return rank;
    }

    public String getWinning_amount() {
        return winning_amount;
    }
}
