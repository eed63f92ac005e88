/*
 * Exercises the order confirmation screen end to end against canned backend answers. A shared
 * helper opens the screen as a buy-now on one SKU and waits for the pre-confirmation. The tests
 * then pick an address through the address list, refuse a submission with no address, and follow
 * confirm and create to the payment web page. The package test reaches the screen from the package
 * detail screen instead, so confirmation and ordering go to the package endpoints. Every path that
 * submits must end with the screen finishing and a web form holding the payment URL for the
 * returned order id.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.app.AppTest;
import com.app.controller.ControllerHub;
import com.app.form.ConfirmOrderForm;
import com.app.activity.WebActivityOriginal;
import com.app.form.UserForm;
import com.app.model.form.WebForm;
import com.app.model.protocol.bean.ProductB;
import com.app.model.protocol.bean.ProductSkuB;
import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.util.Collections;

/** Confirm order and set its address, place the order and go to payment (buy now from a product, a package). */
public class ConfirmOrderActivityTest extends AppTest {
    /**
     * One group with a product amount of 7, an express amount of 5 and one SKU line. It is reused
     * in every confirmation reply, so the item rows render the same each time.
     */
    private static final String GROUPS = "\"groups\":[{\"product_amount\":\"7\",\"express_amount\":\"5\","
            + "\"skus\":[{\"product_name\":\"Green tea\",\"num\":2}]}]";

