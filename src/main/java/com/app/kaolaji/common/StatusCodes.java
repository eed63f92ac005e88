/*
 * Holds named integer status code constants for comparison elsewhere.
 */
package com.app.kaolaji.common;

//状态码
public class StatusCodes {

    public static final int CODE_NEG_3002 = -3002;

    public static final int CODE_450 = 450;

    public static final int CODE_451 = 451;

    public static final int CODE_580 = 580;

}
