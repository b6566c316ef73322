/*
 * Shows one FuMian item passed in as JSON. onCreate binds the views, then reads the "detailsjson"
 * extra, parses it with Gson and fills in the title, the two dates and the content. Without that
 * extra the views keep their layout text; the back button closes the screen.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvaza.db.model.FuMian;
import com.eldarix.communservice.R;

public class FuMian_DetailsActivity extends Activity implements View.OnClickListener {
	private ImageView top_back = null;
	private TextView txt_title = null;
	private TextView textView_title = null;
	private TextView textView_publishDate = null;
	private TextView textView_editDate = null;
	private TextView textView_contents = null;
	private String detailsjson = null;
	private FuMian fuMian = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_details_fumianqingdan);
		initedView();
		Bundle bundle = getIntent().getExtras();
		// The extra must be present; an absent bundle or key leaves every field unfilled.
		if (bundle != null && bundle.containsKey("detailsjson")) {
			detailsjson = bundle.getString("detailsjson");
			Gson gson = new Gson();
			fuMian= gson.fromJson(detailsjson, FuMian.class);
			textView_title.setText(fuMian.getTitle());
			// The "" concatenation turns any date type into text, and a null date shows as "null".
			textView_publishDate.setText(""+fuMian.getPublishDate());
			textView_editDate.setText(""+fuMian.getEditDate());
			textView_contents.setText(fuMian.getContent());
		}
	}

	private void initedView() {
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_title = (TextView) findViewById(R.id.txt_city_center);
		txt_title.setText("清单详细信息");
		textView_title = (TextView) findViewById(R.id.textView_title);
		textView_publishDate = (TextView) findViewById(R.id.textView_publishDate);
		textView_editDate = (TextView) findViewById(R.id.textView_editDate);
		textView_contents = (TextView) findViewById(R.id.textView_contents);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;

		default:
			break;
		}
	}
}
