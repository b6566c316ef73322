/*
 * Menu screen for tourists with two entries, tourism features and industry, each opening
 * ListView_MeIs_Activity. A tap plays an AnimationUtil alpha animation on the entry, then starts
 * the list screen with the extras "theme", the heading text, and "int_flag". Both entries pass
 * flag 2, so only the theme string tells them apart. The back icon finishes the activity.
 */
package com.selvaza.meis_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvaza.communservice.ListView_MeIs_Activity;
import com.selvaza.controller.utils.AnimationUtil;
import com.eldarix.communservice.R;

public class MeIs_LvYouZhe_Activity extends Activity implements
		OnClickListener {
	// 头部布局
	private TextView txt_title = null;
	private ImageView img_top_back = null;

	// 布局
	private RelativeLayout relativelayout_lvyouteshe = null;
	private RelativeLayout relativelayout_chanye = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before viewInited so its findViewById lookups resolve within this layout.
		setContentView(R.layout.zf_main_meis_lvyouzhe_layout);
		viewInited();
	}

	/** View初始化方法 **/
	private void viewInited() {
		// 顶部
		txt_title = (TextView) findViewById(R.id.txt_city_center);
		img_top_back = (ImageView) findViewById(R.id.top_back);
		// Same top bar ids as the sibling screens; only the title text changes.
		txt_title.setText("旅游者");
		img_top_back.setOnClickListener(this);

		// 布局
		relativelayout_lvyouteshe = (RelativeLayout) this
				.findViewById(R.id.relativelayout_lvyouteshe);
		relativelayout_chanye = (RelativeLayout) this
				.findViewById(R.id.relativelayout_chanye);

		// 绑定事件
		relativelayout_lvyouteshe.setOnClickListener(this);
		relativelayout_chanye.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case plays an animation and starts the list screen straight away without waiting
		// for it.
		switch (v.getId()) {
		case R.id.top_back:// 返回按钮
			finish();
			break;

		case R.id.relativelayout_chanye:
			relativelayout_chanye.startAnimation(new AnimationUtil(
					MeIs_LvYouZhe_Activity.this).getAlphaAnimation(
					MeIs_LvYouZhe_Activity.this, 1));
			Intent intent_chanye = new Intent(
					MeIs_LvYouZhe_Activity.this, ListView_MeIs_Activity.class);
			intent_chanye.putExtra("theme", "产业");
			// Both cases put 2 here, so a receiver that switches on int_flag alone sees the same
			// value for either entry.
			intent_chanye.putExtra("int_flag", 2);
			startActivity(intent_chanye);
			break;
		case R.id.relativelayout_lvyouteshe:
			relativelayout_lvyouteshe.startAnimation(new AnimationUtil(
					MeIs_LvYouZhe_Activity.this).getAlphaAnimation(
					MeIs_LvYouZhe_Activity.this, 1));
			Intent intent_lvyouteshe = new Intent(
					MeIs_LvYouZhe_Activity.this, ListView_MeIs_Activity.class);
			intent_lvyouteshe.putExtra("theme", "旅游特色");
			// Same flag as the industry entry; the heading string is the only difference.
			intent_lvyouteshe.putExtra("int_flag", 2);
			startActivity(intent_lvyouteshe);
			break;
		}
	}
}
