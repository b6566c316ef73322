/*
 * Shows a list of negative-list entries for one district and opens a detail screen for a tapped
 * entry. onCreate picks the district id from a saved JSON region, or a fixed fallback, and starts
 * a background page request; the worker thread posts the reply to handler, which builds the list
 * and adapter on the UI thread. A row tap starts a second background request for that entry's id,
 * and handler fills that same entry with the returned title and content before passing it as JSON
 * to FuMian_DetailsActivity. The list field is shared by the parser, the adapter and the id
 * lookup.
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
import com.selvaza.controller.utils.MyApp;
import com.selvaza.db.model.FuMian;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.entity.QuHua;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/******************************************
 * 
 * (负面清单)
 */
public class FuMian_ListActivity extends Activity  implements View.OnClickListener{
	
	/** 标题栏 */
	private ImageView top_back = null;
	private TextView txt_city_center = null;
	
	/** 控制器 */
	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	/** java调用webservice客户端 */
	private WSClient wsClient = null;
	
	/**
	 * Filled only by getFuMianByJsonStr and searched by find_FuMian; it stays null until a page
	 * reply with content has been handled.
	 */
	private ArrayList<FuMian> list = null;
	private String districtId = null;
	/**
	 * Sent with the only list request, made from onCreate, so the screen always asks for page 1
	 * with 10 rows.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	
	/** 负面清单适配器 */
	private FuMian_Adapter fuMian_Adapter = null;
	/** ListView对象 */
	private ListView listView_data = null;
	
	private String tishi_msg = null;
	
