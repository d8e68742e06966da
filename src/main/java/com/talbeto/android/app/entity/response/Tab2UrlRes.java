/*
 * Plain data holder for a set of URL, token and domain strings plus a repayment flag, all private
 * and reached through getters and setters without checks.
 */
package com.talbeto.android.app.entity.response;

public class Tab2UrlRes {
    private String jumpUrl;
    private String token;
    private String domain;
    private boolean hasRepayment;
    private String jumpRepayUrlRedirect;

    public String getJumpRepayUrlRedirect() {
        return jumpRepayUrlRedirect;
    }

    public void setJumpRepayUrlRedirect(String jumpRepayUrlRedirect) {
        this.jumpRepayUrlRedirect = jumpRepayUrlRedirect;
    }

    public String getJumpRepayUrl() {
        return jumpRepayUrl;
    }

    public void setJumpRepayUrl(String jumpRepayUrl) {
        this.jumpRepayUrl = jumpRepayUrl;
    }

    /**
     * jumpRepayUrl is declared after its accessors, which Java allows; it behaves like the other
     * private fields.
     */
    private String jumpRepayUrl;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the flag as set, false by default. The getter drops the usual is prefix.
     */
    public boolean hasRepayment() {
        return hasRepayment;
    }

    public void setHasRepayment(boolean hasRepayment) {
        this.hasRepayment = hasRepayment;
    }


}
