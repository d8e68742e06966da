package com.talbeto.android.app.entity.response;

public class MallHomeCatSectionForHotRecommend {

    private String key;
    private String subTitle;
    private String limitDate;
    private String refId;
    private String catName;
    private int index;

    public String getKey() {
        return key;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getLimitDate() {
        return limitDate;
    }

    public String getRefId() {
        return refId;
    }

    public String getCatName() {
        return catName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
