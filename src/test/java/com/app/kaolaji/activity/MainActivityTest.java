package com.app.kaolaji.activity;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.app.AppTest;
import com.app.form.SimpleForm;
import com.app.model.BaseBrodcastAction;
import com.app.qzl.R;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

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
}
