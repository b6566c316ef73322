// Stand-in for the Baidu location SDK's LocationClientOption: plain stand-in for a device, written for this project
package com.baidu.location;

/** Settings of a LocationClient; the stand-in device keeps them but reports the same fix whatever they are. */
public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	LocationMode locationMode = LocationMode.Hight_Accuracy;
	String coorType;
	boolean isNeedAddress;
	int scanSpan;

	public void setLocationMode(LocationMode mode) {
		this.locationMode = mode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
