/*
 * Holds one search result as a title, an address string, an AdInfoBean with province, city and
 * district names, and a LocationBean with latitude and longitude. The nested classes are static
 * and Serializable, so the whole result can be serialized and each part can be built on its own.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Place returned by the map web service search.
 */
public class SubAddressB implements Serializable {
    private String title;
    private String address;
    /**
     * ad_info and location are null until set, so callers reading a province or lat must check the
     * holder first.
     */
    private AdInfoBean ad_info;
    private LocationBean location;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public AdInfoBean getAd_info() {
        return ad_info;
    }

    public void setAd_info(AdInfoBean ad_info) {
        this.ad_info = ad_info;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public static class AdInfoBean implements Serializable {
        private String province;
        private String city;
        private String district;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }
    }

    public static class LocationBean implements Serializable {
        /**
         * lat and lng are doubles that read 0.0 when unset, which is also a real coordinate, so
         * 0.0 does not mean missing.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
