// Stand-in for the Baidu location SDK's BDLocationListener: plain stand-in for a device, written for this project
package com.baidu.location;

/** Receives the fixes of a LocationClient. */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
