/*
 * Shows the payment grid. The back button finishes the activity, the title is set, and
 * MatterPayAdapter, built with this activity as its context, fills the grid.
 */
package com.selvaza.communservice.Payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.selvaza.adapter.MatterPayAdapter;
import com.eldarix.communservice.R;

/**
 * 更多缴费:缴费项目网格,每项打开PaymentWebViewActivity
 */
public class PaymentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses call findViewById after super.onCreate, so the layout must be set here before
		// their code runs.
		setContentView(R.layout.activity_payment);

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("更多缴费");

		GridView gv_function = (GridView) findViewById(R.id.gv_function);
		gv_function.setAdapter(new MatterPayAdapter(this));
	}
}
