/*
 * One city's weather: the city name, a PM2.5 string that only has a setter, and the day-by-day
 * Weather_Data list, which is stored by reference and not copied.
 */
package com.selvaza.model;

import java.util.ArrayList;

/**
 * 天气: the weather of one city, with one Weather_Data a day.
 */
public class Weather_City {

	private String currentCity;
	private String pm25;
	private ArrayList<Weather_Data> arrayList;

	public String getCurrentCity() {
		return currentCity;
	}

	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}

	public void setPm25(String pm25) {
		this.pm25 = pm25;
	}

	public ArrayList<Weather_Data> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<Weather_Data> arrayList) {
		this.arrayList = arrayList;
	}
}
