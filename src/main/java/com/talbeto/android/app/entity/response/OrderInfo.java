package com.talbeto.android.app.entity.response;

public class OrderInfo {

    private String title;
    private String phone;
    private String amount;
    private String createTime;
    private String status;

    public String getTitle() {
        return title;
    }

    public String getPhone() {
        return phone;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }
}
