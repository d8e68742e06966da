package com.talbeto.android.app.entity;

/**
 * One user action on a screen (control, value, description, time), sent with the SMS captcha request.
 */
public class UIAction {

    private String ctrl;
    private String value;
    private String action;
    private long time;

    public UIAction(String ctrl, String value, String action) {
        this.ctrl = ctrl;
        this.value = value;
        this.action = action;
        this.time = System.currentTimeMillis();
    }
}
