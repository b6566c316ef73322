/*
 * Shows the signed-in user's cases as a paged list, with type "0" for pending items and "1" for
 * handled ones. When the cached network flag is set, page 1 is fetched on a worker thread and the
 * result is posted to the main-thread handler, which builds the adapter and installs the scroll
 * listener. Reaching the bottom of the list requests further pages, starting at pageNum 2. getDate
 * parses each page and stores rows it has not seen into T_MyBanShi, and that table is read back
 * when offline. For type "0", leaving returns numSize to the caller with result code 2.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.selvaza.activity_personalcenter.GeRen_Activity;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.db.dao.impl.MyBanShiDaoImpl;
import com.selvaza.db.model.MyBanShi;
import com.selvaza.model.BaseEntity;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBanShi_ListViewActivity extends Activity implements OnClickListener {
	private ImageView top_back = null; 
	private TextView txt_city_center = null;
	private ListView listView = null;
	
	private ArrayList<MyBanShi> banShi_Entities =  new ArrayList<MyBanShi>();
	private BanShi_Adapter banShi_Adapter = null;
	private Bundle bundle = null; 
	private WSClient wsClient = null;
	private String userinfo = null;
	/**
	 * Next page to request by scrolling; page 1 is loaded by onCreate, so this starts at 2 and is
	 * raised after each more-request is started.
	 */
	private int pageNum = 2;
	private int pageSize = 10;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	/**
	 * Read only when the intent also carries userIdStr; otherwise it stays "1".
	 */
	private String type = "1"; //0：待办，1：办事
	private String userIdStr = null;
	private MyBanShiDaoImpl myBanShiDaoImpl = null;
	/**
	 * Number of entries currently loaded; sent back as the "numSize" extra when leaving in type
	 * "0".
	 */
	private int numSize = 0;
	/**
	 * Gate that allows one more-request at a time: onScroll clears it when a request starts and
	 * handler case 2 sets it again.
	 */
	private boolean finish_load =true;
	private View footer;
	private LayoutInflater inflater;
	private String userid = null;
	private boolean net_flag = false;//是否连接网络
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_main_mybanshi_layout);
		// Requests and cache lookups use this id from preferences, not the userIdStr extra.
		userid=SharePferenceUtil.getuserid(this);
		bundle = getIntent().getExtras();
		if (bundle!=null) {
			if (bundle.containsKey("userIdStr")) {
				userIdStr = bundle.getString("userIdStr");
				if (bundle.containsKey("type")) {
					type = bundle.getString("type");//我的待办状态时传过来的值
					if (type.equals("0")) {
						SharePferenceUtil.set_IsDaiBan(this, true);
					}else {
						SharePferenceUtil.set_IsDaiBan(this, false);
					}
				}
			}
		}
		

		// The DAO must exist before getDate or the offline query run.
		myBanShiDaoImpl = new MyBanShiDaoImpl(this);
		
		//初始化
		viewInited();
		
		//判断网络是否连接
		net_flag=SharePferenceUtil.get_WSisOK(this);
		
		if (net_flag) {
			if (userid!=null && !userid.equals("")) {
				// Loads page 1; pageNum is already 2 for the scroll listener.
				getMyDoList(1,pageSize, userid , type);
			}else {
				Toast.makeText(this, "未登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this,LoginActivity.class);
				intent.putExtra("chakangeren", "chakangeren");
				startActivity(intent);
			}
		}else {
			//没有网络连接，从数据库取缓存数据
			ArrayList<MyBanShi> banShi_list = (ArrayList<MyBanShi>) myBanShiDaoImpl.rawQuery("select * from T_MyBanShi where userId in (?)and type in (?) ",new String[]{userid,type});
			// Offline rows are filtered by user and type; no scroll listener is attached here, so
			// there is no paging offline.
			if (banShi_list==null || banShi_list.size()<=0) {
				Toast.makeText(this, "抱歉，没有办事内容", Toast.LENGTH_SHORT).show();
			}else {
				numSize = banShi_list.size();
				banShi_Adapter = new BanShi_Adapter(this, banShi_list);
				listView.setAdapter(banShi_Adapter);
			}
		}
		
	}

	private void viewInited(){
		wsClient = new WSClient(this);
		myapp = new MyApp(this);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		// A type other than "0" or "1" leaves the layout's own title text.
		if (type.equals("0")) {
			txt_city_center.setText("我的待办");
		}else if (type.equals("1")) {
			txt_city_center.setText("我的办事");
		}
		listView = (ListView) findViewById(R.id.listView_data);
	}
	
	@Override
	public void onClick(View v) {
	switch (v.getId()) {
		case R.id.top_back:
			if (type.equals("0")) {
				SharePferenceUtil.set_IsDaiBan(this, true);
				//返回时，传value到GeRen_Activity
				Intent intent = new Intent(this, GeRen_Activity.class);
				intent.putExtra("numSize", numSize);
				// Only type "0" sets a result; for other types the activity finishes with no
				// result data.
				setResult(2, intent);
			}
			finish();
			break;

		default:
			break;
	}
}
	
	/**
	 * Built during activity construction on the main thread, so messages from the worker threads
	 * are handled on the UI thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0://没数据
				myapp.close(dialog);
				BaseEntity baseEntity2 = (BaseEntity) msg.obj;
				String msgText = baseEntity2.getMsg();
				Toast.makeText(MyBanShi_ListViewActivity.this,msgText, Toast.LENGTH_SHORT).show();
				if (listView.getFooterViewsCount() > 0) { 
					listView.removeFooterView(footer);
				}
				break;
			case 1:
				myapp.close(dialog);
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String jsostr=baseEntity.getContent();
				// Appends to the shared list; the adapter built next holds this same list object,
				// which is why case 2 only needs notifyDataSetChanged.
				banShi_Entities.addAll(getDate(jsostr,userid,type));
				banShi_Adapter = new BanShi_Adapter(MyBanShi_ListViewActivity.this, banShi_Entities);
				numSize = banShi_Entities.size();
				listView.setOnScrollListener(new scrollListener());
				//给ListView加底部item
				inflater = getLayoutInflater();
				footer = inflater.inflate(R.layout.footer, null);
				// Adding a footer before setAdapter makes the ListView wrap its adapter, so
				// footers can still be added later during paging on older platform versions.
				// Removing it right away keeps it hidden until a load starts.
				listView.addFooterView(footer);
				listView.setAdapter(banShi_Adapter);
				listView.removeFooterView(footer);
				break;
			case 2://更多数据
				// No dialog is closed here because more-requests open none.
				BaseEntity baseEntity4 = (BaseEntity) msg.obj;
				String jsonstring=baseEntity4.getContent();
				banShi_Entities.addAll(getDate(jsonstring,userid,type));
				banShi_Adapter.notifyDataSetChanged();
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footer);
				}
				finish_load = true;
				break;
			case 3://请求更多数据时没有更多数据
				myapp.close(dialog);
				BaseEntity baseEntity5 = (BaseEntity) msg.obj;
				Toast.makeText(MyBanShi_ListViewActivity.this, baseEntity5.getMsg(),Toast.LENGTH_SHORT).show();
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footer);
				}
				break;
			}
		}
	};
	/**
	 * Loads the first page on a worker thread. A JSONException sends no message and only closes
	 * the dialog opened here.
	 */
	private void getMyDoList(final int pageNum,final int pageSize,final String userIdStr,final String type){
		dialog = myapp.dialog(this, "正在加载...");
		// Only states 0 and 1 post a message; any other state posts nothing.
		new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					Map<String, String> params = new HashMap<String, String>();
					Map<String, Integer> params_int = new HashMap<String, Integer>();
					params.put("userIdStr", userIdStr);
					params.put("type", type);
					params_int.put("pageNum", pageNum);
					params_int.put("pageSize", pageSize);
					try {
						BaseEntity baseEntity = wsClient.getMyDoList("serviceBaseService",params,params_int);
						int state = baseEntity.getState();
						if (state==0) {
							Message msg = Message.obtain();
							msg.what = 0;
							msg.obj = baseEntity;
							handler.sendMessage(msg);
						}
						else if (state==1) {
							Message msg = Message.obtain();
							msg.obj = baseEntity;
							msg.what = 1;
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.post(new Runnable() {
							public void run() {
								myapp.close(dialog);
							}
						});
					} 

				}
		}).start();
	}
	/**
	 * Same request as getMyDoList, but without a dialog; state 0 maps to message 3 and state 1 to
	 * message 2. On a JSONException only the footer is removed, and finish_load stays false.
	 */
	private void getMyDoList_More(final int pageNum,final int pageSize,final String userIdStr,final String type){
		new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					Map<String, String> params = new HashMap<String, String>();
					Map<String, Integer> params_int = new HashMap<String, Integer>();
					params.put("userIdStr", userIdStr);
					params.put("type", type);
					params_int.put("pageNum", pageNum);
					params_int.put("pageSize", pageSize);
					try {
						BaseEntity baseEntity = wsClient.getMyDoList("serviceBaseService",params,params_int);
						int state = baseEntity.getState();
						if (state==0) {
							Message msg = Message.obtain();
							msg.what = 3;
							msg.obj = baseEntity;
							handler.sendMessage(msg);
						}
						else if (state==1) {
							Message msg = Message.obtain();
							msg.obj = baseEntity;
							msg.what = 2;
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.post(new Runnable() {
							public void run() {
								listView.removeFooterView(footer);
							}
						});
					} 

				}
		}).start();
	}
	
	/**
	 * @param jsonstr 返回的json格式字符串
	 * @param userid 当前用户的id
	 * @param type  当前的状态（待办/在办）
	 * @return list
	 */
	private ArrayList<MyBanShi> getDate(String jsonstr,String userid,String type){
		ArrayList<MyBanShi> list = new ArrayList<MyBanShi>();
		try {
			// The catch is outside the loop, so a missing required key stops parsing and returns
			// the items read so far.
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				MyBanShi myBanShi = new MyBanShi();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String caseId = jsonObject.getString("caseId");
				String serviceName = jsonObject.getString("serviceName");
				String organName = jsonObject.getString("organName");
				String applicantDate = jsonObject.getString("applicantDate");
				// statusName is optional; if it is absent or null, it is left unset.
				if (!jsonObject.isNull("statusName")) {
					String statusName = jsonObject.getString("statusName");
					myBanShi.setStatusName(statusName);
				}
				myBanShi.setType(type);
				myBanShi.setUserId(userid);
				myBanShi.setCaseId(caseId);
				myBanShi.setServiceName(serviceName);
				myBanShi.setOrganName(organName);
				myBanShi.setApplicantDate(applicantDate);
				//判断数据库里是否存在该数据
				if (is_havedatabyMyBanShi(caseId)<1) {
					myBanShiDaoImpl.insert(myBanShi);
				}
				list.add(myBanShi);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * @param caseId
	 * @return 数据库里面相同的数据数量
	 */
	private int is_havedatabyMyBanShi(String caseId){
		// Returns the count of rows matching caseId, current userid and type, or 0 when the DAO
		// returns null or an empty list.
		int num_size = 0;
		List<MyBanShi> list = myBanShiDaoImpl.find(new String[]{"caseId"}, "caseId=? and userId=? and type=?", new String[]{caseId, userid, type}, null, null, null, null);
		if (list != null && list.size() > 0) {
			num_size = list.size();
		}
		return num_size;
	}
	
	class BanShi_Adapter extends BaseAdapter{
		public Context context= null;
		private LayoutInflater inflater = null;
		private ArrayList<MyBanShi> banShi_Entities = null;
		public BanShi_Adapter(Context context,ArrayList<MyBanShi> banShi_Entities){
			this.context = context;
			// Keeps the caller's list instead of copying it, so appending to the activity's list
			// and notifying the adapter shows the new rows.
			this.banShi_Entities = banShi_Entities;
			inflater= LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return banShi_Entities.size();
		}

		@Override
		public Object getItem(int position) {
			return banShi_Entities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public boolean areAllItemsEnabled() {
			return true;
		}
		
		@Override
		public View getView(final int index, View view, ViewGroup parent) {
			// Rows are recycled: a new view is inflated only when view is null, and its looked-up
			// children are cached in the tag.
			ViewHolder viewHolder;
			if (view==null) {
				viewHolder =new ViewHolder();
				view = inflater.inflate(R.layout.zf_banshi_listview_item_new, null);
				viewHolder.textView_shixiangname=(TextView) view.findViewById(R.id.textView_shixiangname);
				viewHolder.textView_shoubumen = (TextView) view.findViewById(R.id.textView_shoubumen);
				viewHolder.textView_state=(TextView) view.findViewById(R.id.textView_state);
				viewHolder.layout = (RelativeLayout) view.findViewById(R.id.layout);
				view.setTag(viewHolder);
			}else {
				viewHolder=(ViewHolder) view.getTag();
			}
			MyBanShi tempBanShi_Entity = banShi_Entities.get(index);
			viewHolder.textView_shixiangname.setText(tempBanShi_Entity.getServiceName());
			// The state column shows the applicant date and the department column shows the organ
			// name, each prefixed with a space.
			String state = tempBanShi_Entity.getApplicantDate();
			viewHolder.textView_state.setText(" "+state);
			String statusName = tempBanShi_Entity.getOrganName();
			viewHolder.textView_shoubumen.setText(" "+statusName);
			// A new listener is set on every bind, so a recycled row always uses its current
			// index.
			viewHolder.layout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (net_flag) {
							String caseId = banShi_Entities.get(index).getCaseId();
							// Only type "1" opens the detail screen with the caseId; pending items
							// just show a toast.
							if (type.equals("1")) {
								 Intent intent = new Intent(MyBanShi_ListViewActivity.this,MyWorkContent_MainActivity.class);
								 intent.putExtra("caseId",caseId);
								 startActivity(intent);
							}else {
								Toast.makeText(context, "该办件暂未受理，无法查看详细信息", Toast.LENGTH_LONG).show();
							}
							
						}else{
							Toast.makeText(MyBanShi_ListViewActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
						}
					}
				});
			return view;
		}
		
		class ViewHolder{
			TextView textView_shixiangname = null;
			TextView textView_shoubumen = null;
			TextView txt_shenqingren = null;
			TextView textView_state = null;
			RelativeLayout layout = null;
		}

		
	}
	public class scrollListener implements OnScrollListener{
		int currentpage;
        int nextpage;
        int pagesize = 10;
        int maxpage = Integer.MAX_VALUE;
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        	
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Fires when the last visible position is the final item. totalItemCount includes any
            // attached footer.
            if (listView.getLastVisiblePosition() + 1 == totalItemCount
                    && totalItemCount > 0) {
            	// This is the page count rounded up: 10 items gives page 1 and next page 2, while
            	// 15 items gives page 2 and next page 3. Only maxpage is compared against it; the
            	// request itself uses the pageNum field.
            	currentpage = (totalItemCount % pagesize == 0 ? totalItemCount / pagesize
                        : totalItemCount / pagesize + 1);
                nextpage = currentpage + 1;
               // maxpage sets no upper bound; requests stop once case 3 reports no more data.
               if (nextpage<=maxpage) {
            	   if (finish_load) {
            		   finish_load = false;
            		   listView.addFooterView(footer);
            		   // With a first page of 10 items, this requests pageNum 2 and then sets
            		   // pageNum to 3 for the next bottom reach.
            		   getMyDoList_More(pageNum, MyBanShi_ListViewActivity.this.pageSize, userid, type);
            		   pageNum = pageNum+1;
            	   }
               }
            }
        }
    }
	/**
	 * 监听按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		// For type "0", any key sets the flag, but only the back key also sets result code 2 with
		// numSize; super then handles the key, including finishing on back.
		if (type.equals("0")) {
			SharePferenceUtil.set_IsDaiBan(this, true);
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent = new Intent(this, GeRen_Activity.class);
				intent.putExtra("numSize", numSize);
				setResult(2, intent);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
