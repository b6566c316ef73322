/*
 * Shows a theme's guide items as a scrolling list and pages in more from a web service. onCreate
 * parses the JSON array passed in the Intent into GuideList rows, inserts each unseen GuideId into
 * the local T_GuideList table and binds arrayList_all to GuideList_Adapter. When the last row
 * comes into view, scrollListener calls getGuideList on a worker thread, and the handler appends
 * the reply on the main thread. The finish_load flag keeps only one page request in flight.
 * Tapping a row re-checks the network and opens NetDongThing_DetailsActivity with the row's title
 * and GuideId.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.NetWork_Detection;
import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.selvaza.controller.utils.LogUtils;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.db.dao.impl.GuideListDaoImpl;
import com.selvaza.db.model.GuideList;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.entity.QuHua;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 办事指南：项目列表显示
 **/
public class BanShiZhiNan_ListViewActivity extends Activity implements View.OnClickListener{
	private ImageView top_back=null;
	private TextView txt_title=null;
	private ListView listView=null;
	private String[] array=null;
	private String theme=null;
	private LinearLayout layout_select_quxian=null;
	private TextView text_city_quxianname=null;
	private TextView text_bumen_name=null;
	private final CharSequence[] items = null;
	private String json_contents=null;
	private ArrayList<GuideList> list=null;
	private MyApp myapp=null;
	private ProgressDialog dialog=null;
	private WSClient wsClient=null;
	private String title_item=null;
	/**
	 * The adapter keeps this same list object, so rows appended here show up after
	 * notifyDataSetChanged without passing a new list in.
	 */
	private ArrayList<GuideList> arrayList_all=new ArrayList<GuideList>();
	private GuideList_Adapter guideList_Adapter=null;
	private String first_ServerId=null;
	private String districtId=null;
	private LayoutInflater inflater;  
	private View footer;
	/**
	 * True while no page request is pending. scrollListener clears it before each request, and
	 * handler messages 11 and 12 set it again.
	 */
	private boolean finish_load=true;
	private GuideListDaoImpl guideListDao=null;
	private int count=0;
	private NetWork_Detection netWork_Detection=null;
	
	private boolean net_flag=false;
	
