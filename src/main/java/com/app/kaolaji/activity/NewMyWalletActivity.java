/*
 * Wallet screen with a header of totals and two tabs, one keyed "balance" and one keyed
 * "commission", over one paged list. The presenter keeps a separate list for each key. Switching
 * tabs either redraws a cached list or fetches one only when it is empty. selectedTabId decides
 * which key pull-to-refresh, load-more and onUserReload use. The header totals are reloaded on
 * every onResume through loadUserInfo and showUserSimple.
 */
package com.app.kaolaji.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.controller.ControllerHub;
import com.app.kaolaji.adapter.CommissionAdapter;
import com.app.kaolaji.presenter.CommissionPresenter;
import com.app.kaolaji.view.UserSimpleView;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class NewMyWalletActivity extends QiBaseActivity implements UserSimpleView {
    private XRecyclerView recyclerView;
    private View headView;
    private LinearLayout canListLayout;  //可出列表
    private LinearLayout waitListLayout; //待入列表
    private TextView canListText;
    private TextView canListLine;
    private TextView waitListText;
    private TextView waitListLine;
    private TextView totalView; //总代币
    private TextView canWithdrawView;   //可提现
    private TextView waitIntoView;  //待入账
    private TextView balanceView;   //数币
    private TextView withdrawView;  //提现按钮
    private CommissionAdapter adapter;
    /**
     * Starts on the "can" tab, matching the adapter's initial "balance" key.
     */
    private int selectedTabId = R.id.linear_head_wallet_can_list;
    private CommissionPresenter presenter;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_mywallet);
        super.onCreateContent(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setTitle(R.string.txt_my_wallet);
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (XRecyclerView)findViewById(R.id.xrecy_view_wallet);
        // The head is inflated without a parent and added as a list header, so the totals and tabs
        // scroll with the rows.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_wallet_head, null);
         bindHeadViews(headView);
        recyclerView.addHeaderView(headView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        if (adapter == null) {
            adapter = new CommissionAdapter(this, "balance");   //可用列表先展示
            recyclerView.setAdapter(adapter);
        }
        // Uses the presenter field directly, so getPresenter must already have run by this point.
        presenter.refreshCommissions("balance");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after a withdrawal, so the totals stay
        // current.
        presenter.loadUserInfo();
    }

    @Override
    protected BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new CommissionPresenter(this);
        }
        return presenter;
    }

    /**
     * 绑定头部视图
     *
     * @param headView
     */
    private void bindHeadViews(View headView) {
        canListText = (TextView) headView.findViewById(R.id.txt_head_wallet_can_list);
        canListLine = (TextView) headView.findViewById(R.id.txt_head_wallet_can_list_line);
        waitListText = (TextView) headView.findViewById(R.id.txt_head_wallet_wait_list);
        waitListLine = (TextView) headView.findViewById(R.id.txt_head_wallet_wait_list_line);
        canListLayout = (LinearLayout)headView.findViewById(R.id.linear_head_wallet_can_list);
        waitListLayout = (LinearLayout)headView.findViewById(R.id.linear_head_wallet_wait_list);
        totalView = (TextView) headView.findViewById(R.id.txt_wallet_head_total);
        canWithdrawView = (TextView) headView.findViewById(R.id.txt_wallet_head_can_withdrawal);
        waitIntoView = (TextView) headView.findViewById(R.id.txt_wallet_head_wait_into_money);
        balanceView = (TextView) headView.findViewById(R.id.txt_wallet_head_balance);
        withdrawView = (TextView) headView.findViewById(R.id.txt_wallet_head_withdrawal);
    }
    @Override
    protected void addViewAction() {
        super.addViewAction();
        canListLayout.setOnClickListener(tabClickListener);
        waitListLayout.setOnClickListener(tabClickListener);
        // Needs the head views bound by initViews, so this must run after it; it applies the style
        // of the starting tab.
        updateTabStyle(selectedTabId);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (selectedTabId == R.id.linear_head_wallet_can_list) {
                    presenter.refreshCommissions("balance");
                } else {
                    presenter.refreshCommissions("commission");
                }
            }
            @Override
            public void onLoadMore() {
                if (selectedTabId == R.id.linear_head_wallet_can_list) {
                    presenter.loadMoreCommissions("balance");
                } else {
                    presenter.loadMoreCommissions("commission");
                }
            }
        });
        withdrawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControllerHub.getMainController().goToWithdrawal();  //申请提现
            }
        });
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the tab that is already selected does nothing, so no refetch happens.
            if (v.getId() != selectedTabId) {
                updateTabStyle(v.getId());
                showTabData(v.getId());
                selectedTabId = v.getId();
            }
        }
    };
    private void updateTabStyle(int id) {
        if (R.id.linear_head_wallet_can_list == id) {   //可出列表
            canListText.setTextColor(Color.parseColor("#FFFB561A"));
            waitListText.setTextColor(Color.parseColor("#FF666666"));
            canListLine.setVisibility(View.VISIBLE);
            waitListLine.setVisibility(View.INVISIBLE);
        } else if (R.id.linear_head_wallet_wait_list == id) {   //待入列表
            canListText.setTextColor(Color.parseColor("#FF666666"));
            waitListText.setTextColor(Color.parseColor("#FFFB561A"));
            canListLine.setVisibility(View.INVISIBLE);
            waitListLine.setVisibility(View.VISIBLE);
        }
    }
    public void showTabData(int id) {
        switch (id) {
            case R.id.linear_head_wallet_can_list:  //可出列表
                // An empty cache triggers a fetch; otherwise the cached rows are shown again
                // without a request, so a tab with 20 loaded rows reappears as it was.
                if (presenter.getBalanceCommissions().size() == 0) {
                    presenter.refreshCommissions("balance");
                } else {
                    adapter.updateCommissions(presenter.getBalanceCommissions(), "balance");
                }
                break;
            case R.id.linear_head_wallet_wait_list: //待入列表
                if (presenter.getOtherCommissions().size() == 0) {
                    presenter.refreshCommissions("commission");
                } else {
                    adapter.updateCommissions(presenter.getOtherCommissions(), "commission");
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onUserReload() {
        // Only the selected tab's list is redrawn; the other list stays in the presenter until its
        // tab is shown.
        if (selectedTabId == R.id.linear_head_wallet_can_list) {    //可出列表
            adapter.updateCommissions(presenter.getBalanceCommissions(), "balance");
        } else if (selectedTabId == R.id.linear_head_wallet_wait_list) {    //待入列表
            adapter.updateCommissions(presenter.getOtherCommissions(), "commission");
        }
    }

    /**
     * 加载钱包
     * @param user
     */
    @Override
    public void showUserSimple(UserSimpleP user) {
        // Each value is written only when it is non-empty. Note the mapping: getBalance fills the
        // withdrawable view, getBalance_withdraw the total view and getTotal_balance the balance
        // view.
        if (!TextUtils.isEmpty(user.getBalance())) {
            canWithdrawView.setText(user.getBalance());
        }
        if (!TextUtils.isEmpty(user.getBalance_withdraw())) {
            totalView.setText(user.getBalance_withdraw());
        }
        if (!TextUtils.isEmpty(user.getCommission_balance())) {
            waitIntoView.setText(user.getCommission_balance());
        }
        if (!TextUtils.isEmpty(user.getTotal_balance())) {
            balanceView.setText(user.getTotal_balance());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            recyclerView.destroy();
        }
    }

    @Override
    public void requestDataFinish() {
        // Both spinners are stopped because one listener handles both refresh and load-more.
        super.requestDataFinish();
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }
}
