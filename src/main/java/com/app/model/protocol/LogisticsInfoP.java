/*
 * Pairs a list of LogisticsInfoB entries with one LogisticsCompanyInfo. The nested type holds four
 * strings for an icon, a company name, a status text and an express number. Both levels use plain
 * getters and setters only.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.LogisticsInfoB;

import java.util.List;

public class LogisticsInfoP extends BaseListProtocol {

	/** 物流公司信息 */
	private LogisticsCompanyInfo order_product;
	/** 物流信息列表 */
	private List<LogisticsInfoB> ship_info;

	public void setOrder_product(LogisticsCompanyInfo order_product) {
		this.order_product = order_product;
	}

	public LogisticsCompanyInfo getOrder_product() {
		return order_product;
	}

	public void setShip_info(List<LogisticsInfoB> ship_info) {
		this.ship_info = ship_info;
	}

	public List<LogisticsInfoB> getShip_info() {
		return ship_info;
	}

	/**
	 * A non-static inner class, so creating one in Java code requires an enclosing LogisticsInfoP
	 * instance.
	 */
	public class LogisticsCompanyInfo {

		private String product_icon_small;
		private String express_company_name;// "百世汇通快递"

		public String getProduct_icon_small() {
			return product_icon_small;
		}

		public void setProduct_icon_small(String product_icon_small) {
			this.product_icon_small = product_icon_small;
		}

		public String getExpress_company_name() {
			return express_company_name;
		}

		public void setExpress_company_name(String express_company_name) {
			this.express_company_name = express_company_name;
		}

		/**
		 * These two fields are declared after the accessors above; their position has no effect on
		 * how they are stored.
		 */
		private String ship_status_text;// 已收货,已发货...
		private String express_no;// 运单号

		public String getShip_status_text() {
			return ship_status_text;
		}

		public void setShip_status_text(String ship_status_text) {
			this.ship_status_text = ship_status_text;
		}

		public String getExpress_no() {
			return express_no;
		}

		public void setExpress_no(String express_no) {
			this.express_no = express_no;
		}
	}
}
