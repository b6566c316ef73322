/*
 * Opens a screen whose title depends on the int extra "is_flag" sent by ZiXunTouSu_MainActivity,
 * with a back button that finishes it.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldarix.communservice.R;

public class ZiXunTouSu_FaBu_Activity extends Activity implements
		View.OnClickListener {

	private ImageView top_back = null;

	private TextView txt_title = null;

	private int int_flag;

	private String str_title = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_fabu_zixuntousu_main_layout);
		
		Bundle bundle = this.getIntent().getExtras();
		// Without extras, or without the key, int_flag stays 0 and the first title is used; values
		// other than 0 or 1 keep the title from the layout.
		if (bundle != null) {
			int_flag = bundle.getInt("is_flag");
		}

		viewInited();
	}

	private void viewInited() {
		top_back = (ImageView) this.findViewById(R.id.top_back);
		txt_title = (TextView) this.findViewById(R.id.txt_city_center);
		if (int_flag == 0) {
			txt_title.setText("咨询");
		} else if (int_flag == 1) {
			txt_title.setText("投诉");
		}
		top_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			this.finish();
			break;
		}
	}

}
