/*
 * Personal center screen: after inflating its layout it looks up a header row, a details image and
 * six tiles, and sends every tap through one onClick switch keyed on the view id. Each handled tap
 * first starts an animation from AnimationUtil.getAlphaAnimation on the tapped view. The three
 * 我的办事 tiles then open MyBanShi_ListViewActivity with different extras. The header and the details
 * image both open MyCount_Activity with the stored user info JSON.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.controller.webservice.SharePferenceUtil;
import com.selvaza.controller.utils.AnimationUtil;
import com.eldarix.communservice.R;

/**
 * 个人中心
 */
public class PersonCenter_Activity extends Activity implements OnClickListener {

	/**
	 * The views are kept in fields so onClick can animate the exact view that was tapped; all are
	 * null until viewInited runs.
	 */
	private ImageView imageView_details = null;// 登录信息
	private RelativeLayout relativelayout_weishouli = null;// 待受理的事项
	private RelativeLayout relativelayout_yishouli = null;// 已受理的事项
	private RelativeLayout relativelayout_daipingjia = null;// 待评价的事项
	private RelativeLayout relativelayout_yuyue = null;// 办事预约
	private RelativeLayout relativelayout_jiaofei = null;// 缴费查询
	private RelativeLayout relativelayout_quzheng = null;// 取证查询
	private RelativeLayout relativelayout_top = null;// 上面布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zf_main_scorllview_personcenter_layout);
		// Must follow setContentView, because findViewById searches the inflated layout; an id
		// missing from it would give null and fail at the setOnClickListener call.
		viewInited();

	}

	private void viewInited() {
		imageView_details = (ImageView) findViewById(R.id.imageView_details);
		imageView_details.setOnClickListener(this);

		relativelayout_weishouli = (RelativeLayout) findViewById(R.id.relativelayout_weishouli);
		relativelayout_yishouli = (RelativeLayout) findViewById(R.id.relativelayout_yishouli);
		relativelayout_daipingjia = (RelativeLayout) findViewById(R.id.relativelayout_daipingjia);
		relativelayout_yuyue = (RelativeLayout) findViewById(R.id.relativelayout_yuyue);
		relativelayout_jiaofei = (RelativeLayout) findViewById(R.id.relativelayout_jiaofei);
		relativelayout_quzheng = (RelativeLayout) findViewById(R.id.relativelayout_quzheng);
		relativelayout_top = (RelativeLayout) findViewById(R.id.relativelayout_top);

		// The activity itself is the one listener for every view, so each registered id needs a
		// case in onClick; an id without one falls to default and does nothing.
		relativelayout_top.setOnClickListener(this);
		relativelayout_jiaofei.setOnClickListener(this);
		relativelayout_quzheng.setOnClickListener(this);
		relativelayout_weishouli.setOnClickListener(this);
		relativelayout_yishouli.setOnClickListener(this);
		relativelayout_daipingjia.setOnClickListener(this);
		relativelayout_yuyue.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.relativelayout_jiaofei:// 缴费查询
			relativelayout_jiaofei.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
			break;
		case R.id.relativelayout_quzheng:// 取证查询
			relativelayout_quzheng.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
			break;
		case R.id.relativelayout_weishouli:// 我的办事-未受理
			relativelayout_weishouli.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));

			// The three 我的办事 tiles start the same list activity and differ only in the extra they
			// add; its key and value are the same string: weishouli, yishouli or daipingjia.
			Intent intent_weishouli = new Intent(this,
					MyBanShi_ListViewActivity.class);
			intent_weishouli.putExtra("weishouli", "weishouli");
			startActivity(intent_weishouli);
			break;
		case R.id.relativelayout_yishouli:// 我的办事-已受理
			relativelayout_yishouli.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
			Intent intent_yishouli = new Intent(this,
					MyBanShi_ListViewActivity.class);
			intent_yishouli.putExtra("yishouli", "yishouli");
			startActivity(intent_yishouli);
			break;
		case R.id.relativelayout_daipingjia:// 我的办事-待评价
			relativelayout_daipingjia.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
			Intent intent_daipingjia = new Intent(this,
					MyBanShi_ListViewActivity.class);
			intent_daipingjia.putExtra("daipingjia", "daipingjia");
			startActivity(intent_daipingjia);
			break;
		case R.id.relativelayout_yuyue:// 办事预约
			relativelayout_yuyue.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
			break;
		case R.id.relativelayout_top:// 登录信息
			relativelayout_top.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
			// The user info JSON is read through SharePferenceUtil when the tap happens, not in
			// onCreate, so the details screen gets what is stored at that moment.
			Intent intent_details = new Intent(this, MyCount_Activity.class);
			intent_details.putExtra("userinfojson", SharePferenceUtil.getuserinfojson(this));
			startActivity(intent_details);
			break;
		// The details image behaves like the header row: the same animation call, the same target
		// activity and the same extra.
		case R.id.imageView_details:
			imageView_details.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
			Intent intent = new Intent(this, MyCount_Activity.class);
			intent.putExtra("userinfojson", SharePferenceUtil.getuserinfojson(this));
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
