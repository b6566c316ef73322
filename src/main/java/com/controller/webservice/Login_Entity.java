package com.controller.webservice;

/**
 * Result of loginVerify: the reply number and the JSON string of the reply.
 */
public class Login_Entity {

	private int num;
	private String jsonStr;

	public void setNum(int num) {
		this.num = num;
	}

	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}
}
