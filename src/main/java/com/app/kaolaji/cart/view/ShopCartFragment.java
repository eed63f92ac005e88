/*
 * Shows the shopping cart as a pull-to-refresh list whose rows read the presenter's cart items
 * directly, and lets the user check rows, change quantities, delete entries and go on to order
 * confirmation. Presenter callbacks such as showShopCarts, onCartReload, showCartMessage and
 * showCartUpdate drive the UI, and user actions go back to the presenter. A bottom sheet for
 * choosing the SKU and quantity of one cart item shares fields with the two inner adapters:
 * selectedIndex, selectedSku, selectedSkuId and orderNum. Total-price refreshes are debounced
 * through a Handler, and the presenter, created lazily, is read by nearly every method.
 */
package com.app.kaolaji.cart.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.QiBaseFragment;
import com.app.base2.BasePresenter;
import com.app.base2.ImageDisplayPresenter;
import com.app.controller.ControllerHub;
import com.app.util.AnimationUtil;
import com.app.util.CommonUtils;
import com.app.form.ConfirmOrderForm;
import com.app.form.SimpleForm;
import com.app.kaolaji.activity.ConfirmOrderActivity;
import com.app.kaolaji.activity.MainActivity;
import com.app.kaolaji.presenter.ShopCartPresenter;
import com.app.kaolaji.view.ShopCartView;
import com.app.model.protocol.ConfirmOderP;
import com.app.model.protocol.ShopCartsP;
import com.app.model.protocol.bean.ProductSkuB;
import com.app.model.protocol.bean.ShopCartsB;
import com.app.qzl.R;
import com.app.widget.CircleImageView;
import com.app.widget.NoScrollGridView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class ShopCartFragment extends QiBaseFragment implements View.OnClickListener, ShopCartView {

    /**
     * Created lazily in getPresenter; holds the cart list that both adapters read directly, so the
     * UI and the presenter share one list of items.
     */
    private ShopCartPresenter presenter;
    private XRecyclerView recyclerView;
    private CartAdapter cartAdapter;
    /**
     * One image loader shared by the cart rows and the SKU sheet's preview image.
     */
    private ImageDisplayPresenter imageLoader = new ImageDisplayPresenter(-1);
    private TextView purchaseTxt, totalTxt, totalChoiceTxt, goldAmountTxt, confirmChoiceTxt, stockTxt;
    private View manageLayout, choiceLayout, buyChoiceLayout, choiceBgLayout;
    private CircleImageView previewImg;
    private ImageView minusImg, plusImg, closeImg, checkAllImg;
    private EditText numEdit;
    /**
     * Quantity being edited in the SKU sheet; showSkuDetail resets it from the cart item and the
     * sheet's plus and minus buttons step it.
     */
    private int orderNum;
    /**
     * Created on the first postRefresh call, so it is bound to the thread that first posts, which
     * in these click and callback paths is the UI thread.
     */
    private Handler handler;
    private NoScrollGridView classifyGrid;
    private SkuChoiceAdapter skuChoiceAdapter;
    /**
     * Posted with a delay by postRefresh, so a burst of check changes leads to a single
     * total-price request.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.updateTotalPrice();
        }
    };

    /**
     * Must be set before onActivityCreated; when true the title bar gets a back icon and the
     * empty-cart purchase button also opens MainActivity.
     */
    private boolean showBack = false;
    /**
     * Position in the cart list of the item whose SKU sheet is open; onSkuChoiceClick sets it
     * before initChoiceViews reads it.
     */
    private int selectedIndex = 0;
    /**
     * SKU handed to the subtotal calculation; replaced when an in-stock SKU matches the item's sku
     * id or when the user taps a SKU in the grid.
     */
    private ProductSkuB selectedSku = new ProductSkuB();
    /**
     * True while the SKU sheet is open; showCartMessage then writes the total into the sheet's
     * label instead of the footer.
     */
    private boolean inChoiceMode = false;
    /**
     * Set when a checked item's SKU is confirmed in the sheet, so showCartUpdate can mark the
     * returned sku id as selected again.
     */
    private boolean skuCheckPending = false;
    private String selectedSkuId = "";//选择的规格ID

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    /**
     * Binds the list, footer and manage bar; must run after onCreateView has set the root view,
     * since every lookup goes through findViewById on it.
     */
    private void initViews() {
        recyclerView = (XRecyclerView) findViewById(R.id.pullToRefreshListView);
        buyChoiceLayout = findViewById(R.id.layout_shop_buy_choice);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置下拉刷新
        recyclerView.setPullRefreshEnabled(true);
        // Pull-down reloads the cart with a progress indicator and load-more asks for the next
        // page; both end in requestDataFinish, which stops the list's spinners.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                showProgress("");
                presenter.refreshCart();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMoreCart();
            }
        });

        cartAdapter = new CartAdapter(getActivity());
        recyclerView.setAdapter(cartAdapter);
        checkAllImg = (ImageView) findViewById(R.id.imgView_check);
        // The check-all state is kept as a Boolean in the view tag and onClick casts it, so it
        // must be set before any click.
        checkAllImg.setTag(false);
        totalTxt = (TextView) findViewById(R.id.txt_total);
        manageLayout = findViewById(R.id.layout_manage);
        purchaseTxt = (TextView) findViewById(R.id.txt_purchase);

        setTitle("购物车");
        // The right title text toggles the manage bar with its delete action.
        setRightTxt("管理", this);
        checkAllImg.setOnClickListener(this);
        purchaseTxt.setOnClickListener(this);
        findViewById(R.id.txt_confim).setOnClickListener(this);
        findViewById(R.id.txt_cancel).setOnClickListener(this);
        findViewById(R.id.txt_delete).setOnClickListener(this);
    }

    /**
     * Prepares the SKU sheet for the cart item at selectedIndex. Views are looked up only the
     * first time, while choiceLayout is still null; SKU states and the grid adapter are refreshed
     * on every call.
     */
    private void initChoiceViews() {
        if (choiceLayout == null) {
            choiceLayout = findViewById(R.id.layout_choice);
            choiceBgLayout = findViewById(R.id.layout_choice_bg);

            confirmChoiceTxt = (TextView) findViewById(R.id.txt_confim_choice);
            closeImg = (ImageView) findViewById(R.id.imgView_close);
            previewImg = (CircleImageView) findViewById(R.id.iv_preview);
            classifyGrid = (NoScrollGridView) findViewById(R.id.gv_classify);
            previewImg.setRadius(5, 5);


            goldAmountTxt = (TextView) findViewById(R.id.txt_gold_member_amount_choice);

            stockTxt = (TextView) findViewById(R.id.txt_stock_choice);
            minusImg = (ImageView) findViewById(R.id.imgView_minus);
            numEdit = (EditText) findViewById(R.id.edt_shop_num);
            plusImg = (ImageView) findViewById(R.id.imgView_plus);
            totalChoiceTxt = (TextView) findViewById(R.id.txt_total_choice);
        }

        // With no SKU list the grid is hidden and the earlier selectedSku and selectedSkuId stay
        // as they were.
        if (presenter.getCartItems() == null || presenter.getCartItems().get(selectedIndex).getProduct_sku() == null) {
            classifyGrid.setVisibility(View.GONE);
        } else {
            classifyGrid.setVisibility(View.VISIBLE);
            selectedSkuId = presenter.getCartItems().get(selectedIndex).getSku_id();

            List<ProductSkuB> data = presenter.getCartItems().get(selectedIndex).getProduct_sku();
            // Marks each out-of-stock SKU with state 2, disabled, and the in-stock SKU whose id
            // equals the item's sku id with state 1, selected, which also loads its price, stock
            // and image into the sheet; other SKUs keep their current state.
            for (int i = 0, k = 0; i < data.size(); i++) {
                ProductSkuB skuItem = data.get(i);
                if (i == k) {
                    if (skuItem.getStock() > 0) {
                        k++;

                        if (presenter.getCartItems().get(selectedIndex).getSku_id().equals(data.get(i).getId())) {
                            data.get(i).setStates(1);
                            selectedSku = skuItem;
                            showSkuDetail(skuItem);
                            selectedSkuId = skuItem.getId();
                        }

                    } else {
                        skuItem.setStates(2);
                        k++;
                    }
                } else {
                    if (skuItem.getStock() <= 0) {
                        skuItem.setStates(2);
                    }
                }

            }
            // The grid adapter is created once and afterwards reused by swapping in the current
            // item's SKU list.
            if (skuChoiceAdapter == null) {
                skuChoiceAdapter = new SkuChoiceAdapter(presenter.getCartItems().get(selectedIndex).getProduct_sku(), getContext());
                classifyGrid.setAdapter(skuChoiceAdapter);
            } else {
                skuChoiceAdapter.setSkus(presenter.getCartItems().get(selectedIndex).getProduct_sku());
            }
        }

        // Listeners are set again on every call; setting the same listener twice has no added
        // effect.
        minusImg.setOnClickListener(this);
        closeImg.setOnClickListener(this);
        choiceBgLayout.setOnClickListener(this);
        plusImg.setOnClickListener(this);
        confirmChoiceTxt.setOnClickListener(this);
    }

    /**
     * Debounces total refreshes: removing the pending runnable before posting means several calls
     * within 300 ms lead to one updateTotalPrice call, 300 ms after the last of them.
     */
    private void postRefresh() {
        if (handler == null) {
            handler = new Handler();
        }

        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 300);
    }

    /**
     * Puts the item count in the title, for example 3 items gives 购物车（3）, and the plain title for
     * an empty cart.
     */
    private void updateTitle() {
        updateEmptyState();
        if (presenter.getCartItems().size() > 0) {
            setTitle("购物车（" + presenter.getCartItems().size() + "）");
        } else {
            setTitle("购物车");
        }
    }

    /**
     * An empty cart shows the placeholder and purchase button and hides the footer and manage bar;
     * a non-empty cart does the reverse, except that the manage bar keeps its current visibility.
     */
    private void updateEmptyState() {
        boolean isEmpty = presenter.getCartItems().size() <= 0;
        if (isEmpty) {
            findViewById(R.id.imgView_empty).setVisibility(View.VISIBLE);
            findViewById(R.id.txt_empty).setVisibility(View.VISIBLE);
            purchaseTxt.setVisibility(View.VISIBLE);
            findViewById(R.id.view_line).setVisibility(View.GONE);
            buyChoiceLayout.setVisibility(View.GONE);
            manageLayout.setVisibility(View.GONE);
        } else {
            findViewById(R.id.imgView_empty).setVisibility(View.GONE);
            findViewById(R.id.txt_empty).setVisibility(View.GONE);
            purchaseTxt.setVisibility(View.GONE);
            findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            buyChoiceLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refreshCart();
    }

    @Override
    protected BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new ShopCartPresenter(this);
        }

        return presenter;
    }

    /**
     * Stores the inflated root so later findViewById calls work, and shows progress until the
     * first cart response reaches showShopCarts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shopcart, container, false);
        setRootView(rootView);
        showProgress("");

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        if (showBack) {
            setLeftPic(R.drawable.icon_back_finish, this);
        }
    }

    @Override
    public void showShopCarts(ShopCartsP p) {
        hideProgress();
        if (cartAdapter != null) {
            cartAdapter.notifyDataSetChanged();
        }

        checkAllImg.setTag(false);
        // The nested scan costs selected ids times items; break stops at the first matching item
        // for each id.
        for (int i = 0; i < presenter.getSelectedSkuIds().size(); i++) {
            for (int j = 0; j < presenter.getCartItems().size(); j++) {
                if (presenter.getSelectedSkuIds().get(i).equals(presenter.getCartItems().get(j).getSku_id())) {
                    presenter.getCartItems().get(j).setChecked(true);
                    break;
                }
            }
        }
        if (presenter.isAllChecked()) {
            checkAllImg.setTag(true);
            checkAllImg.setImageResource(R.drawable.activity_shoppingcart_check);
        } else {
            checkAllImg.setTag(false);
            checkAllImg.setImageResource(R.drawable.activity_shoppingcart_uncheck);
        }

        // A non-empty cart schedules a debounced total refresh, while an empty one shows 0 at
        // once.
        if (presenter.getCartItems().size() > 0) {
            setTitle("购物车（" + presenter.getCartItems().size() + "）");
            postRefresh();
        } else {
            setTitle("购物车");
            totalTxt.setText("0");
        }
        updateEmptyState();
    }

    @Override
    public void onCartReload() {
        updateTitle();
        manageLayout.setVisibility(View.GONE);
        if (cartAdapter != null) {
            cartAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCartMessage(String totalPrice) {
        if (TextUtils.isEmpty(totalPrice)) {
            totalTxt.setText("0");
        } else {
            if (inChoiceMode && totalChoiceTxt != null) {
                totalChoiceTxt.setText("" + totalPrice);
            } else {
                totalTxt.setText("" + totalPrice);
            }
        }
    }

    @Override
    public void showConfirmOrder(ConfirmOderP p) {
        goTo(ConfirmOrderActivity.class, new ConfirmOrderForm(p, 1));
    }

    @Override
    public void showCartUpdate(ShopCartsP p) {
        presenter.refreshCart();
        if (skuCheckPending) {
            presenter.setSkuSelected((p.getShop_cart().get(0).getSku_id()), true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_left:
            case R.id.iv_top_left:
            case R.id.view_top_left:
                getActivity().finish();
                break;
            case R.id.btn_top_right:
            case R.id.iv_top_right:
            case R.id.view_top_right:
                // The manage bar toggles only while the cart has items.
                if (presenter.getCartItems().size() > 0) {
                    if (manageLayout.getVisibility() == View.VISIBLE) {
                        manageLayout.setVisibility(View.GONE);

                    } else {
                        manageLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.imgView_check:
                // Flips the Boolean tag, applies it to every item through the presenter and
                // redraws the rows; the total follows through the debounce.
                if ((boolean) checkAllImg.getTag()) {
                    checkAllImg.setTag(false);
                    presenter.setAllChecked(false);
                    checkAllImg.setImageResource(R.drawable.activity_shoppingcart_uncheck);
                } else {
                    checkAllImg.setTag(true);
                    presenter.setAllChecked(true);
                    checkAllImg.setImageResource(R.drawable.activity_shoppingcart_check);
                }
                postRefresh();
                cartAdapter.notifyDataSetChanged();
                break;
            case R.id.imgView_close:
            // Closing the sheet without confirming resets that item's SKU states: 0 where stock is
            // above zero, 2 otherwise, discarding any tapped selection.
            case R.id.layout_choice_bg:
                hideChoice();
                for (int i = 0; i < presenter.getCartItems().get(selectedIndex).getProduct_sku().size(); i++) {
                    ProductSkuB skuItem = presenter.getCartItems().get(selectedIndex).getProduct_sku().get(i);
                    if (skuItem.getStock() > 0) {
                        skuItem.setStates(0);
                    } else {
                        skuItem.setStates(2);
                    }
                }
                break;
            case R.id.imgView_minus:
                // Steps down by the item's multiple but not below its start quantity. Example:
                // start 2, multiple 3, orderNum 4 gives 1, clamped to 2; at 2 nothing happens.
                if (orderNum > presenter.getCartItems().get(selectedIndex).getStart_order_num()) {
                    orderNum -= presenter.getCartItems().get(selectedIndex).getMultiple_num();
                    if (orderNum < presenter.getCartItems().get(selectedIndex).getStart_order_num()) {
                        orderNum = presenter.getCartItems().get(selectedIndex).getStart_order_num();
                    }
                    numEdit.setText("" + orderNum);
                    updateSku(selectedSku);
                }
                break;
            case R.id.imgView_plus:
                // Steps up by the multiple with no upper bound here; 4 with multiple 3 becomes 7.
                orderNum += presenter.getCartItems().get(selectedIndex).getMultiple_num();
                numEdit.setText("" + orderNum);
                updateSku(selectedSku);
                break;
            case R.id.txt_cancel:
                manageLayout.setVisibility(View.GONE);
                break;
            case R.id.txt_confim:
                showProgress("");
                presenter.confirmSelectedOrder();
                break;
            case R.id.txt_confim_choice:
                // Sends the chosen SKU and quantity for this cart entry. For a checked item the
                // old sku id is deselected now, and skuCheckPending lets showCartUpdate select the
                // new one.
                String cartId = presenter.getCartItems().get(selectedIndex).getShop_cart_id();
                presenter.updateCartItem(cartId, selectedSkuId, orderNum);
                if (presenter.getCartItems().get(selectedIndex).isChecked()) {
                    skuCheckPending = true;
                    presenter.setSkuSelected((presenter.getCartItems().get(selectedIndex).getSku_id()), false);
                } else {
                    skuCheckPending = false;
                }
                hideChoice();
                break;
            case R.id.txt_delete:
                showProgress("");
                presenter.deleteSelectedItems();
                break;
            case R.id.txt_purchase:
                // Broadcasts a tab switch to index 0 through the controller; when the fragment
                // shows a back button it also opens MainActivity.
                Intent intent = new Intent();
                intent.setAction("action.app.current.tab");
                SimpleForm form = new SimpleForm();
                form.setIndex(0);
                presenter.getController().sendBroadcast(intent, form);
                if (showBack) {
                    goTo(MainActivity.class);
                }
                break;
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    /**
     * Binds cart rows from the presenter's list and handles clicks inside rows. Each clickable
     * view carries its ShopCartsB in a tag keyed by the row layout id, and the quantity buttons
     * also keep the quantity TextView in their plain tag.
     */
    public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartItemHolder>
            implements View.OnClickListener {
        private Context context;
        private LayoutInflater inflater;
        /**
         * Time in milliseconds of the last accepted single-item delete, used to ignore repeated
         * taps.
         */
        private long lastDeleteTime = 0;

        public CartAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(getActivity());
        }

        @NonNull
        @Override
        public CartItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CartItemHolder(
                    inflater.inflate(R.layout.activity_shoppingcart_item, parent, false));
        }

        /**
         * Opens the SKU sheet for the row at position. initChoiceViews and the subtotal request
         * run before the empty-SKU check, so selectedIndex and choice mode are set even for an
         * item without SKUs; a tap while the sheet is already visible returns early.
         */
        private void onSkuChoiceClick(int position, ShopCartsB cartItem, View v) {
            selectedIndex = position;
            initChoiceViews();
            inChoiceMode = true;
            updateSku(selectedSku);
            if (CommonUtils.isEmpty(cartItem.getProduct_sku())) {
                return;
            } else {

                if (choiceLayout.getVisibility() == View.VISIBLE) {
                    return;
                }

                confirmChoiceTxt.setVisibility(View.VISIBLE);
                buyChoiceLayout.setVisibility(View.GONE);

                choiceLayout.setVisibility(View.VISIBLE);
                choiceBgLayout.setVisibility(View.VISIBLE);
                choiceLayout.setAnimation(AnimationUtil.showAnimation());
                skuChoiceAdapter.setSkus(cartItem.getProduct_sku());
                // Shows the details of each SKU whose id equals the item's sku id, which also
                // resets the quantity from the cart item.
                for (int i = 0; i < cartItem.getProduct_sku().size(); i++) {
                    if (cartItem.getSku_id().equals(cartItem.getProduct_sku().get(i).getId())) {
                        showSkuDetail(cartItem.getProduct_sku().get(i));
                    }
                }

            }
        }

        @Override
        public void onBindViewHolder(@NonNull CartItemHolder cartItemHolder, int i) {
            bindItem(cartItemHolder, i);
        }

        @Override
        public int getItemCount() {
            // Counts the presenter's live list, so notifyDataSetChanged after each presenter
            // change keeps the row count right.
            return presenter.getCartItems().size();
        }

        @Override
        public void onClick(View v) {
            ShopCartsB cartItem = (ShopCartsB) v.getTag(R.layout.activity_shoppingcart_item);
            TextView numTxt = (TextView) v.getTag();
            switch (v.getId()) {
                case R.id.imgView_check:
                    ImageView checkImg = (ImageView) v;
                    // Toggles the item's check, records it by sku id in the presenter, then sets
                    // the check-all tag to whether every item is now checked; the total refresh is
                    // debounced.
                    postRefresh();
                    cartItem.setChecked(!cartItem.isChecked());
                    presenter.setSkuSelected((cartItem.getSku_id()), cartItem.isChecked());
                    if (cartItem.isChecked()) {
                        checkImg.setImageResource(R.drawable.activity_shoppingcart_item_check_small);
                    } else {
                        checkImg.setImageResource(
                                R.drawable.activity_shoppingcart_item_uncheck_small);
                    }
                    if (presenter.isAllChecked()) {
                        checkAllImg.setTag(true);
                        checkAllImg.setImageResource(R.drawable.activity_shoppingcart_item_check_small);
                    } else {
                        checkAllImg.setTag(false);
                        checkAllImg.setImageResource(R.drawable.activity_shoppingcart_item_uncheck_small);
                    }
                    break;
                case R.id.txt_name:
                    ControllerHub.getMainController().openProductDetail(cartItem.getProduct_id());
                    break;
                case R.id.iv_minus:

                    if (cartItem == null) {
                        return;
                    }
                    // Decrements by the multiple, clamped to the start quantity, and sends nothing
                    // when already at or below the start. Example: num 5, multiple 2, start 4
                    // gives 3, clamped to 4; the model and text change before the server replies.
                    int num = cartItem.getNum();
                    if (num <= cartItem.getStart_order_num()) {
                        return;
                    }
                    int reduceNum = num - cartItem.getMultiple_num();

                    if (reduceNum < cartItem.getStart_order_num()) {
                        reduceNum = cartItem.getStart_order_num();
                    }
                    showProgress("");
                    cartItem.setNum(reduceNum);

                    presenter.updateQuantity(cartItem.getId(), reduceNum);
                    numTxt.setText(String.valueOf(reduceNum));

                    break;
                case R.id.iv_plus:

                    if (cartItem == null) {
                        return;
                    }
                    int plusNum = cartItem.getNum();
                    // Adds the multiple with no upper limit here, for example 4 plus 2 gives 6,
                    // then sends the new quantity.
                    plusNum = plusNum + cartItem.getMultiple_num();

                    showProgress("");
                    cartItem.setNum(plusNum);

                    presenter.updateQuantity(cartItem.getId(), plusNum);
                    numTxt.setText(String.valueOf(plusNum));

                    break;
                case R.id.txt_delete:
                    // Accepts a delete only if more than 1000 ms have passed since the last
                    // accepted one; the sku id is also removed from the selection so a reload does
                    // not check it again.
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastDeleteTime > 1000) {
                        showProgress("");
                        presenter.deleteCartItem(cartItem.getShop_cart_id(), cartItem);
                        presenter.setSkuSelected((cartItem.getSku_id()), false);
                        lastDeleteTime = currentTime;
                    }

                    break;
                case R.id.swipeMenuLayout:
                // Tapping a row body or its image closes the SKU sheet if it is open.
                case R.id.imgView_preview:
                    hideChoice();
                    break;
            }
        }

        /**
         * Fills a row from the cart item at position. Tags and listeners are set again on each
         * bind because holders are recycled; an invalid item hides its checkbox as INVISIBLE,
         * keeping its space, and shows the invalid label.
         */
        public void bindItem(@NonNull CartItemHolder holder, final int position) {
            if (presenter.getCartItems() == null) {
                return;
            }
            final ShopCartsB cartItem = presenter.getCartItems().get(position);
            //取消侧滑
            holder.swipeLayout.smoothClose();
            if (TextUtils.isEmpty(cartItem.getProduct_image_url())) {
                holder.previewImg.setImageResource(R.drawable.default_image);
            } else {
                imageLoader.displayImage(cartItem.getProduct_image_url(), holder.previewImg);
            }
            if (!CommonUtils.isEmptyText(cartItem.getMember_amount())) {
                holder.goldAmountTxt.setText("¥ " + cartItem.getMember_amount());
            } else {
                holder.goldAmountTxt.setText("");
            }
            if (!CommonUtils.isEmptyText(cartItem.getAmount())) {
                holder.amountTxt.setText("市场价¥" + cartItem.getAmount());
            } else {
                holder.amountTxt.setText("");
            }
            // Strike-through marks the market price; the holder constructor sets the same flag.
            holder.amountTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.numTxt.setText(String.valueOf(cartItem.getNum()));
            if (!TextUtils.isEmpty(cartItem.getProduct_name())) {
                holder.nameTxt.setText(String.valueOf(cartItem.getProduct_name()));
            } else {
                holder.nameTxt.setText("");
            }
            if(!TextUtils.isEmpty(cartItem.getAttribute_items_text())){
                holder.typeSelectTxt.setText(String.valueOf(cartItem.getAttribute_items_text()));
            } else {
                holder.typeSelectTxt.setText("");
            }

            if (cartItem.isIs_valid()) {
                holder.checkImg.setVisibility(View.VISIBLE);
                holder.loseEfficacyTxt.setVisibility(View.GONE);
                if (cartItem.isChecked()) {
                    holder.checkImg.setImageResource(
                            R.drawable.activity_shoppingcart_item_check_small);
                } else {
                    holder.checkImg.setImageResource(
                            R.drawable.activity_shoppingcart_item_uncheck_small);
                }
            } else {
                holder.checkImg.setVisibility(View.INVISIBLE);
                holder.loseEfficacyTxt.setVisibility(View.VISIBLE);
            }

            holder.deleteView.setTag(R.layout.activity_shoppingcart_item, cartItem);
            holder.deleteView.setOnClickListener(this);

            holder.minusImg.setTag(R.layout.activity_shoppingcart_item, cartItem);
            holder.plusImg.setTag(R.layout.activity_shoppingcart_item, cartItem);
            holder.minusImg.setTag(holder.numTxt);
            holder.plusImg.setTag(holder.numTxt);
            holder.minusImg.setOnClickListener(this);
            holder.plusImg.setOnClickListener(this);

            holder.checkImg.setTag(R.layout.activity_shoppingcart_item, cartItem);
            holder.checkImg.setOnClickListener(this);
            holder.nameTxt.setTag(R.layout.activity_shoppingcart_item, cartItem);
            holder.nameTxt.setOnClickListener(this);
            holder.previewImg.setTag(R.layout.activity_shoppingcart_item, cartItem);
            holder.previewImg.setOnClickListener(this);
            holder.swipeLayout.setOnClickListener(this);

            // The lambda captures the position at bind time and hands it to onSkuChoiceClick,
            // where it becomes selectedIndex.
            holder.typeSelectTxt.setOnClickListener(v -> onSkuChoiceClick(position, cartItem, v));
        }

        /**
         * Builds a holder the same way as onCreateViewHolder.
         */
        @NonNull
        public CartItemHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            return new CartItemHolder(
                    inflater.inflate(R.layout.activity_shoppingcart_item, parent, false));
        }

        /**
         * Caches the row's child views once per inflated row.
         */
        class CartItemHolder extends RecyclerView.ViewHolder {
            private TextView nameTxt, goldAmountTxt, loseEfficacyTxt, amountTxt, numTxt,
                    typeSelectTxt;
            private CircleImageView previewImg;// 商品图
            private ImageView checkImg, minusImg, plusImg;
            private View deleteView;
            private SwipeMenuLayout swipeLayout;

            private CartItemHolder(View itemView) {
                super(itemView);
                nameTxt = (TextView) itemView.findViewById(R.id.txt_name);
                checkImg = (ImageView) itemView.findViewById(R.id.imgView_check);
                previewImg = (CircleImageView) itemView.findViewById(R.id.imgView_preview);
                typeSelectTxt = (TextView) itemView.findViewById(R.id.txt_type_select);
                previewImg.setRadius(5, 5);
                goldAmountTxt = (TextView) itemView.findViewById(R.id.txt_gold_member_amount);
                amountTxt = (TextView) itemView.findViewById(R.id.txt_amount);
                amountTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                minusImg = (ImageView) itemView.findViewById(R.id.iv_minus);
                numTxt = (TextView) itemView.findViewById(R.id.edt_num);
                plusImg = (ImageView) itemView.findViewById(R.id.iv_plus);
                deleteView = itemView.findViewById(R.id.txt_delete);
                loseEfficacyTxt = (TextView) itemView.findViewById(R.id.txt_lose_efficacy);
                swipeLayout = (SwipeMenuLayout) itemView.findViewById(R.id.swipeMenuLayout);
            }
        }
    }

    /**
     * True once the sheet has been built and is not GONE, so INVISIBLE also counts as showing.
     */
    public boolean isChoiceShowing() {
        return (choiceLayout != null && choiceLayout.getVisibility() != View.GONE);
    }

    /**
     * Leaves choice mode, swaps the sheet for the footer if it is visible, and recomputes the
     * total, which now goes to the footer because inChoiceMode is false.
     */
    public void hideChoice() {
        if (choiceLayout == null) {
            return;
        }

        inChoiceMode = false;
        if (choiceLayout.getVisibility() == View.VISIBLE) {
            choiceLayout.setVisibility(View.GONE);
            choiceBgLayout.setVisibility(View.GONE);
            buyChoiceLayout.setVisibility(View.VISIBLE);
            choiceLayout.setAnimation(AnimationUtil.hideAnimation());
        }
        presenter.updateTotalPrice();
    }

    /**
     * Asks the presenter for the subtotal of the given SKU at orderNum; the result comes back
     * through showCartMessage.
     */
    private void updateSku(ProductSkuB sku) {
        presenter.showItemSubtotal(sku, orderNum);
    }

    /**
     * Resets orderNum and the quantity field from the cart item at selectedIndex, shows the SKU's
     * member price and stock, and uses the SKU image or, if that is empty, the product image;
     * choosing another SKU therefore keeps the item's stored quantity.
     */
    private void showSkuDetail(ProductSkuB pb) {
        numEdit.setText("" + presenter.getCartItems().get(selectedIndex).getNum());
        orderNum = presenter.getCartItems().get(selectedIndex).getNum();
        if (!TextUtils.isEmpty(pb.getMember_amount())) {
            goldAmountTxt.setText("¥" + pb.getMember_amount());
        } else {
            goldAmountTxt.setText("");
        }

        stockTxt.setText("" + pb.getStock());
        if (!TextUtils.isEmpty(pb.getSku_picture_image())) {
            imageLoader.displayImage(pb.getSku_picture_image(), previewImg);
        } else if (!TextUtils.isEmpty(presenter.getCartItems().get(selectedIndex).getProduct_image_url())) {
            imageLoader.displayImage(presenter.getCartItems().get(selectedIndex).getProduct_image_url(), previewImg);
        }

        updateSku(pb);
    }

    /**
     * Grid adapter over the SKU list of the item in the sheet, using states 0 selectable, 1
     * selected and 2 disabled. It changes the ProductSkuB objects of the cart item itself, so
     * states last until the sheet resets them.
     */
    public class SkuChoiceAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<ProductSkuB> skus;

        public SkuChoiceAdapter(List<ProductSkuB> skus, Context context) {
            inflater = LayoutInflater.from(context);
            this.skus = skus;
        }

        /**
         * Replaces the list and redraws the grid.
         */
        public void setSkus(List<ProductSkuB> skus) {
            this.skus = skus;
            notifyDataSetChanged();
        }

        /**
         * Only SKUs in state 0 react; taps on selected or disabled SKUs are ignored.
         */
        private void onSkuClick(ProductSkuB skuItem, View v) {

        /*将所有规格都置为未选中,当前需要选中的规格不做处理,在进行统一设置,
        防止出现,第一次选中,第二次选中,第一次状态被取消的问题*/
            if (skuItem.getStates() == 0) {
                // The tapped SKU is itself in state 0 and in this list, so the else branch runs
                // for it at least once and selectedSku and selectedSkuId end up as the tapped SKU.
                for (int i = 0; i < skus.size(); i++) {
                    ProductSkuB productSkuB = skus.get(i);
                    if (productSkuB.getStates() == 1) {
                        productSkuB.setStates(0);
                    } else {
                        selectedSku = skuItem;
                        selectedSkuId = skuItem.getId();
                    }
                }
                updateSku(selectedSku);
                showSkuDetail(skuItem);
                skuItem.setStates(1);
                notifyDataSetChanged();
            }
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
            // Uses the position as the id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            SkuViewHolder holder;
            if (view == null) {
                holder = new SkuViewHolder();
                view = inflater.inflate(R.layout.activity_productsdetail_choice_item, null);
                holder.attrTxt = (TextView) view.findViewById(R.id.txt_attribute);
                view.setTag(holder);
            } else {
                holder = (SkuViewHolder) view.getTag();
            }

            final ProductSkuB skuP = skus.get(i);
            // State 0 gives dark text, 1 a highlighted background with accent text, 2 grey text;
            // any other value leaves the recycled view's previous look.
            switch (skuP.getStates()) {
                //0 可以选择 1喜欢选择 2 不能选择了
                case 0:
                    holder.attrTxt.setBackgroundResource(R.drawable.productsdetail_item_unselect);
                    holder.attrTxt.setTextColor(Color.parseColor("#333333"));
                    break;
                case 1:
                    holder.attrTxt.setBackgroundResource(R.drawable.productsdetail_item_selected);
                    holder.attrTxt.setTextColor(Color.parseColor("#ffff4061"));
                    break;
                case 2:
                    holder.attrTxt.setBackgroundResource(R.drawable.productsdetail_item_unselect);
                    holder.attrTxt.setTextColor(Color.parseColor("#CCCCCC"));
                    break;
            }
            holder.attrTxt.setText("" + skuP.getAttribute());
            holder.attrTxt.setOnClickListener(
                    v -> SkuChoiceAdapter.this.onSkuClick(skuP, v));
            return view;
        }

        /**
         * Holds the attribute label of one grid cell.
         */
        public final class SkuViewHolder {
            public TextView attrTxt;
        }
    }
}
