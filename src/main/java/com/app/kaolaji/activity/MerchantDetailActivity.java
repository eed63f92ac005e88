/*
 * Shows one merchant member's details, passed in as the screen parameter, and lets the user switch
 * that member's permission on or off. onCreateContent sets the layout and calls initViews, which
 * fills every field from the MerchantsB parameter, picks the styling for the level and wires the
 * clicks. Tapping the permission icon asks MemberStatePresenter for the opposite of the current
 * isOpen state. The reply comes back through showAuthMemberState, which updates the icon and the
 * merchant object and posts EVENT_AUTH_REFRESH on the default EventBus. The presenter is created
 * lazily and shared by getPresenter and the click handler.
 */
package com.app.kaolaji.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.util.CommonUtils;
import com.app.kaolaji.presenter.MemberStatePresenter;
import com.app.kaolaji.view.AuthMemberStateView;
import com.app.model.protocol.AuthMemberStateP;
import com.app.model.protocol.bean.MerchantsB;
import com.app.qzl.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 商家详情
 */
public class MerchantDetailActivity extends QiBaseActivity implements View.OnClickListener, AuthMemberStateView {
    /**
     * Created on the first request by obtainPresenter and reused afterwards, so the base class and
     * the click handler work with the same instance.
     */
    private MemberStatePresenter presenter;

    private View backView; //头部返回布局
    private TextView titleView;// 会员标题
    private TextView levelView;// 会员等级
    private TextView endTimePromptView;// 过期时间提示
    private TextView endTimeView;// 过期时间
    private TextView companyNameView;// 会员公司简称
    private TextView merchantAccountView;// 会员账号
    private TextView registerNameView;// 注册人
    private TextView contactMethodView;// 联系方式
    private TextView newTimeView;// 注册时间
    private TextView authStateView;// 认证状态
    private ImageView authorityImageView;// 给权限状态
    private ImageView levelBackView;//等级背景图片

    /**
     * Parameter from the previous screen. It is read on every click and updated by
     * showAuthMemberState, so it must be non-null once initViews has run.
     */
    private MerchantsB merchant; // 会员信息
    /**
     * Target states sent to loadMemberState: a merchant that is currently open is sent STATE_CLOSE
     * (0), otherwise STATE_OPEN (1).
     */
    public static final int STATE_CLOSE = 0;//等于隐藏
    public static final int STATE_OPEN = 1;// 等于显示
    /**
     * Plain string posted on the default EventBus after each permission reply, so that subscribers
     * can refresh.
     */
    public static final String EVENT_AUTH_REFRESH = "auth_refresh";// 权限通知刷新

    @Override
    protected BasePresenter getPresenter() {
        return obtainPresenter();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before the base setup and before initViews, because every findViewById
        // call in initViews depends on it.
        setContentView(R.layout.activity_merchant_details); // 关联相对应的布局
        super.onCreateContent(savedInstanceState);
        // 初始化布局子控件
        initViews();
    }

