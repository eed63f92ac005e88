/*
 * Covers the package list and the package detail screen it leads to. open saves the user parsed
 * from the given JSON, serves one filter set (type 199, category 3) and one page with package 21,
 * then starts the list. The first test changes the type and category filters, opens details, and
 * then changes quantity and express company before submitting. The second starts the list from an
 * app link and checks the chip colors. The third shows that a user with no address gets a prompt
 * instead of details.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;

import com.app.AppTest;
import com.app.controller.ControllerHub;
import com.app.controller.api.RemoteApi;
import com.app.form.SimpleForm;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class PackageMealActivityTest extends AppTest {
    /**
     * One package, 21, holds one SKU row, 31, for product 9 at quantity 1 and total 99. Its
     * express companies come in order SF (id 1), then EMS (id 2), so picker index 1 means EMS. The
     * change_num reply is this same text with the quantity and total swapped.
     */
    private static final String DETAIL = "{\"error\":0,\"num\":1,\"total_amount\":\"99\",\"product_package\":{\"id\":21,"
            + "\"products\":[{\"id\":31,\"product_id\":9,\"name\":\"Green tea\",\"num\":2,\"member_amount\":\"5\","
            + "\"express_company_name\":\"SF\",\"express_companies\":[{\"id\":1,\"name\":\"SF\"},{\"id\":2,\"name\":\"EMS\"}]}]}}";

    private PackageMealActivity open(String user) {
        RemoteApi.getInstance().saveUser(new Gson().fromJson(user, UserSimpleP.class));
        reply("/api/product_packages/filters", "{\"error\":0,\"types\":[199],\"product_package_categories\":[{\"id\":3,\"name\":\"Festive\"}]}");
        reply("/api/product_packages/index", "{\"error\":0,\"current_page\":1,\"total_page\":1,\"product_packages\":"
                + "[{\"id\":21,\"name\":\"Tea set\",\"gold_member_amount\":\"99\",\"products\":[{\"product_id\":9,\"name\":\"Green tea\"}]}]}");
        PackageMealActivity a = Robolectric.buildActivity(PackageMealActivity.class).setup().get();
        pump();
        return a;
    }

    /**
     * Taps the details button of the first package row, which either starts the detail screen or
     * shows the address prompt, with no request sent.
     */
    private static void tapDetails(PackageMealActivity a) {
        RecyclerView list = a.findViewById(R.id.xrv_set_meal);
        list.getChildAt(1).findViewById(R.id.tv_go_details).performClick(); // row 0 is the filter header
    }

    @Test
    public void filteredPackagesOpenTheirDetailWhereQuantityAndExpressChange() throws Exception {
        PackageMealActivity a = open("{\"member_level\":1,\"user_address\":{\"id\":4}}");
        // With nothing chosen yet, type and category both go out as 0 on page 1.
        assertTrue(request("/api/product_packages/index").getPath().startsWith("/api/product_packages/index?type=0&product_package_category_id=0&page=1&per_page=10&"));
        assertTrue(texts(a).contains("Tea set\n99\n"));
        requests.clear();
        withText(a.getWindow().getDecorView(), "199").performClick(); // type chips are the server's values
        pump();
        // Choosing a type restarts at page 1 and leaves the category at 0.
        assertTrue(request("/api/product_packages/index").getPath().startsWith("/api/product_packages/index?type=199&product_package_category_id=0&page=1&"));
        requests.clear();
        withText(a.getWindow().getDecorView(), "Festive").performClick();
        pump();
        // The category filter keeps the type chosen before and again restarts at page 1.
        assertTrue(request("/api/product_packages/index").getPath().contains("&product_package_category_id=3&page=1&"));

        tapDetails(a);
        Intent next = shadowOf(a).getNextStartedActivity();
        reply("/api/product_packages/detail", DETAIL);
        // The intent the list started is fed straight to the detail screen, so the package id
        // reaches it only through that intent.
        PackageDetailsActivity detail = Robolectric.buildActivity(PackageDetailsActivity.class, next).setup().get();
        pump();
        assertTrue(body(request("/api/product_packages/detail")).startsWith("product_package_id=21&"));
        assertTrue(texts(detail).contains("Green tea\n"));

        // The plus tap asks the server for the new quantity, and the screen then shows the
        // quantity and total from the reply, 2 and 198.
        reply("/api/product_packages/change_num", DETAIL.replace("\"num\":1,\"total_amount\":\"99\"", "\"num\":2,\"total_amount\":\"198\""));
        detail.findViewById(R.id.img_plus).performClick();
        pump();
        assertTrue(body(request("/api/product_packages/change_num")).startsWith("num=2&"));
        assertTrue(texts(detail).contains("2\n198\n"));

        withText(detail.getWindow().getDecorView(), "SF").performClick(); // the express picker
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        first(root, NumberPicker.class).setValue(1); // "EMS"
        withText(root, "确定").performClick();
        pump();
        // The express change names SKU row 31, not product 9, and company id 2, which it takes
        // from picker index 1.
        assertTrue(body(request("/api/product_packages/edit_express_company")).startsWith("package_sku_id=31&express_company_id=2&"));

        detail.findViewById(R.id.txt_submit).performClick();
        // Confirm order is started from the application context, so it is read from the
        // application's shadow, not the activity's.
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePackagesLinkOpensTheListOfItsTypeWithItsChipHighlighted() {
        // The filter reply offers types 1 and 2 and no categories, and the qualifier gives a
        // phone-sized screen.
        reply("/api/product_packages/filters", "{\"error\":0,\"types\":[1,2]}");
        // The link's query value, type=2, becomes both the first request's type and the
        // highlighted chip.
        ControllerHub.getMainController().openUrl("app://product_packages/index?type=2");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        View shown = Robolectric.buildActivity(PackageMealActivity.class, open).setup().get().getWindow().getDecorView();
        pump();
        assertTrue(request("/api/product_packages/index").getPath().startsWith("/api/product_packages/index?type=2&"));
        // The chip that matches the link's type is drawn in the highlight color, while the "全部"
        // chip keeps the plain gray.
        assertEquals(Color.parseColor("#FF4464"), withText(shown, "2").getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), withText(shown, "全部").getCurrentTextColor());
    }

    @Test
    public void withoutAnAddressAPackageAsksForOne() {
        // This user JSON has no user_address, which is what makes the details tap stop at a
        // prompt.
        PackageMealActivity a = open("{\"member_level\":1}");
        tapDetails(a);
        assertNull(shadowOf(a).getNextStartedActivity());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.txt_confirm).performClick();
        assertFalse(prompt.isShowing());
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Confirming the prompt opens the main screen with index 1 in its form.
        assertEquals(1, ((SimpleForm) main.getSerializableExtra("param")).getIndex());
    }
}
