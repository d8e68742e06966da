package com.talbeto.android.app.entity.response;

import java.util.List;

public class RepaymentDetailRes {

    private double totalRepaymentAmount;
    private String decription;
    private List<RepayDetailsBean> details;

    public double getTotalRepaymentAmount() {
        return totalRepaymentAmount;
    }

    public String getDecription() {
        return decription;
    }

    public List<RepayDetailsBean> getDetails() {
        return details;
    }
}
