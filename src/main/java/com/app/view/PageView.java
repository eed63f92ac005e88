/*
 * Sub-interface of RequestView that adds no methods of its own.
 */
package com.app.view;

public interface PageView extends RequestView {
}
