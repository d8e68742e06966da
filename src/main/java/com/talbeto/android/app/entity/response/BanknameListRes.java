/*
 * Plain data holder for one bank entry: a code, a name, a picture string and two untyped values.
 * Every field is private and is reached only through its getter and setter, with no checks and no
 * defaults.
 */
package com.talbeto.android.app.entity.response;

public class BanknameListRes {

    private String bankCode;
    private String bankName;
    private String bankPic;
    /**
     * cardBin and description are typed Object, so any value set is stored as is, with no
     * conversion.
     */
    private Object cardBin;
    private Object description;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public Object getCardBin() {
        return cardBin;
    }

    public void setCardBin(Object cardBin) {
        this.cardBin = cardBin;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankPic() {
        return bankPic;
    }

    public void setBankPic(String bankPic) {
        this.bankPic = bankPic;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }
}
