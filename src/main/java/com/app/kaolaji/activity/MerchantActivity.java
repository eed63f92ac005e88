/*
 * Lists the merchants under the signed-in user in a pull-to-refresh, load-more list. A header
 * shows the total, and a title-bar action opens a new account at one of three levels. On create
 * the screen registers on EventBus and asks the presenter for the user. showMerchantUser stores
 * that user, adds the header once and starts a refresh, and the presenter answers with pages
 * through showMerchants. An "auth_refresh" event reloads the user, which repeats the cycle.
 * Refresh and load-more do nothing until a user is stored.
 */
package com.app.kaolaji.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.util.CommonUtils;
import com.app.kaolaji.adapter.MerchantAdapter;
import com.app.kaolaji.presenter.MerchantListPresenter;
import com.app.kaolaji.view.MerchantListView;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.MerchantsB;
import com.app.qzl.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.noober.background.BackgroundLibrary;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MerchantActivity extends QiBaseActivity implements MerchantListView {

    /**
     * Of these, 5, 10 and 15 are used here as the choose_type values for dialog items 0, 1 and 2.
     */
    public static final int PAGE_SIZE_5 = 5;
    public static final int PAGE_SIZE_10 = 10;
    public static final int PAGE_SIZE_15 = 15;
    public static final int PAGE_SIZE_20 = 20;

    public static final int LOAD_SIZE_5 = 5;
    public static final int LOAD_SIZE_10 = 10;
    public static final int LOAD_SIZE_15 = 15;


    private Dialog dialog;
    private TextView totalText;
    private XRecyclerView recyclerView;
    private View emptyView;
    private MerchantAdapter adapter;
    private MerchantListPresenter presenter;
    private UserSimpleP user;
    private View headerView;

    /**
     * showMerchantUser can run again after an auth_refresh event, and this flag keeps the header
     * from being added twice.
     */
    private boolean headerAdded;

    @Override
    protected BasePresenter getPresenter() {
        return getMerchantPresenter();
    }

    /**
     * Created on first use. Both getPresenter and the list callbacks go through this method, so
     * they share one instance.
     */
    protected MerchantListPresenter getMerchantPresenter() {
        if (CommonUtils.isEmpty(presenter)) {
            presenter = new MerchantListPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before the layout is inflated in onCreateContent, so the
        // library is in place when views are created.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_merchant);
        super.onCreateContent(savedInstanceState);
        initViews();
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    private void initViews() {
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle(getString(R.string.app_user_manager));
        recyclerView = (XRecyclerView) findViewById(R.id.rv_goods);
        emptyView = findViewById(R.id.v_prompt);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Inflated once here, but added to the list only after a user has loaded.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_merchant_top, null);
        totalText = (TextView) headerView.findViewById(R.id.txt_merchant_top_num);
        // The chosen level goes to the new account's screen as the loaded user's choose_type.
        dialog = new AlertDialog.Builder(this).setTitle(R.string.app_choose_type).setItems(new String[]{getString(R.string.app_stand_merchant),
                getString(R.string.app_gold_merchant), getString(R.string.app_diamond_merchant)}, (d, which) -> {
            // Example: tapping the second item (gold) gives which 1, which maps to 10.
            user.setChoose_type(new int[]{PAGE_SIZE_5, PAGE_SIZE_10, PAGE_SIZE_15}[which]);
            goTo(NewMerchantActivity.class, user);
        }).create();
        initLoadMore();
        getMerchantPresenter().loadUserInfo();
    }

    private void initLoadMore() {
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // With no user yet there is nothing to page. The presenter is not called, so
                // neither is requestDataFinish.
                if (CommonUtils.isEmpty(user)) {
                    return;
                }
                getMerchantPresenter().refreshMerchants();
            }

            @Override
            public void onLoadMore() {
                if (CommonUtils.isEmpty(user)) {
                    return;
                }
                getMerchantPresenter().loadMoreMerchants();
            }
        });
    }

    @Override
    public void requestDataFinish() {
        // Stops both indicators, whichever one started the request. The null check covers calls
        // made before the list is found.
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
        super.requestDataFinish();
    }

    @Override
    public void showMerchantUser(UserSimpleP user) {
        if (CommonUtils.isEmpty(user)) {
            return;
        }
        this.user = user;
        // Offered once the user is loaded, as the dialog hands it on.
        setRightText(R.string.app_new_accompany_account, v -> dialog.show());
        if (!headerAdded) {
            recyclerView.addHeaderView(headerView);
            headerAdded = true;
        }
        // Starts the refresh indicator and fires onRefresh, which requests the first page.
        recyclerView.refresh();
    }

    @Override
    public void showMerchants(boolean isReset, List<MerchantsB> list, int total) {
        // The total is rewritten with every page, including load-more pages.
        totalText.setText("" + total);
        // A reset drops the adapter, so a new one is built from the first page. The empty view is
        // decided only when an adapter is built: an empty first page shows it, and later pages
        // never change it.
        if (isReset) {
            adapter = null;
        }
        if (CommonUtils.isEmpty(adapter)) {
            if (CommonUtils.isEmpty(list)) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            adapter = new MerchantAdapter(this, list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateMerchants(list);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(String event) {
        // Any other string event is ignored.
        if (CommonUtils.isEqual(event, "auth_refresh")) {
            //刷新信息
            getMerchantPresenter().loadUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
