/*
 * Draws the image as ImageView would into an offscreen bitmap, then paints that bitmap through a
 * shader limited to the largest centred circle.
 */
package com.selvaza.controller.utils.gr_img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片按控件的显示方式画好后，只显示其中的内切圆。
 */
public class CircularImage extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 先在这里画出方形的图片 */
	private Bitmap square = null;

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// A zero size would make createBitmap fail, and with no image there is nothing to mask.
		if (getDrawable() == null || w == 0 || h == 0) {
			super.onDraw(canvas);
			return;
		}
		// Reused while the size is unchanged, and cleared each frame so old pixels do not show
		// through.
		if (square == null || square.getWidth() != w || square.getHeight() != h) {
			square = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}
		square.eraseColor(Color.TRANSPARENT);
		super.onDraw(new Canvas(square));
		paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP));
		// For example, a 200 x 150 view draws a circle of radius 75 centred at (100, 75).
		canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
	}
}
