/*
 * Row type for T_Notice: column annotations map each String field to a column of the same name
 * (noticeid in lower case), with Id as the key column. The setters store values exactly as the
 * caller supplies them, with no trimming or checks.
 */
package com.selvaza.db.model;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * 公告, table T_Notice.
 */
@Table(name = "T_Notice")
public class Notice {

	/**
	 * Key column with no getter or setter in this class.
	 */
	@Column(name = "Id")
	@Id()
	private int Id;

	@Column(length = 100, name = "noticeid")
	private String noticeid;

	@Column(length = 200, name = "title")
	private String title;

	@Column(length = 5000, name = "content")
	private String content;

	@Column(length = 50, name = "date")
	private String date;

	@Column(length = 50, name = "noticeType")
	private String noticeType;

	/**
	 * The picture's name and its URL are separate columns, with declared lengths of 200 and 300.
	 */
	@Column(length = 200, name = "picname")
	private String picname;

	@Column(length = 300, name = "picurl")
	private String picurl;

	public String getNoticeid() {
		return noticeid;
	}

	public void setNoticeid(String noticeid) {
		this.noticeid = noticeid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(String noticeType) {
		this.noticeType = noticeType;
	}

	public String getPicname() {
		return picname;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
}
