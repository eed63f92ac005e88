/*
 * Carries address info, a list of CategoriesNewB and a marketing_id through a Form. The three
 * public int fields id, type and clikFrom are read and written directly, without accessors.
 */
package com.app.form;

import com.app.model.form.Form;
import com.app.model.protocol.bean.AddressesInfoB;
import com.app.model.protocol.bean.CategoriesNewB;

import java.util.List;

public class UserForm extends Form {
    /**
     * Explicitly null, as is the category list. The getters return whatever was last set,
     * including null.
     */
    private AddressesInfoB addressesInfo = null;
    private List<CategoriesNewB>categoriesNewList = null;
    private String marketing_id;
    public int id;
    public int type;
    public int clikFrom;

    public String getMarketing_id() {
        return marketing_id;
    }

    public void setMarketing_id(String marketing_id) {
        this.marketing_id = marketing_id;
    }

    public List<CategoriesNewB> getCategoriesNewList() {
        return categoriesNewList;
    }

    public void setCategoriesNewList(List<CategoriesNewB> categoriesNewList) {
        this.categoriesNewList = categoriesNewList;
    }

    public AddressesInfoB getAddressesInfo() {
        return addressesInfo;
    }

    public void setAddressesInfo(AddressesInfoB addressesInfo) {
        this.addressesInfo = addressesInfo;
    }
}
