/*
 * Plain holder for one reply: its text, the name of the organisation that answered, and the reply
 * date as a string, each stored as set without checks.
 */
package com.selvaza.model;

/**
 * 回复: the official reply to a consultation or a complaint.
 */
public class Reply {

	private String content;
	private String orgName;
	private String replyDate;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getReplyDate() {
		return replyDate;
	}

	public void setReplyDate(String replyDate) {
		this.replyDate = replyDate;
	}
}
