/*
 * Request model for creating a bank card. Callers fill the six string fields through setters, and
 * the object also inherits the error, session and time fields of BaseProtocol. No setter trims,
 * checks or converts its input, so each value is kept and returned exactly as given.
 */
package com.app.model.protocol;

/**
 * Request sent to create a bank card.
 */
public class BankCardsCreateP extends BaseProtocol {
    private String account;
    private String cardholder;
    private String mobile;
    private String name;
    private String rank;
    /**
     * Stored and returned as the same string; the getter hands back what was set.
     */
    private String withdraw_password;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCardholder() {
        return cardholder;
    }

    public void setCardholder(String cardholder) {
        this.cardholder = cardholder;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getWithdraw_password() {
        return withdraw_password;
    }

    public void setWithdraw_password(String withdraw_password) {
        this.withdraw_password = withdraw_password;
    }
}
