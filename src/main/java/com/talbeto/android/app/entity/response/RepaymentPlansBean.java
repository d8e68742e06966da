package com.talbeto.android.app.entity.response;

public class RepaymentPlansBean {

    private String repaymentDate;
    private String amount;
    private boolean payoff;
    private String discountMsg;

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public String getAmount() {
        return amount;
    }

    public boolean getPayoff() {
        return payoff;
    }

    public String getDiscountMsg() {
        return discountMsg;
    }
}
