package com.app.model.protocol;

/**
 * Client theme reply; nothing in it is read yet.
 */
public class ClientThemesP extends BaseProtocol {
}
