/*
 * Sets up app-wide services once the process starts: the image loader with default settings, and a
 * Baidu LocationClient kept in a public field. The client's listener saves each district it
 * reports, wrapped in LocationJson and turned into JSON by Gson.
 */
package com.controller.webservice;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selvaza.db.model.LocationJson;

/**
 * 应用入口：创建百度定位客户端（WelcomeActivity启动它），把定位到的地名以LocationJson
 * 的JSON存入SharePferenceUtil.set_Locationjsoninfo，供查天气时读取；并初始化图片加载器。
 */
public class LocationApplication extends Application {
	public LocationClient mLocationClient;

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before any activity is created, so ImageLoader.getInstance() is initialised
		// wherever the app loads images.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		mLocationClient = new LocationClient(getApplicationContext());
		// Registering does not start locating, and nothing here calls start on the client.
		mLocationClient.registerLocationListener(new MyLocationListener());
	}

	/**
	 * 定位结果：定位SDK只给出区县名，把它存为cityname
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			String district = location.getDistrict();
			// A null or empty district writes nothing, so the last saved city stays in place.
			if (district != null && !district.equals("")) {
				LocationJson locationJson = new LocationJson();
				locationJson.setCityname(district);
				SharePferenceUtil.set_Locationjsoninfo(LocationApplication.this,
						new Gson().toJson(locationJson));
			}
		}

		@Override
		public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
		}
	}
}
