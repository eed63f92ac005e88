/*
 * Drives the main screen's tabs against canned backend answers on a fixed 360 by 640 dp screen.
 * The home helper saves a member-level user and queues a home reply with two sale entries and two
 * floors that share the same two products. The next helper checks which activity was started last,
 * and follow builds that activity and lets it load. The tests cover the floor, sale and more lists
 * and their price rows, the header and brand links, and the unread badge. They also cover each
 * bottom tab's content and the upgrade check, whose download ends in an install notification.
 */
package com.app.kaolaji.activity;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.AppTest;
import com.app.controller.api.RemoteApi;
import com.app.form.SimpleForm;
import com.app.model.BaseBrodcastAction;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;
import com.google.gson.Gson;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest extends AppTest {
    /**
     * Two products reused in the floor, sale, more and search replies. Green tea comes first with
     * amount 9 and sales 31, which the price row checks expect.
     */
    private static final String PRODUCTS = "[{\"id\":7,\"name\":\"Green tea\",\"amount\":\"9\",\"sale_num\":31,"
            + "\"standard_member_amount\":\"6\"},{\"id\":8,\"name\":\"Black tea\",\"amount\":\"12\",\"sale_num\":5,"
            + "\"standard_member_amount\":\"8\"}]";

    /** The home tab with two sale images and two floors of two products each. */
    private MainActivity home() {
        RemoteApi.getInstance().saveUser(new Gson().fromJson("{\"member_level\":1}", UserSimpleP.class));
        // The operate menu and slogan are sent empty, so only the two sale entries and the two
        // floors add content to the home tab.
        reply("/api/home/index_v2", "{\"error\":0,\"floors\":{\"operate_menu\":{\"floor_v2_configs\":[]},"
                + "\"slogan\":{\"floor_v2_configs\":[]},\"sale\":{\"floor_v2_configs\":[{\"id\":3,\"name\":\"Spring\"},"
                + "{\"id\":4,\"name\":\"Autumn\"}]},\"discount_area\":{\"floor_v2_configs\":[{\"id\":1,\"name\":\"Floor A\","
                + "\"discount_level_key\":2,\"product_list\":" + PRODUCTS + "},{\"id\":2,\"name\":\"Floor B\",\"product_list\":"
                + PRODUCTS + "}]}}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pump();
        return main;
    }

    private static Intent next(Class<?> type) {
        // Reads the application's queue, so it also sees activities started through the
        // controller. Each call takes one started intent and fails when its class differs.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private <T extends android.app.Activity> T follow(Class<T> type) {
        // Builds the started activity from the intent that next returned, then pumps once so its
        // first request is answered before the caller reads its texts.
        T a = Robolectric.buildActivity(type, next(type)).setup().get();
        pump();
        return a;
    }

    @Test
    public void floorSaleAndMoreGridsDrawTheirProducts() {
        MainActivity main = home();
        RecyclerView floor = main.findViewById(R.id.recycler_view);
        assertTrue(texts(main).contains("Green tea\n"));

        // The sale screen loads from floor_products, so that reply is queued before the tap that
        // opens it.
        reply("/api/home/floor_products", "{\"error\":0,\"current_page\":1,\"total_page\":1,\"floor_products\":" + PRODUCTS + "}");
        main.findViewById(R.id.iv_sale_first).performClick();
        assertTrue(texts(follow(SaleProductsActivity.class)).contains("Black tea\n"));

        reply("/api/products/search", "{\"error\":0,\"current_page\":1,\"total_page\":1,\"products\":" + PRODUCTS + "}");
        floor.getChildAt(floor.getChildCount() - 1).performClick(); // the floor's footer: more
        assertTrue(texts(follow(MoreProductsActivity.class)).contains("Black tea\n"));
    }

    @Test
    public void floorsGetRoomAndBackToTopWorks() {
        MainActivity main = home();
        // Non-zero heights prove the product tabs and pager got room on the 640 dp screen; the
        // back-to-top button is clicked only to check that it does not throw.
        assertTrue(main.findViewById(R.id.tab_layout_product).getHeight() > 0);
        assertTrue(main.findViewById(R.id.view_pager_product).getHeight() > 0);
        main.findViewById(R.id.img_placed_top).performClick();
    }

    @Test
    public void floorAndMoreRowsShowThePriceStruckAndTheSales() {
        MainActivity main = home();
        RecyclerView floor = main.findViewById(R.id.recycler_view);
        reply("/api/products/search", "{\"error\":0,\"current_page\":1,\"total_page\":1,\"products\":" + PRODUCTS + "}");
        floor.getChildAt(floor.getChildCount() - 1).performClick(); // the floor's footer: more
        View more = follow(MoreProductsActivity.class).findViewById(R.id.rv_more_products);
        // Calling findViewById on the more list finds the views of its first row, so both lists
        // are checked with the same assertions.
        for (View row : new View[] {floor.getChildAt(0), more}) { // the first row of each
            // Each text is a string resource prefix plus Green tea's 9 and 31, so both lists must
            // format price and sales the same way.
            assertEquals(main.getString(R.string.order_money_sign) + "9",
                    ((TextView) row.findViewById(R.id.tv_sales_price)).getText().toString());
            assertEquals(main.getString(R.string.order_sale_num) + "31",
                    ((TextView) row.findViewById(R.id.tv_sales_volume)).getText().toString());
        }
    }

    @Test
    public void brandsMoreOpensTheBrandList() {
        home().findViewById(R.id.tv_brand_more).performClick();
        next(BrandsListActivity.class);
    }

    @Test
    public void homeHeaderOpensSearchAndMessages() {
        MainActivity main = home();
        assertTrue(main.findViewById(R.id.tv_search).isShown());
        main.findViewById(R.id.tv_search).performClick();
        next(SearchProductsActivity.class);
        main.findViewById(R.id.v_message).performClick();
        next(MessageActivity.class);
    }

    @Test
    public void unreadBadgeShowsTheCountAndOpeningMessagesMarksThemRead() throws Exception {
        // Queued before home is built, so the count is fetched while the screen starts.
        reply("/api/messages/unread_num", "{\"error\":0,\"unread_num\":3}");
        MainActivity main = home();
        TextView tip = main.findViewById(R.id.txt_red_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("3", tip.getText().toString());

        main.findViewById(R.id.v_message).performClick();
        pump();
        // Opening messages hides the badge and reports to the backend with dialog type 5.
        assertEquals(View.GONE, tip.getVisibility());
        assertTrue(body(request("/api/users/open_dialog")).startsWith("dialog_type=5&"));
    }

    @Test
    public void eachTabShowsWhatTheBackendAnswers() {
        // Replies for every tab are queued before the activity starts, so whichever tab is shown
        // finds its answer.
        reply("/api/banners", "{\"error\":0,\"scroll_banners\":[{\"image_url\":\"\"},{\"image_url\":\"\"}]}");
        reply("/api/home/index_v2", "{\"error\":0,\"floors\":{\"operate_menu\":{\"floor_v2_configs\":[]},"
                + "\"slogan\":{\"floor_v2_configs\":[]},\"sale\":{\"floor_v2_configs\":[]},"
                + "\"discount_area\":{\"floor_v2_configs\":[{\"id\":1,\"name\":\"Floor A\"}]}}}");
        reply("/api/categories", "{\"error\":0,\"categories\":[{\"id\":1,\"name\":\"Fruit\"}]}");
        reply("/api/shop_carts/detail", "{\"error\":0,\"products\":[{\"id\":\"1\",\"sku_id\":\"11\",\"num\":2,"
                + "\"product_name\":\"Green tea\",\"member_amount\":\"3.50\",\"is_valid\":true}]}");
        reply("/api/users/basic_info", "{\"error\":0,\"nickname\":\"Alice\",\"mobile\":\"13800000000\"}");
        reply("/api/order_products/get_nav", "{\"error\":0,\"order_nav\":[]}");
        reply("/api/balance_change_histories/get_balance", "{\"error\":0,\"balance\":\"12.50\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pump();
        Banner banner = main.findViewById(R.id.v_banner);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertThat(texts(main), containsString("Floor A"));

        main.findViewById(R.id.txt_main_category).performClick();
        pump();
        assertThat(texts(main), containsString("Fruit"));

        SimpleForm cart = new SimpleForm();
        cart.setIndex(2);
        // The cart tab is reached through the set-current-tab broadcast with index 2 rather than
        // by a click.
        main.sendBroadcast(new Intent(BaseBrodcastAction.ACTION_SET_CURRENT_TAB).putExtra("param", cart));
        pump();
        assertThat(texts(main), containsString("Green tea"));

        main.findViewById(R.id.txt_main_user).performClick();
        pump();
        assertThat(texts(main), containsString("Alice\n"));
        assertThat(texts(main), containsString("12.50\n"));
        main.findViewById(R.id.rl_all_order).performClick(); // no order tabs: nothing to open
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aNewerVersionIsOfferedAtStartAndItsDownloadOpensTheInstaller() throws Exception {
        // FileProvider keeps the roots it read first, in an earlier test's data directory
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Version code 4 is offered. The check request must carry the app's own code 3 and name
        // 1.2.0, so this reply is for a newer version.
        reply("/api/soft_versions/upgrade", "{\"error\":0,\"version_code\":4,\"version_name\":\"1.3.0\","
                + "\"download_url\":\"" + server.url("/files/qzl-1.3.0.apk") + "\"}");
        // The download URL points at the mock server, and this reply under /files/ gives it a body
        // to fetch.
        reply("/files/", "APK");
        home();
        String check = request("/api/soft_versions/upgrade").getPath();
        assertTrue(check, check.contains("versionCode=3&versionName=1.2.0&") && check.contains("isWifi=true"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The download can take several rounds, so the loop pumps up to ten times until a
        // notification appears.
        for (int i = 0; i < 10 && shadowOf(nm).size() == 0; i++) pump();
        assertNotNull(request("/files/qzl-1.3.0.apk"));
        Intent install = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // A content URI with the read grant flag is what lets the installer open a file served
        // through FileProvider.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
