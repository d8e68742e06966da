package com.talbeto.android.app.entity.response;

public class LoanRecordBean {

    private String refId;
    private String type;
    private String tip;
    private double amount;
    private long date;

    public String getRefId() {
        return refId;
    }

    public String getType() {
        return type;
    }

    public String getTip() {
        return tip;
    }

    public double getAmount() {
        return amount;
    }

    public long getDate() {
        return date;
    }
}
