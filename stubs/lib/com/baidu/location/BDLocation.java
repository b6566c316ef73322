// Stand-in for the Baidu location SDK's BDLocation: plain stand-in for a device's location fix, written for this project
package com.baidu.location;

/** One location fix: its type code and its district name. */
public class BDLocation {
	/** Type code of a fix obtained over the network. */
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final String district;

	BDLocation(int locType, String district) {
		this.locType = locType;
		this.district = district;
	}

	public int getLocType() {
		return locType;
	}

	public String getDistrict() {
		return district;
	}
}
