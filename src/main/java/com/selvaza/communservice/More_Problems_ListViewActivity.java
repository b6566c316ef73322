/*
 * Shows a paged list of common problems for one district, loading each page from a web service on
 * a worker thread and handing the result to a main-thread Handler, which appends it to the list
 * the adapter reads. onCreate picks the district from stored JSON or a fixed fallback code and
 * requests the first page. The scroll listener asks for later pages once the last row is visible,
 * and the shared finish_load flag lets only one request run at a time. Tapping a row opens a
 * details screen with that item's id, but only when the network check passes.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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
import com.selvaza.model.CommonProblem;
import com.selvaza.model.entity.QuHua;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class More_Problems_ListViewActivity extends Activity implements OnClickListener{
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
	 * True when no request is running and more pages may follow; the scroll listener sets it false
	 * before each request, and an empty or unparsable page leaves it false, which stops further
	 * loading.
	 */
	private boolean finish_load = true;
	/**
	 * Used only for the first request from onCreate; scrollListener keeps its own page counter,
	 * starting at 2.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	private CommonProblem_Adapter commonProblem_Adapter = null;
	 /**
	  * The adapter holds this same list by reference, so the handler appends here and then calls
	  * notifyDataSetChanged.
	  */
	 private ArrayList<CommonProblem> newArrayList_all =new ArrayList<CommonProblem>();
	 private String districtId = null;
	 private boolean  net_flag = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_news_listview_more_layout);
		wsClient= new WSClient(this);
		myapp = new MyApp(this);
		viewinited();
		commonProblem_Adapter=new CommonProblem_Adapter(this, newArrayList_all);
		mylistview.setOnScrollListener(new scrollListener());
		inflater = getLayoutInflater();
		footer_more = inflater.inflate(R.layout.footer, null);
		// The footer is added and removed around setAdapter, so the list starts without it; it is
		// attached again only while a later page is loading.
		mylistview.addFooterView(footer_more);
		mylistview.setAdapter(commonProblem_Adapter);
		mylistview.removeFooterView(footer_more);
		 // A stored district JSON is parsed as QuHua and its id is used; a null or empty value
		 // falls back to the fixed district code.
		 String QuHuaJson1 = SharePferenceUtil.get_QuHuaJson(this);
			if (QuHuaJson1 != null && !QuHuaJson1.equals("")) {
				Gson gson = new Gson();
				QuHua quHua = gson.fromJson(QuHuaJson1, QuHua.class);
				districtId = quHua.getId();
			}else{
				districtId = "420000";
			}
			getCommonProblemList(pageNum,pageSize,districtId);
	}
	private void viewinited()
	{
		top_back = (ImageView)findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center = (TextView)findViewById(R.id.txt_city_center);
		txt_city_center.setText("常见问题列表");
		mylistview = (MyListView)findViewById(R.id.mylistview);
	}
	 /**
	  * Runs on the main thread and receives what 0 when the service reports state 0, or what 1
	  * with the page content on success.
	  */
	 Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				BaseEntity baseEntity;
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					baseEntity = (BaseEntity) msg.obj;
					Toast.makeText(More_Problems_ListViewActivity.this, baseEntity.getMsg(),
							Toast.LENGTH_SHORT).show();
					// The footer is attached only for scroll-triggered loads, not for the first
					// page, so its presence is checked before removal.
					if (mylistview.getFooterViewsCount() > 0) {
						mylistview.removeFooterView(footer_more);
					}
					break;
				case 1:
					baseEntity = (BaseEntity) msg.obj;
					String jsonstring = baseEntity.getContent();
					// getMoreDate returns null when the content is not a JSON array and an empty
					// list for "[]"; both take the else branch and stop paging.
					ArrayList<CommonProblem> result = getMoreDate(jsonstring);
					if (result != null && result.size() > 0) {
						newArrayList_all.addAll(result);
						commonProblem_Adapter.notifyDataSetChanged();
						if (mylistview.getFooterViewsCount() > 0) {
							mylistview.removeFooterView(footer_more);
						}
						finish_load = true;
					}else{
						mylistview.removeFooterView(footer_more);
						finish_load = false;
					}
					break;
				default:
					break;
				}
			}
		};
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
	  * The current page is the item count divided by pagesize, rounded up: with 20 items
	  * currentpage is 2 and nextpage 3, so a load starts; with 50 items nextpage is 6, above
	  * maxpage, and loading stops.
	  */
	 public class scrollListener implements OnScrollListener {
			int currentpage, nextpage;
			int pagesize = 10;
			int maxpage = 5;
			/**
			 * Shadows the activity's pageNum; it is the page number actually sent for scroll
			 * loads, and it increments after every request whatever the result.
			 */
			int pageNum = 2;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Load the next page once the last item becomes visible
				if ((mylistview.getLastVisiblePosition() + 1) == totalItemCount && totalItemCount > 0) {

					currentpage = totalItemCount % pagesize == 0 ? totalItemCount / pagesize : totalItemCount / pagesize + 1;
					nextpage = currentpage + 1;
					// Clearing finish_load first blocks the repeated onScroll calls that arrive
					// while the request is still running.
					if (nextpage <= maxpage && finish_load) {
						finish_load = false;
						mylistview.addFooterView(footer_more);
						getCommonProblemList(pageNum,pageSize,districtId);
						pageNum++;
					}
				}
			}

		}
	 /**
	  * Builds the paging and district parameters and calls the service off the main thread. State
	  * 0 or 1 is posted to the handler; any other state, or a JSONException, posts nothing, so
	  * finish_load keeps whatever value it had.
	  */
	 private void getCommonProblemList(final int pageNum,final int pageSize,final String districtId){
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Gives this worker thread its own message queue.
					Looper.prepare();
					Map<String, String>  params = new HashMap<String, String>();
					Map<String, Integer>  params_int = new HashMap<String, Integer>();
					params_int.put("pageNum", pageNum);
					params_int.put("pageSize", pageSize);
					params.put("districtId", districtId);
					try {
						BaseEntity baseEntity = wsClient.getCommonProblemList_New("serviceBaseService", params,params_int);
						int state = baseEntity.getState();
						if (state==0) {
							Message msg =Message.obtain();
							msg.obj = baseEntity;
							msg.what = 0;
							handler.sendMessage(msg);
						}else if (state == 1) {
							Message msg =Message.obtain();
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
		/**
		 * Turns each object in the JSON array into a CommonProblem, leaving any field unset when
		 * it is missing or JSON null. It returns null if the string is not an array; if parsing
		 * fails partway, it returns the items read so far.
		 */
		private ArrayList<CommonProblem> getMoreDate(String jsonstring) {
			ArrayList<CommonProblem> list = null;
			try {
				JSONArray jsonArray = new JSONArray(jsonstring);
				int length = jsonArray.length();
				list = new ArrayList<CommonProblem>();
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					CommonProblem commonProblem = new CommonProblem();
					if (!jsonObject.isNull("askTitle")) {
						String Title = jsonObject.getString("askTitle");
						commonProblem.setTitle(Title);
					}
					String id = "";
					if (!jsonObject.isNull("askId")) {
						id = jsonObject.getString("askId");
						commonProblem.setId(id);
					}
					String answer = "";
					if (!jsonObject.isNull("answer")) {
						answer = jsonObject.getString("answer");
						commonProblem.setAnswer(answer);
					}
					
					list.add(commonProblem);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return list;
		}
		/**
		 * Draws rows straight from the activity's list, so getCount follows the handler's appends.
		 */
		class CommonProblem_Adapter extends BaseAdapter {
			private ArrayList<CommonProblem> list = null;
			private Context context = null;
			private LayoutInflater inflater = null;
			public CommonProblem_Adapter(Context context, ArrayList<CommonProblem> list) {
				super();
				this.context = context;
				inflater = LayoutInflater.from(this.context);
				this.list = list;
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
				// The row position serves as the item id.
				return arg0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				// Row views are inflated once and then reused, with their child views cached in a
				// ViewHolder kept in the tag.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.zf_main_listview_item_problem_zx_ts, null);
					holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
					holder.textView_title = (TextView) convertView.findViewById(R.id.textView1);
					holder.content= (TextView) convertView.findViewById(R.id.content);
					holder.content_replay= (TextView) convertView.findViewById(R.id.content_replay);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				CommonProblem commonProblem = list.get(position);
				String title_item = commonProblem.getTitle();
				String Answer = commonProblem.getAnswer();
				// A missing or empty answer, or the literal text "null", shows the no-reply
				// placeholder.
				if (Answer==null|| Answer.equals("")|| Answer.equals("null")) {
					holder.content_replay.setText(" 暂无回复");
				}else {
					holder.content_replay.setText(" "+Answer);
				}
				final String Id = commonProblem.getId();
				holder.textView_title.setText(title_item);
				holder.content.setText(" "+title_item);
				// The listener is set again on every bind, so a reused row opens the Id of its
				// current item.
				holder.layout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// The details screen opens only when NetworkCheck.isWifi returns true;
						// otherwise a no-network toast is shown.
						net_flag = NetworkCheck.isWifi(More_Problems_ListViewActivity.this);
						if (net_flag) {
							Intent intent=new Intent(More_Problems_ListViewActivity.this, Problem_Details_Activity.class);
							intent.putExtra("Id", Id);
							startActivity(intent);
							overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
							overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						}else {
							Toast.makeText(More_Problems_ListViewActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
						}
						
					}
				});
				int index=position;
			      // Rows alternate background colours by position: even positions get the orange
			      // shade and odd positions the yellow one.
			      if(index%2==0){
			    	  holder.layout.setBackgroundColor(Color.rgb(240, 164, 58));
			      }else {
			    	  holder.layout.setBackgroundColor(Color.rgb(255, 215, 27));
			      }


				return convertView;
			}

			class ViewHolder {
				LinearLayout layout = null;
				TextView textView_title = null;
				TextView content= null;
				TextView content_replay= null;
			}

		}

}
