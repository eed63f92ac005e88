/*
 * Extends BaseListProtocol with a list of District areas, the id and name of a selected area, and
 * a boolean flag. All are exposed through plain accessors.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.District;

import java.util.List;

public class DistrictListP extends BaseListProtocol {

	/** 地区列表 */
	private List<District> areas;
	/** 所选城市区Id */
	private int selected_area_id;
	/** 所选城市区名称 */
	private String selected_area_name;
	/** 是否是左右Item */
	private boolean isSelected;

	/**
	 * The field is named isSelected, but its accessors isSelected and setSelected follow the
	 * JavaBean pattern for a property called selected.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getSelected_area_name() {
		return selected_area_name;
	}

	public void setSelected_area_name(String selected_area_name) {
		this.selected_area_name = selected_area_name;
	}

	/**
	 * An int that stays 0 when no area was chosen, so 0 doubles as "none selected".
	 */
	public int getSelected_area_id() {
		return selected_area_id;
	}

	public void setSelected_area_id(int selected_area_id) {
		this.selected_area_id = selected_area_id;
	}

	public List<District> getAreas() {
		return areas;
	}

	public void setAreas(List<District> areas) {
		this.areas = areas;
	}

}
