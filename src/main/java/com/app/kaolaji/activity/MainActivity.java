/*
 * Hosts four tab fragments in one container and keeps one of them visible at a time. setTabIndex
 * is the single path every selection takes, whether it comes from a tab view click, the launch
 * parameter, saved state, onNewIntent or the tab broadcast. Fragments are created on first
 * selection and afterwards only shown or hidden, found again by their "main_tab_N" tag, so a
 * recreated activity reuses the ones the fragment manager restored. currentIndex records the last
 * tab shown and feeds onSaveInstanceState, the back-key handling and the user-tab reload. The
 * receiver registered in onCreateContent is unregistered in onDestroy.
 */
package com.app.kaolaji.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.QiBaseActivity;
import com.app.controller.ControllerHub;
import com.app.controller.ControllerLocator;
import com.app.controller.DataCallback;
import com.app.dialog.AlertCustomDialog;
import com.app.download.DownloadTask;
import com.app.form.SimpleForm;
import com.app.kaolaji.cart.view.CategoryFragment;
import com.app.kaolaji.cart.view.HomeFragment;
import com.app.kaolaji.cart.view.ShopCartFragment;
import com.app.kaolaji.cart.view.UserInfoFragment;
import com.app.kaolaji.presenter.MinePresenter;
import com.app.kaolaji.view.UserCountView;
import com.app.kaolaji.views.HeaderActionListener;
import com.app.model.BaseBrodcastAction;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;
import com.app.util.DeviceInfo;

import java.io.File;

/**
 * 主页面：首页、分类、购物车、我的 四个标签
 * <p>
 * 标签由参数中的SimpleForm.index选择（启动或onNewIntent时），
 * 也可由广播 BaseBrodcastAction.ACTION_SET_CURRENT_TAB（"param"中带SimpleForm）切换。
 */
public class MainActivity extends QiBaseActivity implements View.OnClickListener, UserCountView {

    /**
     * Tab indexes are positions in tabIds, so index i names the fragment tag suffix, the tab view
     * that gets selected and the createFragment case alike.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_CATEGORY = 1;
    private static final int TAB_SHOP_CART = 2;
    private static final int TAB_USER = 3;

    private static final String KEY_TAB = "main_tab";
    /**
     * Milliseconds within which a second back press finishes the activity instead of prompting
     * again.
     */
    private static final long EXIT_INTERVAL = 2000;

    /**
     * tabViews is filled from tabIds in onCreateContent, and setTabIndex indexes both arrays with
     * the same tab number, so their order must stay matched to the TAB_ constants.
     */
    private final int[] tabIds = {R.id.txt_main_home, R.id.txt_main_category,
            R.id.txt_main_cart, R.id.txt_main_user};
    private final View[] tabViews = new View[tabIds.length];
    private View headerView;
    private HeaderActionListener header;
    private final MinePresenter minePresenter = new MinePresenter(this);
    /**
     * -1 means no tab has been shown yet; onCreateContent tests it after trying the saved and
     * launch index, so an out-of-range request still ends on home.
     */
    private int currentIndex = -1;
    /**
     * Time of the last back press that only showed the exit prompt.
     */
    private long lastBackTime;

