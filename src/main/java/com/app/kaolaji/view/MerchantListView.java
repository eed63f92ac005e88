/*
 * A RequestView whose showMerchants carries MerchantsB items with an isLoadMore flag and an int
 * type. showMerchantUser passes a UserSimpleP separately.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.MerchantsB;
import com.app.view.RequestView;

import java.util.List;

public interface MerchantListView extends RequestView {
    public void showMerchants(boolean isLoadMore, List<MerchantsB> merchantsBS, int type);

    public void showMerchantUser(UserSimpleP userSimpleP);
}
