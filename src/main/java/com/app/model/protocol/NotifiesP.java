/*
 * Reply wrapping one list of NotifiesItemB under message_groups. The list is null until set, so
 * callers check it before iterating.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.NotifiesItemB;

import java.util.List;

/**
 * Polled notification groups.
 */
public class NotifiesP extends BaseProtocol {
    private List<NotifiesItemB> message_groups;

    public List<NotifiesItemB> getMessage_groups() {
        return message_groups;
    }

    public void setMessage_groups(List<NotifiesItemB> message_groups) {
        this.message_groups = message_groups;
    }
}
