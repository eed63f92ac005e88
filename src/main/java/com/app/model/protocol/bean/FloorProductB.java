/*
 * Groups four BasicProductB sections, operate_menu, slogan, sale and discount_area, each null
 * until its setter runs; it extends BaseProtocol and adds no logic.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class FloorProductB extends BaseProtocol {
    /**
     * Each section is stored as the reference passed in, so its getter returns that same object.
     */
    private BasicProductB operate_menu;
    private BasicProductB slogan;
    private BasicProductB sale;
    private BasicProductB discount_area;

    public BasicProductB getOperate_menu() {
        return operate_menu;
    }

    public void setOperate_menu(BasicProductB operate_menu) {
        this.operate_menu = operate_menu;
    }

    public BasicProductB getSlogan() {
        return slogan;
    }

    public void setSlogan(BasicProductB slogan) {
        this.slogan = slogan;
    }

    public BasicProductB getSale() {
        return sale;
    }

    public void setSale(BasicProductB sale) {
        this.sale = sale;
    }

    public BasicProductB getDiscount_area() {
        return discount_area;
    }

    public void setDiscount_area(BasicProductB discount_area) {
        this.discount_area = discount_area;
    }
}
