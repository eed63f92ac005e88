/*
 * Shows one product's detail screen: the activity asks ProductDetailPresenter to load the product
 * and receives the results through the ProductDetailView methods it implements, which fill the
 * banner, prices, HTML description and cart badge. Tapping buy, add-to-cart or the spec row opens
 * a choice panel, built on first use, where a ProductSkuAdapter grid picks a SKU and plus/minus
 * buttons step the quantity; each change asks the presenter for a new total. The value stored in
 * purchaseMode before the panel opens decides which buttons the panel shows and what confirming
 * does: add the SKU to the cart or pass it to ConfirmOrderActivity. When the launch form carries a
 * click_from value, the screen switches to an exchange mode that hides the buying controls and
 * offers adding the product to an exchange mall.
 */
package com.app.kaolaji.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.base2.ImageDisplayPresenter;
import com.app.controller.ControllerHub;
import com.app.controller.api.RemoteApi;
import com.app.form.ConfirmOrderForm;
import com.app.form.GoToBigImgForm;
import com.app.form.SimpleForm;
import com.app.kaolaji.presenter.ProductDetailPresenter;
import com.app.kaolaji.view.ProductDetailView;
import com.app.model.protocol.ProductsDetailP;
import com.app.model.protocol.bean.ProductB;
import com.app.model.protocol.bean.ProductImagesB;
import com.app.model.protocol.bean.ProductSkuB;
import com.app.qzl.R;
import com.app.util.AnimationUtil;
import com.app.util.CommonUtils;
import com.app.views.DrawableCenterTextView;
import com.app.widget.CircleImageView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 产品详情
 */
public class ProductsDetailActivity extends QiBaseActivity implements OnClickListener, ProductDetailView {

    /**
     * Panel modes stored in purchaseMode; 0, set by the spec row, is a third mode that shows both
     * the add-cart and buy-now buttons instead of a single confirm button.
     */
    private static final int MODE_BUY = 1;
    private static final int MODE_ADD_CART = 2;
    /**
     * Static, so the value is shared by every instance of this activity and persists between panel
     * openings; it must be set before showChoiceView, which reads it to pick the buttons, and
     * confirmSelection reads it to pick the action.
     */
    private static int purchaseMode;

    private View cartImage, buyUnselectedLayout, topLeft, buyChoiceLayout, addOrBuyLayout;
    private TextView addCart, buy, specification, service, standardMember;
    private DrawableCenterTextView plusExchange;
    private EditText shopNum;
    private Banner banner = null;
    private ImageDisplayPresenter imageLoader;
    private SimpleForm productForm;
    private ProductDetailPresenter presenter;
    private ProductB product;
    /**
     * Units to order and the only source for the price refresh and the order; showProduct sets it
     * from start_order_num and only the plus and minus buttons step it, so text typed into shopNum
     * is never read back.
     */
    private int quantity;
    /**
     * SKU shown in the choice panel; it stays null until initChoiceView or a grid tap runs
     * showSku, and the add and buy branches check it before ordering.
     */
    private ProductSkuB selectedSku;
    private TextView redTip;
    private View memberAmountLayout, numLayout;
    private View merchantMarketLayout;
    private TextView merchantMarket;
    private View redemptionMall;
    /**
     * True when the launch form has a click_from value; showProduct then styles the exchange-mall
     * button by the product's is_check flag.
     */
    private boolean isExchangeMode;
    /**
     * Replaced on each showServicePopup call; the dismiss button inside the popup closes whichever
     * popup is current.
     */
    private PopupWindow window;
    private View goldLayout;
    private TextView name;
    private TextView goldMemberAmount;
    private TextView standardMemberAmount;
    private TextView amount;
    private TextView stock;
    private TextView saleNum;
    private View customChoiceLayout;
    private TextView total;
    private View choicePanel;
    private View choiceBackground;
    private CircleImageView previewImage;
    private TextView choiceGoldMemberAmount;
    private TextView choiceStock;
    private TextView confirmChoice;
    private TextView totalChoice;

    /**
     * Quantity starts at 1 so the count is valid before the product arrives; the presenter stays
     * null until getPresenter builds it.
     */
    public ProductsDetailActivity() {
        this.presenter = null;
        this.quantity = 1;
        this.imageLoader = new ImageDisplayPresenter(-1);
        this.selectedSku = null;
        this.banner = null;
        this.isExchangeMode = false;
    }

