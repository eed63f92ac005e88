/*
 * Builds a home screen inside an AppBarLayout with pull-to-refresh. Its parts are a banner, a
 * brand header, a five-column operate grid, a four-column slogan grid, up to three sale images and
 * a tabbed ViewPager of floor fragments. Views are bound in onViewCreated, which then asks
 * HomePresenter for banners and floor data. The presenter answers through showBanners and
 * showAllProducts. showAllProducts spreads the floor sections across the grids, tabs and sale
 * images, then stops the refresh spinner. saleConfig, floorFragments and currentTab are shared
 * between data loads and the click handlers, so clicks read whatever the latest load left there.
 */
package com.app.kaolaji.cart.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.app.kaolaji.activity.SaleProductsActivity;
import com.app.kaolaji.adapter.CategoryPagerAdapter;
import com.app.kaolaji.adapter.OperateAdapter;
import com.app.kaolaji.adapter.SloganAdapter;
import com.app.kaolaji.fragment.FloorProductFragment;
import com.app.kaolaji.presenter.HomePresenter;
import com.app.kaolaji.view.BannerView;
import com.app.model.protocol.BannerP;
import com.app.model.protocol.bean.AllProductsB;
import com.app.model.protocol.bean.BannersB;
import com.app.model.protocol.bean.BasicProductB;
import com.app.model.protocol.bean.FloorConfigs;
import com.app.picasso.RoundCornerTransformation;
import com.app.qzl.R;
import com.app.util.CommonUtils;
import com.app.widget.CircleImageView;
import com.app.views.GradientColorTextView;
import com.app.widget.CustomSwipeToRefresh;
import com.youth.banner.Banner;
import com.youth.banner.BannerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页，布局入口
 */
public class HomeFragment extends QiBaseFragment implements View.OnClickListener, BannerView {

    private GradientColorTextView brandNameView;
    private TextView brandMoreView;
    private ImageView backToTopView;
    private HomePresenter presenter;
    private Banner banner;
    /**
     * Time of the last banner tap, including ignored taps, used to drop taps that follow each
     * other too closely.
     */
    private long lastBannerClickTime;
    private CustomSwipeToRefresh refreshLayout;
    private AppBarLayout appBarLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Index of the selected floor page, updated from onPageSelected. setupFloorTabs uses it to
     * pick the fragment to update, and the back-to-top button uses it to pick the fragment to
     * scroll.
     */
    private int currentTab;
    private RecyclerView operateRecyclerView;
    private OperateAdapter operateAdapter;
    private RecyclerView sloganRecyclerView;
    private SloganAdapter sloganAdapter;

    private CircleImageView saleFirstView;
    private CircleImageView saleSecondView;
    private CircleImageView saleThirdView;

    /**
     * Sale floor from the most recent load. It stays null until the first showAllProducts, and
     * openSaleProducts returns early while it is null.
     */
    private BasicProductB saleConfig;
    /**
     * One fragment per floor tab. The list is filled only on the first load, and its size decides
     * whether setupFloorTabs builds the tabs or updates them.
     */
    private List<FloorProductFragment> floorFragments;
    private ImageDisplayPresenter imageLoader
            = new ImageDisplayPresenter(0);

    @Override
    public BasePresenter getPresenter() {
        return obtainPresenter();
    }

    public HomePresenter obtainPresenter() {
        // The presenter is created on the first call and reused after that, so getPresenter and
        // obtainPresenter return the same instance.
        if (CommonUtils.isEmpty(presenter)) {
            presenter = new HomePresenter(this);
        }
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_homepage, container, false);
        setRootView(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs here rather than in onCreateView because findViewById searches the root
        // view that onCreateView has already registered with setRootView.
        bindViews();
    }

