/*
 * A countdown is running exactly while timer is non-null. The click wrapper, setTextBefore and
 * stopCount all check timer, and stopCount runs both when the count ends and when the view is
 * detached.
 */
package com.selvaza.controller.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 获取验证码的倒计时按钮。点击时先调用页面的OnClickListener，页面在其中用setStateClick(true)
 * 表示这次点击已发出验证码，按钮随即不可用并显示“剩余秒数+textAfter”，倒计时结束后恢复为textBefore。
 */
public class CountButton extends Button {
	private String textBefore = "";
	private String textAfter = "";
	/** 倒计时总长，毫秒 */
	private long lenght = 60 * 1000;
	/** 这次点击是否开始倒计时 */
	private boolean stateClick = false;
	private CountDownTimer timer = null;

	public CountButton(Context context) {
		super(context);
	}

	public CountButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CountButton setTextBefore(String textBefore) {
		this.textBefore = textBefore;
		// During a countdown the new text is only stored, so the seconds display is not
		// overwritten; stopCount shows the stored text later.
		if (timer == null) {
			setText(textBefore);
		}
		return this;
	}

	public CountButton setTextAfter(String textAfter) {
		this.textAfter = textAfter;
		return this;
	}

	public CountButton setLenght(long lenght) {
		this.lenght = lenght;
		return this;
	}

	public void setStateClick(boolean stateClick) {
		this.stateClick = stateClick;
	}

	@Override
	public void setOnClickListener(final OnClickListener l) {
		if (l == null) {
			super.setOnClickListener(null);
			return;
		}
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset before each click, so only a listener that calls setStateClick(true)
				// during this click starts a count.
				stateClick = false;
				l.onClick(v);
				// The timer check keeps a second count from starting while one is running.
				if (stateClick && timer == null) {
					startCount();
				}
			}
		});
	}

	private void startCount() {
		setEnabled(false);
		// For example, 60000 ms shows "60" followed by textAfter.
		setText(lenght / 1000 + textAfter);
		timer = new CountDownTimer(lenght, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division rounds down, so 59999 ms left shows 59.
				setText(millisUntilFinished / 1000 + textAfter);
			}

			@Override
			public void onFinish() {
				stopCount();
			}
		};
		timer.start();
	}

	private void stopCount() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		setEnabled(true);
		// textBefore defaults to the empty string, so without setTextBefore the button is left
		// blank here.
		setText(textBefore);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancels a running timer so it stops updating a detached view.
		stopCount();
		super.onDetachedFromWindow();
	}
}
