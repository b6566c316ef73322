/*
 * Plain holder for one consultation or complaint list item: id, title, content, answer and date,
 * all strings stored as set; date has a setter but no getter.
 */
package com.selvaza.model;

/**
 * 咨询/投诉: one item of a consultation or complaint list.
 */
public class ZiXun {

	private String id;
	private String title;
	private String content;
	private String answer;
	private String date;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
