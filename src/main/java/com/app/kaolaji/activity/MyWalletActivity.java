/*
 * Shows the wallet balance screen: a balance read from the cached current user, a fee-type
 * dropdown, order-number and buyer-account filters, and a paged history list. onCreateContent
 * builds the views, wires the clicks and loads user info, which also asks the presenter for fee
 * types. showFeeTypes then picks the first type and runs the first search, and
 * showBalanceHistories feeds each result page to the adapter. requestDataFinish stops the list's
 * spinners. One BalanceSearchB object is shared by the search button, the popup item listener and
 * the refresh and load-more callbacks, so every query carries the current fee type plus the last
 * applied filters.
 */
package com.app.kaolaji.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.controller.ControllerHub;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.adapter.WalletAdapter;
import com.app.kaolaji.presenter.BalancePresenter;
import com.app.kaolaji.view.BalanceHistoryView;
import com.app.model.protocol.BalanceHistoriesP;
import com.app.model.protocol.FeeTypesP;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.BalanceSearchB;
import com.app.model.protocol.bean.FeeTypesB;
import com.app.qzl.R;
import com.app.util.CommonUtils;
import com.app.views.ClassifyPopup;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

//我的钱包(数币)内页
public class MyWalletActivity extends QiBaseActivity implements View.OnClickListener, BalanceHistoryView {
    private TextView subsidyBalanceView;    //数币余额
    private TextView withdrawView;  //申请提现
    private EditText orderNoEdit ; //订单号
    private EditText buyerAccountEdit ; //买家账号
    private TextView searchView;  //查询
    private TextView subsidyView; //补贴类型
    private XRecyclerView recyclerView;
    private WalletAdapter adapter;
    private BalancePresenter presenter = null;
    private BalanceSearchB searchParams;    //搜索的参数
    private ClassifyPopup feeTypePopup;
    private View emptyPromptView;   //提示
    private UserSimpleP userInfo;
    private List<String> feeTypeNames;  //收费类型
    private List<FeeTypesB> feeTypes = new ArrayList<>();

