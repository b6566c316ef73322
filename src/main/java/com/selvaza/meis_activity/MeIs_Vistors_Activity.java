/*
 * Menu screen for visitors with two entries, culture and industry, each opening
 * ListView_MeIs_Activity. A tap plays an AnimationUtil alpha animation on the entry and starts the
 * list screen with the extras "theme", the heading text, and "int_flag". Both entries send flag 7,
 * the value the business screen also sends, so the theme string is what separates them. The back
 * icon finishes the activity.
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

public class MeIs_Vistors_Activity extends Activity implements
		OnClickListener {
	// 头部布局
	private TextView txt_title = null;
	private ImageView img_top_back = null;

	// 布局
	private RelativeLayout layout_wenhua = null;
	private LinearLayout layout_chanye = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before viewInited so that the findViewById calls find these ids.
		setContentView(R.layout.zf_main_meis_vistors_layout);
		viewInited();
	}

	/** View初始化方法 **/
	private void viewInited() {
		// 顶部
		txt_title = (TextView) findViewById(R.id.txt_city_center);
		img_top_back = (ImageView) findViewById(R.id.top_back);
		// Only the title text differs from the top bar of the other screens.
		txt_title.setText("访客");
		img_top_back.setOnClickListener(this);

		// 布局
		layout_wenhua = (RelativeLayout) this.findViewById(R.id.layout_wenhua);
		layout_chanye = (LinearLayout) this.findViewById(R.id.layout_chanye);

		// 绑定事件
		layout_wenhua.setOnClickListener(this);
		layout_chanye.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back icon and the two entry layouts reach this switch.
		switch (v.getId()) {
		case R.id.top_back:// 返回按钮
			finish();
			break;
		case R.id.layout_chanye:
			// The animation and the launch happen together; the launch does not wait.
			layout_chanye.startAnimation(new AnimationUtil(
					MeIs_Vistors_Activity.this).getAlphaAnimation(
					MeIs_Vistors_Activity.this, 1));
			Intent intent_chanye = new Intent(MeIs_Vistors_Activity.this,
					ListView_MeIs_Activity.class);
			intent_chanye.putExtra("theme", "产业");
			// Flag 7 is also used by the culture entry, so the receiving screen can only tell them
			// apart by theme.
			intent_chanye.putExtra("int_flag", 7);
			startActivity(intent_chanye);
			break;
		case R.id.layout_wenhua:
			layout_wenhua.startAnimation(new AnimationUtil(
					MeIs_Vistors_Activity.this).getAlphaAnimation(
					MeIs_Vistors_Activity.this, 1));
			Intent intent_wenhua = new Intent(MeIs_Vistors_Activity.this,
					ListView_MeIs_Activity.class);
			intent_wenhua.putExtra("theme", "文化");
			// Same flag as the industry entry, with a different heading.
			intent_wenhua.putExtra("int_flag", 7);
			startActivity(intent_wenhua);
			break;
		}
	}
}
