package com.talbeto.android.app.entity.response;

public class RepayDetailsBean {

    private double loanAmount;
    private double repaymentAmount;
    private double repaymentCapital;
    private double repaymentInterest;
    private String loanDesc;
    private String repaymentDesc;
    private String discountMsg;

    public double getLoanAmount() {
        return loanAmount;
    }

    public double getRepaymentAmount() {
        return repaymentAmount;
    }

    public double getRepaymentCapital() {
        return repaymentCapital;
    }

    public double getRepaymentInterest() {
        return repaymentInterest;
    }

    public String getLoanDesc() {
        return loanDesc;
    }

    public String getRepaymentDesc() {
        return repaymentDesc;
    }

    public String getDiscountMsg() {
        return discountMsg;
    }
}
