/*
 * Adds page counters to the base reply so that every list reply shares one last-page test.
 */
package com.app.model.protocol;

/**
 * Base of paged replies.
 */
public class BaseListProtocol extends BaseProtocol {
	private int current_page;
	private int total_page;
	/**
	 * Not read by isLastPaged; only the two page counters decide it.
	 */
	private int total_entries;

	/** True when the page returned is the last one (or there is none). */
	public boolean isLastPaged() {
		// Example: page 3 of 3 or 0 of 0 gives true, page 2 of 3 gives false. A reply with no
		// counters set has both at 0 and so reads as last.
		return current_page >= total_page;
	}

	public int getCurrent_page() {
		return current_page;
	}

	public void setCurrent_page(int current_page) {
		this.current_page = current_page;
	}

	public int getTotal_page() {
		return total_page;
	}

	public void setTotal_page(int total_page) {
		this.total_page = total_page;
	}

	public int getTotal_entries() {
		return total_entries;
	}

	public void setTotal_entries(int total_entries) {
		this.total_entries = total_entries;
	}
}
