package com.pelrorex.agl11.models;

/**
 * One promocode offered on Add Cash: its code, offer text, end date ("YYYY-MM-DD HH:MM:SS"), the
 * minimum amount it needs, and whether it is the applied one.
 */
public class Promocodes {

    private String code;
    private String message;
    private String end_dt;
    private String minAmount;
    private boolean selected;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEnd_dt() {
        return end_dt;
    }

    public void setEnd_dt(String end_dt) {
        this.end_dt = end_dt;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
