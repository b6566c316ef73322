/*
 * Shows a paged list of either consultations (flag_int 0) or complaints (flag_int 1) and opens the
 * matching detail screen when a row is tapped. Each page is fetched on a new background thread
 * through WSClient, and the result is posted as a Message to the handler, which runs on the thread
 * that created the activity. The handler parses the JSON into ZiXun items, appends them to the
 * single shared list newArrayList_all, and refreshes the adapter that was created for the chosen
 * mode. The pageNum, finish_load and flag_get fields are shared between the scroll listeners and
 * the handler. finish_load keeps a single page request in flight at a time.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.controller.utils.MyListView;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.ZiXun;
import com.selvaza.model.entity.QuHua;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mode is fixed once in onCreate from the flag_int extra, so only one of the two adapters and
 * one of the two scroll listeners is ever created.
 */
public class More_ZiXun_Or_TouSu_ListViewActivity extends Activity implements  View.OnClickListener {
	
	private ImageView top_back = null;
	
	private TextView txt_city_center = null;
	 
	private MyListView mylistview = null;
	
	private String parentId = null;
	
	private WSClient wsClient = null;
	
	private MyApp myapp = null;
	
	private ProgressDialog dialog = null;
	
	private ProgressDialog dialog_net = null;
	
	
	private LayoutInflater inflater = null;

	private View footer_more = null;

	/**
	 * Gates scroll-triggered loads. A listener clears it before it fetches. The handler sets it
	 * again only after a non-empty page, and clears it after an empty page so that paging stops.
	 */
	private boolean finish_load = true;
	
	/**
	 * Next page to request. It starts at 1 and goes up by one right after each request is started,
	 * so the first scroll load asks for page 2.
	 */
	private int pageNum = 1;
	
	private int pageSize = 10;
	
	private ZiXun_Adapter ziXun_Adapter =null;
	
	private ZiXun_Adapter  tousu_Adapter = null;
	
	/**
	 * The same instance is handed to the adapter, so appending here and then calling
	 * notifyDataSetChanged is how new rows appear.
	 */
	private ArrayList<ZiXun> newArrayList_all = new ArrayList<ZiXun>();
	
	private int flag_int = 0;//标记

	/**
	 * Stays false until the first failure message arrives, so the first failed load closes the
	 * dialog silently and later failures show the server message.
	 */
	private boolean flag_get = false;
	
	
	private String userid = "";
	