    private void bindViews() {
        refreshLayout = (CustomSwipeToRefresh) findViewById(R.id.swipe_refresh_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout_product);
        viewPager = (ViewPager) findViewById(R.id.view_pager_product);
        operateRecyclerView = (RecyclerView) findViewById(R.id.rv_operate);
        sloganRecyclerView = (RecyclerView) findViewById(R.id.rv_slogan);
        saleFirstView = (CircleImageView) findViewById(R.id.iv_sale_first);
        saleSecondView = (CircleImageView) findViewById(R.id.iv_sale_second);
        saleThirdView = (CircleImageView) findViewById(R.id.iv_sale_third);
        // The banner and brand header views are looked up inside this header container, not from
        // the root.
        View layoutHead = findViewById(R.id.layout_room_head_view);

        banner = (Banner) layoutHead.findViewById(R.id.v_banner);
        brandNameView = (GradientColorTextView) layoutHead.findViewById(R.id.tv_brand_name);
        // 设置渐变颜色
        brandNameView.setGradientColors(new int[]{0xFFFF4464, 0xFFFFB636});
        brandNameView.setText(getResString(R.string.app_goods_brand));
        brandMoreView = (TextView) layoutHead.findViewById(R.id.tv_brand_more);
        backToTopView = (ImageView) findViewById(R.id.img_placed_top);

        bindClickListeners();
        // A pull reloads both banners and floors; refreshing ends when showAllProducts stops the
        // spinner.
        refreshLayout.setOnRefreshListener(this::reloadContent);
        // The refresh toggle follows the app bar offset, so a pull can start only while the header
        // is fully expanded.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection matters here; currentTab must track the visible page for
                // later updates and for back-to-top.
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The list starts empty so that the first showAllProducts takes the branch of
        // setupFloorTabs that creates the tabs.
        floorFragments = new ArrayList<>();

        GridLayoutManager manager = new GridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false);
        operateRecyclerView.setLayoutManager(manager);
        operateAdapter = new OperateAdapter(getContext());
        operateRecyclerView.setAdapter(operateAdapter);

