package com.talbeto.android.app.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class RootCatBean implements Parcelable {

    private String refId;
    private String catName;
    private String iconUrl;

    protected RootCatBean(Parcel in) {
        refId = in.readString();
        catName = in.readString();
        iconUrl = in.readString();
    }

    public static final Creator<RootCatBean> CREATOR = new Creator<RootCatBean>() {
        @Override
        public RootCatBean createFromParcel(Parcel in) {
            return new RootCatBean(in);
        }

        @Override
        public RootCatBean[] newArray(int size) {
            return new RootCatBean[size];
        }
    };

    public String getRefId() {
        return refId;
    }

    public String getCatName() {
        return catName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(refId);
        dest.writeString(catName);
        dest.writeString(iconUrl);
    }
}
