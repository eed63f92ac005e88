/*
 * Plain model, not Serializable, holding four region levels as id and name pairs that are set one
 * at a time through setters. It mirrors the region fields of AddressesInfoB under camelCase names,
 * with streetsId and streetsName standing for street_id and street_name.
 */
package com.app.model.protocol.bean;

/**
 * Province, city, area and street chosen in the address editor.
 */
public class CityLinkageB {
    /**
     * Each id and its name have separate setters, so a caller changing a level should set both to
     * keep them in step.
     */
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private int areaId;
    private String areaName;
    /**
     * Ids default to 0 and names to null until set, so a level that was never chosen reads as 0
     * and null.
     */
    private int streetsId;
    private String streetsName;

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getStreetsId() {
        return streetsId;
    }

    public void setStreetsId(int streetsId) {
        this.streetsId = streetsId;
    }

    public String getStreetsName() {
        return streetsName;
    }

    public void setStreetsName(String streetsName) {
        this.streetsName = streetsName;
    }
}
