/*
 * Plain holder pairing a department's id with its display name; both are strings stored as set.
 */
package com.selvaza.model;

/**
 * 部门: a department of the selected area.
 */
public class Department {

	private String departmentId;
	private String departmentName;

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
}
