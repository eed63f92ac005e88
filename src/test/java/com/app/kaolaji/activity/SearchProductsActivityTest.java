/*
 * Covers product search. Before each test a member user is saved and replies are served for hot
 * words, one server-given sort and a one-product search result. search types a keyword and fires
 * the keyboard's search action. The tests reach search from the category tab and sort and open a
 * result, check that history keeps six distinct keywords, and check that a brand search drops the
 * brand once its text is cleared.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.app.AppTest;
import com.app.controller.ControllerHub;
import com.app.form.SimpleForm;
import com.app.controller.api.RemoteApi;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SearchProductsActivityTest extends AppTest {
    @Before
    public void signedInUser() { // as the user center leaves it after sign-in
        RemoteApi.getInstance().saveUser(new Gson().fromJson("{\"member_level\":1}", UserSimpleP.class));
        reply("/api/search_keywords/index", "{\"error\":0,\"current_page\":1,\"total_page\":1,"
                + "\"search_keywords\":[{\"keyword\":\"tea\"},{\"keyword\":\"rice\"}]}");
        reply("/api/products/sorts", "{\"error\":0,\"sorts\":[{\"name\":\"price\",\"text\":\"Price\"}]}");
        reply("/api/products/search", "{\"error\":0,\"current_page\":1,\"total_page\":1,"
                + "\"products\":[{\"id\":9,\"name\":\"Green tea\",\"amount\":\"5\",\"standard_member_amount\":\"4\"}]}");
    }

    /**
     * Firing IME_ACTION_SEARCH on the field acts as the keyboard's search key, and the pump lets
     * the reply reach the list.
     */
    private void search(SearchProductsActivity a, String keyword) {
        EditText input = a.findViewById(R.id.et_search);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pump();
    }

    @Test
    public void keywordSearchSortsAndOpensProduct() throws Exception {
        // setTabIndex starts the main screen from the application context, so the intent is read
        // from the application's shadow.
        ControllerHub.getMainController().setTabIndex(1); // the category tab, whose header has the search box
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.tv_search).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        SearchProductsActivity a = Robolectric.buildActivity(SearchProductsActivity.class, open).setup().get();
        pump();
        // Hot words appear in the order the reply gives them.
        assertTrue(texts(a).contains("tea\nrice\n")); // hot words
        search(a, "green");
        // A keyword search sends the keyword first, then page 1 and a page size of 10.
        assertTrue(body(request("/api/products/search")).startsWith("keyword=green&page=1&per_page=10&"));
        assertTrue(texts(a).contains("Green tea\n"));

        requests.clear();
        RecyclerView sorts = a.findViewById(R.id.rv_sort_type);
        // Child 1 of the sort row is taken as the server's "Price" sort.
        sorts.getChildAt(1).performClick(); // "Price"
        pump();
        // Choosing a sort keeps the keyword, adds sorting=price with sort_type=1, and restarts at
        // page 1.
        assertTrue(body(request("/api/products/search")).startsWith("keyword=green&sorting=price&sort_type=1&page=1&"));

        RecyclerView goods = a.findViewById(R.id.xrv_goods);
        // The row's content area is the part whose tap opens the product.
        goods.getChildAt(0).findViewById(R.id.rl_content).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductsDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void historyKeepsTheLastSixDistinctKeywords() {
        SearchProductsActivity a = Robolectric.buildActivity(SearchProductsActivity.class).setup().get();
        pump();
        // A repeated keyword keeps its first place and does not move to the end. So k1, k2, k3 …
        // k7 are seven distinct words, and the oldest, k1, is dropped.
        for (String k : new String[]{"k1", "k2", "k1", "k3", "k4", "k5", "k6", "k7"}) search(a, k);
        a.findViewById(R.id.v_delete).performClick(); // clearing the text shows the history again
        pump();
        // endsWith is used because other text on the screen comes before the history list.
        assertTrue(texts(a).endsWith("k2\nk3\nk4\nk5\nk6\nk7\n"));
    }

    @Test
    public void brandSearchDropsTheBrandOnceTheTextIsCleared() throws Exception {
        SimpleForm form = new SimpleForm();
        form.setBrandId(6);
        ControllerHub.getMainController().openSearch(form); // as a brand's tile opens it
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SearchProductsActivity a = Robolectric.buildActivity(SearchProductsActivity.class, open).setup().get();
        pump();
        // Opened for a brand, the first search sends brand_id=6 with no keyword.
        assertTrue(body(request("/api/products/search")).startsWith("brand_id=6&page=1&"));
        assertTrue(texts(a).contains("Green tea\n"));

        // An empty result is served for the next search, so the empty-state text can be checked.
        reply("/api/products/search", "{\"error\":0,\"current_page\":1,\"total_page\":1,\"products\":[]}");
        a.findViewById(R.id.v_delete).performClick();
        requests.clear();
        search(a, "milk");
        // After the clear the brand is gone, and only the keyword is sent.
        assertTrue(body(request("/api/products/search")).startsWith("keyword=milk&page=1&"));
        assertTrue(texts(a).contains("暂无记录\n")); // nothing found
    }
}
