/*
 * Shows the entries of a category already loaded elsewhere: the ShopBean in the "data" extra
 * supplies both the banner text and the list, so no request is made here. It stores the category's
 * class name through SharePferenceUtil for the detail page's header, colours the name in the
 * banner, and binds the list with ShopListAdapter.
 */
package com.selvaza.communservice.shop;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.controller.webservice.SharePferenceUtil;
import com.selvaza.adapter.ShopListAdapter;
import com.selvaza.bean.ShopBean;
import com.eldarix.communservice.R;

import java.util.ArrayList;

public class ShopListActivity extends Activity implements OnClickListener{
	private ImageView top_back;
	private ListView listview;
	private TextView txt_title;
	private TextView text_type;

	private ArrayList<ShopBean> aList;
	private ShopListAdapter shopListAdapter;
	private ShopBean shopBean;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shoplist);
		
		init();
		initData();
	}

	private void initData() {
		shopBean = (ShopBean) getIntent().getSerializableExtra("data");
		// The extra's list replaces the empty one from init; the intent must carry "data", or
		// getList is called on null.
		aList = shopBean.getList();
		
		SharePferenceUtil.setStopClassName(this, shopBean.getClasssName());
		 txt_title.setText("商品分类");
		 String stopClass="您已经选择 [" + shopBean.getClasssName() + "] 类.";
		 text_type.setText(stopClass);
		 SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text_type.getText().toString());
			ForegroundColorSpan greenSpan = new ForegroundColorSpan(getResources().getColor(R.color.shop_green));
			// The span starts at 6 and ends 3 before the end. For class name "水果" the text has 13
			// chars and the span is [6, 10), covering "[水果]".
			spanBuilder.setSpan(greenSpan, 6, stopClass.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			text_type.setText(spanBuilder);
			shopListAdapter = new ShopListAdapter(this, aList);
			listview.setAdapter(shopListAdapter);

	}
	private void init() {
		txt_title = (TextView)findViewById(R.id.txt_title);
		text_type = (TextView)findViewById(R.id.text_type);
		listview = (ListView)findViewById(R.id.goodslist);
		top_back = (ImageView)findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		aList = new ArrayList<ShopBean>();
		shopBean = new ShopBean();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_back:
			this.finish();
			break;
		}
	}
}
