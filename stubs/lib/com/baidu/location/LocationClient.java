// Stand-in for the Baidu location SDK's LocationClient: plain stand-in for a device, written for this project
package com.baidu.location;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for the location device: start() reads the fix from a settings file (system property
 * "baidu.location.file", default stubs/location.properties: keys district and locType) and hands it
 * to the registered listeners once, on the main thread. Without the file no fix arrives.
 */
public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		final BDLocation location = readLocation();
		if (location == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private static BDLocation readLocation() {
		File file = new File(System.getProperty("baidu.location.file", "stubs/location.properties"));
		if (!file.isFile()) {
			return null;
		}
		Properties p = new Properties();
		try {
			InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
			try {
				p.load(reader);
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			return null;
		}
		int locType = Integer.parseInt(p.getProperty("locType", String.valueOf(BDLocation.TypeNetWorkLocation)).trim());
		return new BDLocation(locType, p.getProperty("district"));
	}
}
