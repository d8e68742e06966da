package com.talbeto.android.app.entity.response;

public class MallHomeBanner {

    private String type;
    private String picUrl;
    private String url;

    public String getType() {
        return type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUrl() {
        return url;
    }
}
