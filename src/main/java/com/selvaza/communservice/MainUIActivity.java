/*
 * Builds a five-tab bottom navigation on top of TabHostActivity, plus a top bar whose title and
 * button open a city picker. The base class reads tab data through the overridden hooks, which all
 * index into the list built in prepare. A chosen city comes back either through onActivityResult
 * or through onNewIntent and is shown as the bar title.
 */
package com.selvaza.communservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvaza.childmodule_activity.Address_MainActivity;
import com.selvaza.model.TabItem;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: MainUIActivity
 * @Description: 首页 主界面(底部导航)
 */
public class MainUIActivity extends TabHostActivity {
	/**
	 * Filled in prepare; the position-based hooks index into it, so a tab's position equals its
	 * insertion order.
	 */
	private List<TabItem> mItems;
	private LayoutInflater mLayoutInflater;
	private int x = 0;
	private TextView txt_city_center = null;
	private String currentcity = null;

	@Override
	protected void prepare() {
		/**首页*/
		TabItem home = new TabItem("", R.drawable.zf_home_tab, R.drawable.home_tab_item_bg,
				new Intent(this, WoYaoKan_HomeActivity.class));
		/**办事服务*/
		TabItem banshiservice = new TabItem("", R.drawable.zf_home_bstab, R.drawable.home_tab_item_bg,
				new Intent(this, BanShiService_Activity.class));
		/**生活服务*/
		TabItem liveservice = new TabItem("", R.drawable.zf_home_sbtab, R.drawable.home_tab_item_bg,
				new Intent(this, LiveService_Activity.class));
		/**诉求服务*/
		TabItem suqiuservice = new TabItem("", R.drawable.zf_home_sqtab, R.drawable.home_tab_item_bg,
				new Intent(this, SuQiuService_Activity.class));
		/**个人中心*/
		TabItem personcenter = new TabItem("", R.drawable.zf_home_gztab, R.drawable.home_tab_item_bg,
				new Intent(this, PersonCenter_Activity.class));
		
		// Insertion order fixes positions: 0 home, 1 affairs services, 2 life services, 3 appeals,
		// 4 personal centre.
		mItems = new ArrayList<TabItem>();
		mItems.add(home);
		mItems.add(banshiservice);
		mItems.add(liveservice);
		mItems.add(suqiuservice);
		mItems.add(personcenter);

		mLayoutInflater = getLayoutInflater();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Selects position 1, the affairs-services tab, after the base onCreate has run.
		setCurrentTab(1);
		initTop();
	}

	@Override
	protected void setTabItemTextView(TextView textView, int position) {
		textView.setPadding(3, 3, 3, 3);
		// Every title given in prepare is an empty string, so each tab shows only its top icon
		// over the shared background.
		textView.setText(mItems.get(position).getTitle());
		textView.setBackgroundResource(mItems.get(position).getBg());
		textView.setCompoundDrawablesWithIntrinsicBounds(0, mItems.get(position).getIcon(), 0, 0);
	}

	@Override
	protected String getTabItemId(int position) {
		// Returns the title, so every tab id is the empty string.
		return mItems.get(position).getTitle();
	}

	@Override
	protected Intent getTabItemIntent(int position) {
		return mItems.get(position).getIntent();
	}

	@Override
	protected int getTabItemCount() {
		return mItems.size();
	}

	@Override
	protected View getTop() {
		// Inflated with no parent, so the root's layout parameters from XML are not applied here.
		View view = mLayoutInflater.inflate(R.layout.zf_main_ui_top, null);
		return view;
	}
	
	/**
	 * 设置Top中的事件
	 */
	private void initTop(){
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		ImageView changebtn = (ImageView) findViewById(R.id.changebtn);
		txt_city_center.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Both the title and the change button start the picker with request code 1, which
				// onActivityResult matches.
				Intent intent = new Intent(MainUIActivity.this, Address_MainActivity.class);
				MainUIActivity.this.startActivityForResult(intent, 1);
			}
		});
		changebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MainUIActivity.this, Address_MainActivity.class);
				MainUIActivity.this.startActivityForResult(intent, 1);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Needs request code 1, result code 1 and data. The city is shown but, unlike in
		// onNewIntent, is not kept in the currentcity field.
		if(requestCode==1&&resultCode==1&&data!=null){
			Bundle bundle= data.getExtras();
			if(bundle.containsKey("currentcity")){
				String currentcity = bundle.getString("currentcity");
				Toast.makeText(this, currentcity, Toast.LENGTH_SHORT).show();
				txt_city_center.setText(currentcity);
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if(bundle!=null){
			if(bundle.containsKey("currentcity")){
				currentcity = bundle.getString("currentcity");
				Toast.makeText(this, currentcity, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, "currentcity=null", Toast.LENGTH_SHORT).show();
			}
		}
		// Reapplies the last kept city even when the new intent carries none.
		if(currentcity!=null){
			txt_city_center.setText(currentcity);
		}
	}

}
