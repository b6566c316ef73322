/*
 * Plain holder for a consultation's details: title, content and date, then four strings (display
 * flag, notice flag, letter code, search code) that only have setters, and the list of Reply
 * objects.
 */
package com.selvaza.model;

import java.util.ArrayList;

/**
 * 咨询详情: a consultation with its replies.
 */
public class ZiXun_Details {

	private String zixunTitle;
	private String zixunContent;
	private String zixunDate;
	private String displayFlag;
	private String isMsNotice;
	private String letterCode;
	private String searchCode;
	private ArrayList<Reply> replies;

	public String getZixunTitle() {
		return zixunTitle;
	}

	public void setZixunTitle(String zixunTitle) {
		this.zixunTitle = zixunTitle;
	}

	public String getZixunContent() {
		return zixunContent;
	}

	public void setZixunContent(String zixunContent) {
		this.zixunContent = zixunContent;
	}

	public String getZixunDate() {
		return zixunDate;
	}

	public void setZixunDate(String zixunDate) {
		this.zixunDate = zixunDate;
	}

	public void setDisplayFlag(String displayFlag) {
		this.displayFlag = displayFlag;
	}

	public void setIsMsNotice(String isMsNotice) {
		this.isMsNotice = isMsNotice;
	}

	public void setLetterCode(String letterCode) {
		this.letterCode = letterCode;
	}

	public void setSearchCode(String searchCode) {
		this.searchCode = searchCode;
	}

	public ArrayList<Reply> getReplies() {
		return replies;
	}

	/**
	 * The list is stored by reference, not copied, so later changes the caller makes to it show
	 * through getReplies.
	 */
	public void setReplies(ArrayList<Reply> replies) {
		this.replies = replies;
	}
}
