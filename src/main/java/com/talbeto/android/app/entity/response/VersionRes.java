package com.talbeto.android.app.entity.response;

public class VersionRes {

    private int status;
    private String version;
    private String updateInfo;
    private String channelUrl;
    private String wechatId;
    private String wechatName;

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public String getWechatId() {
        return wechatId;
    }

    public String getWechatName() {
        return wechatName;
    }
}
