/*
 * One reply type whose three fields are filled by different calls. In any one reply, the fields
 * that a call does not use stay null unless set.
 */
package com.app.model.protocol;

/**
 * Small reply shared by the QR code, marketing program and withdraw instructions calls.
 */
public class SimpleResultP extends BaseProtocol {
    /**
     * An array rather than a list. The getter returns the same array, so changes made to it show
     * in this object.
     */
    private String[] instructions;
    private String qrcode;
    /**
     * The history id is a String here, not an int.
     */
    private String marketing_program_history_id;

    public String[] getInstructions() {
        return instructions;
    }

    public void setInstructions(String[] instructions) {
        this.instructions = instructions;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getMarketing_program_history_id() {
        return marketing_program_history_id;
    }

    public void setMarketing_program_history_id(String marketing_program_history_id) {
        this.marketing_program_history_id = marketing_program_history_id;
    }
}
