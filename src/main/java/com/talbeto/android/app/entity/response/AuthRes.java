package com.talbeto.android.app.entity.response;

public class AuthRes {

    private String token;
    private String phone;

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }
}
