// Stand-in for the Sobot SDK's Information: who opens the customer chat (the user id).
package com.sobot.chat.api.model;

public class Information {

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
