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

import com.app.AppTest;
import com.app.form.SimpleForm;
import com.app.model.BaseBrodcastAction;
import com.app.qzl.R;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

public class MainActivityTest extends AppTest {
    @Test
    public void eachTabShowsWhatTheBackendAnswers() {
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
        main.sendBroadcast(new Intent(BaseBrodcastAction.ACTION_SET_CURRENT_TAB).putExtra("param", cart));
        pump();
        assertThat(texts(main), containsString("Green tea"));

        main.findViewById(R.id.txt_main_user).performClick();
        pump();
        assertThat(texts(main), containsString("Alice\n"));
        assertThat(texts(main), containsString("12.50\n"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aNewerVersionIsOfferedAtStartAndItsDownloadOpensTheInstaller() throws Exception {
        // FileProvider keeps the roots it read first, in an earlier test's data directory
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        reply("/api/soft_versions/upgrade", "{\"error\":0,\"version_code\":4,\"version_name\":\"1.3.0\","
                + "\"download_url\":\"" + server.url("/files/qzl-1.3.0.apk") + "\"}");
        reply("/files/", "APK");
        reply("/api/home/index_v2", "{\"error\":0,\"floors\":{\"operate_menu\":{\"floor_v2_configs\":[]},"
                + "\"slogan\":{\"floor_v2_configs\":[]},\"sale\":{\"floor_v2_configs\":[]},"
                + "\"discount_area\":{\"floor_v2_configs\":[]}}}");
        Robolectric.buildActivity(MainActivity.class).setup();
        pump();
        String check = request("/api/soft_versions/upgrade").getPath();
        assertTrue(check, check.contains("versionCode=3&versionName=1.2.0&") && check.contains("isWifi=true"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 10 && shadowOf(nm).size() == 0; i++) pump();
        assertNotNull(request("/files/qzl-1.3.0.apk"));
        Intent install = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
