/*
 * Shows the user's prepaid-balance history in a vertical list. onCreateContent binds the recycler
 * view, attaches an adapter with pull-to-refresh and load-more both turned off, and asks the
 * presenter for the data once. The presenter delivers the result to showRechargeDetail, which
 * passes the history list to the adapter.
 */
package com.app.kaolaji.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.kaolaji.adapter.RechargeDetailAdapter;
import com.app.kaolaji.presenter.RechargeDetailPresenter;
import com.app.kaolaji.view.RechargeDetailView;
import com.app.model.protocol.RechargeDetailP;
import com.app.qzl.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RechargeDetailActivity extends QiBaseActivity implements RechargeDetailView {


    @BindView(R.id.recharge_recycler_view)
    XRecyclerView xRecyclerView;


    private RechargeDetailPresenter presenter;
    private RechargeDetailAdapter adapter;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge_detail);
        super.onCreateContent(savedInstanceState);
        ButterKnife.bind(this);
        setTitle("预存款明细");
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new RechargeDetailAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        // Both gestures are off, so the single load below is the only request this screen makes.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setAdapter(adapter);
        // presenter is assigned only in getPresenter, so this call relies on getPresenter having
        // run before this point.
        presenter.loadRechargeDetail();
    }

    @Override
    protected BasePresenter getPresenter() {
        if (presenter == null){
            presenter = new RechargeDetailPresenter(this);
        }
        return presenter;
    }

    @Override
    public void showRechargeDetail(RechargeDetailP detailP) {
        // When the history list is null, the adapter keeps whatever it already shows.
        if (detailP.getPrepaid_balance_histories() != null){
            adapter.setData(detailP.getPrepaid_balance_histories());
        }

    }
}
