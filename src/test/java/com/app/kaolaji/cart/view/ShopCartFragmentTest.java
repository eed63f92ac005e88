/*
 * Tests of the shopping cart screen, all starting from the two-line cart in CART. Rows are reached
 * through row(), which lays the list out so its view holders exist. The bottom bar and the manage
 * bar are reached through click(), and the total is read through total() after the debounce has
 * run. Each edit is checked by the request body it sends and by what the list and total show
 * afterwards.
 */
package com.app.kaolaji.cart.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.AppTest;
import com.app.kaolaji.activity.ConfirmOrderActivity;
import com.app.kaolaji.activity.ShoppingCartActivity;
import com.app.qzl.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Edits of the cart (quantity, selection, spec, delete) and checkout, from the cart screen. */
public class ShopCartFragmentTest extends AppTest {
    /**
     * Green tea (id 3) has two of spec Small at 3.50, with a Large spec at 6; Black tea (id 7) has
     * one at 10. Checking Green tea alone totals 2 × 3.50 = 7, and checking both totals 7 + 10 =
     * 17.
     */
    private static final String CART = "{\"error\":0,\"current_page\":1,\"total_page\":1,\"products\":["
            + "{\"id\":\"3\",\"shop_cart_id\":\"3\",\"sku_id\":\"31\",\"num\":2,\"multiple_num\":1,\"start_order_num\":1,"
            + "\"product_name\":\"Green tea\",\"member_amount\":\"3.50\",\"is_valid\":true,"
            + "\"product_sku\":[{\"id\":\"31\",\"attribute\":\"Small\",\"stock\":5,\"member_amount\":\"3.50\"},"
            + "{\"id\":\"32\",\"attribute\":\"Large\",\"stock\":5,\"member_amount\":\"6\"}]},"
            + "{\"id\":\"7\",\"shop_cart_id\":\"7\",\"sku_id\":\"71\",\"num\":1,\"multiple_num\":1,\"start_order_num\":1,"
            + "\"product_name\":\"Black tea\",\"member_amount\":\"10\",\"is_valid\":true}]}";

    private Activity openCart() {
        return openCart(CART);
    }

    private Activity openCart(String json) {
        reply("/api/shop_carts/detail", json);
        Activity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        pump();
        return cart;
    }

