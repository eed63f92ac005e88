package com.app.kaolaji.activity;

import static org.junit.Assert.*;

import com.app.AppTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MerchantActivityTest extends AppTest {
    @Test
    public void subAccountsAreListedAndReloadWhenAnAccountChanges() {
        reply("/api/users/basic_info", "{\"error\":0,\"nickname\":\"Boss\"}");
        reply("/api/users/merchants", "{\"error\":0,\"current_page\":1,\"total_page\":1,\"total_entries\":1,"
                + "\"merchants\":[{\"id\":4,\"nickname\":\"Ann\",\"mobile\":\"13800000000\"}]}");
        MerchantActivity a = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        pump();
        assertNotNull(request("/api/users/merchants?page=1&per_page=20&"));
        assertTrue(texts(a).contains("1\n"));
        assertTrue(texts(a).contains("Ann\n13800000000\n"));

        requests.clear();
        reply("/api/users/merchants", "{\"error\":0,\"current_page\":1,\"total_page\":1,\"total_entries\":2,"
                + "\"merchants\":[{\"id\":4,\"nickname\":\"Ann\"},{\"id\":5,\"nickname\":\"Bob\"}]}");
        EventBus.getDefault().post("auth_refresh"); // posted when an account is created or (de)authorised
        pump();
        assertNotNull(request("/api/users/basic_info"));
        assertTrue(texts(a).contains("2\n"));
        assertTrue(texts(a).contains("Bob\n"));
    }
}
