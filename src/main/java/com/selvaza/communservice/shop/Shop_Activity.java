/*
 * Shows the top-level goods categories in a grid. A background thread fetches the category JSON
 * and, when its "state" is "1", posts only the "parentGoodsClassList" value to myHandler. The
 * handler parses that value into ShopBean items and binds them with ShopAdapter. The back icon
 * closes the activity.
 */
package com.selvaza.communservice.shop;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.HtmlService;
import com.selvaza.adapter.ShopAdapter;
import com.selvaza.bean.ShopBean;
import com.selvaza.controller.utils.ParseUtils;
import com.eldarix.communservice.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class Shop_Activity extends Activity{
	private ImageView top_back;
	private GridView gridview;
	private TextView txt_title;

	private ArrayList<ShopBean> aList;
	private ShopAdapter shopAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shop);
		
		init();
		initData();
	}

	private void initData() {
		txt_title.setText("商品分类");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String jsonData = HtmlService.getHtml("http://shop.example/ws/getGoodsClass.htm");
					JSONObject jsonObj = new JSONObject(jsonData);
					String state = jsonObj.getString("state");
					Message msg = new Message();
					if("1".equals(state)){
						// The message carries just this nested value rather than the whole
						// response, so ParseUtils.getBean receives the list text directly.
						jsonData = jsonObj.getString("parentGoodsClassList");
						msg.obj = jsonData;
						msg.what = 1;
						myHandler.sendMessage(msg);
					}else{
						// A non-"1" state shows the "no data" toast; an exception is printed
						// and shows the same toast.
						msg.what = 0;
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					myHandler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
	/**
	 * The field is initialised while the activity is constructed on the main thread, so this
	 * Handler binds to that Looper and may set the grid's adapter.
	 */
	private Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 0:
				Toast.makeText(Shop_Activity.this, "当前无数据", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				String jsonData = (String) msg.obj;
				aList = ParseUtils.getBean(jsonData);
				shopAdapter = new ShopAdapter(Shop_Activity.this, aList);
				gridview.setAdapter(shopAdapter);
				break;
			}
		}
	};
	private void init() {
		txt_title = (TextView)findViewById(R.id.txt_title);
		gridview = (GridView)findViewById(R.id.shop_gird);
		top_back = (ImageView)findViewById(R.id.top_back);
		top_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Shop_Activity.this.finish();
			}
		});
		// Placeholder so the field is non-null before the response arrives; each message 1
		// replaces it and builds a fresh adapter.
		aList = new ArrayList<ShopBean>();
	}
}
