package com.talbeto.android.app.entity.response;

import java.util.List;

public class VoucherRecordSectionRes {

    private String month;
    private List<OrderInfo> orderInfos;

    public String getMonth() {
        return month;
    }

    public List<OrderInfo> getOrderInfos() {
        return orderInfos;
    }
}
