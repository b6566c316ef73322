/*
 * Lists the hot services passed in the "hotfuwu_jsonstr" extra; when one is tapped, it looks up
 * that service's guide id on a worker thread and opens the detail screen for it. onCreate parses
 * the extra into BSFW_GuideType items marked "hot" and sets the adapter. A tap stores the service
 * name in theme_top and calls getHotServerContent, which sends that name along with the reply to
 * the main-thread handler. There, a state-1 reply with content becomes a goIntoListActivity call,
 * and a state-0 reply shows the server message.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.selvaza.controller.utils.LogUtils;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.db.model.BSFW_GuideType;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.entity.QuHua;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotService_ListActivity extends Activity implements
		View.OnClickListener {

	private ImageView top_back = null;
	private TextView txt_title = null;
	private ListView listView = null;
	private BSFW_GuideType_Adapter bGuideType_Adapter = null;
	private String hotfuwu_jsonstr = null;
	private ArrayList<BSFW_GuideType> list = null;
	private WSClient wsClient = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	private ProgressDialog dialog_net = null;
	private String first_ServerId = null;
	private String districtId = null;
	/**
	 * Name of the last tapped service; getHotServerContent reads it into a local when the request
	 * starts.
	 */
	private String theme_top=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_banshizhinan_listview_main_layout);
		String QuHuaJson = SharePferenceUtil
				.get_QuHuaJson(HotService_ListActivity.this);
		if (QuHuaJson == null || QuHuaJson.equals("")) {
			districtId = "420000";
		} else {
			Gson gson = new Gson();
			QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
			districtId = quHua.getId();
			LogUtils.ShowMN("districtId==", districtId);
		}
		wsClient = new WSClient(HotService_ListActivity.this);
		initedView();
		// Without this extra, no adapter is set and the screen shows an empty list.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("hotfuwu_jsonstr")) {
			hotfuwu_jsonstr = bundle.getString("hotfuwu_jsonstr");
			list = get_BSFW_GuideType_Hot(hotfuwu_jsonstr);
			bGuideType_Adapter = new BSFW_GuideType_Adapter(
					HotService_ListActivity.this, list);
			listView.setAdapter(bGuideType_Adapter);
		}
	}


	/**
	 * Created on the main thread with the activity, so replies sent from the worker thread are
	 * handled where views and Toast may be used.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				BaseEntity baseEntity=(BaseEntity) msg.obj;			
				Toast.makeText(HotService_ListActivity.this,baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				baseEntity=(BaseEntity) msg.obj;			
			    String json_contents=baseEntity.getContent();
			    LogUtils.ShowMN("json_contents==", json_contents);
			    try {
					 // A null content gets a fixed not-found toast instead of opening anything.
					 if(null!=json_contents){
						 // The content must be a JSON object with "ServerId"; a missing key or
						 // malformed text throws here and is only printed, so no screen opens.
						 JSONObject jsonObject=new JSONObject(json_contents);
						 String guideId=jsonObject.getString("ServerId");
						 LogUtils.ShowMN("guideId==", guideId);
						 // The title was taken from theme_top when this request was made, so it
						 // belongs to the same click as the id.
						 goIntoListActivity(msg.getData().getString("theme"), guideId);
					   }else{
						 Toast.makeText(HotService_ListActivity.this,"抱歉，相关内容不存在",Toast.LENGTH_SHORT).show(); 
					   }
				} catch (JSONException e) {
					e.printStackTrace();
				}      
				break;
			}
		};
	};
	

	private void initedView() {
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_title = (TextView) findViewById(R.id.txt_city_center);
		txt_title.setText("热门服务");
		listView = (ListView) findViewById(R.id.listView_data);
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

	/**
	 * Holds the parsed list without copying it; each item's id is its position.
	 */
	class BSFW_GuideType_Adapter extends BaseAdapter {
		private ArrayList<BSFW_GuideType> list = null;
		private Context context = null;
		private LayoutInflater inflater = null;

		public BSFW_GuideType_Adapter(Context context,
				ArrayList<BSFW_GuideType> list) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.txt_item, null);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout);
				holder.textView = (TextView) convertView
						.findViewById(R.id.textView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BSFW_GuideType bsfw_GuideType = list.get(position);			
			String title_item = list.get(position).getServerName();
			holder.textView.setText(title_item);
			// Read at bind time, so the click sends this row's own server id.
			final String serverId=bsfw_GuideType.getServerId();
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Set before the request so that getHotServerContent can capture this name for
					// the reply.
					theme_top = list.get(position).getServerName();
					getHotServerContent(serverId);
				}
			});
			return convertView;
		}

		class ViewHolder {
			LinearLayout layout = null;
			TextView textView = null;
		}
	}

	/**
	 * Every element needs both "ServerId" and "ServerName"; getString throws on a missing key, and
	 * then the items parsed before that element are returned.
	 */
	private ArrayList<BSFW_GuideType> get_BSFW_GuideType_Hot(String jsonstr) {
		ArrayList<BSFW_GuideType> list = new ArrayList<BSFW_GuideType>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String ServerId = jsonObject.getString("ServerId");
				String ServerName = jsonObject.getString("ServerName");
				BSFW_GuideType bsfw_GuideType = new BSFW_GuideType();
				bsfw_GuideType.setServerId(ServerId);
				bsfw_GuideType.setServerName(ServerName);
				bsfw_GuideType.setType("hot");
				list.add(bsfw_GuideType);
			}
			return list;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Runs the lookup on a worker thread and posts state 0 or 1 to handler. Other states give no
	 * feedback to the user; a JSONException shows a short message.
	 */
	private void getHotServerContent(final String serverId) {
		// Copied now, on the main thread; the worker sends this copy under "theme" in the
		// message's data bundle.
		final String theme = theme_top;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("serverId", serverId);
				try {
					BaseEntity baseEntity = wsClient.getHotServerContent(
							"serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.obj=baseEntity;
						msg.what = 0;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.what=1;
						msg.obj=baseEntity;
						Bundle data = new Bundle();
						data.putString("theme", theme);
						msg.setData(data);
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// handler.post runs the toast on the main thread instead of this worker.
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(HotService_ListActivity.this,"抱歉，相关内容不存在",Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	// 进入服务详情页
	public void goIntoListActivity(String theme, String first_ServerId) {
		// Sends the same name as both "theme" and "title_content", and the server id as "GuideId".
		Intent intent = new Intent(HotService_ListActivity.this,
				NetDongThing_DetailsActivity.class);
		intent.putExtra("theme", theme);
		intent.putExtra("title_content", theme);
	    intent.putExtra("GuideId", first_ServerId);
		startActivity(intent);
	}

}
