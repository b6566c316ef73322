/*
 * A full-screen popup with a transparent background that slides in a bottom panel offering camera,
 * photo album or local file, and reports the choice. Callers get the shared instance from
 * getIntence, which keeps one window per Context and builds a new one when a different Context is
 * passed. showWindow starts the show animation on the inner panel and places the window at the
 * bottom of the given view. dismissWindow plays the hide animation, and the window is only
 * dismissed when that animation ends. The three option views forward a flag to the registered
 * OnChoosePhotoListener without closing the window.
 */
package com.selvaza.materials;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldarix.communservice.R;

/**
 * 选择拍照、相册或本地文件的弹出窗口
 */

public class TranslucentPopupWindow extends PopupWindow implements
		OnClickListener {
	/**
	 * Single shared instance. It holds the Context from the latest getIntence call; a call with a
	 * different Context replaces it with a new instance.
	 */
	private static TranslucentPopupWindow window = null;
	/**
	 * Inner panel found by R.id.layout; both animations run on this view rather than on the whole
	 * full-screen content.
	 */
	private View popupView = null;
	private Context context = null;
	private Animation anim_show = null;
	private Animation anim_hidden = null;

	/**
	 * Flags passed to OnChoosePhotoListener.chooseCameraOrPhoto; one per option view.
	 */
	public final static int CHOOSE_CAMERA = 1;
	public final static int CHOOSE_PHOTO = 2;
	public final static int CHOOSE_LOCALFILE = 3;

	/**
	 * Private, so instances come only from getIntence; the views are wired and the animations
	 * loaded before the size and content are set.
	 */
	private TranslucentPopupWindow(Context context) {
		super(context);

		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_popwindow, null);
		initView(view);
		initAnim();

		// The window covers the whole screen, so taps outside the panel land on view_dismiss
		// inside the content and close the window through listener.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setContentView(view);
		// Fully transparent ARGB color, so only the inflated layout is drawn over the screen
		// behind it.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
	}

	/** 单例化PopupWindow */
	public static TranslucentPopupWindow getIntence(Context context) {
		// The Context is compared by reference: the same Activity reuses the window, while any
		// other Context drops the old instance without dismissing it.
		if (window == null || window.context != context) {
			window = new TranslucentPopupWindow(context);
		}

		return window;
	}

	private void initView(View parentView) {
		popupView = parentView.findViewById(R.id.layout);

		TextView tv_cancle = (TextView) parentView.findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(listener);

		View view_dismiss = parentView.findViewById(R.id.view_dismiss);
		view_dismiss.setOnClickListener(listener);

		TextView tv_camera = (TextView) parentView.findViewById(R.id.tv_camera);
		tv_camera.setOnClickListener(this);

		TextView tv_photo = (TextView) parentView.findViewById(R.id.tv_photo);
		tv_photo.setOnClickListener(this);

		TextView tv_localFile = (TextView) parentView
				.findViewById(R.id.tv_localFile);
		tv_localFile.setOnClickListener(this);
	}

	/**
	 * Delays dismiss until the hide animation finishes, so the panel is seen animating out instead
	 * of vanishing at once.
	 */
	private Animation.AnimationListener animHiddenListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation arg0) {
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
		}

		@Override
		public void onAnimationEnd(Animation arg0) {
			dismiss();
		}
	};

	/**
	 * Shared by the cancel text and the dismiss area; both go through dismissWindow so they get
	 * the hide animation.
	 */
	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			dismissWindow();
		}
	};

	/**
	 * Null until setOnChoosePhotoListener is called; while null, taps on the three options do
	 * nothing.
	 */
	private OnChoosePhotoListener onChoosePhotoListener = null;

	@Override
	public void onClick(View v) {
		if (onChoosePhotoListener != null) {
			// Any other view id matches no case and is ignored.
			switch (v.getId()) {
			case R.id.tv_camera:
				onChoosePhotoListener.chooseCameraOrPhoto(CHOOSE_CAMERA);
				break;

			case R.id.tv_photo:
				onChoosePhotoListener.chooseCameraOrPhoto(CHOOSE_PHOTO);
				break;

			case R.id.tv_localFile:
				onChoosePhotoListener.chooseCameraOrPhoto(CHOOSE_LOCALFILE);
				break;
			}
		}
	}

	/**
	 * chooseFlag is one of CHOOSE_CAMERA, CHOOSE_PHOTO or CHOOSE_LOCALFILE.
	 */
	public interface OnChoosePhotoListener {
		public void chooseCameraOrPhoto(int chooseFlag);
	}

	private void initAnim() {
		anim_show = AnimationUtils.loadAnimation(context, R.anim.popshow_anim);
		anim_hidden = AnimationUtils.loadAnimation(context,
				R.anim.pophidden_anim);
		// Attaching the listener here ties every hide animation to a dismiss at its end.
		anim_hidden.setAnimationListener(animHiddenListener);
	}

	/** 显示窗口 */
	public void showWindow(View view) {
		// Stops any animation still running on the panel so the show animation starts from its
		// beginning.
		popupView.clearAnimation();
		popupView.startAnimation(anim_show);
		showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/** 判断是否显示窗口 */
	public boolean isShow() {
		return isShowing();
	}

	public void dismissWindow() {
		// When the window is not showing, no hide animation starts and dismiss is never reached.
		if (isShow()) {
			popupView.clearAnimation();
			popupView.startAnimation(anim_hidden);
		}
	}

	/** 设置监听 */
	public void setOnChoosePhotoListener(
			OnChoosePhotoListener onChoosePhotoListener) {
		this.onChoosePhotoListener = onChoosePhotoListener;
	}
}
