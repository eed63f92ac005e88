/*
 * Shows the signed-in user's account page: avatar, nickname, invite code, membership styling,
 * wallet figures, order-status shortcuts and two menu grids. onCreateView inflates the layout,
 * binds the widgets, starts the presenter's three loads and attaches click handlers. The
 * OrderNavUserView callbacks then copy reply data into the widgets. The last order-nav reply is
 * kept in orderNav so the all-orders row and showNavIndex can hand it to the order list, which is
 * started with request code 10010. onActivityResult reloads the nav for that code and redraws the
 * user header for 10011, while most other taps go to the main controller or open another activity.
 */
package com.app.kaolaji.cart.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.activity.QiBaseFragment;
import com.app.base2.BasePresenter;
import com.app.base2.ImageDisplayPresenter;
import com.app.controller.ControllerHub;
import com.app.controller.api.RemoteApi;
import com.app.form.SimpleForm;
import com.app.kaolaji.activity.ConvertStoreActivity;
import com.app.kaolaji.activity.MyOrderActivity;
import com.app.kaolaji.activity.NewMyWalletActivity;
import com.app.kaolaji.activity.OpenConvertStoreActivity;
import com.app.kaolaji.activity.SettingActivity;
import com.app.kaolaji.adapter.BackstageMenuAdapter;
import com.app.kaolaji.adapter.MarketingMenuAdapter;
import com.app.kaolaji.adapter.OrderNavAdapter;
import com.app.kaolaji.presenter.AccountPresenter;
import com.app.kaolaji.view.OrderNavUserView;
import com.app.model.BootStrap;
import com.app.model.QiRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.protocol.OrderNavP;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;
import com.app.util.CommonUtils;
import com.app.widget.CircleImageView;
import com.app.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class UserInfoFragment extends QiBaseFragment implements View.OnClickListener, OrderNavUserView {
    /**
     * Cached in onAttach and cleared in onDetach. initViews falls back to the runtime context when
     * it is null, so the adapters are built with that context instead.
     */
    private Context context;
    /**
     * Set true once initViews runs and never reset here. While it is false, onActivityResult skips
     * its reloads and only passes the result to the superclass.
     */
    private boolean viewReady = false;
    private AccountPresenter presenter = null;
    private CircleImageView avatarImage;//头像
    private TextView inviteCodeText;//邀请码
    private NoScrollGridView orderStatusGrid;//订单状态grid
    private OrderNavAdapter orderStatusAdapter;//订单状态
    private TextView nameText; //个人姓名
    private ImageDisplayPresenter imageLoader = new ImageDisplayPresenter(0);
    /**
     * The last non-null order-nav reply, unfiltered. The all-orders row and showNavIndex both read
     * it and do nothing while it is null.
     */
    private OrderNavP orderNav;
    private TextView gradeText;//会员等级文本
    private TextView gradeTimeText;//会员等级有效期文本
    private TextView renewalsText;// 会员等级续费按钮文本
    private ImageView gradeBgImage;//会员等级背景图
    private ImageView topBgImage;//头部背景图
    private RelativeLayout allOrderLayout;//全部订单布局
    private MarketingMenuAdapter marketingAdapter;//营销工具menu
    private BackstageMenuAdapter backstageAdapter; //后台管理menu
    private NoScrollGridView marketingGrid;//营销工具grid
    private NoScrollGridView backstageGrid;//后台管理menu

    private int memberLevel;//全局会员等级变量
    private TextView withdrawableText;//可提现余额
    private TextView totalText;//累计提现
    private TextView waitText;//待结算
    private TextView balanceText;//账户余额
    private TextView withdrawalText;//提现
    private TextView inviteCopyText;//复制邀请码
    private ImageView inviteImage;//我要邀请按钮
    private ScrollView scrollView;//整体滚动view
    private RelativeLayout walletLayout;//全部钱包布局
    private LinearLayout totalLayout;//累计提现布局
    private LinearLayout waitLayout;//待结算布局
    private LinearLayout balanceLayout;//账户余额布局

    @Override
    protected BasePresenter getPresenter() {
        // Created lazily and then reused. loadData, the order adapter and the grid handlers read
        // the field directly, so this must have run before any of them.
        if (presenter == null) {
            presenter = new AccountPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A null context leaves any earlier value in place.
        if (context != null) {
            this.context = context;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_userinfo, container, false);
        setRootView(v);
        // Order matters: initViews creates the views and grids that bindListeners attaches
        // handlers to, so swapping the two calls would dereference null fields.
        initViews(v);
        bindListeners();
        return v;
    }

    public boolean isViewReady() {
        return viewReady;
    }

    public void loadData() {
        // Fires the three loads back to back; nothing here waits for one to finish before starting
        // the next.
        presenter.loadUserSummary();
        presenter.loadOrderNav();
        presenter.loadUserInfo();
    }

    private void initViews(View view) {
        if (context == null) {
            context = RuntimeData.getInstance().getContext();
        }
        // The fragment is marked ready and the loads start before any widget below is looked up.
        // The callbacks that fill those widgets therefore rely on replies arriving after this
        // method has returned.
        viewReady = true;
        loadData();
        scrollView = (ScrollView) view.findViewById(R.id.sv_userinfo);
        inviteCodeText = (TextView) view.findViewById(R.id.txt_userinfo_invte_code);
        inviteCopyText = (TextView) view.findViewById(R.id.txt_userinfo_invte_copy);
        withdrawableText = (TextView) view.findViewById(R.id.txt_userinfo_can_withdrawal);
        totalText = (TextView) view.findViewById(R.id.txt_userinfo_total);
        waitText = (TextView) view.findViewById(R.id.txt_userinfo_wait);
        balanceText = (TextView) view.findViewById(R.id.txt_userinfo_balance);
        withdrawalText = (TextView) view.findViewById(R.id.txt_userinfo_goto_withdrawal);
        inviteImage = (ImageView) view.findViewById(R.id.imageView_userinfo_invite);
        avatarImage = (CircleImageView) view.findViewById(R.id.img_user_photo);
        avatarImage.setBorder(-1, 3);
        nameText = (TextView) view.findViewById(R.id.tv_user_name);
        gradeBgImage = (ImageView) view.findViewById(R.id.iv_gredes_bg);
        gradeText = (TextView) view.findViewById(R.id.tv_user_grades);
        gradeTimeText = (TextView) view.findViewById(R.id.tv_grades_time);
        renewalsText = (TextView) view.findViewById(R.id.tv_user_renewals);
        allOrderLayout = (RelativeLayout) view.findViewById(R.id.rl_all_order);
        topBgImage = (ImageView) view.findViewById(R.id.iv_top_bg);
        orderStatusGrid = (NoScrollGridView) view.findViewById(R.id.grid_order_status);
        // The order adapter is handed the presenter, so getPresenter must already have created it.
        orderStatusAdapter = new OrderNavAdapter(context, presenter);
        orderStatusGrid.setAdapter(orderStatusAdapter);
        orderStatusGrid.setFocusable(false);
        backstageGrid = (NoScrollGridView) view.findViewById(R.id.grid_user_my_backstage);
        backstageAdapter = new BackstageMenuAdapter(context);
        backstageGrid.setAdapter(backstageAdapter);
        backstageGrid.setFocusable(false);
        // Three menu entries, matching positions 0 to 2 in the backstage click listener.
        backstageAdapter.setMenuCount(3);
        marketingGrid = (NoScrollGridView) view.findViewById(R.id.grid_user_marketing_tool);
        marketingAdapter = new MarketingMenuAdapter(context);
        marketingGrid.setAdapter(marketingAdapter);
        marketingAdapter.notifyDataSetChanged();
        marketingGrid.setFocusable(false);
        walletLayout = (RelativeLayout) view.findViewById(R.id.rl_my_wallet);
        totalLayout = (LinearLayout) view.findViewById(R.id.linear_userinfo_total);
        waitLayout = (LinearLayout) view.findViewById(R.id.linear_userinfo_wait);
        balanceLayout = (LinearLayout) view.findViewById(R.id.linear_userinfo_balance);
    }

    private void bindListeners() {
        allOrderLayout.setOnClickListener(this);
        renewalsText.setOnClickListener(this);
        walletLayout.setOnClickListener(this);

        totalLayout.setOnClickListener(this);
        waitLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        inviteCopyText.setOnClickListener(this);
        withdrawalText.setOnClickListener(this);
        inviteImage.setOnClickListener(this);
        backstageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens backstage management, 1 dials the service phone from the cached
                // bootstrap, and 2 opens settings. Any other position does nothing.
                if (position == 0) {
                    ControllerHub.getMainController().openBackstageManage();
                } else if (position == 1) {
                    BootStrap bootStrap = QiRuntimeData.getInstance().getBootStrap();
                    // With no bootstrap cached, it is loaded and the call is made from the reply.
                    if (bootStrap == null) {
                        presenter.loadBootStrap();
                        return;
                    }
                    CommonUtils.callPhone(getActivity(), bootStrap.getService_phone());
                } else if (position == 2) {
                    goTo(SettingActivity.class);
                }
            }
        });
        marketingGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 chooses a screen by store status: only a current user with status 1
                // goes to the store screen. A null user or any other status goes to the
                // store-opening screen, and position 1 opens the marketing tool.
                if (position == 0) {
                    UserSimpleP p = RemoteApi.getInstance().getCurrentUser();
                    if (p != null && p.getStore_status() == 1) {
                        goTo(ConvertStoreActivity.class);

                    } else {
                        goTo(OpenConvertStoreActivity.class);
                    }
                } else if (position == 1) {
                    ControllerHub.getMainController().openMarketingTool();
                }
            }
        });
    }

    /**
     * 显示订单状态nav
     */
    @Override
    public void showOrderNav(OrderNavP orderNav) {
        if (orderNav == null) {
            return;
        }
        this.orderNav = orderNav;
        // Builds a raw list from the reply, dropping entries with an empty name and the entry
        // named 全部订单. For example, names [全部订单, A, B] give the adapter [A, B].
        List list = new ArrayList<>();
        for (int i = 0; i < this.orderNav.order_nav.size(); i++) {
            if (!TextUtils.isEmpty(this.orderNav.order_nav.get(i).getName())
                    && !this.orderNav.order_nav.get(i).getName().equals("全部订单")) {
                list.add(this.orderNav.order_nav.get(i));
            }

        }
        // If every entry was dropped, the adapter keeps its previous items rather than being
        // emptied.
        if (list.size() > 0) {
            orderStatusAdapter.setItems(list);
        }
    }


    /**
     * 显示用户的导航信息(头像,用户名，邀请码)
     */
    @Override
    public void showNavUser(UserSimpleP user) {
        // Each header field is written only when its value is non-empty, so a blank value leaves
        // the previous image or text showing.
        if (!TextUtils.isEmpty(user.getAvatar_small_url())) {
            imageLoader.displayImage(user.getAvatar_small_url(), avatarImage, R.drawable.icon_default_photo);
        }
        // The nickname is gated on the mobile value, not on the nickname itself.
        if (!TextUtils.isEmpty(user.getMobile())) {
            nameText.setText(user.getNickname());
        }
        if (!TextUtils.isEmpty(user.getInvite_code())) {
            inviteCodeText.setText(user.getInvite_code());
        }
        if (!TextUtils.isEmpty(user.getMember_level_text())) {

            gradeText.setText(user.getMember_level_text());
        }
        // An expired membership shows the fixed expired string. An active one appends the expiry
        // text to the prefix string, and keeps the old text when that expiry text is empty.
        if (!user.isIs_expired()) {
            if (!TextUtils.isEmpty(user.getMember_expire_text())) {
                gradeTimeText.setText(getResString(R.string.txt_user_expire_time) + user.getMember_expire_text());
            }
        } else {
            gradeTimeText.setText(getResString(R.string.txt_user_expire));
        }
        // Stored from the same reply that picks the styling below.
        memberLevel = user.getMember_level();
         // Levels 5, 10 and 15 share one layout: the renewal button and both grade texts are
         // shown, and only the text colour and drawables differ. Level 20 hides all three and
         // swaps only the two background images. Any other level leaves all these views as they
         // were.
         if (user.getMember_level() == 5) {
            renewalsText.setVisibility(View.VISIBLE);
            gradeText.setTextColor(Color.parseColor("#2D2D2D"));
            gradeTimeText.setTextColor(Color.parseColor("#2D2D2D"));
            gradeText.setVisibility(View.VISIBLE);
            gradeTimeText.setVisibility(View.VISIBLE);
            gradeBgImage.setImageResource(R.drawable.img_user_standard_bg);
            topBgImage.setImageResource(R.drawable.img_user_standard_top_bg);
            renewalsText.setBackgroundResource(R.drawable.shape_standard_renewals_bg);
        } else if (user.getMember_level() == 10) {
            renewalsText.setVisibility(View.VISIBLE);
            gradeText.setTextColor(Color.parseColor("#5C4115"));
            gradeTimeText.setTextColor(Color.parseColor("#5C4115"));
            gradeText.setVisibility(View.VISIBLE);
            gradeTimeText.setVisibility(View.VISIBLE);
            gradeBgImage.setImageResource(R.drawable.img_user_gold_bg);
            topBgImage.setImageResource(R.drawable.img_user_gold_top_bg);
            renewalsText.setBackgroundResource(R.drawable.shape_gold_renewals_bg);
        } else if (user.getMember_level() == 15) {
            renewalsText.setVisibility(View.VISIBLE);
            gradeText.setTextColor(Color.parseColor("#CFDDFF"));
            gradeTimeText.setTextColor(Color.parseColor("#CFDDFF"));
            gradeText.setVisibility(View.VISIBLE);
            gradeTimeText.setVisibility(View.VISIBLE);
            gradeBgImage.setImageResource(R.drawable.img_user_diamond_bg);
            topBgImage.setImageResource(R.drawable.img_user_diamond_top_bg);
            renewalsText.setBackgroundResource(R.drawable.shape_diamond_renewals_bg);

        } else if (user.getMember_level() == 20) {
            renewalsText.setVisibility(View.GONE);
            gradeText.setVisibility(View.GONE);
            gradeTimeText.setVisibility(View.GONE);
            gradeBgImage.setImageResource(R.drawable.img_user_partner_bg);
            topBgImage.setImageResource(R.drawable.img_user_partner_top_bg);
        }

    }

    @Override
    public void onClick(View v) {
        // All four wallet-area views open the same wallet screen.
        switch (v.getId()) {
            case R.id.rl_my_wallet:
            case R.id.linear_userinfo_total:
            case R.id.linear_userinfo_wait:
            case R.id.linear_userinfo_balance:
                goTo(NewMyWalletActivity.class);
                break;
            case R.id.rl_all_order:
                // The status passed on comes from the first entry of the unfiltered nav. An absent
                // or empty nav makes the tap do nothing.
                if (orderNav == null || orderNav.order_nav.isEmpty()) {
                    return;
                }
                showNavIndex(orderNav.order_nav.get(0).getStatus());
                break;
            case R.id.tv_user_renewals:
                // The renewal button and the invite image both hand a relative path to the main
                // controller's openUrl.
                ControllerHub.getMainController().openUrl("m/member_groups/index");
                break;
            case R.id.txt_userinfo_invte_copy:
                // Copies only while the fragment is attached to an activity and the invite-code
                // view has text, then confirms with a toast.
                if (getActivity() != null) {
                    if (!TextUtils.isEmpty(inviteCodeText.getText().toString())) {
                        // Uses the android.text clipboard class, whose setText stores plain text.
                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(inviteCodeText.getText().toString());
                        showToast(getResString(R.string.copy_success));
                    }
                }
                break;
            case R.id.txt_userinfo_goto_withdrawal:
                ControllerHub.getMainController().goToWithdrawal();
                break;
            case R.id.imageView_userinfo_invite:
                ControllerHub.getMainController().openUrl("m/member_groups/invite_friends");
                break;
        }
    }

    /**
     * 前往订单列表
     */
    @Override
    public void showNavIndex(int position) {
        // Packs the chosen status together with the whole nav into a SimpleForm. Request code
        // 10010 is the one onActivityResult matches to reload the nav when the order list returns.
        if (orderNav == null) {
            return;
        }
        SimpleForm form = new SimpleForm();
        form.setStatus(position);
        form.setOrderNavP(orderNav);
        goToForResult(MyOrderActivity.class, form, 10010);

    }

    @Override
    public void showNavUserUpdate(UserSimpleP user) {
        // Maps reply fields to the wallet texts: balance to the withdrawable figure,
        // balance_withdraw to the total, commission_balance to the pending figure and
        // total_balance to the account balance. An empty value leaves that text unchanged.
        if (!TextUtils.isEmpty(user.getBalance())) {
            withdrawableText.setText(user.getBalance());
        }
        if (!TextUtils.isEmpty(user.getBalance_withdraw())) {
            totalText.setText(user.getBalance_withdraw());
        }
        if (!TextUtils.isEmpty(user.getCommission_balance())) {
            waitText.setText(user.getCommission_balance());
        }
        if (!TextUtils.isEmpty(user.getTotal_balance())) {
            balanceText.setText(user.getTotal_balance());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before initViews has run, only the superclass sees the result.
        if (!viewReady) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case 10010:
                presenter.loadOrderNav();
                break;
            // Redraws the header from the locally held current user instead of starting a new
            // load. A null user leaves the header unchanged.
            case 10011:
                UserSimpleP user = RemoteApi.getInstance().getCurrentUser();
                if (user != null) {
                    showNavUser(user);
                }
                break;
            default:
                break;
        }
        // The superclass is called after handling, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
