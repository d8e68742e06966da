package com.talbeto.android.app.entity.response;

import java.util.List;

public class MyCouponSectionRes {

    private String catName;
    private List<MyCouponBean> voucherList;

    public String getCatName() {
        return catName;
    }

    public List<MyCouponBean> getVoucherList() {
        return voucherList;
    }
}