    /** Opens the screen as "buy now" on a product does; the backend's pre-confirmation adds address. */
    private Activity buyNow(String address) {
        // The address fields are spliced in between sku_num and total_amount. When the caller
        // passes no fields, the reply has no address, which is the state the refusal test relies
        // on.
        reply("/api/orders/pre_confirm", "{\"error\":0,\"order_token\":\"tk\",\"order_product_groups\":{\"sku_num\":\"2\","
                + address + "\"total_amount\":\"7.00\"," + GROUPS + "}}");
        ProductSkuB sku = new ProductSkuB();
        sku.setId("31");
        ProductB product = new ProductB();
        product.setSelectSku(sku);
        product.setSelectNum(2);
        // The form wraps one product with SKU 31 and quantity 2, which the pre-confirmation
        // request must echo as sku_id=31&num=2.
        Intent open = new Intent().putExtra("param", new ConfirmOrderForm(Collections.singletonList(product), 0));
        // The intent was built without a context, so the explicit class name is what gives it a
        // component.
        Activity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
                open.setClassName("com.app.qzl", ConfirmOrderActivity.class.getName())).setup().get();
        pump();
        return confirm;
    }

    @Test
    public void pickingAnAddressRefreshesAddressAndTotals() {
        Activity confirm = buyNow("");
        assertTrue(request("/api/orders/pre_confirm").getPath().startsWith("/api/orders/pre_confirm?sku_id=31&num=2&"));
        assertTrue(texts(confirm).contains("共 2 件商品\n"));

        confirm.findViewById(R.id.txt_address_static).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(confirm).getNextStartedActivityForResult();
        // The address list is started for a result, and the request code and form type are checked
        // exactly as sent.
        assertEquals(450, pick.requestCode);
        assertEquals(1, ((UserForm) pick.intent.getSerializableExtra("param")).type);
        reply("/api/user_addresses", "{\"error\":0,\"user_addresses\":[{\"id\":5,\"receiver_name\":\"Li Lei\","
                + "\"mobile\":\"13800000000\",\"address_detail\":\"Road 1\",\"default_status\":1}]}");
        Activity picker = Robolectric.buildActivity(MyAddressActivity.class, pick.intent).setup().get();
        pump();
        ListView list = picker.findViewById(R.id.lst_address);
        // Clicking the first row must return that address and close the picker.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(picker.isFinishing());

        reply("/api/orders/confirm_address", "{\"error\":0,\"order_token\":\"tk\",\"order_product_groups\":{\"sku_num\":\"2\","
                + "\"total_amount\":\"12.00\",\"user_address_id\":\"5\",\"receiver_name\":\"Li Lei\",\"mobile\":\"138****0000\","
                + "\"address\":\"Beijing Road 1\",\"has_street\":1," + GROUPS + "}}");
        // Robolectric does not carry results between separately built activities, so the picker's
        // result code and intent are handed to the confirm screen by hand. That triggers the
        // address confirmation with the token tk from the pre-confirmation.
        shadowOf(confirm).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        pump();
        assertTrue(request("/api/orders/confirm_address").getPath()
                .startsWith("/api/orders/confirm_address?order_token=tk&user_address_id=5&"));
        String shown = texts(confirm);
        // 12.00 appears only in the confirm_address reply, so seeing it instead of 7.00 proves the
        // screen redrew from that answer.
        assertTrue(shown, shown.contains("Li Lei\n") && shown.contains("Beijing Road 1\n") && shown.contains("12.00\n"));
    }

    @Test
    public void submitWithoutAnAddressIsRefused() {
        Activity confirm = buyNow("");
        confirm.findViewById(R.id.txt_submit).performClick();
        pump();
        assertEquals("请先添加收货地址！", toast());
        // No confirm request means the missing address is caught before any network call.
        assertNull(request("/api/orders/confirm"));
    }

    @Test
    public void submitCreatesTheOrderAndOpensItsPaymentPage() throws Exception {
        // Both replies are queued before the screen opens. The confirm answer hands out a second
        // token, tk2, which the create call must use.
        reply("/api/orders/confirm", "{\"error\":0,\"order_token\":\"tk2\"}");
        reply("/api/orders/create_v2", "{\"error\":0,\"order_id\":88}");
        Activity confirm = buyNow("\"user_address_id\":\"5\",\"receiver_name\":\"Li Lei\",");
        confirm.findViewById(R.id.txt_submit).performClick();
        pump();
        // The calls are chained in order: confirm sends the pre-confirmation token, then create_v2
        // sends the token that confirm returned.
        assertTrue(body(request("/api/orders/confirm")).startsWith("order_token=tk&"));
        assertTrue(body(request("/api/orders/create_v2")).startsWith("order_token=tk2&"));
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(WebActivityOriginal.class.getName(), pay.getComponent().getClassName());
        // The payment URL is built on the mock server's base URL with the new order id 88.
        assertEquals(server.url("/m/payments/index?order_id=88").toString(), ((WebForm) pay.getSerializableExtra("param")).getUrl());
        assertTrue(confirm.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aSubmittedPackageIsConfirmedOrderedAndPaid() throws Exception {
        reply("/api/product_packages/confirm", "{\"error\":0,\"num\":2,\"order_product_groups\":{\"total_amount\":\"198.00\","
                + "\"user_address_id\":\"5\",\"receiver_name\":\"Li Lei\",\"groups\":[{\"product_amount\":\"198\",\"express_amount\":\"0\","
                + "\"skus\":[{\"product_name\":\"Green tea\",\"num\":2},{\"product_name\":\"Black tea\",\"num\":2}]}]}}");
        reply("/api/orders/package_order_create", "{\"error\":0,\"order_id\":90}");
        reply("/api/product_packages/detail", "{\"error\":0,\"num\":2,\"product_package\":{\"id\":21,\"products\":["
                + "{\"id\":31,\"name\":\"Green tea\",\"num\":2},{\"id\":32,\"name\":\"Black tea\",\"num\":2}]}}");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Starting from the controller and the package detail screen means the confirm screen
        // opens with the intent that the detail screen builds, not a hand-built one.
        ControllerHub.getMainController().showPackageMealDetail(21); // as the package list does
        Activity detail = Robolectric.buildActivity(PackageDetailsActivity.class, app.getNextStartedActivity()).setup().get();
        pump();
        detail.findViewById(R.id.txt_submit).performClick(); // "提交"
        Activity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, app.getNextStartedActivity()).setup().get();
        pump();
        assertNotNull(request("/api/product_packages/confirm"));
        String shown = texts(confirm);
        // The count reads 件套餐 rather than 件商品, which shows the screen treats the order as a
        // package; the 2 comes from the confirm reply's num.
        assertTrue(shown, shown.contains("共 2 件套餐\n") && shown.contains("Black tea\n") && shown.contains("198.00\n"));

        confirm.findViewById(R.id.txt_submit).performClick();
        pump();
        // Package orders go to package_order_create, not to the confirm and create_v2 pair used
        // for a single product.
        assertNotNull(request("/api/orders/package_order_create"));
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(server.url("/m/payments/index?order_id=90").toString(), ((WebForm) pay.getSerializableExtra("param")).getUrl());
        assertTrue(confirm.isFinishing());
    }
}
