/*
 * Paged reply listing provinces. The selected province's id and name are held beside the list
 * instead of on each Province, the same layout as CityListP.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Province;

import java.util.List;

/**
 * Province list with the currently chosen province's id and name.
 */
public class ProvinceListP extends BaseListProtocol {
    private List<Province> provinces;
    /**
     * Defaults to 0 until set; nothing here checks it against an id in provinces.
     */
    private int selected_province_id;
    private String selected_province_name;

    /**
     * Null until set; the getter returns the same list object.
     */
    public List<Province> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<Province> provinces) {
        this.provinces = provinces;
    }

    public int getSelected_province_id() {
        return selected_province_id;
    }

    public void setSelected_province_id(int selected_province_id) {
        this.selected_province_id = selected_province_id;
    }

    public String getSelected_province_name() {
        return selected_province_name;
    }

    public void setSelected_province_name(String selected_province_name) {
        this.selected_province_name = selected_province_name;
    }
}