    private final BroadcastReceiver tabReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A SimpleForm in the broadcast's param switches the tab; any other param is ignored
            // by selectTab.
            selectTab(getParam(intent));
        }
    };

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        headerView = findViewById(R.id.layout_main_header);
        header = new HeaderActionListener(this) {
            @Override
            public void onClick(View view) {
                // 从顶部消息入口打开消息时标记已读
                if (view.getId() == R.id.v_message) {
                    minePresenter.markMessagesRead();
                }
                // super.onClick still runs after the read mark, so the message entry keeps its
                // normal action.
                super.onClick(view);
            }
        };
        for (int i = 0; i < tabIds.length; i++) {
            tabViews[i] = findViewById(tabIds[i]);
            tabViews[i].setOnClickListener(this);
        }

        IntentFilter filter = new IntentFilter(BaseBrodcastAction.ACTION_SET_CURRENT_TAB);
        // From Android 13 a receiver registered at runtime must declare whether it is exported;
        // not exported keeps it to broadcasts from this app and the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(tabReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(tabReceiver, filter);
        }

        Object param = getParam();
        // Saved state wins over the launch parameter, so a restore returns to the tab last shown:
        // a saved 2 reopens the cart even if the intent asked for 0.
        if (savedInstanceState != null) {
            setTabIndex(savedInstanceState.getInt(KEY_TAB, TAB_HOME));
        } else if (param instanceof SimpleForm) {
            setTabIndex(((SimpleForm) param).getIndex());
        }
        // setTabIndex ignores indexes outside 0..3 and leaves currentIndex at -1, so this line
        // then shows home.
        if (currentIndex < 0) {
            setTabIndex(TAB_HOME);
        }
        // The check runs on every creation. The dialog appears only when the server's version_code
        // is above the installed one, and a null reply shows nothing.
        ControllerHub.getMainController().checkUpdate(false, new DataCallback<UpdateP>() {
            @Override
            public void dataCallback(UpdateP update) {
                if (update != null && update.getVersion_code() > DeviceInfo.getVersionCode(MainActivity.this)) {
                    showUpdate(update);
                }
            }
        });
        super.onCreateContent(savedInstanceState);
    }

    /** 有新版本时询问，立即更新则下载（通知栏显示进度，点击安装） */
    private void showUpdate(final UpdateP update) {
        new AlertCustomDialog.Builders(this)
                .setMessage(getString(R.string.update_found, update.getVersion_name()))
                .setPositiveButton(getString(R.string.update_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The apk goes to "update/<version_name>.apk" under the cache dir, and the
                        // download is titled with app_name.
                        String path = new File(getCacheDir(), "update/" + update.getVersion_name() + ".apk").getPath();
                        ControllerLocator.getAppController().startDownload(
                                new DownloadTask(update.getDownload_url(), path, getString(R.string.app_name)));
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces what getIntent returns, so later reads see this intent rather than
        // the launch one.
        setIntent(intent);
        selectTab(getParam(intent));
    }

    /** 参数为SimpleForm时切换到它的index（UserForm等其它参数不切换） */
    private void selectTab(Object param) {
        if (param instanceof SimpleForm) {
            setTabIndex(((SimpleForm) param).getIndex());
        }
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view to its tab by searching tabIds; a view not in the list falls
        // through and does nothing.
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                setTabIndex(i);
                return;
            }
        }
    }

    /** 显示第index个标签（0首页 1分类 2购物车 3我的），其余隐藏 */
    public void setTabIndex(int index) {
        // Out-of-range indexes return before any transaction, leaving currentIndex unchanged.
        if (index < 0 || index >= tabIds.length) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment shown = null;
        // One transaction adds the chosen fragment when its tag is not found, shows it otherwise,
        // and hides every other existing fragment, so each tab keeps its state between switches.
        for (int i = 0; i < tabIds.length; i++) {
            Fragment fragment = manager.findFragmentByTag(tag(i));
            if (i == index) {
                // shown stays null when the fragment is created in this call, so the reload below
                // applies only to an existing UserInfoFragment whose view is ready, and only when
                // arriving from another tab.
                shown = fragment;
                if (fragment == null) {
                    transaction.add(R.id.fl_main_content, createFragment(i), tag(i));
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            // The tab views' selected state follows the same index.
            tabViews[i].setSelected(i == index);
        }
        // commitAllowingStateLoss avoids the exception a plain commit throws when a switch arrives
        // after onSaveInstanceState, for example from the broadcast.
        transaction.commitAllowingStateLoss();

        // 我的页面每次切回时刷新
        if (index == TAB_USER && index != currentIndex && shown instanceof UserInfoFragment
                && ((UserInfoFragment) shown).isViewReady()) {
            ((UserInfoFragment) shown).loadData();
        }
        // 顶部搜索栏在首页和分类显示，显示时加载未读消息数
        boolean showHeader = index == TAB_HOME || index == TAB_CATEGORY;
        // The unread count loads only when the header goes from hidden to shown, as on cart to
        // home. It does not load on home to category, where the header stays visible.
        if (showHeader && headerView.getVisibility() != View.VISIBLE) {
            minePresenter.loadUnreadCount();
        }
        headerView.setVisibility(showHeader ? View.VISIBLE : View.GONE);
        // Updated last so the user-tab check above can compare against the previous tab.
        currentIndex = index;
    }

    @Override
    public void showUserCount(int num) {
        // The unread count from MinePresenter appears as the header's red tip.
        header.showRedTip(num);
    }

    @Override
    public void showUserCountInfo(UserSimpleP userSimpleP) {
    }

    private static String tag(int index) {
        return "main_tab_" + index;
    }

    /**
     * Any index not listed, TAB_HOME included, gets a HomeFragment. The cart is told not to show a
     * back button because it is a top-level tab here.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case TAB_CATEGORY:
                return new CategoryFragment();
            case TAB_SHOP_CART:
                ShopCartFragment cart = new ShopCartFragment();
                cart.setShowBack(false);
                return cart;
            case TAB_USER:
                return new UserInfoFragment();
            default:
                return new HomeFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores -1 if no tab was ever shown, and the restore then falls back to home.
        outState.putInt(KEY_TAB, currentIndex);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // 购物车的规格选择框打开时，返回键先关闭它
        Fragment cart = getSupportFragmentManager().findFragmentByTag(tag(TAB_SHOP_CART));
        // Back first closes the cart's spec chooser when the cart tab is showing it. The key is
        // consumed and no exit prompt starts.
        if (currentIndex == TAB_SHOP_CART && cart instanceof ShopCartFragment
                && ((ShopCartFragment) cart).isChoiceShowing()) {
            ((ShopCartFragment) cart).hideChoice();
            return true;
        }
        // 两次返回退出
        if (System.currentTimeMillis() - lastBackTime > EXIT_INTERVAL) {
            lastBackTime = System.currentTimeMillis();
            showToast(R.string.main_exit_prompt);
            return true;
        }
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Pairs the registration in onCreateContent so the receiver does not outlive the activity.
        unregisterReceiver(tabReceiver);
        super.onDestroy();
    }
}
