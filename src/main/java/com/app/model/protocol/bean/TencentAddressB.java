/*
 * Wraps a list of SubAddressB entries held in the pois field.
 */
package com.app.model.protocol.bean;

import java.util.List;

public class TencentAddressB {
    private List<SubAddressB> pois;

    public List<SubAddressB> getPois() {
        return pois;
    }

    public void setPois(List<SubAddressB> pois) {
        this.pois = pois;
    }
}
