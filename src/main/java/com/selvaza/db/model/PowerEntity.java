/*
 * Maps one row of T_PowerEntity, with an int key and string columns for a service id, title, main
 * body, sub-item and basis. The powerSubItems list has no column annotation and starts null, so it
 * holds only what a caller passes to setPowerSubItems. The single powerSubItem string and the list
 * of PowerSubItem objects are separate fields, and nothing here keeps them in step.
 */
package com.selvaza.db.model;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

import java.util.ArrayList;

/**
 * This class is not among the classes passed to DBHelper.
 */
@Table(name="T_PowerEntity")
public class PowerEntity {
    @Id
    @Column(name="Id")
    private int Id=0; 
    @Column(name="serviceId",length=50)
    private String serviceId=null;
    @Column(name="powerTitle",length=100)
    private String powerTitle=null; 
    @Column(name="powerMainBody",length=50)
    private String powerMainBody=null; 
    @Column(name="powerSubItem",length=50)
    private String powerSubItem=null; 
    @Column(name="powerBasis",length=300)
    private String powerBasis=null; 

	/**
	 * PowerSubItem is used without an import, so it resolves to a type in this same package.
	 */
	private ArrayList<PowerSubItem> powerSubItems=null;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getPowerTitle() {
		return powerTitle;
	}

	public void setPowerTitle(String powerTitle) {
		this.powerTitle = powerTitle;
	}

	public String getPowerMainBody() {
		return powerMainBody;
	}

	public void setPowerMainBody(String powerMainBody) {
		this.powerMainBody = powerMainBody;
	}

	public String getPowerSubItem() {
		return powerSubItem;
	}

	public void setPowerSubItem(String powerSubItem) {
		this.powerSubItem = powerSubItem;
	}

	public String getPowerBasis() {
		return powerBasis;
	}

	public void setPowerBasis(String powerBasis) {
		this.powerBasis = powerBasis;
	}

	public ArrayList<PowerSubItem> getPowerSubItems() {
		return powerSubItems;
	}

	public void setPowerSubItems(ArrayList<PowerSubItem> powerSubItems) {
		this.powerSubItems = powerSubItems;
	}

  
}
