/*
 * Plain data holder for one news-centre entry, read and written through getters and setters with
 * no validation; the two int fields start at 0 and the two strings at null until they are set.
 */
package com.map.entity;

/**
 * 资讯中心实体类
 */
public class Info_Entity {
	// 小区名称
	private String title_name;
	// 最新消息
	private String msg_from;
	// 消息条数
	private int msg_recounts;
	// 热门新鲜标签
	private int new_or_hot;

	public String getTitle_name() {
		return title_name;
	}

	public void setTitle_name(String title_name) {
		this.title_name = title_name;
	}

	public String getMsg_from() {
		return msg_from;
	}

	public void setMsg_from(String msg_from) {
		this.msg_from = msg_from;
	}

	public int getMsg_recounts() {
		return msg_recounts;
	}

	public void setMsg_recounts(int msg_recounts) {
		this.msg_recounts = msg_recounts;
	}

	public int getNew_or_hot() {
		return new_or_hot;
	}

	public void setNew_or_hot(int new_or_hot) {
		this.new_or_hot = new_or_hot;
	}
}
