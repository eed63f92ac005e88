/*
 * Backs a product detail screen. It loads a product by id, or by id plus sku value, and loads the
 * cart-savings details. It also adds items to the cart and works out the total price for a chosen
 * sku and quantity. Each network result arrives through an ApiController callback that ends the
 * view's loading state and toasts the server's reason on an error code. A successful add reloads
 * the cart details through loadProduct and tells the view to reload the product.
 */
package com.app.kaolaji.presenter;

import android.text.TextUtils;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.ProductDetailView;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ProductsDetailP;
import com.app.model.protocol.bean.ProductSkuB;

import java.text.DecimalFormat;

public class ProductDetailPresenter extends ProtocolPresenter {
    private ProductDetailView view = null;
    private ApiController     apiClient;

    public ProductDetailPresenter(ProductDetailView view) {
        super(view);
        this.view = view;
        apiClient = ControllerHub.getDataManager();
    }
    /**
     * Multiplies the sku's member_amount by the quantity and formats the product with at most two
     * decimals and no trailing zeros. For example, "12.50" and 3 give 37.5, shown as "37.5";
     * "3.333" and 1 show "3.33". Double.parseDouble throws NumberFormatException for a non-numeric
     * amount. The text goes to showProductName.
     */
    public void updateTotalPrice(ProductSkuB skuB, int quantity) {
        // Ends any loading state first; this method makes no request.
        view.requestDataFinish();
        String price = skuB.getMember_amount();
        String quntity = quantity + "";
        Double total_amount = Double.parseDouble(price) * Double.parseDouble(quntity);
        DecimalFormat df1 = new DecimalFormat("#.##");
        String totalPrice = df1.format(total_amount);
        view.showProductName(totalPrice);
    }

    /**
     * 请求商品详情
     *
     * @param productId
     */
    public void loadProductDetail(int productId) {

        apiClient.fetchProductDetail(productId, new DataCallback<ProductsDetailP>() {
            @Override
            public void dataCallback(ProductsDetailP object) {
                onResult(object);
            }

            public void onResult(ProductsDetailP obj) {
                view.requestDataFinish();
                // Passes true to checkCallbackData, as the other loads and addToCart do; only
                // removeItem passes false.
                if (checkCallbackData(obj, true)) {
                    if (obj.getError() == 0) {
                        view.showProduct(obj.getProduct());
                    } else {
                        view.showToast(obj.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * 根据商品ID 和sku 请求商品详情
     *
     * @param productId
     * @param skuValue
     */
    public void loadProductDetailBySku(int productId, String skuValue) {

        // Handled like loadProductDetail, but the product is looked up by its id together with the
        // selected sku value.
        apiClient.fetchProductDetailByClick(productId, skuValue, new DataCallback<ProductsDetailP>() {
            @Override
            public void dataCallback(ProductsDetailP object) {
                onResult(object);
            }

            public void onResult(ProductsDetailP obj) {
                view.requestDataFinish();
                if (checkCallbackData(obj, true)) {
                    if (obj.getError() == 0) {
                        view.showProduct(obj.getProduct());
                    } else {
                        view.showToast(obj.getError_reason());
                    }
                }
            }
        });
    }

    public void loadProduct() {

        // Fetches the cart-savings response and hands the whole object, not only its product, to
        // the view.
        apiClient.fetchCartSaveMoney(new DataCallback<ProductsDetailP>() {
            @Override
            public void dataCallback(ProductsDetailP object) {
                onResult(object);
            }

            public void onResult(ProductsDetailP obj) {
                view.requestDataFinish();
                if (checkCallbackData(obj, true)) {
                    if (obj.getError() == 0) {
                        view.showProductDetails(obj);
                    } else {
                        view.showToast(obj.getError_reason());
                    }
                }
            }
        });
    }

    public void removeItem(final String id) {

        // Sends the id through addMerchantProduct. On success the id, parsed as an integer, goes
        // to showProductId; Integer.parseInt throws NumberFormatException for a non-numeric id.
        apiClient.addMerchantProduct(id, new DataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP object) {
                onResult(object);
            }

            public void onResult(GeneralResultP obj) {
                super.dataCallback(obj);
                if (checkCallbackData(obj, false)) {
                    if (obj.isErrorNone()) {
                        view.showProductId(Integer.parseInt(id));
                    } else {
                        view.requestDataFail(obj.getError_reason());
                    }
                }
                view.requestDataFinish();
            }
        });
    }

    /**
     * 将商品加入购物车
     *
     * @param skuValue
     * @param quantity
     */
    public void addToCart(String skuValue, int quantity) {

        apiClient.addToCart(skuValue,
                    quantity,
                    new DataCallback<GeneralResultP>() {
                        @Override public void dataCallback(GeneralResultP object) {
                            onResult(object);
                        }

                        public void onResult(GeneralResultP obj) {
                            if (checkCallbackData(obj, true)) {
                                if (obj.getError() == 0) {
                                    // An error code of 0 can still carry a message, and when it
                                    // does, that message is shown instead of the default success
                                    // text.
                                    if (TextUtils.isEmpty(obj.getError_reason())) {
                                        view.showToast("加入购物车成功");
                                    } else {
                                        view.showToast(obj.getError_reason());
                                    }
                                    // After each successful add, the cart details are reloaded and
                                    // the view reloads the product.
                                    loadProduct();
                                    view.onProductReload();
                                } else {
                                    view.showToast(obj.getError_reason());
                                }
                            }
                            // Ends the loading state for the add itself; loadProduct's callback
                            // ends it again once the reloaded details arrive.
                            view.requestDataFinish();
                        }
                    });
    }

}