    /**
     * Grid adapter over the product's SKU list, keyed by each SKU's states value: 0 is selectable,
     * 1 is the single selected SKU, and 2 is drawn grey and ignores taps. It changes those states
     * in place on the list it was given.
     */
    public class ProductSkuAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<ProductSkuB> skus;

        public ProductSkuAdapter(List<ProductSkuB> productSkuBList, Context context) {
            inflater = LayoutInflater.from(context);
            skus = productSkuBList;
        }

        @Override
        public int getCount() {
            return skus.size();
        }

        @Override
        public Object getItem(int i) {
            return skus.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Only a tap on a state-0 SKU does anything: it clears the previous selection, makes this
         * SKU current through showSku, marks it 1 and redraws the grid. Taps on state-1 and
         * state-2 items are ignored, so at most one SKU ends in state 1.
         */
        private void onSkuClick(ProductSkuB productSku, View v) {
            if(productSku.getStates() == 0){
                for (int i = 0; i < skus.size(); i++) {
                    ProductSkuB b = skus.get(i);
                    if(b.getStates() == 1){
                        b.setStates(0);
                    }
                }

                showSku(productSku);
                productSku.setStates(1);
                refreshSkuPrice();
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder reuse: a recycled row keeps its holder in the tag, so the colours and
            // the listener are rebound on every call to match the current position.
            SkuViewHolder holder = null;
            if(convertView == null){
                holder = new SkuViewHolder();
                convertView = inflater.inflate(R.layout.activity_productsdetail_choice_item, null);
                holder.attributeText = (TextView) convertView.findViewById(R.id.txt_attribute);
                convertView.setTag(holder);
            }else{
                holder = (SkuViewHolder) convertView.getTag();
            }
            final ProductSkuB e = skus.get(position);
            // A states value outside 0 to 2 falls through and keeps the recycled row's previous
            // background and colour.
            switch (e.getStates()){
                case 0:
                    holder.attributeText.setBackgroundResource(R.drawable.productsdetail_item_unselect);
                    holder.attributeText.setTextColor(Color.parseColor("#333333"));
                    break;
                case 1:
                    holder.attributeText.setBackgroundResource(R.drawable.productsdetail_item_selected);
                    holder.attributeText.setTextColor(Color.parseColor("#ffff4061"));
                    break;
                case 2:
                    holder.attributeText.setBackgroundResource(R.drawable.productsdetail_item_unselect);
                    holder.attributeText.setTextColor(Color.parseColor("#CCCCCC"));
                    break;
            }

            holder.attributeText.setText(String.valueOf(e.getAttribute()));
            // The listener captures this position's SKU, so it is replaced each time the row is
            // rebound.
            holder.attributeText.setOnClickListener(v -> onSkuClick(e, v));
            return convertView;
        }

        public final class SkuViewHolder {
            TextView attributeText;
        }
    }

    /**
     * Looks up the banner again on each product load and binds images only when the product has an
     * image list.
     */
    private void initBanner() {
        banner = (Banner) findViewById(R.id.banner);
        if (product != null && product.getProduct_images() != null) {
            setupBanner(product.getProduct_images());
        }
    }

    /**
     * Binds the static views and applies the member-level styling; product data is not available
     * yet, so the add-cart and buy listeners are attached later in showProduct.
     */
    @Override
    protected void onCreateContent(Bundle bundle) {
        setContentView(R.layout.activity_productsdetail);
        super.onCreateContent(bundle);
        setTitle("商品详情");
        setLeftPic(R.drawable.icon_back_finish, this::onBackClicked);

        this.topLeft = findViewById(R.id.view_top_left);
        this.service = (TextView) findViewById(R.id.txt_service);
        this.memberAmountLayout = findViewById(R.id.ll_member_amount);
        this.merchantMarketLayout = findViewById(R.id.ll_merchant_market);
        this.merchantMarket = (TextView) findViewById(R.id.txt_merchant_market);
        this.redemptionMall = findViewById(R.id.txt_redemption_mall);
        this.buyUnselectedLayout = findViewById(R.id.layout_buy_unselected);
        this.buyChoiceLayout = findViewById(R.id.layout_buy_choice);
        this.plusExchange = (DrawableCenterTextView) findViewById(R.id.txt_plus_exchange);
        this.numLayout = findViewById(R.id.tl_num);
        goldLayout = findViewById(R.id.ll_gold);
        cartImage = findViewById(R.id.imgView_cart);
        redTip = (TextView) findViewById(R.id.txt_red_tip);
        name = (TextView) findViewById(R.id.txt_name);
        addCart = (TextView) findViewById(R.id.txt_addcart);
        buy = (TextView) findViewById(R.id.txt_buy);
        goldMemberAmount = (TextView) findViewById(R.id.txt_gold_member_amount);
        standardMemberAmount = (TextView) findViewById(R.id.txt_standard_member_amount);
        amount = (TextView) findViewById(R.id.txt_amount);
        // Flag value 16 is Paint.STRIKE_THRU_TEXT_FLAG, which strikes through the list price.
        amount.getPaint().setFlags(16);
        stock = (TextView) findViewById(R.id.txt_stock);
        saleNum = (TextView) findViewById(R.id.txt_sale_num);
        customChoiceLayout = findViewById(R.id.layout_customchoice);
        total = (TextView) findViewById(R.id.txt_total);
        specification = (TextView) findViewById(R.id.txt_specification);
        standardMember = (TextView) findViewById(R.id.tv_standard_member);

        service.setOnClickListener(this);
        redemptionMall.setOnClickListener(this);

        // 达到金会员等级可见
        if(RemoteApi.getInstance().getCurrentUser().getMember_level() <= 5){
            // Levels of 5 or below hide the gold price row and show the standard price in red;
            // higher levels show both rows, with the standard price in dark grey. showProduct uses
            // the same threshold for merchantMarket.
            goldLayout.setVisibility(View.GONE);
            standardMember.setVisibility(View.GONE);
            standardMemberAmount.setTextColor(Color.parseColor("#F23030"));
        } else{
            goldLayout.setVisibility(View.VISIBLE);
            standardMember.setVisibility(View.VISIBLE);
            standardMemberAmount.setTextColor(Color.parseColor("#383838"));
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Reloads on every resume, so returning from the cart or the order screen asks the presenter
     * again; the presenter must already exist through getPresenter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.presenter.loadProduct();
    }

    /**
     * Style 2 is passed straight to the banner library. A tap on any page opens LargeImageActivity
     * with the whole image list, and the tapped index is not passed.
     */
    private void setupBanner(final List<ProductImagesB> productImagesB) {
        if (this.banner != null) {
            this.banner.setBannerStyle(2);
            com.youth.banner.BannerHelper.getInstance().bind(this.banner, productImagesB, new com.youth.banner.BannerHelper.Callback() {
                @Override
                public void onBannerClick(int i) {
                    GoToBigImgForm goToBigImgForm = new GoToBigImgForm();
                    goToBigImgForm.setImagesBS(productImagesB);
                    ProductsDetailActivity.this.goTo(LargeImageActivity.class, goToBigImgForm);
                }

                @Override
                public void displayImage(Object obj, ImageView imageView) {
                    ProductImagesB productImagesB = (ProductImagesB) obj;
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Images with an empty URL are left blank instead of being handed to the
                    // loader.
                    if (!TextUtils.isEmpty(productImagesB.getImage_url())) {
                        ProductsDetailActivity.this.imageLoader.displayImage(productImagesB.getImage_url(), imageView);
                    }
                }
            });
        }
    }

    /**
     * Makes the SKU current and fills the panel's price, stock and picture; it needs
     * initChoiceView to have bound those views first, so it is reached only from there or from the
     * adapter that method installs.
     */
    private void showSku(ProductSkuB productSkuB) {
        this.selectedSku = productSkuB;
        this.choiceGoldMemberAmount.setText("¥ " + productSkuB.getMember_amount());
        this.choiceStock.setText(String.valueOf(productSkuB.getStock()));

        if (!TextUtils.isEmpty(productSkuB.getSku_picture_image())) {
            this.imageLoader.displayImage(productSkuB.getSku_picture_image(), this.previewImage);
        }
        refreshSkuPrice();
    }

    /**
     * Sends the current SKU and quantity to the presenter for a new total; selectedSku can still
     * be null here when the product has no SKU list.
     */
    private void refreshSkuPrice() {
        presenter.updateTotalPrice(selectedSku, quantity);
    }

    /**
     * Runs once, on the first showChoiceView, because it needs the loaded product's SKU list.
     */
    private void initChoiceView() {
        this.choicePanel = findViewById(R.id.layout_choice);
        this.choiceBackground = findViewById(R.id.layout_choice_bg);

        this.previewImage = (CircleImageView) findViewById(R.id.iv_preview);
        this.previewImage.setRadius(5, 5);
        View closeButton = findViewById(R.id.imgView_close);
        this.choiceGoldMemberAmount = (TextView) findViewById(R.id.txt_gold_member_amount_choice);
        this.choiceStock = (TextView) findViewById(R.id.txt_stock_choice);
        this.confirmChoice = (TextView) findViewById(R.id.txt_confim_choice);
        this.addOrBuyLayout = findViewById(R.id.layout_choice_addorbuy);
        TextView addcartText = (TextView) findViewById(R.id.tv_choiceview_addcart);
        TextView buyNowText = (TextView) findViewById(R.id.tv_choiceview_buy_now);
        GridView skuGrid = (GridView) findViewById(R.id.gv_classify);
        View minusButton = findViewById(R.id.imgView_minus);
        this.shopNum = (EditText) findViewById(R.id.edt_shop_num);
        this.shopNum.setText(quantity + "");
        View plusButton = findViewById(R.id.imgView_plus);
        // totalSize holds the index of the next candidate for the default SKU: each candidate is
        // shown, and an out-of-stock candidate is greyed (2) and moves the candidate on. With
        // stocks [0, 0, 5, 3], indexes 0 and 1 are greyed and move the candidate to 2, index 2 is
        // selected (1) and stays current, and index 3 keeps its state. If every SKU is out of
        // stock, all are greyed and the last one remains selectedSku.
        if (product != null && product.getProduct_sku() != null) {
            List<ProductSkuB> productSkus = product.getProduct_sku();
            int totalSize = 0;
            for (int i = 0; i < productSkus.size(); i++) {
                ProductSkuB productSkuB = productSkus.get(i);
                if (i == totalSize) {
                    showSku(productSkuB);
                    if(productSkuB.getStock() > 0){
                        productSkuB.setStates(1);
                    }else{
                        productSkuB.setStates(2);
                        ++totalSize;
                    }
                } else {
                    if(productSkuB.getStock() <= 0){
                        productSkuB.setStates(2);
                    }
                }
            }
            skuGrid.setAdapter(new ProductSkuAdapter(productSkus, this));
        } else {
            // 8 is View.GONE; with no SKU list selectedSku stays null, so the add, buy and confirm
            // buttons only reopen the panel.
            skuGrid.setVisibility(8);
        }
        this.choiceBackground.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        this.confirmChoice.setOnClickListener(this);
        addcartText.setOnClickListener(this);
        buyNowText.setOnClickListener(this);
        // The panel gets its own listener even though onClick has no branch for it, so taps on it
        // reach the default case and do nothing.
        choicePanel.setOnClickListener(this);
        previewImage.setOnClickListener(this);
    }

    /**
     * purchaseMode 0 shows the add-cart and buy-now pair and hides the confirm button, while 1 or
     * 2 do the reverse (0 and 8 are View.VISIBLE and View.GONE). The show animation runs only when
     * the panel was not already open, so a re-show from a null-SKU branch just switches the
     * buttons.
     */
    private void showChoiceView() {
        if (this.choicePanel == null) {
            initChoiceView();
        }
        if (purchaseMode == 0) {
            this.confirmChoice.setVisibility(8);
            this.addOrBuyLayout.setVisibility(0);
        } else {
            this.confirmChoice.setVisibility(0);
            this.addOrBuyLayout.setVisibility(8);
        }
        if (this.choicePanel.getVisibility() != 0) {
            this.choicePanel.setVisibility(0);
            this.choiceBackground.setVisibility(0);
            this.choicePanel.setAnimation(AnimationUtil.showAnimation());
        }
    }

    /**
     * Hides the choice panel if it was ever built and copies the current SKU's attribute into the
     * spec row. Back, the background, the close icon and buy-now all use it to close the panel.
     */
    @Override
    public void onProductReload() {
        if (this.choicePanel != null) {
            this.choicePanel.setVisibility(8);
            this.choicePanel.setAnimation(AnimationUtil.hideAnimation());
            this.choiceBackground.setVisibility(8);
            if (this.selectedSku != null) {
                this.specification.setText(String.valueOf(this.selectedSku.getAttribute()));
            }
        }
    }

    /**
     * Marks the exchange-mall button as added, disables it and posts the string event
     * productsDetailSelected on the default EventBus; the id argument is not used.
     */
    @Override
    public void showProductId(int i) {
        plusExchange.setTextColor(Color.parseColor("#FFFFFF"));
        plusExchange.setBackgroundResource(R.drawable.shape_products_data_puls);
        EventBus.getDefault().post("productsDetailSelected");
        redemptionMall.setEnabled(false);
    }

    /**
     * Writes the given string as the total twice: with a ¥ prefix in the main bar and without one
     * in the panel. The panel label is looked up on first use and kept.
     */
    @Override
    public void showProductName(String str) {
        this.total.setText("¥" + str);
        if (this.totalChoice == null) {
            this.totalChoice = (TextView) findViewById(R.id.txt_total_choice);
        }
        this.totalChoice.setText(String.valueOf(str));
    }

    /**
     * Stores the product and fills every view that depends on it; the buy and add-cart listeners
     * are attached only here, which is why onClick can read product in those branches.
     */
    @Override
    public void showProduct(ProductB productB) {
        this.product = productB;
        this.initBanner();
        // Each load resets the quantity to the minimum order and treats a non-positive minimum as
        // 1: start_order_num 0 gives 1, and 3 gives 3.
        this.quantity = this.product.getStart_order_num();
        if (this.quantity <= 0) {
            this.quantity = 1;
        }

        // 兑换模式
        if(isExchangeMode && product.getIs_check() == 0){
            // is_check 0 offers adding the product to the exchange mall, and 1 shows it as already
            // added and disables the button; any other value leaves the button as it was.
            plusExchange.setTextColor(Color.parseColor("#FFFFFF"));
            plusExchange.setBackgroundResource(R.drawable.shape_button_common_press);
            plusExchange.setText("加入我的兑换商城");
            this.redemptionMall.setVisibility(View.VISIBLE);
        } else if (isExchangeMode && product.getIs_check() == 1){
            plusExchange.setTextColor(Color.parseColor("#FFFFFF"));
            plusExchange.setBackgroundResource(R.drawable.shape_products_data_puls);
            redemptionMall.setEnabled(false);
            plusExchange.setText("已加入我的兑换商城");
            this.redemptionMall.setVisibility(View.VISIBLE);
        }

        // The description is HTML loaded without a base URL, in a single-column layout with zoom,
        // and ProductWebViewClient re-measures the view once the page has loaded.
        if (productB.getDescription() != null) {
            WebView webView = (WebView) findViewById(R.id.webview);
            webView.setWebViewClient(new ProductWebViewClient());
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(false);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            webView.loadDataWithBaseURL(null, productB.getDescription(), "text/html", "utf-8", null);
        }
        this.name.setText(String.valueOf(productB.getName()));
        this.goldMemberAmount.setText("¥" + productB.getGold_member_range());
        this.standardMemberAmount.setText("¥" + productB.getStandard_member_range());
        // 区分会员
        if(RemoteApi.getInstance().getCurrentUser().getMember_level() <= 5){
            // Same level-5 threshold as onCreateContent: the merchant price shows the standard
            // range at or below it and the gold range above it.
            merchantMarket.setText("¥" + productB.getStandard_member_range());
        }else{
            merchantMarket.setText("¥" + productB.getGold_member_range());
        }
        this.amount.setText("¥" + productB.getAmount());
        this.stock.setText("库存：" + productB.getStock() + "件");
        this.saleNum.setText("销量：" + productB.getSale_num() + "件");
        this.addCart.setOnClickListener(this);
        this.buy.setOnClickListener(this);
    }

    @Override
    public void showProductDetails(ProductsDetailP productsDetailP) {
        // The cart badge appears only outside exchange mode and only when the cart holds items,
        // and it is capped at the text 99: a count of 150 shows 99, 7 shows 7, and 0 hides the
        // badge.
        if(productsDetailP.getShop_cart_num() > 0 && CommonUtils.isEmpty(productForm.getClick_from())){
            redTip.setVisibility(View.VISIBLE);
            if(productsDetailP.getShop_cart_num() > 99){
                redTip.setText("99");
            }else{
                redTip.setText(String.valueOf(productsDetailP.getShop_cart_num()));
            }
        }else{
            redTip.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the launch form and falls back to product id 8 when none was passed, then picks
     * exchange or normal mode and starts the matching presenter load.
     */
    @Override
    protected void addViewAction() {
        super.addViewAction();
        this.productForm = (SimpleForm) getParam();
        if (this.productForm == null) {
            this.productForm = new SimpleForm();
            this.productForm.setProduct_id(8);
        }

        showProgress(false);
        // 从兑换界面进入
        if(!CommonUtils.isEmpty(productForm.getClick_from())) {
            // Exchange mode hides the prices, the buy bar, the cart and its badge, shows the
            // merchant price and loads by product id plus click_from. isExchangeMode is set before
            // the load so that showProduct sees it.
            isExchangeMode = true;
            service.setVisibility(View.GONE);
            memberAmountLayout.setVisibility(View.GONE);
            buyUnselectedLayout.setVisibility(View.GONE);
            cartImage.setVisibility(View.GONE);
            redTip.setVisibility(View.GONE);
            merchantMarketLayout.setVisibility(View.VISIBLE);
            this.presenter.loadProductDetailBySku(this.productForm.getProduct_id(), productForm.getClick_from());
            buyChoiceLayout.setVisibility(View.GONE);
            numLayout.setVisibility(View.INVISIBLE);
        } else {
            isExchangeMode = false;
            this.presenter.loadProductDetail(this.productForm.getProduct_id());}

        this.customChoiceLayout.setOnClickListener(this);
        this.topLeft.setOnClickListener(this);
        this.cartImage.setOnClickListener(this);
    }

    /**
     * Built on first call and cached, so every later presenter call in this activity uses the same
     * instance.
     */
    @Override
    protected BasePresenter getPresenter() {
        if (this.presenter == null) {
            this.presenter = new ProductDetailPresenter(this);
        }
        return this.presenter;
    }

    /**
     * While the choice panel is open, back closes the panel instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (this.choicePanel == null || this.choicePanel.getVisibility() != 0) {
            super.onBackPressed();
            return;
        }
        onProductReload();
    }

    @Override
    public void onClick(View view) {
        List<ProductB> products;
        switch (view.getId()) {
            case R.id.txt_redemption_mall:
            presenter.removeItem(String.valueOf(product.getId()));
            break;
            case R.id.txt_service:
                showServicePopup();
                break;
            case R.id.view_top_left:
                onBackPressed();
                break;
            case R.id.txt_buy:
                // 有库存的情况下才能进入购买界面
                if(product.getStock() > 0){
                    // The check uses the product-wide stock; per-SKU stock only decides which grid
                    // items are greyed.
                    purchaseMode = MODE_BUY;
                    showChoiceView();
                }else{
                    showToast("库存不足，请选择其他");
                }
                break;
            case R.id.txt_addcart:
                // 有库存的情况下才能进入购买界面
                if(product.getStock() > 0){
                    purchaseMode = MODE_ADD_CART;
                    showChoiceView();
                }else{
                    showToast("库存不足，请选择其他");
                }
                break;
            case R.id.imgView_cart:
                ControllerHub.getMainController().openShopCart();
                break;
            // Tapping the dimmed background or the close icon only hides the panel; the quantity
            // and SKU chosen so far are kept for the next opening.
            case R.id.layout_choice_bg:
            case R.id.imgView_close:
                onProductReload();
                break;
            // Copies the SKU into the spec row first, then confirmSelection acts according to
            // purchaseMode.
            case R.id.txt_confim_choice:
                if (this.selectedSku != null) {
                    this.specification.setText(String.valueOf(this.selectedSku.getAttribute()));
                }
                confirmSelection();
                break;
            // Minus steps down by multiple_num but never below start_order_num: with a start of 2
            // and a multiple of 3, 8 becomes 5, 4 becomes 1 and is raised to 2, and 2 stays 2.
            case R.id.imgView_minus:
                if (quantity <= product.getStart_order_num()) {
                    break;
                }
                quantity -= product.getMultiple_num();
                if(quantity < product.getStart_order_num()){
                    quantity = product.getStart_order_num();
                }
                shopNum.setText(String.valueOf(quantity));
                refreshSkuPrice();
                break;
            // Plus steps up by multiple_num with no upper bound in this branch; with a multiple of
            // 3, 2 goes to 5 and then 8.
            case R.id.imgView_plus:
                quantity += product.getMultiple_num();
                shopNum.setText(String.valueOf(quantity));
                refreshSkuPrice();
                break;
            case R.id.layout_customchoice:
                // Mode 0 opens the panel with both the add-cart and buy-now buttons.
                purchaseMode = 0;
                showChoiceView();
                break;
            case R.id.iv_preview:
                GoToBigImgForm goToBigImgForm = new GoToBigImgForm();
                goToBigImgForm.setUrl(this.selectedSku.getSku_picture_image());
                goTo(LargeImageActivity.class, goToBigImgForm);
                break;
            // Without a SKU, the panel is reopened in add-cart mode, which swaps in the confirm
            // button; otherwise the presenter adds the SKU and quantity to the cart.
            case R.id.tv_choiceview_addcart:
                if(selectedSku == null){
                    purchaseMode = MODE_ADD_CART;
                    showChoiceView();
                }else{
                    showProgress();
                    this.presenter.addToCart(selectedSku.getId(), quantity);
                }
                break;
            // Buy now hands a one-item list to ConfirmOrderActivity, with the SKU and quantity
            // written onto the product object itself, then closes the panel.
            case R.id.tv_choiceview_buy_now:
                if(selectedSku == null){
                    showChoiceView();
                }else{
                    products = new ArrayList<>();
                    product.setSelectSku(selectedSku);
                    product.setSelectNum(quantity);
                    products.add(product);
                    goTo(ConfirmOrderActivity.class, new ConfirmOrderForm(products));
                    onProductReload();
                }
                break;
            default:
                break;
        }
    }



    /**
     * Builds a new full-width popup on each call and shows it at the bottom. While it is open the
     * activity window is dimmed to 50% opacity, and the dismiss listener restores it whether the
     * popup closes by an outside tap or by a tap on view_right.
     */
    public void showServicePopup(){
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_layout_products_deta_service, null);
        window = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(false);
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 透明背景
        window.setBackgroundDrawable(dw);
        window.setOutsideTouchable(true); // 点击外部区域关闭
        // 弹出动画
        window.setAnimationStyle(R.style.animation_camera_pop_menu);
        window.setClippingEnabled(false);

        // 弹出时背景变暗，关闭后恢复
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The same attributes object is captured for the dismiss listener, which sets alpha back
        // to 1.
        attributes.alpha = 0.5f;
        getWindow().setAttributes(attributes);
        window.setOnDismissListener(() -> setWindowAlpha(attributes));

        View poupWindowRight = inflate.findViewById(R.id.view_right);
        poupWindowRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();

            }
        });
        window.showAtLocation(inflate, Gravity.BOTTOM, 0,0);
    }


