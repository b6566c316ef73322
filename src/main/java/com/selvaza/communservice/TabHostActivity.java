/*
 * Base for screens with a bottom tab bar. onCreate sets the layout, calls prepare, and adds an
 * optional top bar. It then builds one tab per index from the text, id and Intent that the
 * subclass supplies.
 */
package com.selvaza.communservice;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.eldarix.communservice.R;

/**
 * 带底部导航的标签页基类:子类在prepare()中准备各项,并给出每项的文字、标识和页面
 */
public abstract class TabHostActivity extends TabActivity {
	private TabHost mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_api_tab_host);
		mTabHost = getTabHost();
		// Runs before getTabItemCount and the other getters, so subclasses can build the data
		// those getters read.
		prepare();

		View top = getTop();
		if (top != null) {
			((ViewGroup) findViewById(R.id.tab_top)).addView(top);
		}
		// 每一项的指示器是一个TextView,点击即切换到该页
		for (int i = 0; i < getTabItemCount(); i++) {
			View tabItem = getLayoutInflater().inflate(R.layout.zf_api_tab_item, null);
			TextView tab_item_tv = (TextView) tabItem.findViewById(R.id.tab_item_tv);
			setTabItemTextView(tab_item_tv, i);
			// Each tab shows the inflated item as its indicator and runs the Intent's activity as
			// its content.
			mTabHost.addTab(mTabHost.newTabSpec(getTabItemId(i))
					.setIndicator(tabItem).setContent(getTabItemIntent(i)));
		}
	}

	protected abstract void prepare();

	protected abstract void setTabItemTextView(TextView textView, int position);

	protected abstract String getTabItemId(int position);

	protected abstract Intent getTabItemIntent(int position);

	protected abstract int getTabItemCount();

	/** 顶部栏,没有时返回null */
	protected View getTop() {
		return null;
	}

	/**
	 * Valid only after onCreate, which sets mTabHost.
	 */
	protected void setCurrentTab(int index) {
		mTabHost.setCurrentTab(index);
	}
}
