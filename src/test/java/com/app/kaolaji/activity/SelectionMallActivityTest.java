/*
 * Robolectric tests of the merchant selection mall. Category and product-search replies are
 * stubbed before the activity is built, and pump() lets those requests complete. Each step is then
 * checked through the recorded request and the texts on screen. The second test keeps the mall
 * open underneath the product page and checks that an add made there also marks the mall's row.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.app.AppTest;
import com.app.controller.api.RemoteApi;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SelectionMallActivityTest extends AppTest {
    private SelectionMallActivity mall;
    private View root;

    @Before
    public void openMall() {
        // An empty user is saved before setup(), because building the activity sends its first
        // requests right away.
        RemoteApi.getInstance().saveUser(new UserSimpleP());
        reply("/api/categories/index", "{\"error\":0,\"categories\":[{\"id\":4,\"name\":\"Drinks\"}]}");
        reply("/api/products/search", "{\"error\":0,\"current_page\":1,\"total_page\":1,"
                + "\"products\":[{\"id\":31,\"name\":\"Green tea\",\"member_amount\":\"3.50\"}]}");
        mall = Robolectric.buildActivity(SelectionMallActivity.class).setup().get();
        pump();
        root = mall.getWindow().getDecorView();
    }

    @Test
    public void addingAProductMarksItChosen() throws Exception {
        // With no category picked, the first search carries only click_from and paging; the
        // trailing "&" means more parameters follow.
        assertTrue(body(request("/api/products/search")).startsWith("click_from=merchant_market&page=1&per_page=10&"));
        assertTrue(texts(mall).contains("Green tea\n"));

        // Cleared so the request() below can only match the search sent after the category tap.
        requests.clear();
        withText(root, "Drinks").performClick();
        pump();
        // Drinks has id 4 in the stubbed categories, so the new search adds first_cid=4 and goes
        // back to page 1.
        assertTrue(body(request("/api/products/search")).startsWith("click_from=merchant_market&first_cid=4&page=1&"));

        // The only row is Green tea, id 31, so its add button calls the add endpoint with
        // product_id=31.
        withText(root, "添加").performClick();
        pump();
        assertNotNull(request("/api/merchant_products/add?product_id=31"));
        assertNotNull(withText(root, "已选"));
    }

    @Test
    public void addingFromTheProductPageMarksTheRowToo() {
        mall.findViewById(R.id.rl_content).performClick();
        pump();
        Intent detail = shadowOf(mall).getNextStartedActivity();
        // Stubbed after the tap but before the product page is built, since its setup sends the
        // detail request; is_check 0 makes the page offer its add button.
        reply("/api/products/detail", "{\"error\":0,\"product\":{\"id\":31,\"name\":\"Green tea\",\"is_check\":0}}");
        ProductsDetailActivity page = Robolectric.buildActivity(ProductsDetailActivity.class, detail).setup().get();
        pump();
        assertTrue(request("/api/products/detail").getPath().contains("click_from=merchant_market"));
        assertNotNull(withText(page.getWindow().getDecorView(), "加入我的兑换商城"));
        page.findViewById(R.id.txt_redemption_mall).performClick();
        pump();
        assertNotNull(request("/api/merchant_products/add?product_id=31"));
        // Checked on the mall's root rather than the product page, so the mall row itself must
        // have changed.
        assertNotNull(withText(root, "已选"));
    }
}
