package com.app.model.protocol;

/**
 * Upgrade check reply; nothing in it is read yet.
 */
public class UpdateP extends BaseProtocol {
}
