/*
 * Serializable section holding a list of FloorConfigs. The list is null until set and is returned
 * by reference, so edits made through the getter change this object.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A home page section made of floor configurations.
 */
public class BasicProductB implements Serializable {
    private List<FloorConfigs> floor_v2_configs;

    public List<FloorConfigs> getFloor_v2_configs() {
        return floor_v2_configs;
    }

    public void setFloor_v2_configs(List<FloorConfigs> floor_v2_configs) {
        this.floor_v2_configs = floor_v2_configs;
    }
}
