/*
 * Plain holder for a common question and its answer, with the asker's id, title and content and a
 * date. Only id, title, answer and askTitle have getters in this class; askId, askContent and date
 * can only be set.
 */
package com.selvaza.model;

/**
 * 常见问题: one question with its answer.
 */
public class CommonProblem {

	private String id;
	private String title;
	private String answer;
	private String askId;
	private String askTitle;
	private String askContent;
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

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getAskTitle() {
		return askTitle;
	}

	public void setAskTitle(String askTitle) {
		this.askTitle = askTitle;
	}

	public void setAskId(String askId) {
		this.askId = askId;
	}

	public void setAskContent(String askContent) {
		this.askContent = askContent;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
