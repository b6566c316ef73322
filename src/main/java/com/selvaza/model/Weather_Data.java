/*
 * Plain holder for one day of weather: date, conditions, wind and temperature, all as display
 * strings; wind only has a setter here.
 */
package com.selvaza.model;

/**
 * The weather of one day.
 */
public class Weather_Data {

	private String date;
	private String weather;
	private String wind;
	private String temperature;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
}
