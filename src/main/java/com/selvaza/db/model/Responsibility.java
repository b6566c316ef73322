/*
 * Plain holder for one entry of a department's responsibility list: an id, a title, a description,
 * and five strings describing a check (its object, content, steps, mode and handling). Fields
 * start as null, and the setters store what they are given without checks.
 */
package com.selvaza.db.model;

/**
 * 部门责任清单: one item of a department's responsibility list.
 */
public class Responsibility {

	private String id;
	private String title;
	/**
	 * describe is a field, not a method; getDescribe and setDescribe follow bean naming for it.
	 */
	private String describe;
	private String checkObject;
	private String checkContent;
	private String checkStep;
	private String checkMod;
	private String checkDispose;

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

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getCheckObject() {
		return checkObject;
	}

	public void setCheckObject(String checkObject) {
		this.checkObject = checkObject;
	}

	public String getCheckContent() {
		return checkContent;
	}

	public void setCheckContent(String checkContent) {
		this.checkContent = checkContent;
	}

	public String getCheckStep() {
		return checkStep;
	}

	public void setCheckStep(String checkStep) {
		this.checkStep = checkStep;
	}

	public String getCheckMod() {
		return checkMod;
	}

	public void setCheckMod(String checkMod) {
		this.checkMod = checkMod;
	}

	public String getCheckDispose() {
		return checkDispose;
	}

	public void setCheckDispose(String checkDispose) {
		this.checkDispose = checkDispose;
	}
}
