/*
 * Holds a street list together with the chosen street, given by id and name, plus a selected flag.
 * Nothing ties the three selection fields to the list or to each other, so callers must set them
 * together to keep them consistent.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.StreetsB;

import java.util.List;

public class StreetsListP extends BaseListProtocol {




    /**
     * Defaults to false and is exposed as isSelected() and setSelected(); the setter's parameter
     * has a different name, so the bare assignment needs no this.
     */
    private boolean isSelected;

    /**
     * Reads 0 when no street id has been set.
     */
    private int selected_streets_id;

    private String selected_streets_name;

    private List<StreetsB> streets;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getSelected_streets_id() {
        return selected_streets_id;
    }

    public void setSelected_streets_id(int selected_streets_id) {
        this.selected_streets_id = selected_streets_id;
    }

    public String getSelected_streets_name() {
        return selected_streets_name;
    }

    public void setSelected_streets_name(String selected_streets_name) {
        this.selected_streets_name = selected_streets_name;
    }

    public List<StreetsB> getStreets() {
        return streets;
    }

    public void setStreets(List<StreetsB> streets) {
        this.streets = streets;
    }
}
