package com.talbeto.android.app.entity.response;

public class CatBean {

    private String refId;
    private String title;
    private String description;
    private String detail;
    private String thumbPicUrl;
    private double blackGoldPrice;
    private double origPrice;

    public String getRefId() {
        return refId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail() {
        return detail;
    }

    public String getThumbPicUrl() {
        return thumbPicUrl;
    }

    public double getBlackGoldPrice() {
        return blackGoldPrice;
    }

    public double getOrigPrice() {
        return origPrice;
    }
}
