package com.talbeto.android.app.entity.response;

public class MembershipRes {

    private String phone;
    private String avatarUrl;
    private boolean member;
    private String expireDate;
    private String comboDesc;
    private String privilegeImageUrl;
    private boolean canAskLoan;

    public String getPhone() {
        return phone;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isMember() {
        return member;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getComboDesc() {
        return comboDesc;
    }

    public String getPrivilegeImageUrl() {
        return privilegeImageUrl;
    }

    public boolean getCanAskLoan() {
        return canAskLoan;
    }
}
