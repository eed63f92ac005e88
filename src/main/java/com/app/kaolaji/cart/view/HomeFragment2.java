/*
 * Builds a home screen around one XRecyclerView that supports pull-to-refresh and load-more. Its
 * header view holds the banner and brand section, and its CategoryAdapter is sized for two items
 * per row. Everything is set up in onCreateView, which ends by starting a refresh. The refresh
 * listener asks HomePresenter for banners and fresh data, and load-more asks it for the next page.
 * The presenter answers through showBanners, which stores and binds the banner list, while
 * showAllProducts takes no action. requestDataFinish ends both loading indicators. The context
 * kept from onAttach is used to build views, with a fallback when it is null.
 */
package com.app.kaolaji.cart.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.QiBaseFragment;
import com.app.base2.BasePresenter;
import com.app.base2.ImageDisplayPresenter;
import com.app.controller.ControllerHub;
import com.app.form.SimpleForm;
import com.app.kaolaji.adapter.BrandListAdapter;
import com.app.kaolaji.adapter.CategoryAdapter;
import com.app.kaolaji.presenter.HomePresenter;
import com.app.kaolaji.view.BannerView;
import com.app.model.RuntimeData;
import com.app.model.protocol.BannerP;
import com.app.model.protocol.bean.AllProductsB;
import com.app.model.protocol.bean.BannersB;
import com.app.model.protocol.bean.BrandsB;
import com.app.model.protocol.bean.CategoriesB;
import com.app.picasso.RoundCornerTransformation;
import com.app.qzl.R;
import com.app.util.CommonUtils;
import com.app.views.GradientColorTextView;
import com.app.widget.NoScrollGridView;
import com.app.widget.NoScrollListView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.BannerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页，布局入口
 */
