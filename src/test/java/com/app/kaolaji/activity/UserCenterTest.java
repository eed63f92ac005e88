/*
 * Base class for tests that start on the user-center tab. It stubs the home and order-nav requests
 * with minimal replies, switches to the user tab, and pumps before handing the activity back.
 */
package com.app.kaolaji.activity;

import com.app.AppTest;
import com.app.qzl.R;

import org.robolectric.Robolectric;

/** Tests of the screens reached from the user-center tab (MainActivity tab 3). */
abstract class UserCenterTest extends AppTest {
    /** The main screen on its user-center tab, the home floors left empty. */
    protected MainActivity userCenter() {
        reply("/api/home/index_v2", "{\"error\":1}");
        reply("/api/order_products/get_nav", "{\"error\":0,\"order_nav\":[]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is tapped before pump() so that requests the tab sends are answered as well.
        main.findViewById(R.id.txt_main_user).performClick();
        pump();
        return main;
    }
}
