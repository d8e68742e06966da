package com.talbeto.android.app.entity.response;

import com.google.gson.JsonElement;

public class MallHomeCatSection {

    private String type;
    private String title;
    private String subTitle;
    private String refId;
    private String catName;
    private JsonElement values;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getRefId() {
        return refId;
    }

    public String getCatName() {
        return catName;
    }

    public JsonElement getValues() {
        return values;
    }
}
