/*
 * Plain holder for a complaint's details: title, content and date, then four strings (display
 * flag, notice flag, letter code, search code) that only have setters, and the list of Reply
 * objects.
 */
package com.selvaza.model;

import java.util.ArrayList;

/**
 * 投诉详情: a complaint with its replies.
 */
public class TouSu_Details {

	private String tousuTitle;
	private String tousuContent;
	private String tousuDate;
	private String displayFlag;
	private String isMsNotice;
	private String letterCode;
	private String searchCode;
	private ArrayList<Reply> replies;

	public String getTousuTitle() {
		return tousuTitle;
	}

	public void setTousuTitle(String tousuTitle) {
		this.tousuTitle = tousuTitle;
	}

	public String getTousuContent() {
		return tousuContent;
	}

	public void setTousuContent(String tousuContent) {
		this.tousuContent = tousuContent;
	}

	public String getTousuDate() {
		return tousuDate;
	}

	public void setTousuDate(String tousuDate) {
		this.tousuDate = tousuDate;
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
