/*
 * Bundles a shopping cart response: cart lines as ShopCartsB and CartsB lists, member and express
 * amount totals, an item count and the user's address. Values are only stored and handed back, and
 * no total is computed from the lists here. The totals and the lists therefore agree only as far
 * as whoever fills them keeps them in step.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.AddressesInfoB;
import com.app.model.protocol.bean.CartsB;
import com.app.model.protocol.bean.ShopCartsB;

import java.util.List;

public class ShopCartsP  extends BaseListProtocol{
    /**
     * Both shop_cart and products hold ShopCartsB items, but they are separate lists, so setting
     * one leaves the other untouched.
     */
    private List<ShopCartsB> shop_cart;

    /**
     * Amounts are float, so values such as 0.1 are stored only approximately, and an unset total
     * reads as 0.
     */
    private float total_member_amount;

    private float total_express_amount;

    /**
     * Plain int count that defaults to 0 when never set.
     */
    private int total_sum;

    private List<CartsB> carts;

    private List<ShopCartsB> products;

    /**
     * Null until set, so callers need to check before reading address details.
     */
    private AddressesInfoB user_address;

    public List<ShopCartsB> getShop_cart() {
        return shop_cart;
    }

    public void setShop_cart(List<ShopCartsB> shop_cart) {
        this.shop_cart = shop_cart;
    }

    public float getTotal_member_amount() {
        return total_member_amount;
    }

    public void setTotal_member_amount(float total_member_amount) {
        this.total_member_amount = total_member_amount;
    }

    public float getTotal_express_amount() {
        return total_express_amount;
    }

    public void setTotal_express_amount(float total_express_amount) {
        this.total_express_amount = total_express_amount;
    }

    public int getTotal_sum() {
        return total_sum;
    }

    public void setTotal_sum(int total_sum) {
        this.total_sum = total_sum;
    }

    public List<CartsB> getCarts() {
        return carts;
    }

    public void setCarts(List<CartsB> carts) {
        this.carts = carts;
    }

    public List<ShopCartsB> getProducts() {
        return products;
    }

    public void setProducts(List<ShopCartsB> products) {
        this.products = products;
    }

    public AddressesInfoB getUser_address() {
        return user_address;
    }

    public void setUser_address(AddressesInfoB user_address) {
        this.user_address = user_address;
    }

}
