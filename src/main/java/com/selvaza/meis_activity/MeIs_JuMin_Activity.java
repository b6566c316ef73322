/*
 * Menu screen for residents with two entries, for ID card and family planning certificate
 * handling, each opening ListView_MeIs_Activity. A tap plays an AnimationUtil alpha animation on
 * the entry, stores the heading and flag in the fields theme and int_flag, and starts the list
 * screen with them as the "theme" and "int_flag" extras. Family planning uses flag 0 and ID card
 * flag 1. The back icon finishes the activity.
 */
package com.selvaza.meis_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvaza.communservice.ListView_MeIs_Activity;
import com.selvaza.controller.utils.AnimationUtil;
import com.eldarix.communservice.R;

public class MeIs_JuMin_Activity extends Activity implements
		OnClickListener {
	// 头部布局
	private TextView txt_title = null;
	private ImageView img_top_back = null;

	// 布局
	private RelativeLayout layout_shengfenzheng = null;
	private LinearLayout layout_jihuashengyuzheng = null;

	/**
	 * Overwritten on each entry tap just before it is put into the intent; it holds no state
	 * between taps.
	 */
	private String theme = null;// 主题
	/**
	 * 0 for the family planning certificate, 1 for the ID card.
	 */
	private int int_flag;// 标志位：身份证办理，计划生育证办理等

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before viewInited so its findViewById lookups find the views in this layout.
		setContentView(R.layout.zf_main_layout_jumin);
		viewInited();
	}

	/** View初始化方法 **/
	private void viewInited() {
		// 顶部
		txt_title = (TextView) findViewById(R.id.txt_city_center);
		img_top_back = (ImageView) findViewById(R.id.top_back);
		txt_title.setText("居民");
		img_top_back.setOnClickListener(this);

		// 布局
		layout_shengfenzheng = (RelativeLayout) this
				.findViewById(R.id.layout_shengfenzheng);
		layout_jihuashengyuzheng = (LinearLayout) this
				.findViewById(R.id.layout_jihuashengyuzheng);

		// 绑定事件
		layout_shengfenzheng.setOnClickListener(this);
		layout_jihuashengyuzheng.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Entries and the back icon are the only views with this listener.
		switch (v.getId()) {
		case R.id.top_back:// 返回按钮
			finish();
			break;
		
		case R.id.layout_jihuashengyuzheng:
			// The alpha animation runs while the next screen is already being started.
			layout_jihuashengyuzheng.startAnimation(new AnimationUtil(
					MeIs_JuMin_Activity.this).getAlphaAnimation(
					MeIs_JuMin_Activity.this, 1));
			theme = "计划生育服务证办理";
			// Assigned before putExtra so the intent carries this entry's value and not one left
			// from an earlier tap.
			int_flag = 0;
			Intent intent = new Intent(MeIs_JuMin_Activity.this,
					ListView_MeIs_Activity.class);
			intent.putExtra("theme", theme);
			intent.putExtra("int_flag", int_flag);
			startActivity(intent);
			break;
		case R.id.layout_shengfenzheng:
			layout_shengfenzheng.startAnimation(new AnimationUtil(
					MeIs_JuMin_Activity.this).getAlphaAnimation(
					MeIs_JuMin_Activity.this, 1));
			theme = "身份证办理";
			// Flag 1 marks the ID card topic; the family planning case uses 0.
			int_flag = 1;
			Intent intent1 = new Intent(MeIs_JuMin_Activity.this,
					ListView_MeIs_Activity.class);
			intent1.putExtra("theme", theme);
			intent1.putExtra("int_flag", int_flag);
			startActivity(intent1);
			break;
		}
	}
}