    private void initViews() {
        backView = findViewById(R.id.v_back);//头部返回布局
        titleView = (TextView) findViewById(R.id.tv_title);// 会员标题
        levelView = (TextView) findViewById(R.id.tv_level);// 会员等级
        endTimePromptView = (TextView) findViewById(R.id.tv_end_time_prompt);// 过期时间提示
        endTimeView = (TextView) findViewById(R.id.tv_end_time);// 过期时间
        companyNameView = (TextView) findViewById(R.id.tv_company_name);// 会员公司简称
        merchantAccountView = (TextView) findViewById(R.id.tv_merchant_account);// 会员账号
        registerNameView = (TextView) findViewById(R.id.tv_register_name);// 注册人
        contactMethodView = (TextView) findViewById(R.id.tv_contact_method);// 联系方式
        newTimeView = (TextView) findViewById(R.id.tv_new_time);// 注册时间
        authStateView = (TextView) findViewById(R.id.tv_auth_state);// 认证状态
        authorityImageView = (ImageView) findViewById(R.id.iv_member_authority);// 权限状态
        levelBackView = (ImageView) findViewById(R.id.iv_level_back);//等级背景图片

        // Must be a non-null MerchantsB, because the level check below dereferences it at once.
        merchant = (MerchantsB) getParam(); // 获取上一页传过来的参数
        // Levels 5, 10 and 15 each pick their own title, background and level text. Any other
        // level keeps whatever the layout defines.
        if (merchant.getMember_level() == 5) {//普通会员
            titleView.setText(getString(R.string.app_stand_merchant));//普通会员
            levelBackView.setImageResource(R.drawable.img_stand_bg);
            levelView.setText(getString(R.string.app_stand_merchant_user));//普通会员会员
        } else if (merchant.getMember_level() == 10) {//黄金会员
            titleView.setText(getString(R.string.app_gold_merchant));//黄金会员
            levelBackView.setImageResource(R.drawable.img_gold_bg);
            levelView.setText(getString(R.string.app_gold_merchant_user));//黄金会员
        } else if (merchant.getMember_level() == 15) {//钻石会员
            titleView.setText(getString(R.string.app_diamond_merchant));//钻石会员
            levelBackView.setImageResource(R.drawable.img_diamond_bg);
            levelView.setText(getString(R.string.app_diamond_merchant_user));//钻石会员
            // Only the diamond level turns the level and expiry texts white; the other levels keep
            // the layout colours.
            endTimePromptView.setTextColor(getResources().getColor(R.color.whites));//过期时间提示
            levelView.setTextColor(getResources().getColor(R.color.whites));//会员等级
            endTimeView.setTextColor(getResources().getColor(R.color.whites));//过期时间
        }
        endTimeView.setText(merchant.getMember_expire_text());//过期时间
        companyNameView.setText(merchant.getMerchant_name());// 会员公司简称
        merchantAccountView.setText(merchant.getLogin_name());// 会员账号
        registerNameView.setText(merchant.getLeader_name());// 注册人
        newTimeView.setText(merchant.getCreated_at_text());// 注册时间
        authStateView.setText(merchant.getMerchant_auth_text());// 认证状态
        contactMethodView.setText(merchant.getMobile());// 联系方式
        // The starting icon follows the merchant's current isOpen value, the same value that
        // onClick uses to choose which state to request.
        if (merchant.isOpen()) { // 权限状态
            authorityImageView.setImageResource(R.drawable.img_auth_open); // 显示
        } else {
            authorityImageView.setImageResource(R.drawable.img_auth_close); // 隐藏
        }
        bindClickListeners();
    }

    // 绑定事件监听器
    private void bindClickListeners() {
        backView.setOnClickListener(this); // 头部返回键
        authorityImageView.setOnClickListener(this); // 给权限
    }

    protected MemberStatePresenter obtainPresenter() {
        if (CommonUtils.isNull(presenter)) {
            this.presenter = new MemberStatePresenter(this);
        }
        return presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_back: // 头部返回键
                finish();
                break;
            case R.id.iv_member_authority://给权限
                // Requests the opposite of the current state; for example, an open merchant sends
                // (id, 0). The icon changes only when showAuthMemberState receives the reply.
                if (merchant.isOpen()) {
                    obtainPresenter().loadMemberState(merchant.getId(), STATE_CLOSE);
                } else {
                    obtainPresenter().loadMemberState(merchant.getId(), STATE_OPEN);
                }
                break;
        }
    }

    @Override
    public void showAuthMemberState(AuthMemberStateP.AuthMemberStateB memberState) {
        // Reply code 2 maps to stored value 0 and the closed icon, and code 1 maps to stored value
        // 1 and the open icon. Any other code leaves the screen and the merchant unchanged, but
        // the event is still posted.
        if (memberState.getRegister_auth() == 2) { //权限状态关闭
            authorityImageView.setImageResource(R.drawable.img_auth_close);
            merchant.setRegister_auth(0);
        } else if (memberState.getRegister_auth() == 1) { //权限状态打开
            authorityImageView.setImageResource(R.drawable.img_auth_open);
            merchant.setRegister_auth(1);
        }
        EventBus.getDefault().post(EVENT_AUTH_REFRESH); // 发布权限通知
    }
}
