// Stand-in for the GeTui push SDK 2.x FeedbackCmdMessage: a delivery receipt.
package com.igexin.sdk.message;

public class FeedbackCmdMessage extends GTCmdMessage {
    private String actionId;
    private String result;
    private long timeStamp;

    public String getActionId() {
        return actionId;
    }

    public String getResult() {
        return result;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
