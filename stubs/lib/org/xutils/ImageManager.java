// Stand-in for xUtils' ImageManager: small working replacement written for this project
package org.xutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/** Shows a local image file in an ImageView, sampled down to about the size of the view. */
public class ImageManager {
	private static final int MAX_SIZE = 400;

	public void bind(ImageView view, String path) {
		if (path == null) {
			view.setImageBitmap(null);
			return;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int target = Math.max(MAX_SIZE, Math.max(view.getWidth(), view.getHeight()));
		int sample = 1;
		while (options.outWidth / (sample * 2) >= target || options.outHeight / (sample * 2) >= target) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		view.setImageBitmap(bitmap);
	}
}
