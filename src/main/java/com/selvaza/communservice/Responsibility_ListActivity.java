/*
 * Lists responsibility items for the saved district and opens the details of a tapped item.
 * onCreate requests page 1 of 10 items through getDepartmentResponsibilityList, and tapping a row
 * calls getDepartmentResponsibilityCon with that item's id. Both worker threads report to the
 * single handler by message code: 0 and 1 for the list, 2 and 3 for one item. Case 1 fills the
 * ListView through Responsibility_Adapter. Case 3 re-serializes the item with Gson and starts
 * Responsibility_DetailsActivity with it.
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
import android.view.View.OnClickListener;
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
import com.selvaza.db.model.Responsibility;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.entity.QuHua;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Responsibility_ListActivity extends Activity implements
		OnClickListener {
	private ImageView top_back = null;
	// 标题
	private TextView txt_city_center = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	private WSClient wsClient = null;
	//数据
	private ArrayList<Responsibility> list=null;
	private String districtId = null;//区域id
	/**
	 * Passed once from onCreate and never changed here, so only the first page is requested.
	 */
	private int pageNum =1;//第一页
	private int pageSize=10;//每页10条
	private Responsibility_Adapter responsibility_Adapter=null;
	private ListView listView_data=null;//列表
	/**
	 * Reused for every "no content" Toast in handler.
	 */
	private String tishi_msg=null;//提示信息
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fumianqingdan_listview_main);
		wsClient=new WSClient(this);
		viewInited();
		// A non-empty saved QuHua JSON supplies the district id; otherwise the fixed id below is
		// used.
		String QuHuaJson = SharePferenceUtil.get_QuHuaJson(Responsibility_ListActivity.this);
		if (QuHuaJson != null && !QuHuaJson.equals("")) {
			Gson gson = new Gson();
			QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
			districtId = quHua.getId();
			LogUtils.ShowMN("districtId==", districtId);
		}else{
			districtId = "420000";  		
		}
		// The empty orgId is sent as-is among the string parameters.
		getDepartmentResponsibilityList(pageNum, pageSize, districtId, "");
	}

	private void viewInited() {
		myapp =new MyApp(Responsibility_ListActivity.this);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("监管清单");
		listView_data =(ListView) findViewById(R.id.listView_data);
	}

	

	/*
	 * (非 Javadoc) <p>Title: onClick</p>
	 * <p>
	 * Description:点击事件
	 * </p>
	 * 
	 * @param v 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */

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
	 * 获取责任清单列表
	 * @Title: getDepartmentResponsibilityList
	 * @return void 
	 */
	private void getDepartmentResponsibilityList(final int pageNum, final int pageSize, final  String districtId, final String orgId){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params=new HashMap<String, String>();
				Map<String, Integer> params_int=new HashMap<String, Integer>();
				params.put("districtId", districtId);
				params.put("orgId", orgId);
				// Page values go in the separate Integer map, while the string map holds
				// districtId and orgId.
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				
				try {
					BaseEntity baseEntity=wsClient.getDepartmentResponsibilityList("serviceBaseService", params, params_int);
					// Only states 0 and 1 send a message; any other state leaves the screen
					// unchanged.
					int state=baseEntity.getState();
					//没有数据
					if (state==0) {
						Message msg =Message.obtain();
						msg.obj =baseEntity;
						msg.what =0;
						handler.sendMessage(msg);
						//有数据
					}else if (state==1) {
						Message msg =Message.obtain();
						msg.what =1;
						msg.obj =baseEntity;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse failure is reported as code 0, the same "no content" Toast as an
					// empty result; the message has no obj, and case 0 does not read one.
					handler.sendEmptyMessage(0);
				}
				
			}
		}).start();
	}
	//责任清单内容
	private void getDepartmentResponsibilityCon(final String regularId){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params=new HashMap<String, String>();
				Map<String, Integer> params_int=new HashMap<String, Integer>();
				params.put("regularId", regularId);
				try {
					BaseEntity baseEntity=wsClient.getDepartmentResponsibilityCon("serviceBaseService", params, params_int);
					int state=baseEntity.getState();
					//没有数据
					if (state==0) {
						Message msg =Message.obtain();
						msg.obj =baseEntity;
						msg.what =2;
						handler.sendMessage(msg);
						//有数据
					}else if (state==1) {
						Message msg =Message.obtain();
						msg.what =3;
						msg.obj =baseEntity;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					// Here a parse failure is only logged: no message is sent, and the tap gets no
					// visible reply.
					e.printStackTrace();
				}
				
			}
		}).start();
	}
	
	/**
	 * 解析责任清单列表json字符串
	 * @Title: getResponsibilityByJsonStr
	 * @param jsonstr
	 * @return ArrayList<Responsibility> 
	 */
	private ArrayList<Responsibility> getResponsibilityByJsonStr(String jsonstr) {
		// Rebinds the activity's list field, so an adapter built from an earlier result keeps its
		// own older list.
		list=new ArrayList<Responsibility>();
		try {
			JSONArray jsonArray=new JSONArray(jsonstr);
			int size=jsonArray.length();
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject=jsonArray.getJSONObject(i);
				Responsibility responsibility=new Responsibility();
				// isNull is true both for a missing key and for a JSON null, so such fields keep
				// the Responsibility default instead of throwing.
				if (!jsonObject.isNull("id")) {
					responsibility.setId(jsonObject.getString("id"));
				}
				if (!jsonObject.isNull("title")) {
					responsibility.setTitle(jsonObject.getString("title"));
				}
				if (!jsonObject.isNull("checkMod")) {
					responsibility.setCheckMod(jsonObject.getString("checkMod"));
				}
				if (!jsonObject.isNull("checkDispose")) {
					responsibility.setCheckDispose(jsonObject.getString("checkDispose"));
				}
				if (!jsonObject.isNull("checkStep")) {
					responsibility.setCheckStep(jsonObject.getString("checkStep"));
				}
				if (!jsonObject.isNull("describe")) {
					responsibility.setDescribe(jsonObject.getString("describe"));
				}
				if (!jsonObject.isNull("checkContent")) {
					responsibility.setCheckContent(jsonObject.getString("checkContent"));
				}
				if (!jsonObject.isNull("checkObject")) {
					responsibility.setCheckObject(jsonObject.getString("checkObject"));
				}
				// Elements parsed before a failure stay in list. With three elements where the
				// second is not an object, getJSONObject throws at index 1 and list holds one
				// item.
				list.add(responsibility);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Uses the same field mapping as getResponsibilityByJsonStr, for a single object; text that is
	 * not a JSON object yields a Responsibility with no fields set.
	 */
	private Responsibility getByJsonStr(String jsonstr) {
		Responsibility responsibility=new Responsibility();
		try {
				JSONObject jsonObject=new JSONObject(jsonstr);
				if (!jsonObject.isNull("id")) {
					responsibility.setId(jsonObject.getString("id"));
				}
				if (!jsonObject.isNull("title")) {
					responsibility.setTitle(jsonObject.getString("title"));
				}
				if (!jsonObject.isNull("checkMod")) {
					responsibility.setCheckMod(jsonObject.getString("checkMod"));
				}
				if (!jsonObject.isNull("checkDispose")) {
					responsibility.setCheckDispose(jsonObject.getString("checkDispose"));
				}
				if (!jsonObject.isNull("checkStep")) {
					responsibility.setCheckStep(jsonObject.getString("checkStep"));
				}
				if (!jsonObject.isNull("describe")) {
					responsibility.setDescribe(jsonObject.getString("describe"));
				}
				if (!jsonObject.isNull("checkContent")) {
					responsibility.setCheckContent(jsonObject.getString("checkContent"));
				}
				if (!jsonObject.isNull("checkObject")) {
					responsibility.setCheckObject(jsonObject.getString("checkObject"));
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return responsibility;
	}
	
	/**
	 * @ClassName: Responsibility_Adapter
	 * @Description:责任清单
	 */
	class Responsibility_Adapter extends BaseAdapter{
		/**
		 * Shadows the activity's list field; the click handler below reads this copy.
		 */
		private ArrayList<Responsibility> list=null;
		private Context context=null;
		private LayoutInflater inflater=null;
		
		public Responsibility_Adapter(Context context,ArrayList<Responsibility> list) {
			this.context=context;
			inflater=LayoutInflater.from(context);
			this.list=list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			// The ViewHolder tag lets a recycled row skip inflation and the findViewById lookups.
			if (convertView==null) {
				holder =new ViewHolder();
				convertView=inflater.inflate(R.layout.txt_item, null);
				holder.layout=(LinearLayout) convertView.findViewById(R.id.layout);
				holder.textView=(TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(holder);
			}else{
				holder =(ViewHolder) convertView.getTag();
			}
			Responsibility responsibility=list.get(position);

			//title_item
			String title_item=responsibility.getTitle();
			holder.textView.setText(title_item);
			// Rebound on every getView, so a recycled row acts on the item now at its position.
			holder.layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The id is looked up when the row is tapped, not when it is bound, and the
					// detail request runs on its own thread.
					String regularId=list.get(position).getId();
					getDepartmentResponsibilityCon(regularId);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			});
			
			return convertView;
		}
		
		/**
		 * @ClassName: ViewHolder
		 * @Description:缓存类
		 */
		class ViewHolder{
			LinearLayout layout=null;
			TextView textView=null;
		}
	}
	//数据返回
		public Handler handler =new Handler(){
			public void handleMessage(Message msg) {
			super.handleMessage(msg);//update UI
			switch (msg.what) {
			
			case 0:
				//没有数据
				tishi_msg=getResources().getString(R.string.no_content);
				Toast.makeText(Responsibility_ListActivity.this, tishi_msg, Toast.LENGTH_SHORT).show();
				break;
			case 1:
				BaseEntity baseEntity=(BaseEntity)msg.obj;
				String jsonstr=baseEntity.getContent();
				if (jsonstr!=null) {
					getResponsibilityByJsonStr(jsonstr);
					
					// An empty JSON array parses to an empty list and ends in the same Toast as
					// null content.
					if (list!=null&&list.size()>0) {
						//构造适配器
						responsibility_Adapter=new Responsibility_Adapter(Responsibility_ListActivity.this, list);
						//给listview设置适配器
						listView_data.setAdapter(responsibility_Adapter);
					}else{
						tishi_msg=getResources().getString(R.string.no_content);
						Toast.makeText(Responsibility_ListActivity.this, tishi_msg, Toast.LENGTH_SHORT).show();
					}
				}else{
					tishi_msg=getResources().getString(R.string.no_content);
					Toast.makeText(Responsibility_ListActivity.this, tishi_msg, Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				BaseEntity baseEntity_2=(BaseEntity)msg.obj;
				tishi_msg=getResources().getString(R.string.no_content);
				Toast.makeText(Responsibility_ListActivity.this, tishi_msg, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				BaseEntity baseEntity_3=(BaseEntity)msg.obj;
				String jsonstr_3=baseEntity_3.getContent();
				
				if (jsonstr_3!=null) {
					LogUtils.ShowMN("jsonstr3", jsonstr_3);
					Gson gson=new Gson();
					// Parsing with getByJsonStr and then serializing with Gson gives
					// Responsibility_DetailsActivity JSON in the shape it reads back with Gson.
					String jsonstr_temp=gson.toJson(getByJsonStr(jsonstr_3));
					Intent intent=new Intent(Responsibility_ListActivity.this, Responsibility_DetailsActivity.class);
					intent.putExtra("jsonstr", jsonstr_temp);
					startActivity(intent);
				}else{
					tishi_msg=getResources().getString(R.string.no_content);
					Toast.makeText(Responsibility_ListActivity.this, tishi_msg, Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		};
	};

}
