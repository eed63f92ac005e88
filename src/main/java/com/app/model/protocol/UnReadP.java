/*
 * Carries an unread summary: an unread count, an int received under the key now_at, and the latest
 * SysNotifyChatB message.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.SysNotifyChatB;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnReadP  extends BaseProtocol implements Serializable {
        /**
         * The annotation binds the JSON key now_at to the field now_atX. Renaming the field or its
         * accessors leaves the wire key unchanged, but editing the annotation value changes which
         * key Gson reads and writes.
         */
        @SerializedName("now_at")
        private int now_atX;
        private int unread_num;

        /**
         * Because the class is Serializable, Java serialization also writes this field, so a
         * non-null message must itself be serializable.
         */
        private SysNotifyChatB last_message;

        public int getNow_atX() {
            return now_atX;
        }

        public void setNow_atX(int now_atX) {
            this.now_atX = now_atX;
        }

        public int getUnread_num() {
            return unread_num;
        }

        public void setUnread_num(int unread_num) {
            this.unread_num = unread_num;
        }

        public SysNotifyChatB getLast_message() {
            return last_message;
        }

        public void setLast_message(SysNotifyChatB last_message) {
            this.last_message = last_message;
        }
}
