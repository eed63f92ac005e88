/*
 * Paged reply listing cities. The selected city's id and name are kept beside the list rather than
 * as a flag on each City.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.City;

import java.util.List;

/**
 * City list with the currently chosen city's id and name.
 */
public class CityListP extends BaseListProtocol {
    private List<City> cities;
    /**
     * Defaults to 0 if never set. Nothing here checks that the id matches an entry in cities.
     */
    private int selected_city_id;
    /**
     * Kept separately from the id, so the two can drift apart unless both are set.
     */
    private String selected_city_name;

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    public int getSelected_city_id() {
        return selected_city_id;
    }

    public void setSelected_city_id(int selected_city_id) {
        this.selected_city_id = selected_city_id;
    }

    public String getSelected_city_name() {
        return selected_city_name;
    }

    public void setSelected_city_name(String selected_city_name) {
        this.selected_city_name = selected_city_name;
    }
}
