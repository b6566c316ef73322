/*
 * Shows a paged list of notices for one district and opens the detail screen for a tapped notice.
 * onCreate picks the district id, from the stored region JSON or a fixed default, and asks for
 * page 1. Each web call runs on its own worker thread and reports back to the main-thread handler
 * with a what code: state 0 shows the server message, and state 1 carries content. The first page
 * builds the adapter over all_list, and the scroll listener appends later pages to that same list,
 * with finish_load keeping those requests one at a time. Tapping a row fetches that notice's title
 * and content and hands the notice on as JSON.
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
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.db.model.Notice;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.entity.QuHua;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GongGao_ListActivity extends Activity implements View.OnClickListener {

	private ImageView top_back = null;
	private TextView txt_city_center = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	private WSClient wsClient = null;
	/**
	 * The adapter holds this same list object, so appending here and calling notifyDataSetChanged
	 * is how new pages appear.
	 */
	private ArrayList<Notice> all_list = new ArrayList<Notice>();
	/**
	 * Set once in onCreate and reused by every later page request.
	 */
	private String districtId = null;
	/**
	 * Only the first request uses these two values; later pages take their number and size from
	 * scrollListener's own fields.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	private Notice_Adapter notice_Adapter = null;
	private ListView listView_data = null;
	private String tishi_msg = null;
	/**
	 * Last tapped notice; getNoticeContent copies it when a request starts, so a later tap does
	 * not change what an earlier reply is paired with.
	 */
	private Notice curent_Notice = null;
	private String first_ServerId = null;
	/**
	 * Guard so that only one "load more" request runs at a time; it is cleared only when a
	 * non-empty page arrives with state 1 (what 11).
	 */
	private boolean finish_load = true;
	private LayoutInflater inflater;
	/**
	 * Inflated when the first page arrives, shown by the scroll listener while a page loads, and
	 * removed when that reply is handled or the call throws JSONException.
	 */
	private View footer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fumianqingdan_listview_main);
		wsClient = new WSClient(GongGao_ListActivity.this);
		viewInited();
		String QuHuaJson = SharePferenceUtil
				.get_QuHuaJson(GongGao_ListActivity.this);
		// A missing or empty saved region falls back to a fixed district id; otherwise the id
		// comes from the QuHua parsed out of the stored JSON.
		if (QuHuaJson == null || QuHuaJson.equals("")) {
			districtId = "420000";
		} else {
			Gson gson = new Gson();
			QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
			districtId = quHua.getId();
		}
		getNoticeList(pageNum, pageSize, districtId);
	}

	/**
	 * Created while the activity is built on the main thread, so messages sent from the worker
	 * threads below are handled where views may be touched. Codes 0 and 1 are the first page, 2
	 * and 3 a notice's detail, and 10 and 11 further pages; codes 0, 2 and 10 carry a state-0
	 * reply.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// 获取公示（公告）列表
			case 0:
				BaseEntity baseEntity1 = (BaseEntity) msg.obj;
				Toast.makeText(GongGao_ListActivity.this,
						baseEntity1.getMsg(),Toast.LENGTH_SHORT).show();
				break;
			case 1:
				baseEntity1 = (BaseEntity) msg.obj;
				String jsonstr = baseEntity1.getContent();
				if (null != jsonstr) {
					// Appends rather than replaces, so page 1 is added to whatever all_list
					// already holds.
					all_list.addAll(getNoticeByJsonStr(jsonstr));
					notice_Adapter = new Notice_Adapter(
							GongGao_ListActivity.this, all_list);
					// Paging starts only here, once a first page with content has arrived and the
					// adapter exists.
					listView_data.setOnScrollListener(new scrollListener());
					inflater = getLayoutInflater();
					footer = inflater.inflate(R.layout.footer, null);
					// Adding the footer before setAdapter and removing it at once lets the scroll
					// listener add it again later; older ListView versions only accept footers
					// added before the adapter is set.
					listView_data.addFooterView(footer);
					listView_data.setAdapter(notice_Adapter);
					listView_data.removeFooterView(footer);
				}
				break;
			// 点击进入内容页
			case 2:
				BaseEntity baseEntity2 = (BaseEntity) msg.obj;
				Toast.makeText(GongGao_ListActivity.this, baseEntity2.getMsg(),Toast.LENGTH_SHORT).show();
				break;
			case 3:
				// reply[0] is the server reply and reply[1] is the notice captured when the
				// request started.
				Object[] reply = (Object[]) msg.obj;
				baseEntity2 = (BaseEntity) reply[0];
				String jsonstr2 = baseEntity2.getContent();
				if (null != jsonstr2) {
					// get_Details writes onto that notice object itself, which is the row's entry
					// in all_list, so the list's copy gains the content too.
					Notice reply_Notice = get_Details(jsonstr2, (Notice) reply[1]);
					Gson gson=new Gson();
					// The whole notice, including its new content, travels as a Gson string in the
					// "jsonstr" extra.
					String detailsjson=gson.toJson(reply_Notice);
					Intent intent = new Intent(GongGao_ListActivity.this,
							Details_GongGao_MainActivity.class);
					intent.putExtra("jsonstr", detailsjson);
					startActivity(intent);
				}
				break;
			case 10:
				baseEntity1 = (BaseEntity) msg.obj;
				Toast.makeText(GongGao_ListActivity.this,
						baseEntity1.getMsg(),Toast.LENGTH_SHORT).show();
				if (listView_data.getFooterViewsCount() > 0) {
					listView_data.removeFooterView(footer);
				}
				break;
			case 11:
				baseEntity1 = (BaseEntity) msg.obj;
				String jsonstring = baseEntity1.getContent();
				// A null content gives an empty list here; the adapter still gets notified.
				ArrayList<Notice> more = null == jsonstring ? new ArrayList<Notice>()
						: getNoticeByJsonStr(jsonstring);
				all_list.addAll(more);
				// Safe only because this code follows a first page: the scroll listener that
				// triggers it is attached in case 1, right after notice_Adapter is created.
				notice_Adapter.notifyDataSetChanged();
				if (listView_data.getFooterViewsCount() > 0) {
					listView_data.removeFooterView(footer);
				}
				// Lets the scroll listener ask for the next page again, unless this page was empty.
				finish_load = !more.isEmpty();
				break;
			}
		};
	};

	/**
	 * Sends the district as a string parameter and the paging as integer parameters, then posts
	 * what 0 or 1 by the reply's state. Any other state, or a JSONException, posts nothing, so the
	 * screen stays empty with no message.
	 */
	private void getNoticeList(final int pageNum, final int pageSize,
			final String districtId) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Gives this worker thread a message queue of its own; results still reach the UI
				// only through handler.
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("districtId", districtId);
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				try {
					BaseEntity baseEntity = wsClient.getNoticeList(
							"serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 1;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Makes the same request as getNoticeList, but replies use codes 10 and 11, so they append to
	 * the list instead of building a new adapter.
	 */
	private void getNoticeList_More(final int pageNum, final int pageSize,
			final String districtId) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("districtId", districtId);
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				try {
					BaseEntity baseEntity = wsClient.getNoticeList(
							"serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.what = 10;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 11;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// handler.post runs the footer removal on the main thread, since this worker
					// may not touch views.
					handler.post(new Runnable() {
						public void run() {
							listView_data.removeFooterView(footer);
						}
					});
				}
			}
		}).start();
	}

	// 初始化控件
	private void viewInited() {
		myapp = new MyApp(GongGao_ListActivity.this);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("公告列表");
		listView_data = (ListView) findViewById(R.id.listView_data);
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
	 * Reads the list it was given directly, so anything added to all_list shows after
	 * notifyDataSetChanged; each item's id is its position.
	 */
	class Notice_Adapter extends BaseAdapter {

		public Context context = null;
		private LayoutInflater inflater = null;
		private ArrayList<Notice> NoticeArrayList = null;

		public Notice_Adapter(Context context,
				ArrayList<Notice> NoticeArrayList) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.NoticeArrayList = NoticeArrayList;
		}

		@Override
		public int getCount() {
			return NoticeArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return NoticeArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;

			// New rows are inflated and their views cached in a ViewHolder on the tag; recycled
			// rows reuse that holder.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_notice_listview_item, null);

				holder.txt_name = (TextView) convertView
						.findViewById(R.id.txt_name);
				holder.txt_date = (TextView) convertView
						.findViewById(R.id.txt_date);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout);
				holder.txt_gongshitype=(TextView) convertView.findViewById(R.id.txt_gongshitype);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final Notice notice = NoticeArrayList.get(position);
			holder.txt_gongshitype.setText("公示类型："+notice.getNoticeType());
			String Title = notice.getTitle();
			holder.txt_name.setText(Title);
			String strDate = notice.getDate();
			// A date that is null, empty or the text "null" is not written to the row.
			if(null!=strDate&&!strDate.equals("")&&!strDate.equals("null")){
			   holder.txt_date.setText(strDate);
			}
			// A fresh listener is set on every bind so that it refers to this position's notice.
			holder.layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					holder.layout.startAnimation(new AnimationUtil(
							GongGao_ListActivity.this).getAlphaAnimation(
							GongGao_ListActivity.this, 1));
					// A notice's detail is fetched only with a connection; without one nothing
					// happens, with no message.
					boolean net_flag = NetworkCheck
							.isWifi(GongGao_ListActivity.this);
					// The handler fills in this selected notice when the detail reply (what 3)
					// arrives. Each request keeps the notice it was made for.
					curent_Notice = NoticeArrayList.get(position);
					if (net_flag) {
						String noticeId = curent_Notice.getNoticeid();
						getNoticeContent(noticeId);
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView txt_name = null;
			TextView txt_date = null;
			LinearLayout layout;
			TextView txt_gongshitype=null;
		}
	}

	/**
	 * Copies title and content from the detail JSON into the given notice and returns that same
	 * object. getString throws on a missing key, so a reply without "content" still leaves the new
	 * title set; the error is only printed.
	 */
	private Notice get_Details(String jsonstr, Notice temp) {
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);
			temp.setTitle(jsonObject.getString("title"));
			temp.setContent(jsonObject.getString("content"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return temp;
	}

	private void getNoticeContent(final String noticeId) {
		// Read here on the main thread before the worker starts, then sent back with the state-1
		// reply as reply[1].
		final Notice notice = curent_Notice;
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("noticeId", noticeId);
				try {
					BaseEntity baseEntity = wsClient.getNoticeContent(
							"serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.obj = new Object[] { baseEntity, notice };
						msg.what = 3;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Turns a JSON array into Notice objects, copying only keys that are present and not JSON
	 * null. If parsing fails partway, the notices built before the failure are returned; text that
	 * is not an array gives an empty list.
	 */
	private ArrayList<Notice> getNoticeByJsonStr(String jsonstr) {
		ArrayList<Notice> temp_list = new ArrayList<Notice>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Notice notice = new Notice();
				if (!jsonObject.isNull("noticeid")) {
					notice.setNoticeid(jsonObject.getString("noticeid"));
				}
				if (!jsonObject.isNull("title")) {
					notice.setTitle(jsonObject.getString("title"));
				}
				if (!jsonObject.isNull("date")) {
					notice.setDate(jsonObject.getString("date"));
				}
				if (!jsonObject.isNull("picurl")) {
					notice.setPicurl(jsonObject.getString("picurl"));
				}
				if (!jsonObject.isNull("noticeType")) {
					notice.setNoticeType(jsonObject.getString("noticeType"));
				}
				if (!jsonObject.isNull("picname")) {
					String temp=jsonObject.getString("picname");
					// picname is also skipped when it is the text "null" or empty.
					if(!temp.equals("null")&&!temp.equals("")){
					   notice.setPicname(jsonObject.getString("picname"));
					}
				}
				temp_list.add(notice);
			}
			return temp_list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return temp_list;
	}

	/**
	 * Keeps its own page counter, starting at 2 because onCreate has already loaded page 1.
	 */
	public class scrollListener implements AbsListView.OnScrollListener {

		int currentpage;
		int nextpage;
		int pagesize = 10;
		int maxpage = 50;
		int pageNum = 2;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// True when the last position the list reports, including any footer, is visible.
			if (listView_data.getLastVisiblePosition() + 1 == totalItemCount
					&& totalItemCount > 0) {
				// Rounds totalItemCount up to whole pages of 10. For example, 20 items give 2 and
				// 23 give 3, so nextpage is 3 or 4. nextpage is only checked against the 50-page
				// cap; the request itself sends pageNum.
				currentpage = totalItemCount % pagesize == 0 ? totalItemCount
						/ pagesize : totalItemCount / pagesize + 1;
				nextpage = currentpage + 1;
				if (nextpage <= maxpage && finish_load == true) {
					// Closed before the request starts, so the repeated onScroll calls while the
					// list rests at its end send only one request.
					finish_load = false;
					listView_data.addFooterView(footer);
					getNoticeList_More(pageNum, pagesize, districtId);
					// Advances as soon as the request is sent, whatever the reply turns out to be.
					pageNum++;
				}
			}
		}
	}
}
