/*
 * Scales bitmaps, or crops the centre to a target aspect ratio and then scales it; a null bitmap
 * gives null from both methods.
 */
package com.selvaza.controller.utils;

import android.graphics.Bitmap;

/**
 * 图片处理：缩放、按比例居中裁剪。
 */
public class ImageUtils {

	/**
	 * 把图片缩放成w x h像素
	 */
	public static Bitmap scaleImage(Bitmap bitmap, int w, int h) {
		if (bitmap == null) {
			return null;
		}
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/**
	 * 从图片中间裁出宽高比为w:h的最大区域，再缩放成w x h像素
	 */
	public static Bitmap clipImage(Bitmap bitmap, int w, int h) {
		if (bitmap == null) {
			return null;
		}
		int srcW = bitmap.getWidth();
		int srcH = bitmap.getHeight();
		int clipW = srcW;
		int clipH = srcW * h / w;
		// Example: 400 x 300 cropped for 100 x 100 first tries 400 x 400, which is too tall, so it
		// takes 300 x 300 starting at x = 50.
		if (clipH > srcH) {
			clipH = srcH;
			clipW = srcH * w / h;
		}
		clipW = Math.max(1, clipW);
		clipH = Math.max(1, clipH);
		Bitmap clipped = Bitmap.createBitmap(bitmap, (srcW - clipW) / 2,
				(srcH - clipH) / 2, clipW, clipH);
		return scaleImage(clipped, w, h);
	}
}
