/*
 * A PageView receiving ShopCartsP through both showShopCarts and showCartUpdate. It also takes a
 * message string, a reload signal and a ConfirmOderP result.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.ConfirmOderP;
import com.app.model.protocol.ShopCartsP;
import com.app.view.PageView;

/**
 *
 * 购物车
 */
public interface ShopCartView extends PageView {
    public void showShopCarts(ShopCartsP shopCartsP);

    public void onCartReload();

    public void showCartMessage(String message);

    public void showCartUpdate(ShopCartsP shopCartsP);

    public void showConfirmOrder(ConfirmOderP oder);
}
