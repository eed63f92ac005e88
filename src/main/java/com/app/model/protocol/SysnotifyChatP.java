/*
 * Paged list of SysNotifyChatB messages; the inherited isLastPaged tells whether another page
 * remains to be requested.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.SysNotifyChatB;

import java.util.List;

/**
 * Page of system messages.
 */
public class SysnotifyChatP extends BaseListProtocol {
    private List<SysNotifyChatB> messages;

    public List<SysNotifyChatB> getMessages() {
        return messages;
    }

    public void setMessages(List<SysNotifyChatB> messages) {
        this.messages = messages;
    }
}
