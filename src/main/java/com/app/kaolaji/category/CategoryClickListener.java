/*
 * Callback through which the category adapters report a clicked row's position.
 */
package com.app.kaolaji.category;

public interface CategoryClickListener {

    void onClick(int index);
}
