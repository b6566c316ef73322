/*
 * Evaluation screen that inflates zf_main_layout_banshi_pingjia, sets the shared header text to 评价
 * and sends the back image and the publish button to one onClick.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldarix.communservice.R;

public class PingJia_Activity extends Activity implements OnClickListener {
	private ImageView top_back = null;// 退出
	private TextView txt_title = null;// 标题
	private Button btn_pingjia_fabu = null;// 发布评价按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_main_layout_banshi_pingjia);
		viewInited();

	}

	private void viewInited() {

		top_back = (ImageView) findViewById(R.id.top_back);
		// The title is the view with id txt_city_center, the same id the other screens here use
		// for their header text.
		txt_title = (TextView) findViewById(R.id.txt_city_center);
		btn_pingjia_fabu = (Button) findViewById(R.id.btn_pingjia_fabu);

		txt_title.setText("评价");

		top_back.setOnClickListener(this);
		btn_pingjia_fabu.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.top_back:// 退出
			// Only the back image has a case; finishing pops this screen and returns to the
			// activity that started it.
			PingJia_Activity.this.finish();
			break;
		default:
			break;
		}
	}

}
