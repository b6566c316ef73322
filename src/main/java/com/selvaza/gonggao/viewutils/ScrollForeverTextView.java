/*
 * Subclass of AlwaysMarqueeTextView that adds nothing: its three constructors pass the context,
 * attributes and default style straight to the parent, so it behaves exactly as the parent does.
 */
package com.selvaza.gonggao.viewutils;

import android.content.Context;
import android.util.AttributeSet;

import com.selvaza.controller.utils.AlwaysMarqueeTextView;

/**
 * 一直滚动的标题文字，与AlwaysMarqueeTextView相同。
 */
public class ScrollForeverTextView extends AlwaysMarqueeTextView {

	public ScrollForeverTextView(Context context) {
		super(context);
	}

	public ScrollForeverTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollForeverTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
