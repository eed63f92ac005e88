/*
 * Tests of the settings reached from the user-center grid. One test follows the grid's settings
 * entry and taps each settings row, checking which screen each row opens. The other checks that
 * the service entry fetches the bootstrap phone number before dialing when none is loaded. Both
 * start from userCenter() in the shared base.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.app.form.UserForm;
import com.app.kaolaji.login.ForgetPasswordActivity;
import com.app.model.QiRuntimeData;
import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class SettingActivityTest extends UserCenterTest {
    @Test
    public void eachSettingsRowOpensItsScreen() {
        MainActivity main = userCenter();
        // Position 2 of the backstage grid is the settings entry.
        tapBackstage(main, 2);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();

        settings.findViewById(R.id.layout_setting_bank_card).performClick();
        assertEquals(BankCardsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.layout_setting_address).performClick();
        assertEquals(MyAddressActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.layout_setting_presentation_pwd).performClick();
        // The presentation-password and account-security rows both open ForgetPasswordActivity and
        // differ only in the UserForm clikFrom they pass: 2 here, 1 for the next row.
        assertEquals(2, password(shadowOf(settings).getNextStartedActivity()).clikFrom);
        settings.findViewById(R.id.layout_setting_account_security).performClick();
        assertEquals(1, password(shadowOf(settings).getNextStartedActivity()).clikFrom);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void serviceCallLoadsTheNumberThenDialsItOnOneTap() {
        // With no bootstrap held, position 1 must request it first and dial only once the reply
        // arrives.
        QiRuntimeData.getInstance().setBootStrap(null); // not loaded yet
        reply("/api/bootstrap/index", "{\"error\":0,\"service_phone\":\"400-800\"}");
        MainActivity main = userCenter();
        tapBackstage(main, 1);
        pump();
        assertNotNull(request("/api/bootstrap/index"));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial Uri is "tel:" followed by the service_phone from the stubbed bootstrap reply.
        assertEquals("tel:400-800", dial.getDataString());
    }

    /**
     * Fails the test unless the intent targets ForgetPasswordActivity, then returns the UserForm
     * it carries under "param".
     */
    private static UserForm password(Intent i) {
        assertEquals(ForgetPasswordActivity.class.getName(), i.getComponent().getClassName());
        return (UserForm) i.getSerializableExtra("param");
    }

    /**
     * The grid is already laid out by setup(), so getChildAt finds the cell; the position is
     * passed as the item id as well.
     */
    private static void tapBackstage(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.grid_user_my_backstage);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }
}
