/*
 * Tests of the category tab and the goods lists it opens. @Before stubs categories, sorts and one
 * search result, then opens the main screen on the category tab. follow() builds whatever screen
 * the main screen started next. The checks cover the search parameters for a sub-category, its
 * sort buttons and a whole category, and that a later page adds only goods not already listed.
 */
package com.app.kaolaji.category.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.AppTest;
import com.app.controller.ControllerHub;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.activity.MainActivity;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CategoryGoodsActivityTest extends AppTest {
    private MainActivity main;

    @Before
    public void openCategoryTab() {
        // A user with member_level 1, parsed from JSON so that only that field is set.
        RemoteApi.getInstance().saveUser(new Gson().fromJson("{\"member_level\":1}", UserSimpleP.class));
        // Drinks (id 1) has one sub-category, Tea (id 12); Food (id 2) has none.
        reply("/api/categories/index", "{\"error\":0,\"categories\":[{\"id\":1,\"name\":\"Drinks\",\"sub_categories\":"
                + "[{\"id\":12,\"parent_id\":1,\"name\":\"Tea\"}]},{\"id\":2,\"name\":\"Food\"}]}");
        reply("/api/products/sorts", "{\"error\":0,\"sorts\":[{\"name\":\"sale\",\"text\":\"Sales\"}]}");
        reply("/api/products/search", "{\"error\":0,\"current_page\":1,\"total_page\":1,"
                + "\"products\":[{\"id\":9,\"name\":\"Green tea\",\"amount\":\"5\",\"standard_member_amount\":\"4\"}]}");
        // setTabIndex(1) starts the main screen from the application, and the started intent is
        // used to build it so it opens on the category tab.
        ControllerHub.getMainController().setTabIndex(1);
        main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        pump();
    }

    /**
     * Asserts that the next screen started by the main screen is of the given type, builds it from
     * that intent and pumps its requests.
     */
    private <T extends Activity> T follow(Class<T> type) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, next).setup().get();
        pump();
        return a;
    }

    /**
     * The first section of the category list, which is Drinks.
     */
    private View firstSection() {
        return ((RecyclerView) main.findViewById(R.id.rv_content)).getChildAt(0);
    }

    @Test
    public void subCategoryOpensItsGoodsSortedOnTap() throws Exception {
        ((RecyclerView) firstSection().findViewById(R.id.rv_type)).getChildAt(0).findViewById(R.id.rl_content).performClick();
        CategoryGoodsActivity goods = follow(CategoryGoodsActivity.class);
        // Tea under Drinks sends both category ids.
        assertTrue(body(request("/api/products/search")).startsWith("first_cid=1&second_cid=12&page=1&per_page=10&"));
        // The screen's text begins with the sub-category name.
        assertTrue(texts(goods).startsWith("Tea\n"));
        assertTrue(texts(goods).contains("Green tea\n"));

        // Cleared so the check below only sees the search sent by the sort tap.
        requests.clear();
        ((RecyclerView) goods.findViewById(R.id.rv_sort_type)).getChildAt(1).performClick();
        pump();
        // The second sort item is the stubbed "sale" sort, sent with sort_type 1 and page 1 again.
        assertTrue(body(request("/api/products/search")).startsWith("first_cid=1&second_cid=12&sorting=sale&sort_type=1&page=1&"));
    }

    @Test
    public void nextPageAddsOnlyGoodsNotShownYet() {
        // Page 1 of 2 holds only Green tea, id 9.
        reply("/api/products/search", "{\"error\":0,\"current_page\":1,\"total_page\":2,"
                + "\"products\":[{\"id\":9,\"name\":\"Green tea\"}]}");
        ((RecyclerView) firstSection().findViewById(R.id.rv_type)).getChildAt(0).findViewById(R.id.rl_content).performClick();
        CategoryGoodsActivity goods = follow(CategoryGoodsActivity.class);
        // Page 2 repeats id 9 and adds id 10.
        reply("/api/products/search", "{\"error\":0,\"current_page\":2,\"total_page\":2,"
                + "\"products\":[{\"id\":9,\"name\":\"Green tea\"},{\"id\":10,\"name\":\"Oolong\"}]}");
        goods.getCategoryGoodsPresenter().loadNextPage(); // the user scrolls to the end
        pump();
        RecyclerView grid = goods.findViewById(R.id.rv_goods);
        // Two, not three: id 9 from page 2 is not added again.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(texts(goods).contains("Green tea\n"));
        assertTrue(texts(goods).contains("Oolong\n"));
    }

    @Test
    public void allOfACategoryListsItsGoodsAndOtherCategories() throws Exception {
        // The section's "all" entry lists every good of Drinks.
        firstSection().findViewById(R.id.tv_all).performClick();
        AllCategoryActivity all = follow(AllCategoryActivity.class);
        // Only first_cid is sent for a whole category.
        assertTrue(body(request("/api/products/search")).startsWith("first_cid=1&page=1&"));
        assertTrue(texts(all).startsWith("Drinks\nDrinks\nFood\nGreen tea\n")); // title, strip, goods

        // The next search returns no goods.
        reply("/api/products/search", "{\"error\":0,\"current_page\":1,\"total_page\":1,\"products\":[]}");
        requests.clear();
        ((RecyclerView) all.findViewById(R.id.rv_sort_type)).getChildAt(1).findViewById(R.id.tv_name).performClick(); // "Food"
        pump();
        // Food's id 2 replaces first_cid.
        assertTrue(body(request("/api/products/search")).startsWith("first_cid=2&page=1&"));
        assertTrue(texts(all).startsWith("Food\n"));
        // With no goods, the list ends with the empty text.
        assertTrue(texts(all).endsWith("暂无商品\n"));
    }
}
