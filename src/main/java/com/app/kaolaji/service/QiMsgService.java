/*
 * Subclass of MsgIntentService with an empty body, so all its behaviour comes from that base
 * class.
 */
package com.app.kaolaji.service;

import com.app.msg.MsgIntentService;

public class QiMsgService extends MsgIntentService {
}
