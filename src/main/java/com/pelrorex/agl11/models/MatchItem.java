package com.pelrorex.agl11.models;

import java.io.Serializable;

/**
 * A match as the contest screens see it; its status reads e.g. "UPCOMING", "LIVE" or "COMPLETED".
 */
public class MatchItem implements Serializable {

    private String matchStatus;

    public MatchItem(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getMatchStatus() {
        return matchStatus;
    }
}