	private FuMian curent_FuMian = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fumianqingdan_listview_main);
		/** 调用webservice客户端 */
		wsClient=new WSClient(this);
		/** 初始化 */
		viewInited();
		// A missing or empty saved region falls back to the fixed district id below; otherwise the
		// id comes from the Gson-parsed QuHua.
		String QuHuaJson = SharePferenceUtil.get_QuHuaJson(this);
		if (QuHuaJson!= null && !QuHuaJson.equals("")) {
			Gson gson = new Gson();
			QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
			districtId = quHua.getId();
		}else{
			districtId = "420000";
		}
		getFuMianQinDanList(districtId, pageNum, pageSize);
	}
	/******************************************************
	 * 初始化
	 */
	private void viewInited() {
		myapp = new MyApp(this);
		top_back=(ImageView)findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center=(TextView)findViewById(R.id.txt_city_center);
		txt_city_center.setText("负面清单");
		
		listView_data=(ListView)findViewById(R.id.listView_data);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 标题栏 */
		case R.id.top_back:
			finish();
			break;
		default:
			break;
		}
	}
	/******************************************************
	 * 获取负面清单列表数据
	 * @param districtId
	 * @param pageNum
	 * @param pageSize
	 */
	private void getFuMianQinDanList(final String districtId,final int pageNum,final int pageSize){
		// The web service call runs off the UI thread; results reach the views only through
		// handler messages, because views may be touched only on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				// String and integer arguments travel in separate maps, matching the two-map
				// signature of the WSClient call.
				Map<String, String> params=new HashMap<String, String>();
				Map<String,Integer> params_int=new HashMap<String,Integer>();
				params.put("districtId", districtId);
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				try {
					BaseEntity baseEntity=wsClient.getFuMianQinDanList("serviceBaseService", params, params_int);
					// State 0 becomes message 0 (no content) and state 1 becomes message 1 (list
					// JSON); any other state, or a JSONException, posts nothing, so the list stays
					// empty with no toast.
					int state = baseEntity.getState();
					if (state==0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 0;
						handler.sendMessage(msg);
					}else if (state==1) {
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/******************************************************
	 * 根据负面清单ID获取负面清单内容详情
	 * @param fuMianId
	 */
	private void getFuMianCon(final String fuMianId){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params=new HashMap<String, String>();
				Map<String,Integer> params_int=new HashMap<String,Integer>();
				// Only the id is sent; params_int stays empty but is still passed to the call.
				params.put("fuMianId", fuMianId);
				try {
					BaseEntity baseEntity=wsClient.getFuMianCon("serviceBaseService", params, params_int);
					// State 0 becomes message 2 and state 1 message 3; the id goes into the
					// message Bundle so the reply can be matched to its row even after a newer tap
					// has started another request.
					int state = baseEntity.getState();
					if (state==0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 2;
						handler.sendMessage(msg);
					}else if (state==1) {
						Message msg = Message.obtain();
						msg.what = 3;
						msg.obj = baseEntity;
						Bundle data = new Bundle();
						data.putString("fuMianId", fuMianId);
						msg.setData(data);
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/** handler异步操作 */
	public Handler handler=new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				tishi_msg = getResources().getString(R.string.no_content);
				Toast.makeText(FuMian_ListActivity.this, tishi_msg, Toast.LENGTH_SHORT).show();
				break;
			case 1:
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String jsonstr = baseEntity.getContent();
				if (jsonstr!=null) {
					// getFuMianByJsonStr also replaces the list field, so the adapter and
					// find_FuMian work on one list object.
					fuMian_Adapter = new FuMian_Adapter(FuMian_ListActivity.this, getFuMianByJsonStr(jsonstr));
					listView_data.setAdapter(fuMian_Adapter);
				}
				break;
			case 2:
				tishi_msg = getResources().getString(R.string.no_content);
				Toast.makeText(FuMian_ListActivity.this, tishi_msg, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				baseEntity = (BaseEntity) msg.obj;
				jsonstr = baseEntity.getContent();
				// Looks up the row by the id carried in the message; if no row has that id, target
				// is null and nothing opens.
				FuMian target = find_FuMian(msg.getData().getString("fuMianId"));
				// get_Details changes target in place, so the object serialised next already
				// carries the detail title and content.
				if (jsonstr!=null && target!=null && get_Details(jsonstr, target)!=null) {
					// target is the row whose id was requested, so each reply fills in its own row.
					Gson gson = new Gson();
					String detailsjson = gson.toJson(target);
					
					Intent intent = new Intent(FuMian_ListActivity.this, FuMian_DetailsActivity.class);
					intent.putExtra("detailsjson", detailsjson);
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		};
	};
	
	/** 根据json字符串获取详情 */
	private FuMian get_Details(String jsonstr,FuMian temp){
		// Reads both title and content before setting either, so a missing key throws before temp
		// changes and the method returns null, which keeps the detail screen from opening.
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonstr);
			String title = jsonObject.getString("title");
			String content = jsonObject.getString("content");
			temp.setTitle(title);
			temp.setContent(content);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return temp;
	}
	
	/** 根据ID在列表中查找负面清单 */
	private FuMian find_FuMian(String id) {
		// Linear scan that returns the first entry with an equal id, so with duplicate ids only
		// the first is ever filled; a null id matches an entry whose id is also null.
		if (list == null) {
			return null;
		}
		for (FuMian f : list) {
			if (id == null ? f.getId() == null : id.equals(f.getId())) {
				return f;
			}
		}
		return null;
	}
	
	/** 根据json字符串得到负面清单列表 */
	private ArrayList<FuMian> getFuMianByJsonStr(String jsonstr){
		// A new list is made on every call and stored in the field before parsing, so an error
		// part-way returns the rows read so far; a bad third element, for example, yields two
		// rows.
		list = new ArrayList<FuMian>();
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				FuMian fuMian = new FuMian();
				// isNull is true for a missing key and for JSON null, so such fields stay unset
				// instead of throwing.
				if (!jsonObject.isNull("id")) {
					fuMian.setId(jsonObject.getString("id"));
				}
				if (!jsonObject.isNull("title")) {
					fuMian.setTitle(jsonObject.getString("title"));
				}
				if (!jsonObject.isNull("publishDate")) {
					fuMian.setPublishDate(jsonObject.getString("publishDate"));
				}
				if (!jsonObject.isNull("editDate")) {
					fuMian.setEditDate(jsonObject.getString("editDate"));
				}
				
				list.add(fuMian);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	class FuMian_Adapter extends BaseAdapter{
		
		/**
		 * Hides the activity's list field of the same name, but onCreate's path hands in that same
		 * object.
		 */
		private ArrayList<FuMian> list = null;
		
		private Context context = null;
		
		private LayoutInflater inflater = null;
		
		public FuMian_Adapter(Context context, ArrayList<FuMian> list){
			this.context = context;
			inflater = LayoutInflater.from(context);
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView ==null) {
				holder = new ViewHolder();
				// A row is inflated only when no recycled view is offered; the holder kept in the
				// tag saves repeated findViewById calls.
				convertView = inflater.inflate(R.layout.txt_item, null);
				holder.layout = (LinearLayout)convertView.findViewById(R.id.layout);
				holder.textView = (TextView)convertView.findViewById(R.id.textView1);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}
			FuMian fuMian = list.get(position);
			String title_item = fuMian.getTitle();
			holder.textView.setText(title_item);
			
			// A new listener is attached on each bind, replacing the one from the row's earlier
			// position, so a recycled row always reports its current position.
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tapped item is stored as the current entry.
					curent_FuMian = list.get(position);
					String fuMianId = curent_FuMian.getId();
					getFuMianCon(fuMianId);
				}
			});
			return convertView;
		}
		class ViewHolder{
			LinearLayout layout = null;
			TextView textView = null;
		}
	}
}
