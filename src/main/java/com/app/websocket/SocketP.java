/*
 * Protocol bean that holds a websocket end point and a ping interval through plain getters and
 * setters; ping_interval stays 0 and end_point null until they are set.
 */
package com.app.websocket;

import com.app.model.protocol.BaseProtocol;

/**
 * Websocket server address and the ping interval to use with it.
 */
public class SocketP extends BaseProtocol {
    private String end_point;
    private int ping_interval;

    public String getEnd_point() {
        return end_point;
    }

    public void setEnd_point(String end_point) {
        this.end_point = end_point;
    }

    public int getPing_interval() {
        return ping_interval;
    }

    public void setPing_interval(int ping_interval) {
        this.ping_interval = ping_interval;
    }
}
