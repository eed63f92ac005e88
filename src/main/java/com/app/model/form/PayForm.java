package com.app.model.form;

/**
 * A payment request handed to a payment helper.
 */
public class PayForm extends Form {
	/** Show a toast when the payment succeeds or fails. */
	public boolean showTip;
}
