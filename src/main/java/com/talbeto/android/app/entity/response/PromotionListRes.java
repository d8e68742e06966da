package com.talbeto.android.app.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PromotionListRes implements Parcelable {

    private String refId;
    private String type;
    private String activityImageUrl;
    private String activityUrl;

    protected PromotionListRes(Parcel in) {
        refId = in.readString();
        type = in.readString();
        activityImageUrl = in.readString();
        activityUrl = in.readString();
    }

    public static final Creator<PromotionListRes> CREATOR = new Creator<PromotionListRes>() {
        @Override
        public PromotionListRes createFromParcel(Parcel in) {
            return new PromotionListRes(in);
        }

        @Override
        public PromotionListRes[] newArray(int size) {
            return new PromotionListRes[size];
        }
    };

    public String getRefId() {
        return refId;
    }

    public String getType() {
        return type;
    }

    public String getActivityImageUrl() {
        return activityImageUrl;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(refId);
        dest.writeString(type);
        dest.writeString(activityImageUrl);
        dest.writeString(activityUrl);
    }
}
