/*
 * Subclass of YYService with an empty body, so all its behaviour comes from that base class.
 */
package com.app.kaolaji.service;

import com.app.service.YYService;

public class QiService extends YYService {
}
