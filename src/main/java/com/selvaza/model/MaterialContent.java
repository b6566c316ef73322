package com.selvaza.model;

/**
 * 申请材料: one material that an application needs.
 * The list is cached in T_MyWorkContent as Gson JSON and read back by the keys "materailName",
 * "sfsq" and "sqfs", so the field names are those keys (spelt as the server sends them).
 */
public class MaterialContent {

	private String materialId;
	private String materailName;
	// 是否收取
	private String sfsq;
	// 收取方式
	private String sqfs;

	public String getMaterialId() {
		return materialId;
	}

	public void setMaterialId(String materialId) {
		this.materialId = materialId;
	}

	public String getMaterialName() {
		return materailName;
	}

	public void setMaterialName(String materailName) {
		this.materailName = materailName;
	}

	public String getSfsq() {
		return sfsq;
	}

	public void setSfsq(String sfsq) {
		this.sfsq = sfsq;
	}

	public String getSqfs() {
		return sqfs;
	}

	public void setSqfs(String sqfs) {
		this.sqfs = sqfs;
	}
}
