/*
 * Loads product details for a ProductSpecView through the data manager. loadProductDetailWithSpec
 * edits the merchant SKU with the given product and spec SKU ids, then passes the reply to
 * showProductSpecChoice together with product_sku_id and type. loadProductDetail fetches a SKU's
 * details by id for showProductSpec. Both start loading, end it first thing in the callback, and
 * toast the error reason on a non-zero code.
 */
package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.ProductSpecView;
import com.app.model.protocol.ProductsDetailP;

public class ProductDetailPresenter2 extends ProtocolPresenter {

    private ProductSpecView view;

    private ApiController controller;

    public ProductDetailPresenter2(ProductSpecView p_view) {
        super(p_view);
        this.view = p_view;
        controller = ControllerHub.getDataManager();
    }

    /**
     * product_sku_id is declared final and type is effectively final, so the anonymous callback
     * can capture both and hand them back to the view with the reply.
     */
    public void loadProductDetailWithSpec(String p_sku, final String product_sku_id, String spec_sku_id, int type) {
        view.startRequestData();
        controller.editMerchantSku(p_sku, product_sku_id, spec_sku_id, new DataCallback<ProductsDetailP>() {
            @Override
            public void dataCallback(ProductsDetailP p) {
                super.dataCallback(p);
                view.requestDataFinish();
                if (checkCallbackData(p, false)) {
                    if (p.getError() == 0) {
                        view.showProductSpecChoice(product_sku_id, p, type);
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }

    public void loadProductDetail(String id) {
        view.startRequestData();
        controller.fetchMerchantSkuDetail(id, new DataCallback<ProductsDetailP>() {
            @Override
            public void dataCallback(ProductsDetailP p) {
                super.dataCallback(p);
                view.requestDataFinish();
                if (checkCallbackData(p, false)) {
                    if (p.getError() == 0) {
                        view.showProductSpec(p);
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }
}
