/*
 * Plain data holder for two question text fields and a name, each read and written through a
 * getter and setter with no validation, so unset fields stay null.
 */
package com.map.entity;

public class ChangJian_Que {
	private String txt_que1;
	private String txt_que2;
	private String txt_name;
	public String getTxt_que1() {
		return txt_que1;
	}
	public void setTxt_que1(String txt_que1) {
		this.txt_que1 = txt_que1;
	}
	public String getTxt_que2() {
		return txt_que2;
	}
	public void setTxt_que2(String txt_que2) {
		this.txt_que2 = txt_que2;
	}
	public String getTxt_name() {
		return txt_name;
	}
	public void setTxt_name(String txt_name) {
		this.txt_name = txt_name;
	}
}
