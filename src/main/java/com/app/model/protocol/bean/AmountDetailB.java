package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * One line of an amount breakdown; nothing in it is read yet.
 */
public class AmountDetailB implements Serializable {
}
