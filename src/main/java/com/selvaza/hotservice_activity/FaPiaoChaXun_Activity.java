/*
 * Screen with a header whose title is set in code; tapping the back image closes it, and tapping
 * the query row only plays a fade animation, both routed through the one onClick.
 */
package com.selvaza.hotservice_activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvaza.controller.utils.AnimationUtil;
import com.eldarix.communservice.R;

public class FaPiaoChaXun_Activity extends Activity implements View.OnClickListener{
	//变量声明区域
		private ImageView top_back=null;
		private TextView txt_city_center=null;
		private RelativeLayout relativelayout_chayan=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_fapiaochaxun_main_layout);
		// Must run after setContentView, because findViewById searches the layout inflated there.
		viewInited();
	}
private void viewInited(){
	top_back=(ImageView)findViewById(R.id.top_back);
	top_back.setOnClickListener(this);
	txt_city_center=(TextView)findViewById(R.id.txt_city_center);
	txt_city_center.setText("发票查询");
	relativelayout_chayan=(RelativeLayout)findViewById(R.id.relativelayout_chayan);
	relativelayout_chayan.setOnClickListener(this);
	
}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_back :
			finish();
			break;
		case R.id.relativelayout_chayan :
			// A new AnimationUtil is built on each tap; nothing else happens for this row.
			relativelayout_chayan.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
			break;
		default : break;
		}
	}
}
