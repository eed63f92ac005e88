/*
 * Holds a merchant's profile for BaseProtocol: a name, a list of image strings, business and
 * company fields, and an authorization state. Every value except merchant_auth is text or a list
 * of text, so nothing is parsed or validated here. All members are plain accessors.
 */
package com.app.model.protocol;

import java.util.List;

public class MerchantDetailP extends BaseProtocol {
	private String merchant_name;
	/**
	 * A list of strings. The setter stores the caller's list reference rather than a copy.
	 */
	private List<String> attachment_images;
	private String average_consume;
	private String business_entity;
	/**
	 * Kept as a string, so it carries whatever time text it was given, and any parsing happens
	 * elsewhere.
	 */
	private String business_time_start;
	private String company_institution_code;
	private String company_name;
	private String leader_name;
	private String member_expire_text;
	/**
	 * An int code, kept next to merchant_auth_text below. The two are set independently, and this
	 * class does not keep them consistent.
	 */
	private int merchant_auth;
	/**
	 * A string, unlike the int merchant_auth, so it is not interchangeable with that field.
	 */
	private String register_auth;
	private String merchant_auth_text;

	public String getMerchant_name() {
		return merchant_name;
	}

	public void setMerchant_name(String merchant_name) {
		this.merchant_name = merchant_name;
	}

	public List<String> getAttachment_images() {
		return attachment_images;
	}

	public void setAttachment_images(List<String> attachment_images) {
		this.attachment_images = attachment_images;
	}

	public String getAverage_consume() {
		return average_consume;
	}

	public void setAverage_consume(String average_consume) {
		this.average_consume = average_consume;
	}

	public String getBusiness_entity() {
		return business_entity;
	}

	public void setBusiness_entity(String business_entity) {
		this.business_entity = business_entity;
	}

	public String getBusiness_time_start() {
		return business_time_start;
	}

	public void setBusiness_time_start(String business_time_start) {
		this.business_time_start = business_time_start;
	}

	public String getCompany_institution_code() {
		return company_institution_code;
	}

	public void setCompany_institution_code(String company_institution_code) {
		this.company_institution_code = company_institution_code;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getLeader_name() {
		return leader_name;
	}

	public void setLeader_name(String leader_name) {
		this.leader_name = leader_name;
	}

	public String getMember_expire_text() {
		return member_expire_text;
	}

	public void setMember_expire_text(String member_expire_text) {
		this.member_expire_text = member_expire_text;
	}

	public int getMerchant_auth() {
		return merchant_auth;
	}

	public void setMerchant_auth(int merchant_auth) {
		this.merchant_auth = merchant_auth;
	}

	public String getRegister_auth() {
		return register_auth;
	}

	public void setRegister_auth(String register_auth) {
		this.register_auth = register_auth;
	}

	public String getMerchant_auth_text() {
		return merchant_auth_text;
	}

	public void setMerchant_auth_text(String merchant_auth_text) {
		this.merchant_auth_text = merchant_auth_text;
	}

}
