/*
 * Tests the address list reached through ControllerHub, as from Settings. Tapping a non-default
 * address asks for confirmation, posts set_default and reloads so that the default badge moves,
 * while tapping the default address asks nothing. The edit icon and the revise action both open
 * AddAddressActivity with the chosen address inside a UserForm under "param". The helpers build
 * the address JSON and read the badge from fresh adapter views.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.app.AppTest;
import com.app.controller.ControllerHub;
import com.app.form.UserForm;
import com.app.model.protocol.bean.AddressesInfoB;
import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The address list from Settings: set the default, open an address to edit it. */
public class MyAddressActivityTest extends AppTest {
    /**
     * Builds two addresses, ids 5 and 6, and marks as default the one whose id equals defaultId.
     */
    private static String addresses(int defaultId) {
        return "{\"error\":0,\"user_addresses\":[" + address(5, "Li Lei", defaultId) + "," + address(6, "Han Meimei", defaultId) + "]}";
    }

    /**
     * default_status is 1 for the default address and 2 otherwise; for example, address(6, name,
     * 5) gives 2.
     */
    private static String address(int id, String name, int defaultId) {
        return "{\"id\":" + id + ",\"receiver_name\":\"" + name + "\",\"mobile\":\"13800000000\",\"can_change\":true,"
                + "\"default_status\":" + (id == defaultId ? 1 : 2) + "}";
    }

    /**
     * Starts the list the way Settings does and builds it from the intent that call started; the
     * /api/user_addresses reply must be set first.
     */
    private Activity openFromSettings() {
        ControllerHub.getMainController().openAddressList(0);
        Intent open = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(MyAddressActivity.class, open).setup().get();
        pump();
        return list;
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.lst_address);
    }

    /**
     * Asks the adapter for a fresh view of that position, so the badge check does not depend on
     * what the ListView has laid out.
     */
    private static boolean isDefault(Activity a, int row) {
        return list(a).getAdapter().getView(row, null, list(a)).findViewById(R.id.tv_default).getVisibility() == android.view.View.VISIBLE;
    }

    @Test
    public void onlyAnotherDefaultAsksThenMovesTheBadge() throws Exception {
        reply("/api/user_addresses", addresses(5));
        Activity a = openFromSettings();
        assertTrue(isDefault(a, 0));
        list(a).performItemClick(null, 0, 0); // the default itself: nothing to ask
        // No dialog appears and the list stays open.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(a.isFinishing());

        list(a).performItemClick(null, 1, 0);
        // The reload after confirming returns address 6 as the default, so that reply is set
        // before the button is pressed.
        reply("/api/user_addresses", addresses(6));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump();
        // set_default sends the tapped address id as its first parameter.
        assertTrue(body(request("/api/user_addresses/set_default")).startsWith("id=6&"));
        assertFalse(isDefault(a, 0));
        assertTrue(isDefault(a, 1));
    }

    @Test
    public void editIconOpensTheAddressForEditing() {
        reply("/api/user_addresses", addresses(5));
        Activity a = openFromSettings();
        // Row 1 is address 6, and its edit icon is clicked on a fresh adapter view.
        list(a).getAdapter().getView(1, null, list(a)).findViewById(R.id.iv_address_edit).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), edit.getComponent().getClassName());
        AddressesInfoB address = ((UserForm) edit.getSerializableExtra("param")).getAddressesInfo();
        assertEquals(6, address.getId());
    }

    @Test
    public void reviseWithOneAddressOpensItForEditing() {
        reply("/api/user_addresses", "{\"error\":0,\"user_addresses\":[" + address(5, "Li Lei", 5) + "]}");
        Activity a = openFromSettings();
        // With a single address, revise goes straight to editing it.
        a.findViewById(R.id.tv_revise_address).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(5, ((UserForm) edit.getSerializableExtra("param")).getAddressesInfo().getId());
    }
}
