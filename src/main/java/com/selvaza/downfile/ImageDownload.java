/*
 * Downloads an image with a GET request and decodes it into a Bitmap. It returns null when the
 * response code is not 200 or when any exception is thrown.
 */
package com.selvaza.downfile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownload {

	public Bitmap loadPic(String path) {

		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			try {
				conn.setRequestMethod("GET");
				// The connect timeout is 5000 ms, but no read timeout is set.
				conn.setConnectTimeout(5 * 1000);
				conn.setDoInput(true);
				if (conn.getResponseCode() == 200) {
					InputStream inputStream = conn.getInputStream();
					try {
						// BitmapFactory.decodeStream returns null when the data cannot be decoded.
						Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
						return bitmap;
					} finally {
						// Both finally blocks still run after the return, first closing the stream
						// and then disconnecting.
						inputStream.close();
					}
				}
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
