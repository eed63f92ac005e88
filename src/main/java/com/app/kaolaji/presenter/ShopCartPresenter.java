/*
 * Keeps a shopping cart for a ShopCartView through the ControllerHub data manager: the paged item
 * list, which items are checked, the total of checked items, and requests that update, delete and
 * confirm items. cartItems holds the loaded items and their checked flags, cartPage is the last
 * page received, and selectedSkuIds tracks checked sku ids alongside the flags. Reply handlers
 * follow one pattern: requestDataFinish, checkCallbackData, an error check that toasts the reason,
 * and only then changes to local state and the view. The total is computed from the checked flags
 * in cartItems, not from selectedSkuIds.
 */
package com.app.kaolaji.presenter;

import android.text.TextUtils;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.ShopCartView;
import com.app.model.protocol.ConfirmOderP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ShopCartsP;
import com.app.model.protocol.bean.ConfirmOderB;
import com.app.model.protocol.bean.ProductB;
import com.app.model.protocol.bean.ProductSkuB;
import com.app.model.protocol.bean.ShopCartsB;
import com.app.model.protocol.bean.SkuCollectsB;
import com.app.util.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车Presenter
 */
public class ShopCartPresenter extends ProtocolPresenter {

    private ApiController controller;

    private ShopCartView view = null;

    public ShopCartPresenter(ShopCartView view) {
        super(view);
        this.view = view;
        controller = ControllerHub.getDataManager();
    }

