/*
 * Serializable address model. It holds the receiver and a mobile number, then four region levels
 * (province, city, area and street), each as an int id plus a name. After those come the detail
 * text, a full address string and two flags. Every field is a plain property with no logic, and
 * being Serializable the whole address can be written out and restored as one object.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Delivery address, as received and as sent to create or update one.
 */
public class AddressesInfoB implements Serializable {
    /**
     * Defaults to 0 until set.
     */
    private int id;
    private String receiver_name;
    private String mobile;
    /**
     * Each region level keeps its id and name in separate fields, so changing one without the
     * other leaves them out of step.
     */
    private int province_id;
    private String province_name;
    private int city_id;
    private String city_name;
    private int area_id;
    private String area_name;
    /**
     * Street is the fourth region level; CityLinkageB holds the same four id and name pairs under
     * other names, such as streetsId for street_id.
     */
    private int street_id;
    private String street_name;
    /**
     * address_detail and address are separate fields; nothing here builds one from the other or
     * from the region names.
     */
    private String address_detail;
    private String address;
    /**
     * An int flag, unlike can_change below which is a boolean; this class does not define which
     * values mean default.
     */
    private int default_status;
    /**
     * A boolean that defaults to false until set.
     */
    private boolean can_change;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public int getStreet_id() {
        return street_id;
    }

    public void setStreet_id(int street_id) {
        this.street_id = street_id;
    }

    public String getStreet_name() {
        return street_name;
    }

    public void setStreet_name(String street_name) {
        this.street_name = street_name;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDefault_status() {
        return default_status;
    }

    public void setDefault_status(int default_status) {
        this.default_status = default_status;
    }

    public boolean isCan_change() {
        return can_change;
    }

    public void setCan_change(boolean can_change) {
        this.can_change = can_change;
    }
}