public class HomeFragment2 extends QiBaseFragment
        implements View.OnClickListener, BannerView {

    private NoScrollGridView brandGrid;
    private TextView brandMoreView;
    private ImageView backToTopView;
    private NoScrollListView brandListView;
    private XRecyclerView recyclerView;
    private GradientColorTextView brandNameView;

    private HomePresenter presenter;
    private CategoryAdapter topAdapter;
    private BrandListAdapter brandAdapter;

    private TextView searchView;
    private View deleteView, messageView, brandLayout;

    /**
     * Context is set in onAttach and cleared in onDetach. setupRecycler falls back to the context
     * from RuntimeData when this is null.
     */
    private Context context;
    private Banner banner;
    /**
     * Horizontal space in dp that is taken from the screen width before splitting it into two item
     * widths.
     */
    private int marginDp = 33;
    private int itemWidth;
    /**
     * Time of the last banner tap, including ignored taps, used to drop taps that follow each
     * other too closely.
     */
    private long lastBannerClickTime;

    private ImageDisplayPresenter imageLoader
            = new ImageDisplayPresenter(0);
    /**
     * Banner data from the latest showBanners call; it stays null until the first call.
     */
    private BannerP bannerData = null;
    private List<BrandsB> brands = new ArrayList<>();


    @Override
    public BasePresenter getPresenter() {
        return obtainPresenter();
    }

    public HomePresenter obtainPresenter() {
        // The presenter is created on the first call and reused after that. The loading listener
        // uses the field directly, so this must have run before the first refresh or load-more.
        if (CommonUtils.isEmpty(presenter)){
            presenter = new HomePresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A null context keeps any value already stored.
        if (context != null)
            this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_homepage, container, false);
        setRootView(root);
        setupRecycler();
        return root;
    }

    private void setupRecycler() {
        // When the fragment has no attached context yet, the context from RuntimeData is used for
        // the layout manager, the header and the adapter.
        if (context == null)
            context = RuntimeData.getInstance().getContext();
        backToTopView = (ImageView) findViewById(R.id.img_placed_top);
        recyclerView = (XRecyclerView) findViewById(R.id.xrecy_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull reloads banners and products together. The indicator is cleared in
                // requestDataFinish.
                presenter.loadBanners();
                presenter.refresh();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
        // 绑定Banner
        View headView = LayoutInflater.from(context).inflate(R.layout.layout_home_top, null);
        bindTopViews(headView);
        recyclerView.addHeaderView(headView);

        // 绑定Adapter
        itemWidth = (CommonUtils.getScreenSize(getActivity())[0]
                - CommonUtils.dpToPx(getActivity(), marginDp)) / 2;
        topAdapter = new CategoryAdapter(context, itemWidth);
        recyclerView.setAdapter(topAdapter);
        searchView = (TextView) findViewById(R.id.tv_search);
        deleteView = findViewById(R.id.v_delete);
        messageView = findViewById(R.id.v_message);
        // Starts the first load through the same refresh path as a user pull, once the adapter and
        // header are in place.
        recyclerView.refresh();
        bindClickListeners();
        searchView.clearFocus();
    }

    private void bindTopViews(View headView) {
        banner = (Banner) headView.findViewById(R.id.v_banner);
        // 品牌
        brandLayout = headView.findViewById(R.id.rl_brand);
        brandNameView = (GradientColorTextView) headView.findViewById(R.id.tv_brand_name);
        // 设置渐变颜色
        brandNameView.setGradientColors(new int[]{0xFFFF4464, 0xFFFFB636});
        brandNameView.setText(getResString(R.string.app_goods_brand));
        brandMoreView = (TextView) headView.findViewById(R.id.tv_brand_more);
        // 品牌网格
        brandGrid = (NoScrollGridView) headView.findViewById(R.id.gv_brands);
    }

    private void bindClickListeners() {
        deleteView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        brandMoreView.setOnClickListener(this);
        findViewById(R.id.ll_search).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        backToTopView.setOnClickListener(this);
    }

    /**
     * 设置Banner
     */
    private void setupBanner(final BannerP bannerPara) {
        if (banner != null) {
            // 设置轮播样式
            banner.setBannerStyle(1);
            banner.setIndicatorGravity(6);
            BannerHelper.getInstance().bind(
                    banner, bannerPara.getScroll_banners(),
                    new BannerHelper.Callback() {
                        @Override
                        public void displayImage(Object data, ImageView imageView) {
                            BannersB b = (BannersB) data;
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            // 显示图片
                            imageLoader.displayRounded(b.getImage_url(), imageView, 10,
                                    RoundCornerTransformation.CornerType.ALL, R.drawable.img_banner_default, null);
                        }

                        @Override
                        public void onBannerClick(int position) {
                            // Taps closer than 200 ms to the previous tap are dropped, and the
                            // time is updated even for dropped taps, so a run of rapid taps opens
                            // at most the first link.
                            if (System.currentTimeMillis() - lastBannerClickTime > 200) {
                                String url = bannerPara.getScroll_banners().get(position).getApp_url();
                                if (!TextUtils.isEmpty(url)){
                                    obtainPresenter().getController().openUrl(url);
                                }
                            }
                            lastBannerClickTime = System.currentTimeMillis();
                        }
                    });
        }
    }

    @Override
    public void showBanners(final BannerP bannerPara) {
        this.bannerData = bannerPara;
        setupBanner(bannerPara);
    }

    @Override
    public void showAllProducts(AllProductsB allProducts) {
    }

    private void removeEmptyCategories(List<CategoriesB> categories) {
        // Matches are gathered first and removed after the loop, so indexes do not shift during
        // the scan. removeAll compares elements with equals.
        List<CategoriesB> remove = new ArrayList<>();
        for (int cnt = 0; cnt < categories.size(); cnt++) {
            if (categories.get(cnt).getProducts().size() == 0)
                remove.add(categories.get(cnt));
        }
        if (remove.size() > 0)
            categories.removeAll(remove);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (recyclerView != null) {
            // Both indicators are ended because the same callback follows either a refresh or a
            // load-more, and the code does not track which one ran.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The destroy call on the recycler happens only if setupRecycler has already created it.
        if (recyclerView != null)
            recyclerView.destroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
            case R.id.ll_search:
                // Search is opened with a null form, so it starts without preset input.
                ControllerHub.getMainController().openSearch((SimpleForm) null);
                break;
            case R.id.v_message:
                ControllerHub.getMainController().openMessages();
                break;
            case R.id.tv_brand_more:
                ControllerHub.getMainController().openBrands();
                break;
            case R.id.img_placed_top:
                // Position 0 is the first row, which the header view occupies, so the scroll
                // returns to the banner.
                if (recyclerView != null)
                    recyclerView.smoothScrollToPosition(0);
                break;
        }
    }

}
