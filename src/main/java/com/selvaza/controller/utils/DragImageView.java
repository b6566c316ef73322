/*
 * Moves and scales the image by rewriting its matrix from touch events. One finger translates; two
 * fingers scale about their midpoint, between MIN_SCALE and MAX_SCALE. On release, keepInScreen
 * shifts the image back if its centre has left the area set by setScreen_W and setScreen_H. Each
 * gesture applies to a copy of savedMatrix, so moves replace one another rather than add up.
 */
package com.selvaza.controller.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 查看大图：单指拖动图片，双指缩放图片。
 */
public class DragImageView extends ImageView {
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	/** 缩放上下限（相对开始拖动时的显示大小） */
	private static final float MIN_SCALE = 0.5f;
	private static final float MAX_SCALE = 4f;

	/** 显示本控件的页面 */
	private Activity mActivity;
	/** 可见区域的宽高，拖动结束时图片中心保持在其中 */
	private int screen_W, screen_H;

	private final Matrix matrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();
	private int mode = NONE;
	private float startX, startY;
	private float oldDist;
	private float midX, midY;
	/** 相对开始拖动时的缩放倍数 */
	private float scale = 1f;
	private float savedScale = 1f;

	public DragImageView(Context context) {
		super(context);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			// Without an image there is nothing to move, so the default handling applies.
			return super.onTouchEvent(event);
		}
		// Masking drops the pointer index that multi-touch actions carry.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Switching only on the first touch keeps later gestures from resetting the matrix.
			if (getScaleType() != ScaleType.MATRIX) {
				// 从当前的显示位置开始拖动
				matrix.set(getImageMatrix());
				setScaleType(ScaleType.MATRIX);
				setImageMatrix(matrix);
			}
			savedMatrix.set(matrix);
			startX = event.getX();
			startY = event.getY();
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Ignoring fingers within 10 px of each other keeps oldDist away from zero, so the
			// scale factor cannot jump.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				savedScale = scale;
				midX = (event.getX(0) + event.getX(1)) / 2;
				midY = (event.getY(0) + event.getY(1)) / 2;
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - startX, event.getY() - startY);
				setImageMatrix(matrix);
			} else if (mode == ZOOM && event.getPointerCount() >= 2) {
				// Example: with savedScale 1, fingers moving from 100 to 600 px apart give 6,
				// which is clamped to 4, so the matrix is scaled by 4 / 1.
				float factor = spacing(event) / oldDist;
				float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, savedScale * factor));
				factor = newScale / savedScale;
				matrix.set(savedMatrix);
				matrix.postScale(factor, factor, midX, midY);
				scale = newScale;
				setImageMatrix(matrix);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// 抬起一指后不再移动，等下一次按下
			mode = NONE;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = NONE;
			keepInScreen();
			break;
		}
		// Consuming every event keeps the later MOVE and UP events of the gesture coming to this
		// view.
		return true;
	}

	/** 图片被拖出可见区域时，拉回到图片中心在区域边上 */
	private void keepInScreen() {
		// If the area was never set, no correction is made.
		if (screen_W <= 0 || screen_H <= 0) {
			return;
		}
		RectF rect = new RectF(getDrawable().getBounds());
		matrix.mapRect(rect);
		float dx = 0, dy = 0;
		// Example: with screen_W 720, a centre at x = -50 moves by 50, and one at x = 800 moves by
		// -80.
		if (rect.centerX() < 0) {
			dx = -rect.centerX();
		} else if (rect.centerX() > screen_W) {
			dx = screen_W - rect.centerX();
		}
		if (rect.centerY() < 0) {
			dy = -rect.centerY();
		} else if (rect.centerY() > screen_H) {
			dy = screen_H - rect.centerY();
		}
		if (dx != 0 || dy != 0) {
			matrix.postTranslate(dx, dy);
			setImageMatrix(matrix);
		}
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
