// Stand-in for pickerview 3.x CustomListener: lets the caller wire the views of a custom picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
