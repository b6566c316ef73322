/*
 * Shows the goods of one category. The category id and name arrive as intent extras, and the name
 * is echoed in a banner with its part coloured. A background thread then fetches the goods JSON
 * for that id and checks its "state" field. It posts message 1 with the raw JSON, or message 0, to
 * myHandler, which runs on the main thread and either toasts that there is no data or parses the
 * JSON into GoodsListBean items bound through GoodsListAdapter. init must run before initData
 * because initData writes to the views init finds.
 */
package com.selvaza.communservice.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.Constants;
import com.controller.webservice.HtmlService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvaza.adapter.GoodsListAdapter;
import com.selvaza.bean.GoodsListBean;
import com.selvaza.controller.utils.ParseUtils;
import com.eldarix.communservice.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class GoodsListActivity extends Activity implements OnClickListener{
	private ImageView top_back;
	private ListView goodslist;
	private TextView txt_title;
	private TextView text_type;
	/**
	 * Built once in initData and handed to every GoodsListAdapter, so each row's image uses these
	 * placeholders and RGB_565, power-of-two sampled decoding.
	 */
	private DisplayImageOptions options;//图片加载
	/**
	 * Replaced by the parsed list when message 1 arrives; only that parsed list is ever bound to
	 * the view.
	 */
	private ArrayList<GoodsListBean> aList;
	private String id,name;
	
	
	private GoodsListAdapter goodsListAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shoplist);
		
		init();
		initData();
	}

	private void initData() {
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_launcher) //设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.default_noimg)//设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.default_noimg)  //设置图片加载/解码过程中错误时候显示的图片
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.handler(new Handler())
		.build();
		
		
		 // id selects which goods the request asks for, while name only appears in the banner, so
		 // a missing name prints as "null" through string concatenation.
		 id = getIntent().getStringExtra("id");
		 name = getIntent().getStringExtra("name");
		 txt_title.setText("商品");
		 String goods="您已经选择 [" + name + "] 类.";
		 text_type.setText(goods);
		 SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text_type.getText().toString());
		 ForegroundColorSpan greenSpan = new ForegroundColorSpan(getResources().getColor(R.color.shop_green));
		 // Colours only the category name: the prefix "您已经选择 [" is 7 chars, and the trailing "] 类."
		 // part is 4 chars, so for name "水果" the span covers [7, 9).
		 spanBuilder.setSpan(greenSpan, 7, goods.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		 text_type.setText(spanBuilder);


		// Network and parsing stay off the main thread and report back only through Messages to
		// myHandler, since views may be touched only on the main thread. If the request or parse
		// throws, the stack trace is printed and no message is sent, so the list stays empty and
		// no toast appears.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String jsonData = HtmlService.getHtml(Constants.getGoodsListUrl(id));
					JSONObject jsonObj = new JSONObject(jsonData);
					String state = jsonObj.getString("state");
					Message msg = new Message();
					if("1".equals(state)){
						msg.obj = jsonData;
						msg.what = 1;
						myHandler.sendMessage(msg);
					}else{
						msg.what = 0;
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * The field is initialised while the activity is constructed on the main thread, so the
	 * no-argument Handler binds to that thread's Looper and handleMessage may update views. what 1
	 * carries the full JSON string in obj; what 0 means the state was not "1".
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 0:
				Toast.makeText(GoodsListActivity.this, "当前无数据", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				String jsonData = (String) msg.obj;
				aList = ParseUtils.getGoodsListBean(jsonData);
				goodsListAdapter = new GoodsListAdapter(GoodsListActivity.this, aList, options);
				goodslist.setAdapter(goodsListAdapter);
				break;
			}
		}
	};
	private void init() {
		txt_title = (TextView)findViewById(R.id.txt_title);
		text_type = (TextView)findViewById(R.id.text_type);
		goodslist = (ListView)findViewById(R.id.goodslist);
		top_back = (ImageView)findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		aList = new ArrayList<GoodsListBean>();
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
