/*
 * Maps one row of T_PowerType: an int key plus a type id and a type name, both strings that start
 * null. It is not among the classes that DBHelper passes to its base.
 */
package com.selvaza.db.model;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

@Table(name = "T_PowerType")
public class PowerType {
	@Id
	@Column(name = "Id")
	private int Id = 0;
	@Column(name = "powerTypeId", length = 50)
	private String powerTypeId = null;
	@Column(name = "powerTypeName", length = 100)
	private String powerTypeName = null;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getPowerTypeId() {
		return powerTypeId;
	}

	public void setPowerTypeId(String powerTypeId) {
		this.powerTypeId = powerTypeId;
	}

	public String getPowerTypeName() {
		return powerTypeName;
	}

	public void setPowerTypeName(String powerTypeName) {
		this.powerTypeName = powerTypeName;
	}
}