    /**
     * 删除单个购物车商品
     */
    public void deleteCartItem(String cartId, final ShopCartsB item) {
        // On success the given item is removed from cartItems locally, and the cart is not
        // reloaded.
        controller.deleteCartItems(cartId, new DataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP object) {
                handleDeleteItemResult(object);
            }

            public void handleDeleteItemResult(GeneralResultP result) {
                view.requestDataFinish();
                if (!checkCallbackData(result, true))
                    return;
                // 错误处理，包括错误码
                if (result.getError() != 0) {
                    view.showToast(result.getError_reason());
                    return;
                }
                // Removal is by equals, so item must be an element of cartItems or equal to one.
                // Its sku id leaves selectedSkuIds only if the item was checked, and the total is
                // then recomputed without it.
                cartItems.remove(item);
                if (item.isChecked())
                    selectedSkuIds.remove(item.getSku_id());
                updateTotalPrice();
                view.onCartReload();
                // An empty error reason after a successful delete shows a fixed success message;
                // otherwise the server's reason is shown.
                if (TextUtils.isEmpty(result.getError_reason()))
                    view.showToast("删除成功");
                else
                    view.showToast(result.getError_reason());
            }
        });
    }

    /**
     * The last cart page received. Its products field also acts as a marker: null means the next
     * list reply is a refresh, and non-null means it is a further page.
     */
    private ShopCartsP cartPage = new ShopCartsP();
    /**
     * Items from every page since the last refresh, in reply order. Their checked flags drive the
     * total, confirmation and deletion.
     */
    private List<ShopCartsB> cartItems = new ArrayList<>();
    // 选中的sku
    private List<String> selectedSkuIds = new ArrayList<>();

    /**
     * Returns the live list, so callers that add or remove entries change this presenter's state
     * directly.
     */
    public List<String> getSelectedSkuIds() {
        return selectedSkuIds;
    }

    /**
     * Adding does not check for an existing entry, so selecting the same sku twice stores it
     * twice, and each remove takes out one occurrence.
     */
    public void setSkuSelected(String sku_id, boolean checked) {
        if (checked) {
            selectedSkuIds.add(sku_id);
        } else {
            selectedSkuIds.remove(sku_id);
        }
    }

    /**
     * 计算总金额
     */
    public void updateTotalPrice() {
        List<SkuCollectsB> params = new ArrayList<>();
        for (int i = 0; i < cartItems.size(); i++) {
            ShopCartsB temp = cartItems.get(i);
            if (temp.isChecked()) {
                // Each checked item's member amount is turned into text here and parsed back with
                // Double.parseDouble below, which throws NumberFormatException on text that is not
                // a number.
                SkuCollectsB param = new SkuCollectsB("" + temp.getSku_id(),
                        "" + temp.getMember_amount(), temp.getNum());
                params.add(param);
            }
        }
        // This runs on every call, whether or not any item is checked.
        view.requestDataFinish();
        // Example: checked items at 12.5 × 2 and 3 × 1 sum to 28.0, which "#.##" formats as "28";
        // 1.234 × 1 gives "1.23". With nothing checked, showCartMessage receives null.
        if (params.size() > 0) {
            double s = 0;
            for (int i = 0; i < params.size(); i++) {
                double amount = Double.parseDouble(params.get(i)
                        .getMember_amount());
                double weight = params.get(i).getNum();
                s += amount * weight;
            }

            DecimalFormat df = new DecimalFormat("#.##");
            String totalPrice = df.format(s) + "";
            view.showCartMessage(totalPrice);
        } else {
            view.showCartMessage((String) null);
        }
    }


    /**
     * 购物车确认订单
     */
    public void confirmSelectedOrder() {
        // Joins the checked items' cart ids with commas; for example, ids 5 and 9 give "5,9". With
        // none checked, the view gets requestDataFinish and a toast, and no request is sent.
        String merchant_customer_carts = "";
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < cartItems.size(); i++) {
            ShopCartsB temp = cartItems.get(i);
            if (temp.isChecked()) {
                if (sb.length() > 0)
                    sb.append(",");
                sb.append(temp.getId());
            }
        }
        merchant_customer_carts = sb.toString();
        if (merchant_customer_carts.length() <= 0) {
            view.requestDataFinish();
            view.showToast("没有选择商品");
            return;
        }
        controller.preConfirmCart(merchant_customer_carts, new DataCallback<ConfirmOderP>() {
            @Override
            public void dataCallback(ConfirmOderP object) {
                handleConfirmResult(object);
            }

            // A reply that passes the checks goes whole to showConfirmOrder; the presenter's state
            // is not changed.
            private void handleConfirmResult(ConfirmOderP result) {
                view.requestDataFinish();
                // 2.检测是否登录
                if (!checkCallbackData(result, true))
                    return;
                // 4.错误处理，包括错误码
                if (result.getError() != 0) {
                    view.showToast(result.getError_reason());
                    return;
                }
                // 3.返回正确数据
                view.showConfirmOrder(result);
            }

        });
    }

    /**
     * 计算每件购物车小计
     */
    public void showItemSubtotal(ProductSkuB skuB, int num) {
        // Multiplies one sku's member amount by num and formats it with "#.##"; for example, 9.99
        // × 3 gives "29.97". No request is made and cartItems is not touched.
        double amount = Double.parseDouble(skuB.getMember_amount());
        double weight = num;
        DecimalFormat df = new DecimalFormat("#.##");
        String totalPrice = df.format(amount * weight) + "";
        view.showCartMessage(totalPrice);
    }


    /**
     * 更新购物车商品
     */
    public void updateCartItem(String merchant_customer_id, String product_sku_id, int num) {
        // startRequestData is called only here; the matching requestDataFinish is called in this
        // callback.
        view.startRequestData();
        controller.updateCart(merchant_customer_id, product_sku_id, num, new DataCallback<ShopCartsP>() {
            @Override
            public void dataCallback(ShopCartsP object) {
                super.dataCallback(object);
                handleCartUpdate(object);
            }

            // On success the whole reply goes to showCartUpdate; cartItems and cartPage are left
            // as they are.
            public void handleCartUpdate(ShopCartsP result) {
                view.requestDataFinish();
                // 2.检测是否登录
                if (!checkCallbackData(result, false))
                    return;
                // 4.错误处理，包括错误码
                if (result.getError() != 0) {
                    if (!TextUtils.isEmpty(result.getError_reason()))
                        view.showToast(result.getError_reason());
                    return;
                }
                // 3.返回正确数据
                view.showCartUpdate(result);
            }
        });
    }


    // 获取购物车列表
    private void requestCartPage() {
        // Every list request sends cartPage and shares cartCallback. That callback decides between
        // refresh and further page from cartPage's products when the reply arrives.
        controller.listShopCarts(cartPage, cartCallback);
    }


    public List<ShopCartsB> getCartItems() {
        return cartItems;
    }

    public void setCartItems(List<ShopCartsB> cartItems) {
        // The field is read on each use, so methods and callbacks use the new list from then on.
        this.cartItems = cartItems;
    }


    /**
     * 构造选中商品的ProductB列表
     */
    public List<ProductB> getCheckedProducts() {
        // Each checked item becomes a ProductB that carries its prices and quantity, plus a
        // ProductSkuB with the sku id and a selected express company.
        List<ProductB> list = new ArrayList<ProductB>();
        for (int i = 0; i < cartItems.size(); i++) {
            ShopCartsB temp = cartItems.get(i);
            if (temp.isChecked()) {
                ProductB product = new ProductB();
                product.setName(temp.getProduct_name());
                product.setGold_member_amount(temp.getGold_member_amount());
                product.setStandard_member_amount(temp.getStandard_member_amount());
                product.setAmount(temp.getAmount());
                product.setSelectNum(temp.getNum());

                ProductSkuB sku = new ProductSkuB();
                sku.setId(temp.getSku_id());
                ConfirmOderB.ExpressCompaniesBean expressCompaniesB = new ConfirmOderB.ExpressCompaniesBean();
                expressCompaniesB.setName(temp.getCurrent_express_company_name());
                // An empty express company id becomes 0. Any other text goes through
                // Integer.parseInt, which throws NumberFormatException if it is not an integer.
                expressCompaniesB.setId(TextUtils.isEmpty(temp.getExpress_company_id()) ? 0 : Integer.parseInt(temp.getExpress_company_id()));
                sku.setSelectExpress(expressCompaniesB);
                product.setSelectSku(sku);
                list.add(product);
            }
        }
        return list;
    }

    /**
     * 设置全选
     */
    public void setAllChecked(boolean check) {
        // Only items whose isIs_valid holds are changed. Checking adds each valid sku id once;
        // unchecking clears the whole selectedSkuIds list, including ids of items that are not
        // valid.
        for (int i = 0; i < cartItems.size(); i++) {
            if (cartItems.get(i).isIs_valid()) {
                cartItems.get(i).setChecked(check);
                if (check) {
                    if (!getSelectedSkuIds().contains(cartItems.get(i).getSku_id()))
                        getSelectedSkuIds().add(cartItems.get(i).getSku_id());
                } else {
                    getSelectedSkuIds().clear();
                }
            }
        }

    }

    /**
     * 是否全部选中
     */
    public boolean isAllChecked() {
        // Returns false at the first valid unchecked item. Items that are not valid are ignored,
        // so an empty cart, or one holding only such items, counts as all checked.
        boolean b = false;
        for (int i = 0; i < cartItems.size(); i++) {
            if (cartItems.get(i).isIs_valid()) {
                if (!cartItems.get(i).isChecked()) {
                    return b;
                }
            }
        }
        b = true;
        return b;
    }


    /**
     * 加载更多
     */
    public void loadMoreCart() {
        // When the last page reports isLastPaged, only requestDataFinish is called.
        if (cartPage != null) {
            if (cartPage.isLastPaged()) {
                view.requestDataFinish();
            } else {
                requestCartPage();
            }
        }

    }

    /**
     * 刷新购物车item
     */
    public void refreshCart() {
        // Nulling the products makes cartCallback treat the reply as a refresh.
        cartPage.setProducts(null);
        requestCartPage();
    }


    /**
     * 更新商品数量
     */
    public void updateQuantity(String cartItemId, int quantity) {
        // updateCallback is shared across calls. On success only the local total is recomputed
        // from the checked items, and the cart is not reloaded.
        controller.changeCartNum(cartItemId, quantity, updateCallback);
    }

    private DataCallback<GeneralResultP> updateCallback = new DataCallback<GeneralResultP>() {
        @Override
        public void dataCallback(GeneralResultP object) {
            handleUpdateResult(object);
        }

        public void handleUpdateResult(GeneralResultP result) {
            view.requestDataFinish();
            if (!checkCallbackData(result, true))
                return;
            // 4.错误处理，包括错误码
            if (result.getError() != 0) {
                view.showToast(result.getError_reason());
                return;
            }
            // 3.返回正确数据
            // 计算金额
            updateTotalPrice();
        }
    };


    /**
     * 删除选中的商品
     */
    public void deleteSelectedItems() {
        String merchant_customer_carts = "";
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < cartItems.size(); i++) {
            ShopCartsB temp = cartItems.get(i);
            if (temp.isChecked()) {
                if (sb.length() > 0)
                    sb.append(",");
                sb.append(temp.getId());
                // Checked sku ids leave selectedSkuIds while the id list is built, before the
                // request is sent, so they are gone even if the deletion then fails.
                selectedSkuIds.remove(temp.getSku_id());
            }
        }
        merchant_customer_carts = sb.toString();
        if (merchant_customer_carts.length() <= 0) {
            view.requestDataFinish();
            view.showToast("没有选择商品");
            return;
        }
        controller.deleteCartItems(merchant_customer_carts, deleteCallback);
    }

    private DataCallback<GeneralResultP> deleteCallback = new DataCallback<GeneralResultP>() {
        @Override
        public void dataCallback(GeneralResultP object) {
            handleDeleteResult(object);
        }

        public void handleDeleteResult(GeneralResultP result) {
            view.requestDataFinish();
            if (!checkCallbackData(result, true))
                return;
            // 4.错误处理，包括错误码
            if (result.getError() != 0) {
                view.showToast(result.getError_reason());
                return;
            }
            // Walks backwards so each removal does not shift items that are still to be visited.
            for (int idx = cartItems.size() - 1; idx >= 0; idx--) {
                ShopCartsB item = cartItems.get(idx);
                if (item.isChecked())
                    cartItems.remove(item);
            }
            view.onCartReload();
            // 3.返回正确数据
            // 计算金额
            updateTotalPrice();
            if(TextUtils.isEmpty(result.getError_reason()))
                view.showToast("删除成功");
            else
                view.showToast(result.getError_reason());

        }
    };

    private DataCallback<ShopCartsP> cartCallback = new DataCallback<ShopCartsP>() {
        @Override
        public void dataCallback(ShopCartsP object) {
            handleCartResult(object);
        }


        /**
         * 购物车列表返回处理
         */
        public void handleCartResult(ShopCartsP result) {
            view.requestDataFinish();
            // reload decides whether the reply replaces the list. It stays true for a further page
            // and for a refresh whose products differ from cartItems.
            boolean reload = true;
            // 2.检测是否登录
            if (!checkCallbackData(result, true))
                return;
            // 4.错误处理，包括错误码
            if (result.getError() != 0) {
                view.showToast(result.getError_reason());
                return;
            }

            // Non-null products on cartPage mean this reply is a further page and is appended.
            if (cartPage.getProducts() != null) {
                reload = true;
            } else {
                // 刷新时若返回的商品与现有列表完全相同，则沿用现有数据
                if (result.getProducts() != null
                        && cartItems.size() == result.getProducts().size() && cartItems.size() > 0) {
                    reload = false;
                    for (int i = 0; i < result.getProducts().size(); i++) {
                        ShopCartsB shopCartsB = result.getProducts().get(i);
                        ShopCartsB shopCartsB1 = cartItems.get(i);
                        if (!shopCartsB1.equals(shopCartsB)) {
                            reload = true;
                            break;
                        }
                    }
                }
                // A refresh whose items match cartItems keeps cartItems and sets it as cartPage's
                // products, so cartPage is not replaced and the view is not called. A difference,
                // an empty current list or a null product list clears cartItems first.
                if (reload) {
                    cartItems.clear();
                } else {
                    cartPage.setProducts(cartItems);
                }
            }


            // 3.返回正确数据
            if (reload) {
                // cartPage becomes the reply, so its paging state drives the next loadMoreCart. A
                // reply with no product list calls onCartReload instead of showShopCarts.
                cartPage = result;
                if (result.getProducts() != null) {
                    cartItems.addAll(result.getProducts());
                    view.showShopCarts(result);
                } else {
                    view.onCartReload();
                }
            } else {
                Logger.e("XX", "购物车:使用老数据");
            }


        }
    };

    public int getMerchantAuth() {
        // Reads the merchant auth of the current user held by RemoteApi, not any state of this
        // presenter.
        return RemoteApi.getInstance().getCurrentUser().getMerchant_auth();
    }
}
