/*
 * Shows brands in a four-column pull-to-refresh grid fed by BrandListPresenter. The presenter
 * loads the first page after creation and again on pull-to-refresh, and it loads the next page
 * when the user scrolls to the end. Each answer arrives in showBrands, which clears or appends to
 * the brands list that the adapter holds. requestDataFinish then stops both loading indicators.
 */
package com.app.kaolaji.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.kaolaji.adapter.BrandsAdapter;
import com.app.kaolaji.presenter.BrandListPresenter;
import com.app.kaolaji.view.BrandListView;
import com.app.model.protocol.bean.BrandsB;
import com.app.qzl.R;
import com.app.util.CommonUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BrandsListActivity extends QiBaseActivity implements BrandListView {

    private XRecyclerView recyclerView;
    private BrandsAdapter adapter;
    /**
     * The same list object is given to BrandsAdapter, so showBrands changes it in place and only
     * needs notifyDataSetChanged.
     */
    private List<BrandsB> brands = new ArrayList<>();

    @Override
    protected BasePresenter getPresenter() {
        return getBrandsPresenter();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.activity_brands_list);
        initViews();
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        getBrandsPresenter().refresh();
    }

    private BrandListPresenter presenter;

    /**
     * Creates the presenter on the first call and reuses it afterwards, so getPresenter, the first
     * load and the loading listener all work on one instance.
     */
    protected BrandListPresenter getBrandsPresenter() {
        if (CommonUtils.isEmpty(presenter)) {
            presenter = new BrandListPresenter(this);
        }
        return presenter;
    }

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.txt_top_center);
        titleView.setText(R.string.app_brands_title);
        titleView.setVisibility(View.VISIBLE);

        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (XRecyclerView) findViewById(R.id.gv_view_more);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(true);

        adapter = new BrandsAdapter(this, brands);
        recyclerView.setAdapter(adapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getBrandsPresenter().refresh();
            }

            @Override
            public void onLoadMore() {
                getBrandsPresenter().loadMore();
            }
        });
    }

    /**
     * Ends both the refresh and the load-more state, whichever was running, because one callback
     * serves both kinds of request.
     */
    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void showBrands(boolean isClear, List<BrandsB> brandsList) {
        if (isClear) {
            brands.clear();
        }
        brands.addAll(brandsList);

        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            recyclerView.destroy();
        }
    }
}
