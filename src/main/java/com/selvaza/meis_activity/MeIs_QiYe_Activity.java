/*
 * Menu screen for businesses with two entries, business registration and biomedical industry park,
 * each opening ListView_MeIs_Activity. A tap plays an AnimationUtil alpha animation on the tapped
 * entry and starts the list screen with the extras "theme", the heading text, and "int_flag". Both
 * entries send flag 7, the same value the visitor screen uses, so only the theme distinguishes
 * them. The back icon finishes the activity.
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

public class MeIs_QiYe_Activity extends Activity implements
		OnClickListener {
	// 头部布局
	private TextView txt_title = null;
	private ImageView img_top_back = null;

	// 布局
	private RelativeLayout layout_gongshangzhuce_dengji = null;
	private LinearLayout layout_shenwuyiyao_chanyeyuan = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must exist before viewInited looks up its views.
		setContentView(R.layout.zf_main_meis_qiye_layout);
		viewInited();
	}

	/** View初始化方法 **/
	private void viewInited() {
		// 顶部
		txt_title = (TextView) findViewById(R.id.txt_city_center);
		img_top_back = (ImageView) findViewById(R.id.top_back);
		// Only this title differs from the top bar of the sibling screens.
		txt_title.setText("企业");
		img_top_back.setOnClickListener(this);

		// 布局
		layout_gongshangzhuce_dengji = (RelativeLayout) this
				.findViewById(R.id.layout_gongshangzhuce_dengji);
		layout_shenwuyiyao_chanyeyuan = (LinearLayout) this
				.findViewById(R.id.layout_shenwuyiyao_chanyeyuan);

		// 绑定事件
		layout_gongshangzhuce_dengji.setOnClickListener(this);
		layout_shenwuyiyao_chanyeyuan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views without a matching case are ignored; only the back icon and the two entries have
		// this listener.
		switch (v.getId()) {
		case R.id.top_back:// 返回按钮
			finish();
			break;
		case R.id.layout_shenwuyiyao_chanyeyuan:
			// The new activity is started right after the animation begins, not when it ends.
			layout_shenwuyiyao_chanyeyuan.startAnimation(new AnimationUtil(
					MeIs_QiYe_Activity.this).getAlphaAnimation(
					MeIs_QiYe_Activity.this, 1));
			Intent intent_shenwuyiyao_chanyeyuan = new Intent(
					MeIs_QiYe_Activity.this, ListView_MeIs_Activity.class);
			intent_shenwuyiyao_chanyeyuan.putExtra("theme", "生物医药产业园");
			// Flag 7 is shared with the registration entry and with the visitor screen's entries.
			intent_shenwuyiyao_chanyeyuan.putExtra("int_flag", 7);
			startActivity(intent_shenwuyiyao_chanyeyuan);
			break;
		case R.id.layout_gongshangzhuce_dengji:
			layout_gongshangzhuce_dengji.startAnimation(new AnimationUtil(
					MeIs_QiYe_Activity.this).getAlphaAnimation(
					MeIs_QiYe_Activity.this, 1));
			Intent intent_gongshangzhuce_dengji = new Intent(
					MeIs_QiYe_Activity.this, ListView_MeIs_Activity.class);
			intent_gongshangzhuce_dengji.putExtra("theme", "工商注册登记");
			// Same flag as the industry park entry; the theme string separates the two.
			intent_gongshangzhuce_dengji.putExtra("int_flag", 7);
			startActivity(intent_gongshangzhuce_dengji);
			break;
		}
	}
}
