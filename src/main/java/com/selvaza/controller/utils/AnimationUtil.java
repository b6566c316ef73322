/*
 * Loads the shake animation resource once when constructed and, on request, builds a new fade-in
 * from 10% to full opacity; both are kept in public fields for callers to apply to views.
 */
package com.selvaza.controller.utils;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.eldarix.communservice.R;

/**
 * @brief 动画类<br>
 */
public class AnimationUtil {
	/**
	 * 要播放的动画效果
	 */
	public Animation shake = null;
	/**
	 * 上下文
	 */
	public Context context = null;

	public int value;

	public AlphaAnimation alphaAnimation;

	/**
	 * @brief 说明/调用者：构造函数<br>
	 * @param mcontext
	 *            上下文
	 */
	public AnimationUtil(Context mcontext) {

		context = mcontext;
		shake = AnimationUtils.loadAnimation(mcontext, R.anim.shake);

	}

	public AlphaAnimation getAlphaAnimation(Context mcontext,int value) {
		context = mcontext;
		this.value = value;

		alphaAnimation = new AlphaAnimation(0.1f, 1.0f);

		// The duration is in milliseconds, so the fade lasts one second.
		alphaAnimation.setDuration(1000);

		return alphaAnimation;
	}

}
