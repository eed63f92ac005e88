/*
 * Lists a product's merchant SKUs and changes a SKU's status for a ProductOptionView through the
 * data manager. loadProduct turns the numeric product id into a string and fetches the SKUs for
 * showProductOption. saveProductField sends the new status and, on success, returns the same id
 * and status pair to the view. Failures are toasted after loading ends.
 */
package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.ProductOptionView;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ProductsDetailP;

public class ProductPresenter extends ProtocolPresenter {

    private ProductOptionView view;

    private ApiController controller;

    public ProductPresenter(ProductOptionView p_view) {
        super(p_view);
        this.view = p_view;
        controller = ControllerHub.getDataManager();
    }

    public void loadProduct(int product_id) {
        fetchProduct(String.valueOf(product_id));
    }

    /**
     * Does not call startRequestData, though its callback ends loading; in this class only
     * saveProductField starts it.
     */
    private void fetchProduct(final String product_id) {
        controller.listMerchantSkus(product_id, new DataCallback<ProductsDetailP>() {
            @Override
            public void dataCallback(ProductsDetailP p) {
                super.dataCallback(p);
                view.requestDataFinish();
                if (checkCallbackData(p, false)) {
                    if (p.getError() == 0) {
                        view.showProductOption(p);
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }

    public void saveProductField(final String id,final String status) {
        view.startRequestData();
        controller.changeSkuStatus(id,status, new DataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                super.dataCallback(p);
                view.requestDataFinish();
                if (checkCallbackData(p, false)) {
                    if (p.getError() == 0) {
                        // Passes back the request's own id and status, captured as finals, rather
                        // than values from the reply.
                        view.showProductOptionPair(id, status);
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }

}
