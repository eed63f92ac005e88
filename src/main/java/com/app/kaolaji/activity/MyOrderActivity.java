/*
 * Shows the user's orders as swipeable tabs, with one OrderListFragment per navigation entry, and
 * opens on the tab whose status matches the requested one. The tab list comes from the SimpleForm
 * parameter when it is present, and otherwise from OrderNavPresenter through showOrderNavState.
 * Both paths run initFragments and then bindPageListeners, which keeps the pager and the tab bar
 * in step. Without a parameter no tabs are built and no load starts. onResume refreshes the
 * visible tab when the runtime refresh flag is set.
 */
package com.app.kaolaji.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.form.SimpleForm;
import com.app.kaolaji.fragment.OrderListFragment;
import com.app.kaolaji.presenter.OrderNavPresenter;
import com.app.kaolaji.view.OrderNavView;
import com.app.model.QiRuntimeData;
import com.app.model.protocol.OrderNavP;
import com.app.qzl.R;
import com.app.widget.FragmentListAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends QiBaseActivity implements OrderNavView {
    private ViewPager viewPager;//我的订单分页列表
    private SlidingTabLayout tabLayout; //我的订单选择卡
    /**
     * Stays empty until initFragments runs; onResume relies on this to skip the refresh.
     */
    private List<Fragment> fragments = new ArrayList<>(); // 订单列表页
    private List<OrderNavP.OrderNavItem> orderNavItems;
    private int selectedIndex = 0;// orderNavItems状态位置
    /**
     * Requested order status from the parameter. It is compared with each nav item's status to
     * pick the opening tab.
     */
    private int status = 0;
    private boolean dataLoaded = false;
    private OrderNavPresenter presenter;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myorder); // 关联相应的布局
        super.onCreateContent(savedInstanceState);
        initViews();
        if (getParam() != null) {
            SimpleForm simpleForm = (SimpleForm) getParam();
            status = simpleForm.getStatus();
            // A missing nav object or nav list falls back to a network load, and the tabs are then
            // built in showOrderNavState.
            if (simpleForm.getOrderNavP() == null || simpleForm.getOrderNavP().order_nav == null) {
                presenter.loadOrderNav();
            } else {
                orderNavItems = simpleForm.getOrderNavP().order_nav;
                initFragments();
                bindPageListeners();
            }
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new OrderNavPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only the visible tab, once the tabs are built (a new tab loads when first shown).
        if (QiRuntimeData.isRefreshOrder && !fragments.isEmpty()) {
            ((OrderListFragment) fragments.get(tabLayout.getCurrentTab())).refreshOrderList();
        }
    }

    void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);//我的订单分页列表
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout); //我的订单选择卡
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {//返回按键
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle("我的订单"); // 设置中心头部标题
    }

    // 初始化片段
    private void initFragments() {
        List<String> tabs = new ArrayList<>();
        String names[];
        for (int i = 0; i < orderNavItems.size(); i++) {
            OrderListFragment orderListFragment = new OrderListFragment();
            Bundle bundle = new Bundle(); // 订单状态参数
            // Each fragment receives its nav item's status under the key "status".
            bundle.putInt("status", orderNavItems.get(i).getStatus());
            orderListFragment.setArguments(bundle);
            fragments.add(orderListFragment);
            tabs.add(orderNavItems.get(i).getName());
            // If several items share the status, the last one wins. With no match, the first tab
            // stays selected.
            if (status == orderNavItems.get(i).getStatus()) {
                selectedIndex = i;
            }
        }
        names = tabs.toArray(new String[tabs.size()]);
        FragmentListAdapter pagerAdapter = new FragmentListAdapter(this, getSupportFragmentManager(), fragments);
        // The off-screen limit equals the page count, so every fragment stays alive and switching
        // tabs does not rebuild any of them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        if (null != names && names.length > 0 && selectedIndex >= 0) {
            tabLayout.setViewPager(this.viewPager, names); // 导航名称
            // Index 0 is already the pager's starting page. For example, statuses [0, 1, 2] with
            // status 2 give selectedIndex 2 and open the third tab.
            if (selectedIndex >= 1) {
                viewPager.setCurrentItem(selectedIndex);
            }
        }
    }

    // 绑定分页监听器
    void bindPageListeners() {
        // Pager swipes update the tab bar, and tab taps move the pager, so each control keeps the
        // other in step.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void showOrderNavState(OrderNavP orderNavP) {
        // Reply items are appended to any existing list. A reply without order_nav still builds
        // the tabs from whatever the list already holds.
        if (orderNavItems == null) {
            orderNavItems = new ArrayList<>();
        }
        if (orderNavP.order_nav != null) {
            orderNavItems.addAll(orderNavP.order_nav);
        }
        initFragments();
        bindPageListeners();
    }
}
