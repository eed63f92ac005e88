/*
 * Message model that adds six fields to the base reply: action, online token, push code and type,
 * an integer id and a client url. It also inherits error, sid and now_at, so one class carries
 * both a message and its status.
 */
package com.app.model.protocol;

/**
 * Pushed or websocket message.
 */
public class MsgP extends BaseProtocol {
    private String action;
    private String online_token;
    private String push_code;
    /**
     * Defaults to 0 when never set, so 0 cannot tell a missing id from a real one.
     */
    private int id;
    private String push_type;
    private String client_url;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getOnline_token() {
        return online_token;
    }

    public void setOnline_token(String online_token) {
        this.online_token = online_token;
    }

    public String getPush_code() {
        return push_code;
    }

    public void setPush_code(String push_code) {
        this.push_code = push_code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPush_type() {
        return push_type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }

    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }
}