    @Override
    protected BasePresenter getPresenter() {
        // The presenter is created lazily and kept, so every caller gets the same instance.
        if (presenter == null) {
            presenter = new BalancePresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout must be set before initViews, or its findViewById calls would return null.
        setContentView(R.layout.activity_mywallet);
        super.onCreateContent(savedInstanceState);
        initViews();
        bindClicks();
        loadUserInfo();
        // searchParams is assigned last, so any callback that reads it must not run before this
        // line.
        searchParams = new BalanceSearchB();
    }
    private void initViews() {
        setTitle(R.string.txt_my_wallet);
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//软键盘隐藏
                // Hides the soft keyboard for this window before the screen closes.
                InputMethodManager softKeyBoard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                softKeyBoard.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                softKeyBoard.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
            }
        });
        setRightText(R.string.txt_withdrawals_record, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ControllerHub.getMainController().openWithdrawRecord();
            }
        });
        subsidyBalanceView = (TextView) findViewById(R.id.tv_subsidy_balance_diamond);
        withdrawView = (TextView) findViewById(R.id.tv_withdraw_diamond);
        orderNoEdit = (EditText) findViewById(R.id.edt_order_no);
        buyerAccountEdit = (EditText) findViewById(R.id.edt_buyer_account);
        searchView = (TextView) findViewById(R.id.tv_search);
        subsidyView = (TextView) findViewById(R.id.tv_subsidy);
        recyclerView = (XRecyclerView) findViewById(R.id.xrecy_view_subsidy);
        emptyPromptView = findViewById(R.id.tv_prompt);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A pull repeats the search with the current params, and a load-more asks for the next
        // page with the same params.
        recyclerView.setPullRefreshEnabled(true);
        // This passes the presenter field as it is now, so it is non-null only if getPresenter has
        // already run.
        adapter = new WalletAdapter(this, presenter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.searchBalance(searchParams);
            }
            @Override
            public void onLoadMore() {
                presenter.loadMoreBalance(searchParams);
            }
        });
    }

    /**
     * 添加监听
     */
    private void bindClicks() {
        withdrawView.setOnClickListener(this);
        subsidyView.setOnClickListener(this);
        searchView.setOnClickListener(this);
    }

    /**
     * The fee-type request runs whether or not a user is cached; without a user or a balance, the
     * balance view keeps its layout text.
     */
    private void loadUserInfo() {
        userInfo = RemoteApi.getInstance().getCurrentUser();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getBalance())) {
            subsidyBalanceView.setText(userInfo.getBalance());
        }presenter.loadFeeTypes();//加载收费类型
    }
    //点击事件
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_withdraw_diamond) {//提现
            // Withdrawal needs a cached user with a default bank card; otherwise only the prompt
            // is shown.
            if (userInfo == null || userInfo.getDefault_bank() == null) {
                showToast(R.string.txt_set_default_bank);//请先设置默认银行卡
            } else {
                ControllerHub.getMainController().goToWithdrawal();
            }
        } else if (v.getId() == R.id.tv_search) {//查询
            // Only non-empty, trimmed inputs are written into the filters; blank fields clear
            // the matching filter.
            if (!TextUtils.isEmpty(orderNoEdit.getText().toString().trim())) {
                searchParams.setOrder_id(orderNoEdit.getText().toString().trim());
            } else {
                searchParams.setOrder_id("");
            }
            if (!TextUtils.isEmpty(buyerAccountEdit.getText().toString().trim())) {
                searchParams.setMobile(buyerAccountEdit.getText().toString().trim());
            } else {
                searchParams.setMobile("");
            }
            // The search keeps the fee type last chosen from the popup and only replaces the two
            // text filters.
            presenter.searchBalance(searchParams);

        } else if (v.getId() == R.id.tv_subsidy) {//补贴类型
            // 软键盘隐藏
            InputMethodManager softKeyBoard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            softKeyBoard.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            softKeyBoard.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // The popup is null until showFeeTypes has built it, so taps before the fee types
            // arrive do nothing.
            if (feeTypePopup != null) {
                feeTypePopup.setWidth(subsidyView.getWidth());
                // The popup is given the view's width and is shifted up by the view's height, so
                // it opens over the field instead of below it.
                feeTypePopup.showAsDropDown(subsidyView, 0, - subsidyView.getHeight());
            }
        }
    }
    /**
     * 获取收费类型
     */
    @Override
    public void showFeeTypes(FeeTypesP p) {
        // A null or empty response leaves the popup null and starts no search.
        if (p != null && p.getFee_types() != null && p.getFee_types().size() > 0) {
            feeTypeNames = new ArrayList<>();
            feeTypeNames.clear();
            for (int i = 0; i < p.getFee_types().size(); i++) {
                feeTypeNames.add(p.getFee_types().get(i).getText());
            }
            feeTypePopup = new ClassifyPopup(MyWalletActivity.this, feeTypeNames, feeTypeClickListener, R.drawable.icon_wallet_down);
            // feeTypes is kept in the same order as feeTypeNames, so a popup position indexes
            // straight into it.
            feeTypes.clear();
            feeTypes.addAll(p.getFee_types());
            // The first type is the default: for types [A, B], the label shows A's text and
            // fee_type gets A's index before the first search.
            subsidyView.setText(p.getFee_types().get(0).getText());
            searchParams.setFee_type(p.getFee_types().get(0).getIndex());
            presenter.searchBalance(searchParams);
        }
    }

    /**
     * 查询补贴事件
     */
    @Override
    public void showBalanceHistories(BalanceHistoriesP p) {
        // The item count is read before updateHistories runs. The prompt shows only when the list
        // was empty and the new page is also empty; an empty load-more after 20 rows hides it. p
        // itself must be non-null.
        if (adapter.getItemCount() == 0 && CommonUtils.isNullOrEmpty(p.getBalance_histories())) {
            emptyPromptView.setVisibility(View.VISIBLE);
        } else {
            emptyPromptView.setVisibility(View.GONE);
        }
        adapter.updateHistories(p);
    }

    /**
     * @param me
     * @return 点击空白隐藏键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only ACTION_DOWN events that child views did not consume reach this point; flag 2 is
        // HIDE_NOT_ALWAYS.
        if (me.getAction() == MotionEvent.ACTION_DOWN) {  //把操作放在用户点击的时候
            View v = getCurrentFocus();      //得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            if (v != null) {
                if (v.getWindowToken() != null) {
                    im.hideSoftInputFromWindow(v.getWindowToken(), 2); //隐藏键盘
                }
            }
        }
        return super.onTouchEvent(me);
    }

    @Override
    public void requestDataFinish() {
        // Both spinners are stopped because one callback serves both refresh and load-more.
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    /**
     * The position indexes feeTypes. Choosing a new type clears both text filters in the fields
     * and in searchParams, so the new type starts unfiltered.
     */
    private AdapterView.OnItemClickListener feeTypeClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            feeTypePopup.dismiss();
            subsidyView.setText(feeTypes.get(position).getText());
            searchParams.setFee_type(feeTypes.get(position).getIndex());
            orderNoEdit.setText("");
            searchParams.setOrder_id("");
            buyerAccountEdit.setText("");
            searchParams.setMobile("");
            presenter.searchBalance(searchParams);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup reference is dropped and the list is destroyed once the activity is gone.
        if (feeTypePopup != null) {
            feeTypePopup = null;
        }
        if (recyclerView != null) {
            recyclerView.destroy();
        }
    }
}