    /**
     * Measuring and laying out the list at 1080×1920 on every call makes the holder for position i
     * exist and reflect the latest bind; without a layout, findViewHolderForAdapterPosition
     * returns null.
     */
    private static View row(Activity a, int i) {
        RecyclerView list = a.findViewById(R.id.pullToRefreshListView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * The same ids appear in rows and in the bars, so the search starts from the bar to get the
     * bar's own view.
     */
    private static void click(Activity a, int barId, int id) {
        a.findViewById(barId).findViewById(id).performClick();
    }

    /**
     * Called before each read so the text reflects the last change rather than the one before it.
     */
    private static String total(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the total is debounced
        return ((TextView) a.findViewById(R.id.txt_total)).getText().toString();
    }

    @Test
    public void plusSendsTheNewNumberAndChangesTheTotal() throws Exception {
        Activity cart = openCart();
        row(cart, 0).findViewById(R.id.imgView_check).performClick();
        // Only Green tea is checked: 2 × 3.50 = 7.
        assertEquals("7", total(cart));
        row(cart, 0).findViewById(R.id.iv_plus).performClick();
        pump();
        // The new number 3 is sent for cart id 3.
        assertTrue(body(request("/api/shop_carts/change_num")).startsWith("cart_id=3&num=3&"));
        assertEquals("3", ((TextView) row(cart, 0).findViewById(R.id.edt_num)).getText().toString());
        // 3 × 3.50 = 10.5.
        assertEquals("10.5", total(cart));
    }

    @Test
    public void deletingTheCheckedLinesEmptiesTheCart() throws Exception {
        Activity cart = openCart();
        // The bar's check box checks every line.
        click(cart, R.id.layout_shop_buy_choice, R.id.imgView_check);
        assertEquals("17", total(cart));
        cart.findViewById(R.id.view_top_right).performClick(); // 管理
        click(cart, R.id.layout_manage, R.id.txt_delete);
        pump();
        // The checked ids are joined with a comma, which is form-encoded as %2C.
        assertTrue(body(request("/api/shop_carts/del")).startsWith("ids=3%2C7&"));
        assertEquals("删除成功", toast());
        assertEquals(0, ((RecyclerView) cart.findViewById(R.id.pullToRefreshListView)).getAdapter().getItemCount());
        assertTrue(texts(cart).contains("购物车是空的"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void swipeDeleteRemovesOnlyThatLine() throws Exception {
        Activity cart = openCart();
        // Each row has its own delete under the swipe; row 1 is Black tea, id 7.
        row(cart, 1).findViewById(R.id.txt_delete).performClick();
        pump();
        assertTrue(body(request("/api/shop_carts/del")).startsWith("ids=7&"));
        assertFalse(texts(cart).contains("Black tea"));
        assertTrue(texts(cart).contains("Green tea"));
        // The title count drops from 2 to 1.
        assertTrue(texts(cart).contains("购物车（1）"));
        assertEquals("0", total(cart)); // nothing is checked
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void pullingUpAddsTheNextPageAfterTheFirst() {
        // total_page 2 makes the end of the list ask for page 2, whose reply is the same lines
        // renamed.
        String page1 = CART.replace("\"total_page\":1", "\"total_page\":2");
        Activity cart = openCart(page1);
        reply("/api/shop_carts/detail?page=2", page1.replace("\"current_page\":1", "\"current_page\":2")
                .replace("Green tea", "White tea").replace("Black tea", "Oolong"));
        RecyclerView list = cart.findViewById(R.id.pullToRefreshListView);
        list.smoothScrollToPosition(1); // the user scrolls to the end
        // Advancing the looper two seconds lets the smooth scroll finish, so the list reaches its
        // end and loads more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pump();
        assertNotNull(request("/api/shop_carts/detail?page=2"));
        // Two lines from each page; the title counts all four.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(texts(cart).contains("购物车（4）"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aRefreshedLineShowsOnlyItsOwnValues() {
        // On the first load, both lines get a market price of 4 and a spec text of 250g.
        Activity cart = openCart(CART.replace("\"product_name\"", "\"amount\":\"4\",\"attribute_items_text\":\"250g\",\"product_name\""));
        assertTrue(texts(cart).contains("市场价¥4\n") && texts(cart).contains("250g\n"));
        // the lines no longer have a market price or spec; the first, now 5, has no name or member price either
        reply("/api/shop_carts/detail", CART.replace("\"product_name\":\"Green tea\",\"member_amount\":\"3.50\",", "")
                .replace("\"num\":2", "\"num\":5"));
        ((XRecyclerView) cart.findViewById(R.id.pullToRefreshListView)).refresh(); // pull down
        pump();
        String shown = texts(cart);
        // The second load drops the market price and the spec, and the first line also loses its
        // name and member price while num becomes 5; none of the old values may stay on the
        // rebound row.
        assertTrue(shown, shown.contains("\n5\n"));
        assertFalse(shown, shown.contains("市场价") || shown.contains("250g") || shown.contains("Green tea") || shown.contains("3.50"));
    }

    /**
     * Sends one event at x=100 and the given y to the list, then recycles it.
     */
    private static void touch(View v, int action, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, 100, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPullDownThatStartsOnARowRefreshesTheCartAndATapDoesNot() {
        Activity cart = openCart();
        RecyclerView list = cart.findViewById(R.id.pullToRefreshListView);
        int[] at = new int[2], name = new int[2];
        list.getLocationInWindow(at);
        list.getChildAt(0).findViewById(R.id.txt_name).getLocationInWindow(name);
        // The name's window position minus the list's gives its y inside the list; 10 px more
        // lands on the name.
        float y = name[1] - at[1] + 10; // on the first row's name
        // Cleared so a cart request can only come from the touches below.
        requests.clear();
        // A press and release in place is a tap on the row: it opens the product and sends no cart
        // request.
        touch(list, MotionEvent.ACTION_DOWN, y);
        touch(list, MotionEvent.ACTION_UP, y);
        pump();
        assertNotNull(shadowOf(cart).getNextStartedActivity()); // the product's page
        assertNull(request("/api/shop_carts/detail"));

        touch(list, MotionEvent.ACTION_DOWN, y);
        // Moves 100 px at a time down to 800 px below the start, a pull that begins on the row;
        // the release must then reload page 1.
        for (int d = 100; d <= 800; d += 100) touch(list, MotionEvent.ACTION_MOVE, y + d);
        touch(list, MotionEvent.ACTION_UP, y + 800);
        pump();
        assertNotNull(request("/api/shop_carts/detail?page=1"));
    }

    @Test
    public void pickingAnotherSpecUpdatesTheLine() throws Exception {
        // The update reply names sku 32, the Large spec.
        reply("/api/shop_carts/update_cart", "{\"error\":0,\"shop_cart\":[{\"sku_id\":\"32\"}]}");
        Activity cart = openCart();
        row(cart, 0).findViewById(R.id.txt_type_select).performClick();
        GridView specs = cart.findViewById(R.id.gv_classify);
        // getView(1) builds the view for the second spec, Large, and clicking it picks that spec
        // in the popup.
        specs.getAdapter().getView(1, null, specs).findViewById(R.id.txt_attribute).performClick();
        // The popup total uses the Large price with the line's number: 2 × 6 = 12.
        assertEquals("12", ((TextView) cart.findViewById(R.id.txt_total_choice)).getText().toString());
        cart.findViewById(R.id.txt_confim_choice).performClick();
        pump();
        // The line keeps num 2 with the new sku.
        assertTrue(body(request("/api/shop_carts/update_cart")).startsWith("cart_id=3&sku_id=32&num=2&"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aLineAndTheSpecPopupShowTheirMinusPlusAndClose() {
        Activity cart = openCart();
        View line = row(cart, 0);
        line.findViewById(R.id.txt_type_select).performClick(); // the spec popup
        // Two buttons from the line and three from the spec popup.
        for (View v : new View[]{line.findViewById(R.id.iv_minus), line.findViewById(R.id.iv_plus),
                cart.findViewById(R.id.imgView_close), cart.findViewById(R.id.imgView_minus), cart.findViewById(R.id.imgView_plus)}) {
            // The entry name is the failure message, so a missing drawable names its view.
            assertNotNull(cart.getResources().getResourceEntryName(v.getId()), ((ImageView) v).getDrawable());
        }
    }

    @Test
    public void checkoutOpensTheConfirmScreenWithTheCheckedLines() throws Exception {
        Activity cart = openCart();
        // Nothing is checked yet, so confirm shows a toast and sends no request.
        click(cart, R.id.layout_shop_buy_choice, R.id.txt_confim);
        assertEquals("没有选择商品", toast());
        assertNull(request("/api/orders/pre_confirm"));

        reply("/api/orders/pre_confirm", "{\"error\":0,\"order_token\":\"tk\",\"order_product_groups\":{\"sku_num\":\"3\","
                + "\"total_amount\":\"17.00\",\"groups\":[{\"product_amount\":\"17\",\"express_amount\":\"0\",\"skus\":["
                + "{\"product_name\":\"Green tea\",\"num\":2},{\"product_name\":\"Black tea\",\"num\":1}]}]}}");
        // Checking all and then confirming sends both cart ids.
        click(cart, R.id.layout_shop_buy_choice, R.id.imgView_check);
        click(cart, R.id.layout_shop_buy_choice, R.id.txt_confim);
        pump();
        // The ids are joined in the path unencoded, as 3,7.
        assertTrue(request("/api/orders/pre_confirm").getPath().startsWith("/api/orders/pre_confirm?shop_cart_ids=3,7&"));
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // The confirm screen is built from the started intent and must show both lines and the
        // 17.00 total from the stubbed reply.
        String shown = texts(Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup().get());
        assertTrue(shown, shown.contains("Green tea\n") && shown.contains("Black tea\n") && shown.contains("17.00\n"));
    }
}
