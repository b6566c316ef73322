package com.selvaza.db.model;

/**
 * The located city, stored as Gson JSON under the setting Locationjsoninfo.
 */
public class LocationJson {

	private String cityname;

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
}
