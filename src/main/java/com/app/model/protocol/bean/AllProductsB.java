/*
 * Holds one FloorProductB under floors, set and read only through its plain setter and getter.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class AllProductsB extends BaseProtocol {
    private FloorProductB floors;

    public void setFloors(FloorProductB floors) {
        this.floors = floors;
    }

    public FloorProductB getFloors() {
        return floors;
    }
}
