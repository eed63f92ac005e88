package com.app.model.protocol.bean;

import com.app.model.form.Form;

/**
 * No fields of its own; anything it holds comes from Form.
 */
public class PackageProductB extends Form {
}
