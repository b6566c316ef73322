/*
 * Menu screen for foreign nationals with two entries, city overview and foreign investment guide,
 * each opening ListView_MeIs_Activity. A tap plays an AnimationUtil alpha animation on the entry,
 * then starts the list screen with the extras "theme", the heading text, and "int_flag". The
 * overview sends flag 3 and the investment guide flag 4, so each topic has its own value. The back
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

public class MeIs_WaiJiRenShi_Activity extends Activity implements
		OnClickListener {
	// 头部布局
	private TextView txt_title = null;
	private ImageView img_top_back = null;

	// 布局
	private RelativeLayout layout_waishangtouzi_zhiyin = null;
	private LinearLayout layout_city_gaikuang = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first because viewInited's lookups search it.
		setContentView(R.layout.zf_main_meis_waijirenshi_layout);
		viewInited();
	}

	/** View初始化方法 **/
	private void viewInited() {
		// 顶部
		txt_title = (TextView) findViewById(R.id.txt_city_center);
		img_top_back = (ImageView) findViewById(R.id.top_back);
		// Only this title text differs from the shared top bar of the sibling screens.
		txt_title.setText("外籍人士");
		img_top_back.setOnClickListener(this);

		// 布局
		layout_waishangtouzi_zhiyin = (RelativeLayout) this
				.findViewById(R.id.layout_waishangtouzi_zhiyin);
		layout_city_gaikuang = (LinearLayout) this
				.findViewById(R.id.layout_city_gaikuang);

		// 绑定事件
		layout_waishangtouzi_zhiyin.setOnClickListener(this);
		layout_city_gaikuang.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views with no matching case are ignored.
		switch (v.getId()) {
		case R.id.top_back:// 返回按钮
			finish();
			break;
		case R.id.layout_city_gaikuang:
			// The list screen is started as soon as the animation begins.
			layout_city_gaikuang.startAnimation(new AnimationUtil(
					MeIs_WaiJiRenShi_Activity.this).getAlphaAnimation(
					MeIs_WaiJiRenShi_Activity.this, 1));
			Intent intent_gaikuang = new Intent(
					MeIs_WaiJiRenShi_Activity.this, ListView_MeIs_Activity.class);
			intent_gaikuang.putExtra("theme", "概况");
			// Flag 3 is used only by this overview entry among the screens here.
			intent_gaikuang.putExtra("int_flag", 3);
			startActivity(intent_gaikuang);
			break;
		case R.id.layout_waishangtouzi_zhiyin:
			layout_waishangtouzi_zhiyin.startAnimation(new AnimationUtil(
					MeIs_WaiJiRenShi_Activity.this).getAlphaAnimation(
					MeIs_WaiJiRenShi_Activity.this, 1));
			Intent intent_waishangtouzi_zhiyin = new Intent(
					MeIs_WaiJiRenShi_Activity.this, ListView_MeIs_Activity.class);
			intent_waishangtouzi_zhiyin.putExtra("theme", "外籍投资指引");
			// Flag 4 separates the investment guide from the overview's 3.
			intent_waishangtouzi_zhiyin.putExtra("int_flag", 4);
			startActivity(intent_waishangtouzi_zhiyin);
			break;
		}
	}
}
