/*
 * Shows a paged history of the user's withdrawals together with the total amount withdrawn, loaded
 * through WithdrawHistoryPresenter. The list's loading listener drives refresh and load-more.
 * Results arrive in showWithdrawHistories, which updates the empty prompt, the rows and the total.
 * requestDataFinish ends the list spinners.
 */
package com.app.kaolaji.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.util.CommonUtils;
import com.app.kaolaji.adapter.WithdrawHistoryAdapter;
import com.app.kaolaji.presenter.WithdrawHistoryPresenter;
import com.app.kaolaji.view.WithdrawView;
import com.app.model.protocol.WithdrawHistoriesP;
import com.app.qzl.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 提现记录页面
 */
public class WithdrawRecordActivity extends QiBaseActivity implements WithdrawView {

    private XRecyclerView recyclerView;
    private WithdrawHistoryAdapter adapter;
    private TextView totalText, promptText;
    private WithdrawHistoryPresenter presenter = null;

    @Override
    protected BasePresenter getPresenter() {
        if (this.presenter == null) {
            this.presenter = new WithdrawHistoryPresenter(this);
        }
        return this.presenter;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdrawrecord);
        super.onCreateContent(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setTitle(R.string.txt_withdrawals_record);
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        totalText = findViewById(R.id.tv_amount_cash_withdrawals);
        recyclerView = findViewById(R.id.xrecy_view_subsidy);
        promptText = findViewById(R.id.tv_prompt);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setPullRefreshEnabled(true);
        // The adapter receives the presenter field as it stands at this point.
        adapter = new WithdrawHistoryAdapter(this, presenter);
        recyclerView.setAdapter(adapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.refreshHistory();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMoreHistory();
            }
        });
        // Starts the list's own refresh, which calls the onRefresh listener above, so the first
        // page loads without a separate call.
        recyclerView.refresh();
    }

    @Override
    public void showWithdrawHistories(WithdrawHistoriesP toP) {
        // The adapter count is checked before setItems, so it reflects earlier rows. For example,
        // an empty load-more after 10 rows gives a count of 10, and the prompt stays hidden.
        if (adapter.getItemCount() == 0 && CommonUtils.isEmpty(toP.getWithdraw_histories())) {
            promptText.setVisibility(View.VISIBLE);
        } else {
            promptText.setVisibility(View.GONE);
        }
        // Empty or missing lists skip setItems, so the adapter keeps the rows it already has.
        if (toP != null && toP.getWithdraw_histories() != null && toP.getWithdraw_histories().size() > 0) {
            adapter.setItems(toP.getWithdraw_histories());
        }
        // The total is shown as "￥" plus the amount; an empty amount leaves the previous text.
        if (!TextUtils.isEmpty(toP.getWithdraw_amount())) {
            totalText.setText("￥" + toP.getWithdraw_amount());
        }
    }

    @Override
    public void requestDataFinish() {
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            // The list is released after the base class has finished its own teardown.
            recyclerView.destroy();
        }
    }
}
