package com.app.model.protocol;

/**
 * Protocol page url list; nothing in it is read yet.
 */
public class ProtocolUrlListP extends BaseProtocol {
}