	/**
	 * Used when no district JSON is stored in preferences; it is sent as the "quhua" parameter.
	 */
	private  String districtId = "420000";
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_news_listview_more_layout);
		wsClient = new WSClient(this);
		myapp = new MyApp(this);
		
		 // A stored district overrides the default, and its id is read through Gson from the QuHua
		 // JSON.
		 String QuHuaJson =  SharePferenceUtil.get_QuHuaJson(More_ZiXun_Or_TouSu_ListViewActivity.this);
	        if(QuHuaJson!=null && !QuHuaJson.equals("")){
	        	Gson gson = new Gson();
				QuHua	quhua = gson.fromJson(QuHuaJson, QuHua.class);
	        	districtId = quhua.getId();
	        }
		
		
		Bundle bundle = this.getIntent().getExtras();
		
		// flag_int must be read before viewinited, because the title text chosen there depends on
		// it; without the extra it stays 0 (consultation).
		if(bundle !=null && bundle.containsKey("flag_int")){
			flag_int = bundle.getInt("flag_int");
		}
		viewinited();
		userid = SharePferenceUtil.getuserid(More_ZiXun_Or_TouSu_ListViewActivity.this);
		
		if(flag_int  ==0){//咨询
			ziXun_Adapter = new ZiXun_Adapter(More_ZiXun_Or_TouSu_ListViewActivity.this, newArrayList_all,0);
			mylistview.setOnScrollListener(new scrollListener());
			inflater = getLayoutInflater();
			// The footer is attached before setAdapter and detached straight afterwards, so
			// nothing shows at first; the scroll listener re-adds it while a further page loads.
			footer_more = inflater.inflate(R.layout.footer, null);
			mylistview.addFooterView(footer_more);
			mylistview.setAdapter(ziXun_Adapter);
			mylistview.removeFooterView(footer_more);
			dialog = myapp.dialog(More_ZiXun_Or_TouSu_ListViewActivity.this, "正在加载...");
			// Page 1 is requested here without touching finish_load, which is still true, so a
			// scroll to the bottom during this load can start page 2 as well.
			getConsultList(pageNum, pageSize,userid);
			pageNum++;
		}else if(flag_int ==1){//投诉
			tousu_Adapter = new ZiXun_Adapter(More_ZiXun_Or_TouSu_ListViewActivity.this, newArrayList_all,1);
			mylistview.setOnScrollListener(new scrollListener_tousu());
			inflater = getLayoutInflater();
			footer_more = inflater.inflate(R.layout.footer, null);
			mylistview.addFooterView(footer_more);
			mylistview.setAdapter(tousu_Adapter);
			mylistview.removeFooterView(footer_more);
			dialog = myapp.dialog(More_ZiXun_Or_TouSu_ListViewActivity.this, "正在加载...");
			getComplaintList(pageNum, pageSize,userid);
			pageNum++;
		}
		
	}
    
		
	 
	 private void  viewinited(){
		 
			top_back = (ImageView)findViewById(R.id.top_back);
			top_back.setOnClickListener(More_ZiXun_Or_TouSu_ListViewActivity.this);
			txt_city_center = (TextView)findViewById(R.id.txt_city_center);
			if(flag_int ==0){
				txt_city_center.setText("咨询内容列表");
			}else if(flag_int ==1){
				txt_city_center.setText("投诉内容列表");
			}
			
			
			mylistview = (MyListView)findViewById(R.id.mylistview);
			
		}
		
		 @Override
			public void onClick(View view) {
				switch(view.getId()){
				case R.id.top_back:
					finish();
					break;
				
			}
		 }
		 
		 
		 
			/**
			 * Each call starts a new thread. pageNum and pageSize are passed by value, so the
			 * caller's later pageNum++ does not change the request already made. State 0 is
			 * reported as message 0 and state 1 as message 1; any other state sends nothing.
			 */
			private void getConsultList(final int pageNum,final int pageSize,final String userId){
				new Thread(new Runnable() {
					public void run() {
						Looper.prepare();
							Map<String,String> params = new HashMap<String,String>();
							Map<String,Integer> params_int = new HashMap<String,Integer>();
							params_int.put("pageNum", pageNum);
							params_int.put("pageSize", pageSize);
							params.put("userId", userId);
							params.put("quhua", districtId);
							BaseEntity baseEntity  =null;
							try {
								 // A JSONException here or from getState is routed to
								 // postLoadFailed, which runs its cleanup on the handler's thread.
								 baseEntity = wsClient.getConsultList("serviceBaseService", params, params_int);
								int state = baseEntity.getState();
								if(0 ==state){//获取失败
									Message msg = Message.obtain();
									msg.obj = baseEntity ;
									msg.what =0 ;
									handler.sendMessage(msg);
								}else if(1 ==state){
									Message msg = Message.obtain();
									msg.what = 1;
									msg.obj = baseEntity;
									handler.sendMessage(msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								postLoadFailed();
							}
							
							
					}
				}).start();
			}
			
			
			/**
			 * Mirrors getConsultList but calls getComplaintList and reports through message codes
			 * 2 (failure) and 3 (success), which the handler pairs with tousu_Adapter.
			 */
			private void getComplaintList(final int pageNum,final int pageSize,final String userId){
				new Thread(new Runnable() {
					public void run() {
						Looper.prepare();
							Map<String,String> params = new HashMap<String,String>();
							Map<String,Integer> params_int = new HashMap<String,Integer>();
							params_int.put("pageNum", pageNum);
							params_int.put("pageSize", pageSize);
							params.put("userId", userId);
							params.put("quhua", districtId);
							BaseEntity baseEntity  =null;
							try {
								 baseEntity = wsClient.getComplaintList("serviceBaseService", params, params_int);
								int state = baseEntity.getState();
								if(0 ==state){//获取失败
									Message msg = Message.obtain();
									msg.obj = baseEntity ;
									msg.what = 2 ;
									handler.sendMessage(msg);
								}else if(1 ==state){
									Message msg = Message.obtain();
									msg.what = 3;
									msg.obj = baseEntity;
									handler.sendMessage(msg);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								postLoadFailed();
							}
							
							
					}
				}).start();
			}

				
			/**
			 * Closes the loading dialog and drops the footer. It goes through handler.post because
			 * it is called from a worker thread and touches views.
			 */
			private void postLoadFailed(){
				handler.post(new Runnable() {
					public void run() {
						myapp.close(dialog);
						if (mylistview.getFooterViewsCount() > 0) {
							mylistview.removeFooterView(footer_more);
						}
					}
				});
			}

				/**
				 * 解析咨询或投诉的列表
				 * @param jsonstr
				 * @return
				 */
			private ArrayList<ZiXun> get_ZiXunsByJson(String jsonstr){
				// Any parse error is caught, and the items read before it are returned. A bad
				// first element or a non-array string gives an empty list, which the handler then
				// treats as the end of the data.
				ArrayList<ZiXun> list = new ArrayList<ZiXun>();
				try {
					JSONArray jsonArray = new JSONArray(jsonstr);
					int length = jsonArray.length();
					for(int i=0;i<length;i++){
						ZiXun ziXun = new ZiXun();
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						ziXun.setId(jsonObject.getString("id"));
						ziXun.setTitle(jsonObject.getString("Title"));
						ziXun.setDate(jsonObject.getString("Date"));
						ziXun.setContent(jsonObject.getString("Content"));
						// getString throws when a key is absent, so one incomplete element ends
						// the parse at that point.
						ziXun.setAnswer(jsonObject.getString("answer"));
							list.add(ziXun);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return list;
				
			}
			
			
			
			/**
			 * Binds ZiXun items to rows. Its own flag_int chooses which detail activity a tap
			 * opens.
			 */
			class ZiXun_Adapter extends BaseAdapter {
				private ArrayList<ZiXun> list = null;
				private Context context = null;
				private LayoutInflater inflater = null;
				private int flag_int;

				public ZiXun_Adapter(Context context, ArrayList<ZiXun> list,int flag_int) {
					this.context = context;
					inflater = LayoutInflater.from(context);
					this.list = list;
					ZiXun_Adapter.this.flag_int = flag_int;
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
					ViewHolder holder = null;
					if (convertView == null) {
						holder = new ViewHolder();
						convertView = inflater.inflate(R.layout.zf_main_listview_item_problem_zx_ts, null);
						holder.layout = (LinearLayout)convertView.findViewById(R.id.layout); 
						holder.textView_title = (TextView)convertView.findViewById(R.id.textView1);
						holder.content = (TextView)convertView.findViewById(R.id.content);
						holder.content_replay = (TextView) convertView.findViewById(R.id.content_replay);
						
						convertView.setTag(holder);
					} else {
						holder = (ViewHolder) convertView.getTag();
					}
					 // The row is looked up by position in the shared list on every bind, so
					 // recycled views always show the item now at that position.
					 ZiXun globaldongtai_item = list.get(position);
					 String title_item = globaldongtai_item.getTitle();
					 holder.textView_title.setText(title_item);
					 
					 String Answer = globaldongtai_item.getAnswer();
					 // With org.json, a JSON null read through getString comes back as the text
					 // "null", so that text is handled like an empty answer.
					 if(Answer !=null && !Answer.equals("") && !Answer.equals("null")){
						 holder.content_replay.setText(" "+ Answer);
					 }else{
						 holder.content_replay.setText(" 暂无回复");
					 }
					 
					 String content = globaldongtai_item.getContent();
					 if(content !=null && !content.equals("") && !content.equals("null")){
						 holder.content.setText(" "+ content);
					 }else{
						 holder.content.setText(" 暂无內容");
					 } 
					
					 
					 // A new listener is set on every bind because it captures this call's
					 // position; a recycled row would otherwise open the item it showed before.
					 holder.layout.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								
								// Only a connected network opens details; without one the
								// no-network toast shows.
								boolean net_flag = NetworkCheck.isWifi(More_ZiXun_Or_TouSu_ListViewActivity.this);
								if(net_flag){
								
								// A consultation passes both its id and flag_int to
								// ZiXun_Details_Activity; a complaint passes only complaintId to
								// TouSu_Details_Activity.
								if(flag_int ==0){
									String consultId = list.get(position).getId();
									Intent intent = new Intent(More_ZiXun_Or_TouSu_ListViewActivity.this, ZiXun_Details_Activity.class);
									intent.putExtra("consultId", consultId);
									intent.putExtra("flag_int", flag_int);
									startActivity(intent);
									overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
									overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
								}else if(flag_int ==1){
									String complaintId = list.get(position).getId();
									Intent intent = new Intent(More_ZiXun_Or_TouSu_ListViewActivity.this, TouSu_Details_Activity.class);
									intent.putExtra("complaintId", complaintId);
									startActivity(intent);
									overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
									overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
								}
								
								}else{
									Toast.makeText(More_ZiXun_Or_TouSu_ListViewActivity.this, getResources().getString(R.string.no_network), 0).show();
								}
							}
						});
					 
					 // Rows alternate two background colours: even positions 0, 2, 4 get
					 // rgb(240,164,58), and odd positions get rgb(255,215,27).
					 if(position%2 ==0){
						 holder.layout.setBackgroundColor(Color.rgb(240, 164, 58));
					 }else{
						 holder.layout.setBackgroundColor(Color.rgb(255, 215, 27));
					 }
					 
					return convertView;
				}

				/**
				 * Keeps the four looked-up views in the row's tag, so findViewById runs only when
				 * a row is first inflated.
				 */
				class ViewHolder {
					LinearLayout layout = null;
					
					TextView textView_title = null;
					TextView  content = null;
					
					TextView content_replay = null;
					
				}
			}
		 
		 /**
		  * Starts the next consultation page when the last item is visible. It stops once the list
		  * holds more than 40 rows, which the maxpage check below enforces.
		  */
		 public class scrollListener implements AbsListView.OnScrollListener{
			 
			
			 int currentpage;
			 int nextpage;
			 int pagesize =10;//每页十条数据
			 int maxpage =5;
			 
			@Override
			public void onScrollStateChanged(final AbsListView view,
					final int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
					if (totalItemCount>0&&mylistview.getLastVisiblePosition() + 1 == totalItemCount) {// 表示已经到了listview底部
					// Rounds up to whole pages of 10. For example, totalItemCount 10 gives
					// currentpage 1 and nextpage 2, so loading goes on. 41 to 50 items give
					// currentpage 5 and nextpage 6, which is above maxpage, so loading stops.
					currentpage = totalItemCount%pagesize==0?totalItemCount/pagesize:totalItemCount/pagesize+1;
					nextpage = currentpage+1;
					if(nextpage>maxpage){
						return;  //验证当前的页面是不是超过了最大的 数据总数
					}

					// onScroll fires repeatedly while the bottom is visible; this flag lets only
					// the first call start a request until the handler sets it again.
					if (finish_load) {
						finish_load = false;
						mylistview.addFooterView(footer_more);
						getConsultList(pageNum, pageSize,userid);
						pageNum++;
					}
				}
			}

		}
		 
		 /**
		  * Same paging rule as scrollListener, but it requests complaint pages.
		  */
		 public class scrollListener_tousu implements AbsListView.OnScrollListener{
			 
			 int currentpage;
			 int nextpage;
			 int pagesize =10;//每页十条数据
			 int maxpage =5;
			 @Override
				public void onScrollStateChanged(final AbsListView view,
						final int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					if (totalItemCount >0 && mylistview.getLastVisiblePosition() + 1 == totalItemCount) {// 表示已经到了listview底部
						currentpage = totalItemCount%pagesize==0?totalItemCount/pagesize:totalItemCount/pagesize+1;
						nextpage = currentpage+1;
						if(nextpage>maxpage){
							return;  //验证当前的页面是不是超过了最大的 数据总数
						}
						
						if (finish_load) {
							finish_load = false;
							mylistview.addFooterView(footer_more);
							getComplaintList(pageNum, pageSize, userid);
							pageNum++;
						}
					}
				}
				 
		 }
		 
		 
		 
			/**
			 * Created together with the activity, so it is bound to that thread's Looper, and its
			 * handleMessage is where worker results safely touch views and the shared list. Codes
			 * 0 and 1 come from getConsultList, and codes 2 and 3 from getComplaintList.
			 */
			Handler handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch(msg.what){
					case 0://咨询列表获取失败
						myapp.close(dialog);
						BaseEntity baseEntity = (BaseEntity)msg.obj;
						// The toast is skipped on the first failure only. From then on flag_get
						// stays true for the life of the activity.
						if(flag_get){
							Toast.makeText(More_ZiXun_Or_TouSu_ListViewActivity.this, baseEntity.getMsg(), 0).show();
						}
							flag_get = true;
							if (mylistview.getFooterViewsCount() > 0) {
								mylistview.removeFooterView(footer_more);
							}
						break;
					case 1://咨询列表获取成功
						myapp.close(dialog);
						BaseEntity baseEntity1 = (BaseEntity) msg.obj;
						String jsonstring = baseEntity1.getContent();
						// When the content is null, only the dialog is closed: finish_load and the
						// footer stay as they were.
						if(jsonstring !=null){
							 ArrayList<ZiXun> list = get_ZiXunsByJson(jsonstring);
							if (list != null && list.size() > 0) {
								newArrayList_all.addAll(list);
								ziXun_Adapter.notifyDataSetChanged();
								if (mylistview.getFooterViewsCount() > 0) {
									mylistview.removeFooterView(footer_more);
								}
								finish_load = true;
							} else {
								// An empty page means there is no more data, so finish_load stays
								// false and no scroll will ask again.
								mylistview.removeFooterView(footer_more);
								finish_load = false;
							}
						
						}
						break;    
						
					case 2://投诉列表获取失败
						myapp.close(dialog);
						BaseEntity baseEntity2 = (BaseEntity)msg.obj;
						if(flag_get){
							Toast.makeText(More_ZiXun_Or_TouSu_ListViewActivity.this, baseEntity2.getMsg(), 0).show();
						}
							flag_get = true;
							if (mylistview.getFooterViewsCount() > 0) {
								mylistview.removeFooterView(footer_more);
							}
						break;
					case 3://投诉列表获取成功
							myapp.close(dialog);
							BaseEntity baseEntity3 = (BaseEntity) msg.obj;
							String jsonstring3 = baseEntity3.getContent();
							// Same handling as case 1, but it refreshes tousu_Adapter, the only
							// adapter created in complaint mode.
							if(jsonstring3 !=null){
								 ArrayList<ZiXun> list = get_ZiXunsByJson(jsonstring3);
								if (list != null && list.size() >0) {
									newArrayList_all.addAll(list);
									tousu_Adapter.notifyDataSetChanged();
									if (mylistview.getFooterViewsCount() > 0) {
										mylistview.removeFooterView(footer_more);
									}
									finish_load = true;
								} else {
									mylistview.removeFooterView(footer_more);
									finish_load = false;
								}
							
							}
						break;
					default : 
						break;
					}
				}
			};
}
