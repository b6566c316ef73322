/*
 * Unannotated pair of strings, a material title and an id string, which callers set and read with
 * no checks.
 */
package com.selvaza.db.model;

/**
 * 申请附加信息请求参数
 */
public class Material {
	private String materialTitle;
	private String materialIdStr;
	public String getMaterialTitle() {
		return materialTitle;
	}
	public void setMaterialTitle(String materialTitle) {
		this.materialTitle = materialTitle;
	}
	public String getMaterialIdStr() {
		return materialIdStr;
	}
	public void setMaterialIdStr(String materialIdStr) {
		this.materialIdStr = materialIdStr;
	}
}
