/*
 * Menu screen for parents and students with two entries, each opening ListView_MeIs_Activity on a
 * topic. A tap on an entry plays an alpha animation from AnimationUtil on that entry, then starts
 * the list screen with the extras "theme", the heading text, and "int_flag", 5 for the
 * kindergarten list or 6 for the admission guide. The back icon in the top bar finishes the
 * activity.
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

public class MeIs_JiaZhangStudent_Activity extends Activity implements
		OnClickListener {
	// 头部布局
	private TextView txt_title = null;
	private ImageView img_top_back = null;

	// 布局
	private RelativeLayout layout_ruyuanzhinan = null;
	private LinearLayout layout_youeryuan_yilanbiao = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before viewInited, since its findViewById lookups search this
		// content view and would return null otherwise.
		setContentView(R.layout.zf_main_meis_jiazhangstudents_layout);
		viewInited();
	}

	/** View初始化方法 **/
	private void viewInited() {
		// 顶部
		txt_title = (TextView) findViewById(R.id.txt_city_center);
		img_top_back = (ImageView) findViewById(R.id.top_back);
		// Top bar shared with the sibling screens; only the title text differs between them.
		txt_title.setText("家长和学生");
		img_top_back.setOnClickListener(this);

		// 布局
		layout_ruyuanzhinan = (RelativeLayout) this
				.findViewById(R.id.layout_ruyuanzhinan);
		layout_youeryuan_yilanbiao = (LinearLayout) this
				.findViewById(R.id.layout_youeryuan_yilanbiao);

		// 绑定事件
		layout_ruyuanzhinan.setOnClickListener(this);
		layout_youeryuan_yilanbiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back icon and the two entry layouts are given this listener.
		switch (v.getId()) {
		case R.id.top_back:// 返回按钮
			finish();
			break;
		case R.id.layout_youeryuan_yilanbiao:
			// The animation is started and the new activity launched at once; the launch does not
			// wait for the animation to end.
			layout_youeryuan_yilanbiao.startAnimation(new AnimationUtil(
					MeIs_JiaZhangStudent_Activity.this).getAlphaAnimation(
					MeIs_JiaZhangStudent_Activity.this, 1));
			Intent intent_youeryuan_yilanbiao = new Intent(
					MeIs_JiaZhangStudent_Activity.this,
					ListView_MeIs_Activity.class);
			// Uses the same "theme" and "int_flag" keys as the other screens in this package, so
			// the receiving list screen is told both the heading and the topic number.
			intent_youeryuan_yilanbiao.putExtra("theme", "幼儿园一览表");
			intent_youeryuan_yilanbiao.putExtra("int_flag", 5);
			startActivity(intent_youeryuan_yilanbiao);
			break;
		case R.id.layout_ruyuanzhinan:
			layout_ruyuanzhinan.startAnimation(new AnimationUtil(
					MeIs_JiaZhangStudent_Activity.this).getAlphaAnimation(
					MeIs_JiaZhangStudent_Activity.this, 1));
			Intent intent_ruyuanzhinan = new Intent(
					MeIs_JiaZhangStudent_Activity.this,
					ListView_MeIs_Activity.class);
			intent_ruyuanzhinan.putExtra("theme", "入园指南");
			// Flag 6 separates this topic from the kindergarten list, which uses 5.
			intent_ruyuanzhinan.putExtra("int_flag", 6);
			startActivity(intent_ruyuanzhinan);
			break;
		}
	}
}
