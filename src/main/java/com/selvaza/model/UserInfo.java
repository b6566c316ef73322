/*
 * Plain holder for a user's account data: login name and password, real name, phone, email,
 * address and ID card number, all strings stored as set.
 */
package com.selvaza.model;

/**
 * 用户信息: the account data of a user.
 */
public class UserInfo {

	private String userName;
	private String password;
	private String truename;
	private String telnum;
	private String email;
	private String address;
	private String IDCard;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getTelnum() {
		return telnum;
	}

	public void setTelnum(String telnum) {
		this.telnum = telnum;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIDCard() {
		return IDCard;
	}

	/**
	 * The parameter is named iDCard, so it differs from the field IDCard in case and the
	 * assignment needs no this.
	 */
	public void setIDCard(String iDCard) {
		IDCard = iDCard;
	}
}
