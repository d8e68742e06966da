package com.talbeto.android.app.entity.response;

import java.util.List;

public class LoanDetailRes {

    private boolean payoff;
    private double curAmount;
    private double unRepaymentAmount;
    private double loanAmount;
    private String loanLength;
    private double totalInterest;
    private String repaymentType;
    private int curPeriod;
    private int totalPeriod;
    private List<RepaymentPlansBean> repaymentPlans;

    public boolean getPayoff() {
        return payoff;
    }

    public double getCurAmount() {
        return curAmount;
    }

    public double getUnRepaymentAmount() {
        return unRepaymentAmount;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public String getLoanLength() {
        return loanLength;
    }

    public double getTotalInterest() {
        return totalInterest;
    }

    public String getRepaymentType() {
        return repaymentType;
    }

    public int getCurPeriod() {
        return curPeriod;
    }

    public int getTotalPeriod() {
        return totalPeriod;
    }

    public List<RepaymentPlansBean> getRepaymentPlans() {
        return repaymentPlans;
    }
}
