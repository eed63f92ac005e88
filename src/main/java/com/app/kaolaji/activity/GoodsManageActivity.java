/*
 * Shows a two-tab product management screen, one page per listing status, and switches a manage
 * mode on and off from the title bar's right button. Each tab holds a GoodsManageFragment whose
 * arguments carry a status value. The activity reaches those pages only through sticky EventBus
 * messages. "GoodsManageShow" carries a ConfirmOderB whose type matches the current tab, and
 * "GoodsManageGone", with no payload, ends manage mode. Changing tabs by tap or swipe, pressing
 * back while managing, or tapping the button a second time all leave manage mode and post the end
 * message.
 */
package com.app.kaolaji.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.QiBaseActivity;
import com.app.kaolaji.fragment.GoodsManageFragment;
import com.app.model.protocol.bean.ConfirmOderB;
import com.app.model.protocol.bean.EventMessageB;
import com.app.qzl.R;
import com.app.widget.FragmentListAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsManageActivity extends QiBaseActivity {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private List<Fragment> pagerFragments = new ArrayList<>();
    private boolean manageMode = false;  //是否是管理按钮
    private int currentTabIndex = 0;   //当前tab选择位置
    /**
     * The same instance is reused for every show message, and only its type is changed before each
     * post.
     */
    private ConfirmOderB order = new ConfirmOderB();
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goodsmanage);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        setLeftPic(R.drawable.icon_back_finish, v -> finish());
        String[] titles = {"上架中", "待上架"};
        // This array runs in the same order as titles, so page 0 (上架中) gets status 1 and page 1
        // (待上架) gets 0.
        int[] titleIdType = {1, 0};//对应状态值，0 待上架 1 上架中
        setTitle("商品管理");
        for (int index : titleIdType) {
            GoodsManageFragment fragment = new GoodsManageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("titleIdType", index);
            fragment.setArguments(bundle);
            pagerFragments.add(fragment);
        }
        setRightText("管理", v -> onManageClicked(v));
        FragmentListAdapter goodsPagerAdapter = new FragmentListAdapter(this, getSupportFragmentManager(), pagerFragments);
        // A limit equal to the page count keeps both fragments alive, so swiping between them
        // rebuilds neither page.
        viewPager.setOffscreenPageLimit(pagerFragments.size());
        viewPager.setAdapter(goodsPagerAdapter);
        tabLayout.setViewPager(viewPager, titles);
        viewPager.setCurrentItem(currentTabIndex);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Leaving a tab cancels manage mode on screen and in the fragments, so the newly
                // shown page does not inherit the previous tab's manage state.
                manageMode = false;
                currentTabIndex = position;
                setRightText("管理");
                EventBus.getDefault().postSticky(new EventMessageB<>("GoodsManageGone", null));
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                manageMode = false;
                currentTabIndex = position;
                setRightText("管理");
                EventBus.getDefault().postSticky(new EventMessageB<>("GoodsManageGone", null));
                // Keeps the tab indicator in step when the page changes by a swipe rather than a
                // tab tap.
                tabLayout.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Clears the flag and the label but posts no message, unlike the other ways of leaving manage
     * mode.
     */
    public void resetManage() {
        manageMode = false;
        setRightText("管理");
    }

    private void onManageClicked(View view) {
        manageMode = !manageMode;
        if (manageMode) {
            setRightText("取消");
            // For example, with tab 0 (上架中) selected the type is 1, and with tab 1 (待上架) it is 0,
            // matching the status each fragment was created with.
            int type = currentTabIndex != 0 ? 0 : 1;   //上架中传1,待上架传0
            order.setType(type);
            // Because the post is sticky, a fragment that registers after this point still
            // receives the current mode.
            EventBus.getDefault().postSticky(new EventMessageB<>("GoodsManageShow", order));
        } else {
            EventBus.getDefault().postSticky(new EventMessageB<>("GoodsManageGone", null));
            setRightText("管理");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manage and edit messages are sticky; the last one is dropped so the next visit starts clean.
        EventBus.getDefault().removeStickyEvent(EventMessageB.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The label decides here instead of manageMode; every place in this class that changes
            // one also changes the other, so both agree.
            if (getBtnRight().getText().toString().equals("取消")) {  //管理状态下返回键先退出管理
                manageMode = false;
                EventBus.getDefault().postSticky(new EventMessageB<>("GoodsManageGone", null));
                setRightText("管理");
            } else {
                finish();
            }
            // Back is consumed in both branches, so the default back handling never runs for this
            // key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
