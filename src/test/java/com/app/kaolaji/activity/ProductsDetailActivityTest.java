/*
 * Covers the product detail screen, opened the way the app does it, through the main controller
 * with product 9. Before each test a member user is saved and a cart count of 3 is served. The
 * shared PRODUCT reply gives a start quantity of 2, a step of 2 and two SKUs, of which only
 * "Large" (92, at 5) is in stock. The tests check the prices shown, the banner's large-image view,
 * stepping a quantity for the cart, layout on a phone-sized screen, the drawn icons, buy-now, and
 * the sold-out and refused paths.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.app.AppTest;
import com.app.controller.ControllerHub;
import com.app.controller.api.RemoteApi;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;
import com.google.gson.Gson;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class ProductsDetailActivityTest extends AppTest {
    /** Starts at 2, steps by 2; the first SKU is sold out, so the second is preselected. */
    private static final String PRODUCT = "{\"error\":0,\"product\":{\"id\":9,\"name\":\"Green tea\",\"amount\":\"6\","
            + "\"standard_member_range\":\"4-5\",\"stock\":8,\"sale_num\":3,\"start_order_num\":2,\"multiple_num\":2,"
            + "\"product_images\":[{\"image_url\":\"\"}],\"product_sku\":[{\"id\":\"91\",\"attribute\":\"Small\","
            + "\"member_amount\":\"4\",\"stock\":0},{\"id\":\"92\",\"attribute\":\"Large\",\"member_amount\":\"5\",\"stock\":8}]}}";

    @Before
    public void signedInUser() { // as the user center leaves it after sign-in
        RemoteApi.getInstance().saveUser(new Gson().fromJson("{\"member_level\":1}", UserSimpleP.class));
        // This count of 3 fills the cart badge that
        // productShowsPricesAndCartCountAndItsImagesLarge reads.
        reply("/api/shop_carts/cart_save_money", "{\"error\":0,\"shop_cart_num\":3}");
    }

    private ProductsDetailActivity open(String product) {
        reply("/api/products/detail", product);
        ControllerHub.getMainController().openProductDetail(9); // as a goods grid's tap does
        // The controller starts the screen from the application context, so the intent is taken
        // from the application's shadow.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ProductsDetailActivity a = Robolectric.buildActivity(ProductsDetailActivity.class, open).setup().get();
        pump();
        return a;
    }

    private static void tapBanner(android.app.Activity a) {
        Banner banner = a.findViewById(R.id.banner);
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
    }

    @Test
    public void productShowsPricesAndCartCountAndItsImagesLarge() {
        ProductsDetailActivity a = open(PRODUCT);
        assertTrue(request("/api/products/detail").getPath().startsWith("/api/products/detail?id=9&"));
        String shown = texts(a);
        // The member range "4-5" shows before the list amount 6, each with the currency sign.
        assertTrue(shown, shown.contains("¥4-5\n¥6\n"));
        assertTrue(shown, shown.contains("3\nGreen tea\n库存：8件\n销量：3件\n")); // 3 in the cart

        tapBanner(a);
        Intent large = shadowOf(a).getNextStartedActivity();
        assertEquals(LargeImageActivity.class.getName(), large.getComponent().getClassName());
        LargeImageActivity image = Robolectric.buildActivity(LargeImageActivity.class, large).setup().get();
        tapBanner(image);
        // Tapping the image on the large view closes that screen.
        assertTrue(image.isFinishing());
    }

    @Test
    public void addToCartSendsTheChosenSkuInStepsFromTheMinimum() throws Exception {
        ProductsDetailActivity a = open(PRODUCT);
        // txt_addcart opens the choice panel in add-to-cart mode, starting at the minimum quantity
        // of 2.
        a.findViewById(R.id.txt_addcart).performClick();
        View plus = a.findViewById(R.id.imgView_plus), minus = a.findViewById(R.id.imgView_minus);
        plus.performClick();
        // One step up from 2 by 2 gives 4 units of Large at 5 each, and 4 × 5 = 20.
        assertEquals("¥20", ((android.widget.TextView) a.findViewById(R.id.txt_total)).getText().toString());
        minus.performClick();
        minus.performClick(); // not below the minimum of 2
        // The quantity runs 4, then 2, then stays at 2, then 4, then 6, so 6 is what goes to the
        // cart.
        plus.performClick();
        plus.performClick();
        // This new count is what the screen reloads after a successful add.
        reply("/api/shop_carts/cart_save_money", "{\"error\":0,\"shop_cart_num\":4}");
        a.findViewById(R.id.txt_confim_choice).performClick();
        pump();
        // The request carries SKU 92, the preselected in-stock one, and the stepped quantity 6.
        assertTrue(body(request("/api/shop_carts/add")).startsWith("sku_id=92&num=6&"));
        assertEquals("加入购物车成功", toast());
        assertEquals(View.GONE, a.findViewById(R.id.layout_choice).getVisibility());
        assertTrue(texts(a).contains("4\nGreen tea\n")); // the cart count is reloaded
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void choicePanelAndDescriptionGetRoomOnAPhone() {
        ProductsDetailActivity a = open(PRODUCT.replace("\"id\":9,", "\"id\":9,\"description\":\"<p>Fresh leaves</p>\","));
        a.findViewById(R.id.layout_customchoice).performClick(); // 选择规格
        // Idling the main looper lets the pending layout finish before the panel is measured.
        shadowOf(Looper.getMainLooper()).idle();
        View panel = a.findViewById(R.id.layout_choice);
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        // The panel must have a height, and its bottom edge must not pass the bottom of the
        // window.
        assertTrue(panel.getHeight() > 0 && at[1] + panel.getHeight() <= a.getWindow().getDecorView().getHeight());
        assertTrue(a.findViewById(R.id.webview).getMeasuredHeight() > 0); // a WebView's frame is its engine's
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void cartCloseMinusAndPlusShowAnIconCloseAsACross() {
        ProductsDetailActivity a = open(PRODUCT);
        a.findViewById(R.id.layout_customchoice).performClick(); // 选择规格
        for (int id : new int[]{R.id.imgView_cart, R.id.imgView_close, R.id.imgView_minus, R.id.imgView_plus}) {
            // The resource entry name serves as the failure message, so a missing icon is named
            // when the test fails.
            assertNotNull(a.getResources().getResourceEntryName(id), ((ImageView) a.findViewById(id)).getDrawable());
        }
        android.graphics.Bitmap close = ((android.graphics.drawable.BitmapDrawable)
                ((ImageView) a.findViewById(R.id.imgView_close)).getDrawable()).getBitmap();
        int w = close.getWidth(), h = close.getHeight();
        // Shifting the pixel right by 24 keeps only its alpha, so a non-zero value means something
        // is drawn there.
        assertNotEquals(0, close.getPixel(w / 2, h / 2) >>> 24); // the strokes cross in the middle
        assertNotEquals(0, close.getPixel(w / 6, h / 6) >>> 24); // and reach the corners
        // The top middle of the icon lies between the two diagonals, so it must be fully
        // transparent.
        assertEquals(0, close.getPixel(w / 2, h / 6) >>> 24); // between them it is clear
    }

    @Test
    public void buyNowOpensTheOrderForTheChosenSku() {
        ProductsDetailActivity a = open(PRODUCT);
        a.findViewById(R.id.layout_customchoice).performClick();
        a.findViewById(R.id.tv_choiceview_buy_now).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        reply("/api/orders/pre_confirm", "{\"error\":0,\"order_product_groups\":{\"sku_num\":2,\"total_amount\":\"10\"}}");
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup().get();
        pump();
        // Buy-now sends the preselected SKU 92 and the start quantity 2, with no stepping.
        assertTrue(request("/api/orders/pre_confirm").getPath().startsWith("/api/orders/pre_confirm?sku_id=92&num=2&"));
        assertTrue(texts(order).contains("共 2 件商品"));
    }

    @Test
    public void soldOutOrRefusedGoodsStayOutOfTheCart() {
        // Only the product-level stock is set to 0, and the SKU stocks are left as they were.
        ProductsDetailActivity soldOut = open(PRODUCT.replace("\"stock\":8,\"sale_num\"", "\"stock\":0,\"sale_num\""));
        soldOut.findViewById(R.id.txt_buy).performClick();
        assertEquals("库存不足，请选择其他", toast());
        // The sold-out toast is shown and the choice panel is never opened.
        assertEquals(View.GONE, soldOut.findViewById(R.id.layout_choice).getVisibility());

        ProductsDetailActivity a = open(PRODUCT);
        // An error reply makes its error_reason text the toast.
        reply("/api/shop_carts/add", "{\"error\":-1,\"error_reason\":\"Limit reached\"}");
        a.findViewById(R.id.txt_addcart).performClick();
        // Requests are cleared after the panel opens, so only what the confirm tap sends is
        // counted.
        requests.clear();
        a.findViewById(R.id.txt_confim_choice).performClick();
        pump();
        assertEquals("Limit reached", toast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_choice).getVisibility());
        // A refused add leaves the panel open and does not reload the cart count.
        assertNull(request("/api/shop_carts/cart_save_money"));
    }
}
