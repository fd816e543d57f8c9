package com.pelrorex.agl11.models;

/**
 * One amount tile of Add Cash: the amount and whether it is the highlighted one.
 */
public class ChooseAmount {

    private String pay;
    private boolean selected;

    public ChooseAmount(String pay, boolean selected) {
        this.pay = pay;
        this.selected = selected;
    }

    public String getPay() {
        return pay;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
