/*
 * Row type for the T_News table. Each field carries a column annotation naming its column, and Id
 * is marked as the key, so an annotation-driven data layer can map rows to objects and back. All
 * the other columns are held as Strings, including the date, the comment count and the hot flag,
 * so any parsing into numbers or booleans is left to callers.
 */
package com.selvaza.db.model;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * 新闻, table T_News.
 */
@Table(name = "T_News")
public class News {

	/**
	 * Integer key column, named Id for both the field and the column; this class gives it no
	 * getter or setter.
	 */
	@Column(name = "Id")
	@Id()
	private int Id;

	@Column(length = 100, name = "newsId")
	private String newsId;

	@Column(length = 200, name = "title")
	private String title;

	/**
	 * content has the largest declared length in the table (5000); the setters store values as
	 * given and do not check them against any declared length.
	 */
	@Column(length = 5000, name = "content")
	private String content;

	@Column(length = 50, name = "date")
	private String date;

	@Column(length = 100, name = "come")
	private String come;

	/**
	 * The comment count and the hot flag are strings of declared length 20, not numeric columns.
	 */
	@Column(length = 20, name = "commentNum")
	private String commentNum;

	@Column(length = 20, name = "isHot")
	private String isHot;

	@Column(length = 300, name = "newsPictureSrc")
	private String newsPictureSrc;

	@Column(length = 20, name = "state")
	private String state;

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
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

	public String getCome() {
		return come;
	}

	public void setCome(String come) {
		this.come = come;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getIsHot() {
		return isHot;
	}

	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}

	public String getNewsPictureSrc() {
		return newsPictureSrc;
	}

	public void setNewsPictureSrc(String newsPictureSrc) {
		this.newsPictureSrc = newsPictureSrc;
	}

	public void setState(String state) {
		this.state = state;
	}
}
