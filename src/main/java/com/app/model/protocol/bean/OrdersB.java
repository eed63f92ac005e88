/*
 * Declares an empty bean with no fields or methods of its own.
 */
package com.app.model.protocol.bean;

public class OrdersB {
}
