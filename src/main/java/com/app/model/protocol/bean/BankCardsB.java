/*
 * Serializable bank card model with an id, a name, an account string, an int default flag and the
 * boolean haved.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Bank card; haved marks the client-side "add card" row.
 */
public class BankCardsB implements Serializable {
    private int id;
    private String name;
    private String account;
    /**
     * An int, not a boolean, so callers compare it with a number.
     */
    private int is_default;
    /**
     * A boolean defaulting to false, so any card not explicitly marked reads false.
     */
    private boolean haved;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public boolean isHaved() {
        return haved;
    }

    public void setHaved(boolean haved) {
        this.haved = haved;
    }
}
