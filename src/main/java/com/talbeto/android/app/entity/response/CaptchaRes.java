/*
 * Plain data holder for a captcha type, a token, a message and a flag that says whether an image
 * captcha is needed; each field is private and has a plain getter and setter.
 */
package com.talbeto.android.app.entity.response;

public class CaptchaRes {

    private String captchaType;
    private String captchaToken;
    /**
     * Stays false until set, so an instance never given a value returns false from
     * isNeedImageCaptcha.
     */
    private boolean needImageCaptcha;
    private String msg;

    public String getCaptchaType() {
        return captchaType;
    }

    public void setCaptchaType(String captchaType) {
        this.captchaType = captchaType;
    }

    public String getCaptchaToken() {
        return captchaToken;
    }

    public void setCaptchaToken(String captchaToken) {
        this.captchaToken = captchaToken;
    }

    public boolean isNeedImageCaptcha() {
        return needImageCaptcha;
    }

    public void setNeedImageCaptcha(boolean needImageCaptcha) {
        this.needImageCaptcha = needImageCaptcha;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
