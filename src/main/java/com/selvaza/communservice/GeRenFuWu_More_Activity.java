/*
 * Shows a grid of personal-service guide categories passed in as a JSON string extra and, on a
 * tap, fetches that category's guide list before opening BanShiZhiNan_ListViewActivity. onCreate
 * parses the extra into BSFW_GuideType items, then sets the grid adapter and click listener only
 * when the extra is present. A tap stores the category name and id in fields, and getGuideList
 * copies the name and runs the web service call on a worker thread. Replies come back to handler
 * as message 10, 11 or 12, and message 11 carries the name and id the next screen needs.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.WSClient;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.db.model.BSFW_GuideType;
import com.selvaza.model.BaseEntity;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeRenFuWu_More_Activity extends Activity implements View.OnClickListener {
	
	private ImageView top_back = null;
	private TextView txt_title = null;
	private GridView gridview = null;
	
	private GeRen_GuideType_Adapter geRen_GuideType_Adapter = null;
	
	/** 传过来的json字符串 */
	private String gerenfuwu_jsonstr = null;
	
	/**
	 * Parsed categories in grid order; the click listener indexes it by position, so it must be
	 * the same list the adapter shows.
	 */
	private ArrayList<BSFW_GuideType> list_all = null;
	
	/**
	 * Set on each tap just before getGuideList, which reads theme_top at the moment it is called;
	 * calling it without setting the field first would send the previous tap's name.
	 */
	private String theme_top = null;
	private String first_ServerId = null;
	
	/** java调用webservice客户端 */
	private WSClient wsClient = null;
	
	private MyApp myapp = null;
	
	private ProgressDialog dialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_gerenfuwu_main);
		/** java调用webservice客户端 */
		wsClient = new WSClient(this);
		viewinited();
		
		Bundle bundle = getIntent().getExtras();
		// Without this extra the grid gets no adapter and no click listener, so it stays empty and
		// taps do nothing.
		if (bundle!=null && bundle.containsKey("gerenfuwu_jsonstr")) {
			gerenfuwu_jsonstr = bundle.getString("gerenfuwu_jsonstr");
			list_all = get_BSFW_GuideType(gerenfuwu_jsonstr);
			geRen_GuideType_Adapter = new GeRen_GuideType_Adapter(GeRenFuWu_More_Activity.this, list_all);
			gridview.setAdapter(geRen_GuideType_Adapter);
			
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					BSFW_GuideType bsfw_GuideType = list_all.get(position);
					String typeId = bsfw_GuideType.getServerId();
					theme_top = bsfw_GuideType.getServerName();
					first_ServerId = typeId;
					// Always asks for page 1 with 10 rows; the empty district argument does not
					// reach the request, as getGuideList shows.
					getGuideList(1, 10, typeId, "");
				}
			});
		}

	}
	/**********************************************************
	 * 获取下级办事指南类别
	 * @param typeId 要查询办事指南的下级类型id
	 * @param districtId
	 */
	private void getGuideList(final int pageNum,final int pageSize,final String typeId,final String districtId){
		// Copies the field into a final local at call time, so a later tap that changes theme_top
		// cannot change the name returned with this request's reply.
		final String theme = theme_top;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params=new HashMap<String, String>();
				Map<String,Integer> params_int=new HashMap<String,Integer>();
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				params.put("typeId", typeId);
				// The district sent is always this fixed value; the districtId parameter is not
				// read.
				params.put("districtId", "420000");
				try {
					BaseEntity baseEntity=wsClient.getGuideList("serviceBaseService", params, params_int);
					// State 0 shows the server message and state 1 carries on with the content,
					// while other states post nothing. A JSONException posts message 12 so the
					// user still sees a parse-failure toast.
					int state = baseEntity.getState();
					if (state==0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 10;
						handler.sendMessage(msg);
					}else if (state==1) {
						Message msg = Message.obtain();
						msg.what = 11;
						msg.obj = baseEntity;
						Bundle data = new Bundle();
						data.putString("theme", theme);
						data.putString("first_ServerId", typeId);
						msg.setData(data);
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(12);
				}
			}
		}).start();
	}
	/**
	 * Built on the thread that creates the activity, so its cases run on the UI thread, where
	 * toasts and startActivity are allowed.
	 */
	Handler handler=new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10:
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				Toast.makeText(GeRenFuWu_More_Activity.this, baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
				break;
			case 11:
				baseEntity = (BaseEntity) msg.obj;
				String json_contents = baseEntity.getContent();
				// A null content gives a not-found toast, and the list screen is not opened.
				if (json_contents!=null) {
					// Uses the title and id carried with this reply, from the tap that sent the request.
					goIntoListActivity(msg.getData().getString("theme"), json_contents, msg.getData().getString("first_ServerId"));
				}
				else {
					Toast.makeText(GeRenFuWu_More_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
				}
				break;
			case 12:
				Toast.makeText(GeRenFuWu_More_Activity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	
	/** 页面初始化 */
	private void viewinited(){	
		top_back = (ImageView)findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		
		txt_title = (TextView)findViewById(R.id.txt_city_center);
		txt_title.setText("个人服务（更多）");
		
		gridview = (GridView)findViewById(R.id.gridView1);
	}
		
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/******************************************************
	 * 将json字符串转换成BSFW_GuideType对象的list，返回该list
	 * @param jsonstr
	 * @return
	 */
	private ArrayList<BSFW_GuideType> get_BSFW_GuideType(String jsonstr){
		// Each array element must carry ServerId, ServerName and ServerPic; getString throws on a
		// missing key, which ends the loop and returns the items already added, so a bad fourth
		// element leaves three items. JSON that is not an array yields an empty list.
		ArrayList<BSFW_GuideType> list = new ArrayList<BSFW_GuideType>();
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				/** 办事指南下级类别的ID */
				String ServerId = jsonObject.getString("ServerId");
				/** 办事指南下级类别的名字 */
				String ServerName = jsonObject.getString("ServerName");
				/** 办事指南下级类别的图标 */
				String ServerPic = jsonObject.getString("ServerPic");
				BSFW_GuideType bsfw_GuideType = new BSFW_GuideType();
				bsfw_GuideType.setServerId(ServerId);
				bsfw_GuideType.setServerName(ServerName);
				bsfw_GuideType.setServerPic(ServerPic);
				// Every item is tagged with this constant; the value does not come from the JSON.
				bsfw_GuideType.setType("gr");
				list.add(bsfw_GuideType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/** 根据json字符串，进入所在的activity */
	public void goIntoListActivity(String theme,String json_contents,String first_ServerId){
		// Passes the reply content through unparsed; the next activity reads the three extras by
		// these keys.
		Intent intent = new Intent(GeRenFuWu_More_Activity.this, BanShiZhiNan_ListViewActivity.class);
		intent.putExtra("theme", theme);
		intent.putExtra("json_contents", json_contents);
		intent.putExtra("first_ServerId", first_ServerId);
		startActivity(intent);
	}
	
	/*************************************************************
	 * 个人类别的适配器
	 */
	class GeRen_GuideType_Adapter extends BaseAdapter{
		
		/**
		 * Holds the list handed in by onCreate; getItem and getView index it by grid position.
		 */
		private Context context;
		private ArrayList<BSFW_GuideType> list;
		private LayoutInflater inflater;
		
		private GeRen_GuideType_Adapter(Context context, ArrayList<BSFW_GuideType> list){
			this.context = context;
			this.list = list;
			this.inflater = LayoutInflater.from(context);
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
			// The position serves as the id; the click listener reads the category's ServerId from
			// the item itself.
			return position;
		}
		class ViewHolder {
			/** 图片 */
			ImageView imageView = null;
			/** 文字 */
			TextView textView = null;
		}
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder;
			// A cell is inflated only when no recycled view is offered, and its views are cached
			// in the holder kept in the tag.
			if (view==null) {
				viewHolder = new ViewHolder();
				view=inflater.inflate(R.layout.zf_gridview_item, null);
				viewHolder.imageView=(ImageView) view.findViewById(R.id.image);
				viewHolder.textView=(TextView) view.findViewById(R.id.name);
				view.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) view.getTag();
			}
			String ServerName = list.get(position).getServerName();
			String ServerId = list.get(position).getServerId();
			viewHolder.textView.setText(ServerName);
			
					// The icon is chosen by matching the exact category name, not ServerId or
					// ServerPic. Some names share a drawable, such as 户籍 and 婚姻, or 生育收养 and 住房. A
					// name not listed shows no icon.
					if(ServerName.equals("生育收养")){
						viewHolder.imageView.setImageResource(R.drawable.grsysy);
					}
					else if(ServerName.equals("户籍")){
						viewHolder.imageView.setImageResource(R.drawable.hyhj);
					}
					else if(ServerName.equals("教育科研")){
						viewHolder.imageView.setImageResource(R.drawable.grjyky);
					}
					else if(ServerName.equals("就业创业")){
						viewHolder.imageView.setImageResource(R.drawable.jycy);
					}
					else if(ServerName.equals("婚姻")){
						viewHolder.imageView.setImageResource(R.drawable.hyhj);
					}
					else if(ServerName.equals("住房")){
						viewHolder.imageView.setImageResource(R.drawable.grsysy);
					}
					else if(ServerName.equals("医疗卫生")){
						viewHolder.imageView.setImageResource(R.drawable.grylws);
					}
					else if(ServerName.equals("社保救助")){
						viewHolder.imageView.setImageResource(R.drawable.grshjz);
					}
					else if(ServerName.equals("交通")){
						viewHolder.imageView.setImageResource(R.drawable.ser_gr_dljt);
					}
					else if(ServerName.equals("旅游")){
						viewHolder.imageView.setImageResource(R.drawable.ser_gr_lylx);
					}
					else if(ServerName.equals("出境入境")){
						viewHolder.imageView.setImageResource(R.drawable.grcrj);
					}
					else if(ServerName.equals("纳税缴费")){
						viewHolder.imageView.setImageResource(R.drawable.nsjs);
					}
					else if(ServerName.equals("职业资格")){
						viewHolder.imageView.setImageResource(R.drawable.ser_gr_zyzg);
					}
					else if(ServerName.equals("证件办理")){
						viewHolder.imageView.setImageResource(R.drawable.ser_gr_zjbl);
					}
					else if(ServerName.equals("知识产权")){
						viewHolder.imageView.setImageResource(R.drawable.ser_gr_zscq);
					}
					else if(ServerName.equals("消费维权")){
						viewHolder.imageView.setImageResource(R.drawable.ser_gr_xfwq);
					}
					else if(ServerName.equals("司法公证")){
						viewHolder.imageView.setImageResource(R.drawable.ser_gr_sfgz);
					}
					else if(ServerName.equals("民族宗教")){
						viewHolder.imageView.setImageResource(R.drawable.ser_gr_mzzj);
					}
					else if(ServerName.equals("文化体育")){
						viewHolder.imageView.setImageResource(R.drawable.ser_gr_wtty);
					}
					else if(ServerName.equals("环境气象")){
						viewHolder.imageView.setImageResource(R.drawable.ser_gr_hjqx);
					}
					else if(ServerName.equals("兵役")){
						viewHolder.imageView.setImageResource(R.drawable.ser_gr_by);
					}
					else if(ServerName.equals("公安")){
						viewHolder.imageView.setImageResource(R.drawable.ser_gr_ga);
					}
					else if(ServerName.equals("退休")){
						viewHolder.imageView.setImageResource(R.drawable.ser_gr_tx);
					}
					else if(ServerName.equals("死亡殡葬")){
						viewHolder.imageView.setImageResource(R.drawable.ser_gr_swbz);
					}
					else if (ServerName.equals("其它")) {
						viewHolder.imageView.setImageResource(R.drawable.ser_gr_qt);
					}
					else {
						// Cells are recycled, so without clearing the image a cell reused for an
						// unlisted name would keep the icon of the category it showed before.
						viewHolder.imageView.setImageDrawable(null);
					}
			return view;
		}
		
	}
}
