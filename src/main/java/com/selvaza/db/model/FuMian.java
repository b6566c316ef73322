/*
 * Plain holder for one list item: an id, a title, content and two dates, all strings with a getter
 * and setter each. Unlike the table classes, it carries no mapping annotations.
 */
package com.selvaza.db.model;

/**
 * 负面清单: one item of the negative list.
 */
public class FuMian {

	private String id;
	private String title;
	private String content;
	/**
	 * Kept as text; nothing here parses or checks the date format.
	 */
	private String publishDate;
	private String editDate;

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

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getEditDate() {
		return editDate;
	}

	public void setEditDate(String editDate) {
		this.editDate = editDate;
	}
}
