/*
 * Measures its height to fit every row, so it does not scroll itself and the enclosing scroll view
 * moves it as a whole.
 */
package com.selvaza.controller.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView详情页里的回复列表：不自己滚动，高度展开到显示全部行。
 */
public class Reply_Listview extends ListView {

	public Reply_Listview(Context context) {
		super(context);
	}

	public Reply_Listview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Reply_Listview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two MeasureSpec bits hold the mode, so the size is shifted right by two to fit.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
