package com.selvaza.model;

/**
 * Result of one web-service call: state and msg of the reply, the raw JSON payload of the call
 * in content, the record count and the user id where the call returns them.
 */
public class BaseEntity {

	private int state;
	private String msg;
	private String content;
	private int count;
	private String userid;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	@Override
	public String toString() {
		return "BaseEntity [state=" + state + ", msg=" + msg + ", content=" + content
				+ ", count=" + count + ", userid=" + userid + "]";
	}
}
