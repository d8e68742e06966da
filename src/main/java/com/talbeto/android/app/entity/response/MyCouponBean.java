package com.talbeto.android.app.entity.response;

public class MyCouponBean {

    private String name;
    private String catRefId;
    private String desc;
    private String expireTimeDesc;
    private String status;
    private int amountOff;
    private int amountLimit;
    private Object used;

    public String getName() {
        return name;
    }

    public String getCatRefId() {
        return catRefId;
    }

    public String getDesc() {
        return desc;
    }

    public String getExpireTimeDesc() {
        return expireTimeDesc;
    }

    public String getStatus() {
        return status;
    }

    public int getAmountOff() {
        return amountOff;
    }

    public int getAmountLimit() {
        return amountLimit;
    }

    public Object getUsed() {
        return used;
    }
}