    /**
     * Restores full opacity and reapplies the attributes; changing the field alone does not update
     * the window until setAttributes is called.
     */
    private void setWindowAlpha(WindowManager.LayoutParams attributes) {
        attributes.alpha = 1.0f;
        getWindow().setAttributes(attributes);
    }

    /**
     * Acts according to purchaseMode: add-cart mode adds the SKU to the cart, and buy mode closes
     * the panel and opens ConfirmOrderActivity; either mode reopens the panel when no SKU is
     * chosen. Mode 0 does nothing, which matches showChoiceView hiding the confirm button in that
     * mode.
     */
    private void confirmSelection() {
        if(purchaseMode == MODE_ADD_CART){
            if(this.selectedSku == null){
                purchaseMode = MODE_ADD_CART;
                showChoiceView();
            }else{
                showProgress(false);
                this.presenter.addToCart(selectedSku.getId(), quantity);
            }
        }else if(purchaseMode == MODE_BUY){
            if(selectedSku == null){
                showChoiceView();
            }else{
                List<ProductB> list = new ArrayList<>();
                product.setSelectSku(selectedSku);
                product.setSelectNum(quantity);
                list.add(product);
                choicePanel.setVisibility(8);
                choicePanel.setAnimation(AnimationUtil.hideAnimation());
                choiceBackground.setVisibility(8);
                goTo(ConfirmOrderActivity.class, new ConfirmOrderForm(list));
            }
        }
    }

    /**
     * After the description page finishes loading, measures the WebView with UNSPECIFIED specs of
     * size 0 so that it computes the size its content needs.
     */
    private class ProductWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            webView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        }
    }
}