        GridLayoutManager sloganManager = new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false);
        sloganRecyclerView.setLayoutManager(sloganManager);
        sloganAdapter = new SloganAdapter(getContext());
        sloganRecyclerView.setAdapter(sloganAdapter);

        // Initial load. The presenter field is used directly here, so obtainPresenter must already
        // have run through getPresenter.
        presenter.loadBanners();
        presenter.refresh();
    }

    /**
     * A pull reloads banners and floors, also when no floors have loaded yet.
     */
    private void reloadContent() {
        presenter.loadBanners();
        presenter.refresh();
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is 0 when the app bar is fully expanded and negative once it starts to
        // collapse. For example, -40 disables refresh, and a return to 0 enables it again.
        if (i >= 0) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    /**
     * The sale images are registered here and again in setupSaleFloors on each load, so the three
     * images stay clickable after every refresh.
     */
    private void bindClickListeners() {
        brandMoreView.setOnClickListener(this);
        backToTopView.setOnClickListener(this);
        saleFirstView.setOnClickListener(this);
        saleSecondView.setOnClickListener(this);
        saleThirdView.setOnClickListener(this);
    }

    /**
     * 设置Banner
     */
    private void setupBanner(final BannerP bannerPara) {
        // Nothing is bound when the banner view has not been found yet. The callback reads items
        // from bannerPara, so a click uses the list that was passed in, not a later one.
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
                            // time is updated even for dropped taps. With taps every 150 ms, only
                            // the first tap opens a link, because each later tap is measured
                            // against the dropped tap before it.
                            if (System.currentTimeMillis() - lastBannerClickTime > 200) {
                                String url = bannerPara.getScroll_banners().get(position).getApp_url();
                                // A banner with an empty link does nothing when tapped.
                                if (!TextUtils.isEmpty(url)) {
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
        setupBanner(bannerPara);
    }

    @Override
    public void showAllProducts(AllProductsB allProducts) {
        // Every floor section is read without null checks, so getFloors and each of these four
        // sections must be present in the response.
        BasicProductB operate_menu = allProducts.getFloors().getOperate_menu();
        BasicProductB slogan = allProducts.getFloors().getSlogan();
        BasicProductB sale = allProducts.getFloors().getSale();
        BasicProductB discount_area = allProducts.getFloors().getDiscount_area();
        if (operateAdapter != null) {
            operateAdapter.setFloors(operate_menu.getFloor_v2_configs());
        }
        if (sloganAdapter != null) {
            sloganAdapter.setSlogans(slogan.getFloor_v2_configs());
        }
        // Tabs are set up before the sale images, and the spinner stops only after all sections
        // have been applied.
        setupFloorTabs(discount_area);
        setupSaleFloors(sale);
        refreshLayout.setRefreshing(false);
    }

    private void setupSaleFloors(BasicProductB saleConfig) {
        this.saleConfig = saleConfig;
        // The views are first reset to visible so that a later load with more entries shows them
        // again. Then they are hidden by count: 3 or more shows all three, 2 hides the third, 1
        // hides the second and third, and 0 hides all.
        int count = saleConfig.getFloor_v2_configs().size();
        saleFirstView.setVisibility(View.VISIBLE);
        saleSecondView.setVisibility(View.VISIBLE);
        saleThirdView.setVisibility(View.VISIBLE);
        saleFirstView.setOnClickListener(this);
        saleSecondView.setOnClickListener(this);
        saleThirdView.setOnClickListener(this);
        if (count < 3) {
            saleThirdView.setVisibility(View.GONE);
            if (count == 1) {
                saleSecondView.setVisibility(View.GONE);
            }
            if (count == 0) {
                saleSecondView.setVisibility(View.GONE);
                saleFirstView.setVisibility(View.GONE);
            }
        }
        // Only the first three entries get an image, one per fixed view. Entries past index 2 are
        // read but not shown.
        for (int i = 0; i < saleConfig.getFloor_v2_configs().size(); i++) {
            FloorConfigs configs = saleConfig.getFloor_v2_configs().get(i);
            if (i == 0) {
                imageLoader.displayRounded(configs.getImage_url(), saleFirstView, 10,
                        RoundCornerTransformation.CornerType.ALL, R.drawable.img_banner_default, null);
            }
            if (i == 1) {
                imageLoader.displayRounded(configs.getImage_url(), saleSecondView, 10,
                        RoundCornerTransformation.CornerType.ALL, R.drawable.img_banner_default, null);
            }
            if (i == 2) {
                imageLoader.displayRounded(configs.getImage_url(), saleThirdView, 10,
                        RoundCornerTransformation.CornerType.ALL, R.drawable.img_banner_default, null);
            }

        }
    }

    /**
     * The first load creates one fragment per config and fixes the tab count. Later loads only
     * update the current tab's fragment with the config at the same index, so other tabs keep
     * earlier data, and the current tab keeps its data when the new list is too short.
     */
    private void setupFloorTabs(BasicProductB discount_area) {
        // Once the tabs exist, the tab count stays fixed. Only the fragment at currentTab is
        // updated, and only if the new list reaches that index.
        if (floorFragments.size() > 0) {
            if (currentTab < discount_area.getFloor_v2_configs().size()) {
                floorFragments.get(currentTab).updateConfigs(discount_area.getFloor_v2_configs().get(currentTab));
            }
        } else {
            // First load: one FloorProductFragment per config, in list order, so tab i shows
            // config i.
            for (FloorConfigs configs : discount_area.getFloor_v2_configs()) {
                floorFragments.add(FloorProductFragment.newInstance(configs));
            }
            CategoryPagerAdapter adapter = new CategoryPagerAdapter(getChildFragmentManager(), floorFragments);
            viewPager.setAdapter(adapter);
            // setupWithViewPager links the tabs to the pager. The extra listener below also moves
            // the pager to any tab that is selected.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_brand_more:
                ControllerHub.getMainController().openBrands();
                break;
            case R.id.img_placed_top:
                if (floorFragments != null && floorFragments.size() > 0) {
                    // Scrolls the floor page that is currently shown. This is skipped while no
                    // floors have loaded.
                    floorFragments.get(currentTab).scrollToTop();
                }
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior abl = (AppBarLayout.Behavior) behavior;

                    // Setting the behavior offset back to 0 pulls the app bar to its fully
                    // expanded position. That also turns pull-to-refresh back on through the
                    // offset listener.
                    if (abl.getTopAndBottomOffset() != 0) {
                        abl.setTopAndBottomOffset(0);
                    }
                }
                break;
            case R.id.iv_sale_first:
                openSaleProducts(0);
                break;
            case R.id.iv_sale_second:
                openSaleProducts(1);
                break;
            case R.id.iv_sale_third:
                openSaleProducts(2);
                break;
        }
    }

    private void openSaleProducts(int index) {
        // A tap before the first floor load opens nothing.
        if (saleConfig==null)
            return;
        // The form gets the name and id of the sale entry at the tapped index, which matches the
        // image that setupSaleFloors drew at that index. When no case fills the form,
        // SaleProductsActivity is still opened with an empty form.
        int count = saleConfig.getFloor_v2_configs().size();
        SimpleForm form = new SimpleForm();
        switch (index) {
            case 0:
                form.setNavName(saleConfig.getFloor_v2_configs().get(0).getName());
                form.setProduct_id(saleConfig.getFloor_v2_configs().get(0).getId());
                break;
            case 1:
                if (count >= 1) {
                    form.setNavName(saleConfig.getFloor_v2_configs().get(1).getName());
                    form.setProduct_id(saleConfig.getFloor_v2_configs().get(1).getId());
                }
                break;
            case 2:
                if (count >= 2) {
                    form.setNavName(saleConfig.getFloor_v2_configs().get(2).getName());
                    form.setProduct_id(saleConfig.getFloor_v2_configs().get(2).getId());
                }
                break;
        }
        goTo(SaleProductsActivity.class, form);
    }

}
