package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Cart entry; nothing in it is read yet.
 */
public class CartsB implements Serializable {
}
