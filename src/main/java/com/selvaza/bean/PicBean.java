package com.selvaza.bean;

/**
 * One picture of a goods record: its id and its URL.
 */
public class PicBean {

	private String picID;
	private String picUrl;

	public String getPicID() {
		return picID;
	}

	public void setPicID(String picID) {
		this.picID = picID;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
