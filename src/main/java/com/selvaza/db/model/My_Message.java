/*
 * Maps one row of T_My_Message through ahibernate annotations, pairing an int key with a user id
 * and text columns for a message's title, date, introduction, id and content. The string fields
 * start as null and change only through the plain setters.
 */
package com.selvaza.db.model;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

@Table(name = "T_My_Message")
public class My_Message {

	@Column(name = "Id")
	@Id
	private int Id;
	@Column(name = "userid", length = 50)
	private String userid;
	@Column(name = "Title", length = 200)
	private String Title = null;
	/**
	 * The field is named Date, but it holds a string of up to 50 characters rather than a date
	 * object.
	 */
	@Column(name = "Date", length = 50)
	private String Date = null;
	@Column(name = "Introduction", length = 100)
	private String Introduction = null;
	@Column(name = "messageId", length = 50)
	private String messageId = null;
	@Column(name = "messageCon", length = 300)
	private String messageCon = null;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getIntroduction() {
		return Introduction;
	}

	public void setIntroduction(String introduction) {
		Introduction = introduction;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessageCon() {
		return messageCon;
	}

	public void setMessageCon(String messageCon) {
		this.messageCon = messageCon;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
