/*
 * Extends BaseListProtocol with five lists and one single record. The lists hold CommissionB,
 * MarketingDetailB, CategoriesNewB, ScaleB and AreaB entries, and the single record is a
 * MarketingDetailB history detail. Each field has only a getter and setter that store the
 * reference given, so a list can be null when it was never set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.AreaB;
import com.app.model.protocol.bean.CategoriesNewB;
import com.app.model.protocol.bean.CommissionB;
import com.app.model.protocol.bean.MarketingDetailB;
import com.app.model.protocol.bean.ScaleB;

import java.util.List;

public class MarketingToolP extends BaseListProtocol {

	private List<CommissionB> commission;
	private List<MarketingDetailB> marketing_program_history_list;
	/**
	 * A single MarketingDetailB, separate from the history list above. Setting one does not change
	 * the other.
	 */
	private MarketingDetailB marketing_program_history_detail;
	private List<CategoriesNewB> categories;
	private List<ScaleB> scale;
	private List<AreaB> area;

	public List<CommissionB> getCommission() {
		return commission;
	}

	public void setCommission(List<CommissionB> commission) {
		this.commission = commission;
	}

	public List<MarketingDetailB> getMarketing_program_history_list() {
		return marketing_program_history_list;
	}

	public void setMarketing_program_history_list(
			List<MarketingDetailB> marketing_program_history_list) {
		this.marketing_program_history_list = marketing_program_history_list;
	}

	public MarketingDetailB getMarketing_program_history_detail() {
		return marketing_program_history_detail;
	}

	public void setMarketing_program_history_detail(
			MarketingDetailB marketing_program_history_detail) {
		this.marketing_program_history_detail = marketing_program_history_detail;
	}

	public List<CategoriesNewB> getCategories() {
		return categories;
	}

	public void setCategories(List<CategoriesNewB> categories) {
		this.categories = categories;
	}

	public List<ScaleB> getScale() {
		return scale;
	}

	public void setScale(List<ScaleB> scale) {
		this.scale = scale;
	}

	public List<AreaB> getArea() {
		return area;
	}

	public void setArea(List<AreaB> area) {
		this.area = area;
	}

}
