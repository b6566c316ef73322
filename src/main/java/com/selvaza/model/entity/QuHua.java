package com.selvaza.model.entity;

/**
 * 区划: an administrative area. Stored as Gson JSON in the settings, so the field names are
 * the stored format. flag is "0" or "1".
 */
public class QuHua {

	private String id;
	private String name;
	private String code;
	private String pId;
	private String flag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
