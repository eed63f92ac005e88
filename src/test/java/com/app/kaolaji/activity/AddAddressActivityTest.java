/*
 * Tests the address form screen in add and edit modes, driving it as a user would. open() wraps
 * the address, null for a new one, in a UserForm passed as the "param" extra. The region field
 * opens a list dialog four times, from province down to street, and each level is fetched with the
 * id picked at the level above. Saving posts create or update, shows a toast, sets result code 580
 * and finishes. Once location permission is granted, the map button opens MapActivity, whose
 * returned place fills the region and detail fields.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppTest;
import com.app.form.UserForm;
import com.app.model.protocol.bean.AddressesInfoB;
import com.app.model.protocol.bean.SubAddressB;
import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Add or edit an address: required fields, the region picker, the map pick's result, saving. */
public class AddAddressActivityTest extends AppTest {
    /**
     * A null address opens the form for adding; an address with an id opens it for editing.
     */
    private Activity open(AddressesInfoB address) {
        UserForm form = new UserForm();
        form.setAddressesInfo(address);
        // The component is set by package and class name because the intent is built without a
        // context.
        Intent intent = new Intent().setClassName("com.app.qzl", AddAddressActivity.class.getName()).putExtra("param", form);
        return Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
    }

    private void pick(int row) {
        // Pumping first lets the level's list reply arrive and fill the dialog before a row is
        // clicked.
        pump();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The list is found inside the dialog's decor view, and the row is clicked with a null
        // view and id 0.
        first(picker.getWindow().getDecorView(), ListView.class).performItemClick(null, row, 0);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void addingPicksTheRegionLevelByLevelAndSaves() throws Exception {
        reply("/api/provinces/index", "{\"error\":0,\"provinces\":[{\"id\":44,\"name\":\"Guangdong\"}]}");
        reply("/api/cities/index", "{\"error\":0,\"cities\":[{\"id\":4403,\"name\":\"Shenzhen\"}]}");
        reply("/api/areas/index", "{\"error\":0,\"areas\":[{\"id\":440305,\"name\":\"Nanshan\"}]}");
        reply("/api/streets/index", "{\"error\":0,\"streets\":[{\"id\":1,\"name\":\"Yuehai\"}]}");
        reply("/api/user_addresses/create", "{\"error\":0,\"user_address\":{\"id\":9,\"receiver_name\":\"Li Lei\"}}");
        Activity a = open(null);
        // tv_login is the save button. With no name, the save is refused with a toast and nothing
        // is posted.
        a.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入收货人姓名", toast());
        assertNull(request("/api/user_addresses/create"));

        type(a, R.id.edt_receiver_name, "Li Lei");
        type(a, R.id.edt_receiver_mobile, "13800000000");
        a.findViewById(R.id.ll_receiver_city).performClick();
        // The four picks walk province, city, area and street, and each sends the chosen id to the
        // next level: province 44 gives cities?province_id=44, and area 440305 gives
        // streets?area_id=440305.
        pick(0);
        pick(0);
        pick(0);
        pick(0);
        assertNotNull(request("/api/cities/index?province_id=44"));
        assertNotNull(request("/api/streets/index?area_id=440305"));
        // The four picked names are joined with commas.
        assertEquals("Guangdong,Shenzhen,Nanshan,Yuehai", ((TextView) a.findViewById(R.id.edt_receiver_city)).getText().toString());
        type(a, R.id.edt_address_detail, "Road 1");
        a.findViewById(R.id.tv_login).performClick();
        pump();
        // Fields are form-encoded in this order with spaces as %20, and a new address is sent with
        // default_status=1.
        assertTrue(body(request("/api/user_addresses/create")).startsWith("receiver_name=Li%20Lei&mobile=13800000000"
                + "&province_name=Guangdong&city_name=Shenzhen&area_name=Nanshan&street_name=Yuehai&address_detail=Road%201&default_status=1&"));
        assertEquals("保存成功", toast());
        // 580 is the result code the screen sets after a save, in both modes.
        assertEquals(580, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void editingUpdatesThatAddressThenTheUser() throws Exception {
        AddressesInfoB old = new AddressesInfoB();
        old.setId(6);
        old.setReceiver_name("Han Meimei");
        // An edited address keeps its default_status of 2 instead of the 1 that a new address
        // gets.
        old.setDefault_status(2);
        Activity a = open(old);
        type(a, R.id.edt_receiver_name, "Han Mei");
        a.findViewById(R.id.tv_login).performClick();
        pump();
        assertTrue(body(request("/api/user_addresses/update")).startsWith("id=6&receiver_name=Han%20Mei&"));
        assertTrue(body(request("/api/user_addresses/update")).contains("&default_status=2&"));
        // After an update, the user's basic info is fetched again.
        assertNotNull(request("/api/users/basic_info"));
        assertEquals(580, shadowOf(a).getResultCode());
    }

    @Test
    public void theMapsPlaceFillsRegionAndDetail() {
        Activity a = open(null);
        a.findViewById(R.id.imageView_address_gps).performClick();
        // The map is asked for again after the grant, and the next activity started for a result
        // is the map screen.
        shadowOf(a).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        a.findViewById(R.id.imageView_address_gps).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult map = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MapActivity.class.getName(), map.intent.getComponent().getClassName());

        SubAddressB place = com.alibaba.fastjson.JSON.parseObject("{\"title\":\"Tower A\",\"address\":\"GuangdongShenzhenNanshanKeji Road 8\","
                + "\"ad_info\":{\"province\":\"Guangdong\",\"city\":\"Shenzhen\",\"district\":\"Nanshan\"}}", SubAddressB.class);
        // The place comes back under the extra key "parm".
        shadowOf(a).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra("parm", place));
        assertTrue(((TextView) a.findViewById(R.id.edt_receiver_city)).getText().toString().startsWith("Guangdong,Shenzhen,Nanshan"));
        // The detail is the address with province, city and district removed, followed by the
        // title: "GuangdongShenzhenNanshanKeji Road 8" becomes "Keji Road 8", then "Tower A" is
        // appended.
        assertEquals("Keji Road 8Tower A", ((EditText) a.findViewById(R.id.edt_address_detail)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theMapsPlaceRowsSpanTheList() {
        Activity a = open(null);
        shadowOf(a).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        a.findViewById(R.id.imageView_address_gps).performClick();
        MapActivity map = Robolectric.buildActivity(MapActivity.class, shadowOf(a).getNextStartedActivityForResult().intent)
                .setup().get();
        // the places search answers two places
        map.showSubAddresses(true, new java.util.ArrayList<>(com.alibaba.fastjson.JSON.parseArray(
                "[{\"title\":\"Tower A\",\"address\":\"Keji Road 8\"},{\"title\":\"Park B\",\"address\":\"Keji Road 9\"}]",
                SubAddressB.class)));
        // Pumping lets the two rows be laid out before their widths are read.
        pump();
        View rows = map.findViewById(R.id.articleRv);
        // Each row's parent spans the full list width, and a row's text is the title followed by
        // the address in brackets.
        assertEquals(rows.getWidth(), ((View) withText(rows, "Tower A(Keji Road 8)").getParent()).getWidth());
    }
}
