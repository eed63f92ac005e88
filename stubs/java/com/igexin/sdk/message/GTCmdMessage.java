// Stand-in for the GeTui push SDK 2.x GTCmdMessage: the result of a command, by action code.
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private int action;

    public int getAction() {
        return action;
    }
}
