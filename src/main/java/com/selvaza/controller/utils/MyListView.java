/*
 * Adds nothing to ListView; each constructor only passes its arguments on, so it behaves as a
 * plain ListView.
 */
package com.selvaza.controller.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 全屏列表：普通的可滚动ListView，滚到底部时由页面加上“更多”页脚分页加载。
 */
public class MyListView extends ListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
