/*
 * Pairs a value string with a name string, and carries no table annotations, unlike the other
 * models here.
 */
package com.selvaza.db.model;

public class PJType {
	private String pjTypeValue;
	private String pjTypeName;

	public String getPjTypeName() {
		return pjTypeName;
	}

	public void setPjTypeName(String pjTypeName) {
		this.pjTypeName = pjTypeName;
	}

	public String getPjTypeValue() {
		return pjTypeValue;
	}

	public void setPjTypeValue(String pjTypeValue) {
		this.pjTypeValue = pjTypeValue;
	}
}