	/**
	 * Starts false, so the first "no more data" reply (message 10) shows no toast. Only later ones
	 * show the server message.
	 */
	private boolean flag_get=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_banshizhinan_listview_main_layout);
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			// theme becomes the screen title and is passed on to every detail screen opened from
			// here.
			theme=bundle.getString("theme");
		}
		initedView();
		// All setup below, including adapter and scroll listener, runs only with a connection. Otherwise
		// the list stays empty and only a toast is shown.
		net_flag = NetworkCheck.isWifi(this);
		if(net_flag){
			myapp=new MyApp(this);
			netWork_Detection=new NetWork_Detection(this);
			wsClient=new WSClient(this);
			guideListDao=new GuideListDaoImpl(this);
			// json_contents must be a JSON array of objects, each with string fields Title and
			// GuideId. Otherwise the parse below throws and the list starts empty.
			json_contents=getIntent().getExtras().getString("json_contents");
			first_ServerId=getIntent().getExtras().getString("first_ServerId");
			String QuHuaJson = SharePferenceUtil.get_QuHuaJson(this);
			// Uses the district id from the saved QuHua JSON when one is stored, and otherwise a
			// fixed default district.
			if(QuHuaJson!=null&&!QuHuaJson.equals("")){
				Gson gson=new Gson();
				QuHua quHua=gson.fromJson(QuHuaJson, QuHua.class);
				districtId=quHua.getId();
			}else{
				districtId="420000";
			}
			//解析Json数据，List集合
			try {
				JSONArray jsonArray=new JSONArray(json_contents);
				int length=jsonArray.length();
				ArrayList<GuideList> list=new ArrayList<GuideList>();
				for(int i=0;i<length;i++){
					JSONObject jsonObject=jsonArray.getJSONObject(i);
					String Title=jsonObject.getString("Title");
					String GuideId=jsonObject.getString("GuideId");
					GuideList guideList=new GuideList();
					guideList.setGuideId(GuideId);
					guideList.setTitle(Title);
					guideList.setServerId(first_ServerId);
					// Looks up GuideId in T_GuideList so a row already stored on an earlier visit
					// is not inserted twice. The row is still shown either way.
					count=getGuideList_DBNum(GuideId);
					if(count==0){
						//插入数据库
						guideListDao.insert(guideList);
					}
					list.add(guideList);
				}
				//盛装所有guideList对象集合
				arrayList_all.addAll(list);
				// The stored rows are read back here only to log how many there are.
				List<GuideList> list_GuideLists=guideListDao.find();
				if(list_GuideLists!=null&&list_GuideLists.size()>0){
					LogUtils.ShowMN("list_GuideLists.size()==", ""+list_GuideLists.size());
				}
			} catch (JSONException e) {
				// If any element fails to parse, the addAll above is skipped and the list starts
				// empty, though rows inserted before the failure stay in the database.
				e.printStackTrace();
			}
			guideList_Adapter=new GuideList_Adapter(BanShiZhiNan_ListViewActivity.this, arrayList_all);
			/*设置listview的滚动监听*/
			listView.setOnScrollListener(new scrollListener());
			//get the footer view,can be used later  
	        inflater=getLayoutInflater();  
	        // On older Android releases ListView accepts addFooterView only before setAdapter. The
	        // footer is added here first so the scroll listener can add and remove it later.
	        footer = inflater.inflate(R.layout.footer, null);  
	        listView.addFooterView(footer); 
	        
			listView.setAdapter(guideList_Adapter);
			// Removed at once, so the loading footer shows only while a page request runs.
			listView.removeFooterView(footer);
		}else{
			Toast.makeText(BanShiZhiNan_ListViewActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}
	}
	private void initedView(){
		top_back=(ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_title=(TextView) findViewById(R.id.txt_city_center);
		txt_title.setText(theme);
		listView=(ListView) findViewById(R.id.listView_data);
		layout_select_quxian=(LinearLayout) findViewById(R.id.layout_select_quxian);
		text_city_quxianname=(TextView) findViewById(R.id.text_city_quxianname);
		text_bumen_name=(TextView) findViewById(R.id.text_bumen_name);
		layout_select_quxian.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.layout_select_quxian:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);  
		    builder.setTitle("请选择");  
		    builder.setSingleChoiceItems(items, -1,new DialogInterface.OnClickListener() {  
		  
		        // item is the index picked in the single-choice list. Its text is copied into
		        // text_bumen_name, then the dialog closes.
		        public void onClick(DialogInterface dialog, int item) {  
		            Toast.makeText(getApplicationContext(), items[item], Toast.LENGTH_SHORT).show();  
		            text_bumen_name.setText(items[item]);
		            dialog.dismiss();  
		        }  
		    });  
		    AlertDialog alert = builder.create();
		    alert.show();
			break;
		}
	}
	
	/**
	 * Message codes: 0 means not found, 1 opens details from content, 10 means no more data,
	 * 11 appends a page, and 12 means the page request failed.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Cases 0 and 1 close the progress dialog through MyApp before reacting.
				myapp.close(dialog);
				Toast.makeText(BanShiZhiNan_ListViewActivity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				myapp.close(dialog);
				BaseEntity baseEntity=(BaseEntity) msg.obj;
				String content=baseEntity.getContent();
				LogUtils.ShowMN("content11==",content);
				if(content!=null){
					// Case 1 passes the fetched content as json_content, while row taps pass a
					// GuideId instead.
					Intent intent=new Intent(BanShiZhiNan_ListViewActivity.this,NetDongThing_DetailsActivity.class);
					intent.putExtra("theme", theme);
					intent.putExtra("title_content", title_item);
					intent.putExtra("json_content", content);
					startActivity(intent);
					//界面切换动画效果
					overridePendingTransition(android.R.anim.fade_in , android.R.anim.fade_out);
					//动画的作用要在finish()或者startActivity()之后
					overridePendingTransition(android.R.anim.fade_in , android.R.anim.fade_out);  
				}
				break;
			case 10:
				BaseEntity baseEntity_10=(BaseEntity) msg.obj;
				if(flag_get){
					Toast.makeText(BanShiZhiNan_ListViewActivity.this, baseEntity_10.getMsg(), Toast.LENGTH_SHORT).show();
				}
				// finish_load is left false here, so onScroll starts no further requests after the
				// server reports no more data.
				flag_get=true;
				if(listView.getFooterViewsCount()>0){
					listView.removeFooterView(footer);
				}
				break;
			case 11:
				BaseEntity baseEntity_11=(BaseEntity) msg.obj;
				String jsonstring=baseEntity_11.getContent();
				// Appends parsed rows to the list the adapter holds. notifyDataSetChanged must
				// follow on this main thread to redraw. If the reply is not a JSON array,
				// getMoreDate returns an empty list and nothing is appended.
				arrayList_all.addAll(getMoreDate(jsonstring));
				guideList_Adapter.notifyDataSetChanged();
				if(listView.getFooterViewsCount()>0){
					listView.removeFooterView(footer);
				}
				finish_load=true;
				break;
			case 12:
				if(listView.getFooterViewsCount()>0){
					listView.removeFooterView(footer);
				}
				finish_load=true;
				break;
			}
		};
	};
	
	/**
	 * 获取事项列表内容
	 * **/
	private void getGuideList(final int pageNum,final int pageSize,final String typeId,final String districtId){
		// The web call runs off the main thread. Results come back only through handler messages,
		// since views may be touched only on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params=new HashMap<String, String>();
				Map<String, Integer> params_int=new HashMap<String, Integer>();
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				params.put("typeId", typeId);
				params.put("districtId", districtId);
				try {
					// pageNum and pageSize go in a separate integer map, and typeId (the caller
					// passes first_ServerId) and districtId go as strings.
					BaseEntity baseEntity=wsClient.getGuideList("serviceBaseService", params,params_int);
					int state=baseEntity.getState();
					// State 0 and 1 post their own messages. Any other state, or a JSONException,
					// posts message 12, which removes the footer and resets finish_load.
					if(state==0){
						//提示信息并移除底部加载视图
						Message msg=Message.obtain();
						msg.obj=baseEntity;
						msg.what=10;
						handler.sendMessage(msg);
					}else if(state==1){
						//解析数据，追加到列表中
						Message msg=Message.obtain();
						msg.what=11;
						msg.obj=baseEntity;
						handler.sendMessage(msg);
					}else{
						handler.sendEmptyMessage(12);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(12);
				}
			};
		}).start();
	}
	
	
	/**
	 * 解析加载更多的数据，封装到集合中，并存入到数据库
	 * @param jsonstring
	 * @return
	 */
	private ArrayList<GuideList> getMoreDate(String jsonstring){
		ArrayList<GuideList> list=new ArrayList<GuideList>();
		//解析Json数据，List集合
		try {
			JSONArray jsonArray=new JSONArray(jsonstring);
			int length=jsonArray.length();
			// Items are added to this list one by one, so a JSONException partway through returns
			// the rows parsed so far. Those rows get appended and stay in the database.
			list=new ArrayList<GuideList>();
			for(int i=0;i<length;i++){
				JSONObject jsonObject=jsonArray.getJSONObject(i);
				String Title=jsonObject.getString("Title");
				String GuideId=jsonObject.getString("GuideId");
				GuideList guideList=new GuideList();
				guideList.setGuideId(GuideId);
				guideList.setTitle(Title);
				guideList.setServerId(first_ServerId);
				//在此做条件判断，若该数据已存在，则不写入
				count=getGuideList_DBNum(GuideId);
				if(count==0){
					//插入数据库
					guideListDao.insert(guideList);
				}
				
				list.add(guideList);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException. It returns an empty list if even the array could not
		// be parsed.
		return list;
	}
	
	private int getGuideList_DBNum(final String GuideId){
		int count=0;
		// Counts stored rows with this GuideId, so the result is 0 when the id is new. The
		// database is opened and closed on every call.
		String sql="select count(*) from T_GuideList where GuideId=?";
		SQLiteDatabase db=guideListDao.getDbHelper().getReadableDatabase();
		Cursor cu=db.rawQuery(sql, new String[]{GuideId});
		// An empty cursor leaves count at 0, which callers treat as "not stored yet".
		if(cu.moveToFirst()){
			count=cu.getInt(0);
		}
		cu.close();
		db.close();
		LogUtils.ShowMN("count==", count+"");
		return count;
	}
	
	/**
	 * 事项列表显示（原始）
	 **/
	class DataStringAdapter extends BaseAdapter{
		private String[] array=null;
		private Context context=null;
		private LayoutInflater inflater=null;
		/**
		 * Backs the list with plain strings. A tapped row opens the detail screen with theme and
		 * title only, without a GuideId.
		 */
		public DataStringAdapter(Context context,String[] array){
			this.context=context;
			this.inflater=LayoutInflater.from(context);
			this.array=array;
		}
		@Override
		public int getCount() {
			return array.length;
		}

		@Override
		public Object getItem(int position) {
			return array[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if(convertView==null){
				holder=new ViewHolder();
				convertView=inflater.inflate(R.layout.txt_item, null);
				holder.layout=(LinearLayout) convertView.findViewById(R.id.layout);
				holder.textView=(TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.textView.setText(array[position]);
			// A new listener is set on every bind so a recycled row view uses the current
			// position, not the one it was first built for.
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent=new Intent(BanShiZhiNan_ListViewActivity.this,NetDongThing_DetailsActivity.class);
					String title=array[position];
					intent.putExtra("theme", theme);
					intent.putExtra("title_content", title);
					startActivity(intent);
					//界面切换动画效果
					overridePendingTransition(android.R.anim.fade_in , android.R.anim.fade_out);
					//动画的作用要在finish()或者startActivity()之后
					overridePendingTransition(android.R.anim.fade_in , android.R.anim.fade_out);
				}
			});
			return convertView;
		}
		
		class ViewHolder{
			LinearLayout layout=null;
			TextView textView=null;
		}
	}
	
	/**
	 * 事项列表显示(GuideList)
	 * **/
	class GuideList_Adapter extends BaseAdapter{
		private ArrayList<GuideList> list=null;
		private Context context=null;
		private LayoutInflater inflater=null;
		/**
		 * Stores the caller's list by reference. arrayList_all and this list are the same object.
		 */
		public GuideList_Adapter(Context context,ArrayList<GuideList> list){
			this.context=context;
			this.inflater=LayoutInflater.from(context);
			this.list=list;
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
			ViewHolder holder=null;
			if(convertView==null){
				holder=new ViewHolder();
				convertView=inflater.inflate(R.layout.txt_item, null);
				holder.layout=(LinearLayout) convertView.findViewById(R.id.layout);
				holder.textView=(TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// title_item ends up holding the title of whichever row was bound last. Handler case 1
			// sends that value as title_content.
			title_item=list.get(position).getTitle();
			holder.textView.setText(title_item);
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					net_flag = NetworkCheck.isWifi(BanShiZhiNan_ListViewActivity.this);
					// The network is checked again on each tap, because the connection may have dropped
					// after the list loaded.
					if(net_flag){
						Intent intent=new Intent(BanShiZhiNan_ListViewActivity.this,NetDongThing_DetailsActivity.class);
						intent.putExtra("theme", theme);
						// Title and GuideId are read from the list at tap time using the position
						// captured at bind time.
						intent.putExtra("title_content", list.get(position).getTitle());
						intent.putExtra("GuideId", list.get(position).getGuideId());
						startActivity(intent);
						//界面切换动画效果
						overridePendingTransition(android.R.anim.fade_in , android.R.anim.fade_out);
						//动画的作用要在finish()或者startActivity()之后
						overridePendingTransition(android.R.anim.fade_in , android.R.anim.fade_out);
					}else{
						Toast.makeText(BanShiZhiNan_ListViewActivity.this,getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
					}
				}
			});
			return convertView;
		}
		
		class ViewHolder{
			LinearLayout layout=null;
			TextView textView=null;
		}
	}
	/**
	 * 滚动监听
	 * **/
	public class scrollListener implements AbsListView.OnScrollListener{
		/**
		 * currentpage and nextpage are used only to enforce maxpage. The page actually requested
		 * comes from pageNum.
		 */
		int currentpage;//当前页面  总item数/每页item数
		int nextpage;//下一页面
		int pagesize=10;//每页Item数目
		int maxpage=50;//最大页面
		/**
		 * Starts at 2 because onCreate already shows the first page from the Intent.
		 */
		int pageNum=2;//访问网络获取数据页面
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Fires each time the last item, the footer included while it is attached, is visible.
			// The checks below stop repeat requests.
			if((listView.getLastVisiblePosition()+1) == totalItemCount&&totalItemCount>0){
				// Rounds up. For example, 23 items with pagesize 10 gives 23/10+1 = 3, so nextpage
				// = 4, which is within maxpage 50 and allows a request.
				currentpage=(totalItemCount%pagesize==0)?totalItemCount/pagesize:totalItemCount/pagesize+1;
				nextpage=currentpage+1;
				if(nextpage<=maxpage){
					// finish_load works as the in-flight guard. It stays false from here until a
					// page of results (message 11) or a failure (message 12) is handled, so scrolling during a request
					// starts no second request.
					if(finish_load){
						finish_load=false;
						// Showing the footer raises totalItemCount by one until handler message
						// 10, 11 or 12 removes it.
						listView.addFooterView(footer);
						getGuideList(pageNum, pagesize, first_ServerId,districtId);
						// pageNum advances once per request sent, whether that request later
						// succeeds or fails.
						pageNum++;
					}
				}
			}
		}
	}
	
}//end class
