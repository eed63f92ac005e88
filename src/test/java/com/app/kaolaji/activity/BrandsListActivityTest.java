/*
 * Drives the brand list screen with canned backend answers. The main controller opens the screen,
 * and a load at the end fetches the second and last page. A further load is refused with a toast
 * and sends nothing. A tap on a brand then starts product search, filtered by that brand.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.app.AppTest;
import com.app.controller.ControllerHub;
import com.app.form.SimpleForm;
import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BrandsListActivityTest extends AppTest {
    /**
     * Builds one page of a two-page brand reply. The brand id is 5 plus the page number, so page 1
     * carries id 6 and page 2 carries id 7.
     */
    private static String page(int current, String name) {
        return "{\"error\":0,\"current_page\":" + current + ",\"total_page\":2,\"brands\":[{\"id\":" + (5 + current)
                + ",\"name\":\"" + name + "\"}]}";
    }

    @Test
    public void brandsPageToTheEndAndATapOpensTheBrandsProducts() {
        reply("/api/brands/index", page(1, "Acme"));
        ControllerHub.getMainController().openBrands();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BrandsListActivity a = Robolectric.buildActivity(BrandsListActivity.class, open).setup().get();
        pump();
        assertTrue(request("/api/brands/index").getPath().startsWith("/api/brands/index?page=1&per_page=20&source=list&"));

        reply("/api/brands/index", page(2, "Bolt"));
        a.getBrandsPresenter().loadMore(); // the user scrolls to the end
        pump();
        assertTrue(texts(a).contains("Acme\nBolt\n"));
        // Clearing the recorded requests lets the null check below prove that the load past the
        // last page sent nothing.
        requests.clear();
        a.getBrandsPresenter().loadMore();
        pump();
        assertEquals("已经没有啦~", toast());
        assertNull(request("/api/brands/index"));

        RecyclerView grid = a.findViewById(R.id.gv_view_more);
        // The second child is the brand from page 2, whose id is 5 + 2 = 7, which is why the
        // search form must carry brand id 7.
        grid.getChildAt(1).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchProductsActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(7, ((SimpleForm) search.getSerializableExtra("param")).getBrandId());
    }
}
