/*
 * Hub screen with three service entries that each play a fade on the tapped text and then open
 * another screen. Two entries open NetDongThing_DetailsActivity and pass their label as extras,
 * while the third opens FaPiaoChaXun_Activity with no extras. viewInited registers this activity
 * as click listener on all four views, so onClick dispatches purely on the view id, and the back
 * image finishes the screen.
 */
package com.selvaza.hotservice_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvaza.communservice.NetDongThing_DetailsActivity;
import com.selvaza.controller.utils.AnimationUtil;
import com.eldarix.communservice.R;

public class HotService_MainActivity extends Activity implements View.OnClickListener{
   //功能块区域
	private TextView txt_title=null;
	private ImageView img_top_back=null;
	private TextView text_jiehundengji=null;
	private TextView text_churujinbanzheng=null;
	private TextView text_fapiaochaxun=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_main_hotservice_layout);
		viewInited();
	}
	private void viewInited(){
		//初始化头部
		txt_title=(TextView)findViewById(R.id.txt_city_center);
		img_top_back=(ImageView)findViewById(R.id.top_back);
		txt_title.setText("热点服务");
		img_top_back.setOnClickListener(this);
		//注册功能块
		text_jiehundengji=(TextView)findViewById(R.id.text_jiehundengji);
		text_churujinbanzheng=(TextView)findViewById(R.id.text_churujinbanzheng);
		text_fapiaochaxun=(TextView)findViewById(R.id.text_fapiaochaxun);
		text_jiehundengji.setOnClickListener(this);
		text_churujinbanzheng.setOnClickListener(this);
		text_fapiaochaxun.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		 switch(v.getId()){
		 case R.id.top_back :
			 finish();
			 break;
		 case R.id.text_jiehundengji :
			 text_jiehundengji.startAnimation(new AnimationUtil(this).getAlphaAnimation(HotService_MainActivity.this, 1));
			 // Both extras carry the same label, as in the entry below, so a new entry of this
			 // kind would set both keys.
			 Intent text_jiehundengji_intent=new Intent(this,NetDongThing_DetailsActivity.class);
			 text_jiehundengji_intent.putExtra("theme", "结婚登记");
			 text_jiehundengji_intent.putExtra("title_content", "结婚登记");
			 startActivity(text_jiehundengji_intent);
			 break;
		 case R.id.text_churujinbanzheng :
			 text_churujinbanzheng.startAnimation(new AnimationUtil(this).getAlphaAnimation(HotService_MainActivity.this, 1));
			 
			 Intent text_churujinbanzheng_intent=new Intent(this,NetDongThing_DetailsActivity.class);
			 text_churujinbanzheng_intent.putExtra("theme", "出入境办证");
			 text_churujinbanzheng_intent.putExtra("title_content", "出入境办证");
			 startActivity(text_churujinbanzheng_intent);
			 break;
		 case R.id.text_fapiaochaxun :
			 text_fapiaochaxun.startAnimation(new AnimationUtil(this).getAlphaAnimation(HotService_MainActivity.this, 1));
			 // No extras are passed here; the invoice screen sets its own title.
			 Intent text_fapiaochaxun_intent=new Intent(this,FaPiaoChaXun_Activity.class);
			 startActivity(text_fapiaochaxun_intent);
			 break;
		  default : break;
		 }
	}
}
