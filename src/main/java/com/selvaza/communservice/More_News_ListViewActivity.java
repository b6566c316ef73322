/*
 * Shows a paged list of news items for a district. onCreate checks for Wi-Fi, takes the district
 * id from a saved QuHua JSON or a default, and requests page one. getNewsList runs the call on a
 * worker thread and sends the result to handler. The handler parses the items with get_News,
 * appends them to newArrayList_all and refreshes News_Adapter. scrollListener asks for more pages
 * when the last row appears, using footer_more as a loading row and finish_load to block
 * overlapping or finished loads. Tapping a row opens News_Details_Activity with that row's newsId.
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
import android.view.animation.Animation;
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
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.controller.utils.MyListView;
import com.selvaza.db.model.News;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.entity.QuHua;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class More_News_ListViewActivity extends Activity implements
		View.OnClickListener {
	private ImageView top_back = null;
	private TextView txt_city_center = null;
	private MyListView mylistview = null;

	private String parentId = null;

	private WSClient wsClient = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	private ProgressDialog dialog_net = null;

	private News_Adapter news_Adapter = null;

	private LayoutInflater inflater = null;
	private View footer_more = null;
	/**
	 * True when another page may be requested. scrollListener clears it before each request, and
	 * handler sets it back only when a page brings items, so an empty page stops paging.
	 */
	private boolean finish_load = true;

	/**
	 * The first request asks for page 1 with 10 items. Later pages take their number from
	 * scrollListener's own counter.
	 */
	private int pageNum = 1;
	private int pageSize = 10;

	/**
	 * Default district id, used unless preferences hold a QuHua JSON.
	 */
	private String districtId = "420000";
	/**
	 * List shared with News_Adapter. handler appends each page here, so rows build up across
	 * pages.
	 */
	private ArrayList<News> newArrayList_all = new ArrayList<News>();

	private boolean net_flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zf_news_listview_more_layout);
		net_flag = SharePferenceUtil.get_WSisOK(this);

		viewinited();
		// Only Wi-Fi counts as a connection here. Without it, no client, adapter or scroll
		// listener is set up and only a toast is shown.
		net_flag = NetworkCheck.isWifi(this);
		if (net_flag == true) {
			wsClient = new WSClient(this);
			myapp = new MyApp(this);
			news_Adapter = new News_Adapter(this, newArrayList_all);
			mylistview.setOnScrollListener(new scrollListener());
			inflater = getLayoutInflater();
			footer_more = inflater.inflate(R.layout.footer, null);
			// the footer is added before setAdapter so it can be shown again while loading
			mylistview.addFooterView(footer_more);
			mylistview.setAdapter(news_Adapter);
			mylistview.removeFooterView(footer_more);
			String QuHuaJson = SharePferenceUtil.get_QuHuaJson(this);
			// A saved QuHua JSON replaces the default district, and both branches then load page
			// one.
			if (QuHuaJson != null && !QuHuaJson.equals("")) {
				Gson gson = new Gson();
				QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
				districtId = quHua.getId();
				getNewsList(pageNum, pageSize, districtId);
			} else {
				getNewsList(pageNum, pageSize, districtId);
			}
		} else {
			Toast.makeText(this, getResources().getString(R.string.no_network),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void viewinited() {
		top_back = (ImageView) this.findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center = (TextView) this.findViewById(R.id.txt_city_center);
		txt_city_center.setText("新闻列表");
		mylistview = (MyListView) this.findViewById(R.id.mylistview);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	private void getNewsList(final int pageNum, final int pageSize,
			final String districtId) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				// The paging values go in the integer map and the district goes in the string map.
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				params.put("districtId", districtId);
				try {
					BaseEntity baseEntity = wsClient.getNewsList(
							"serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					// State 0 becomes code 3, which shows the service message and drops the
					// footer. State 1 becomes code 4, which parses the content. A JSONException
					// only removes the footer, posted to the UI thread because the view must be
					// changed there.
					if (state == 0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 3;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.what = 4;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							mylistview.removeFooterView(footer_more);
						}
					});
				}
			}
		});
		thread.start();
	}

	/**
	 * Bound to the UI thread when the activity is built, so the list and adapter changes below run
	 * on that thread.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3:
				BaseEntity baseEntity_3 = (BaseEntity) msg.obj;
				Toast.makeText(More_News_ListViewActivity.this,
						baseEntity_3.getMsg(), Toast.LENGTH_SHORT).show();
				// The count check avoids removing a footer that is not attached, as on page one,
				// where onCreate already removed it.
				if (mylistview.getFooterViewsCount() > 0) {
					mylistview.removeFooterView(footer_more);
				}
				break;
			case 4:
				BaseEntity baseEntity_4 = (BaseEntity) msg.obj;
				String content = baseEntity_4.getContent();
				// Null content leaves the list, the footer and finish_load as they are.
				if (content != null) {
					ArrayList<News> list = get_News(content);
					if (list != null && list.size() > 0) {
						// Appending to the shared list and notifying the adapter redraws the rows
						// without replacing the adapter.
						newArrayList_all.addAll(list);
						news_Adapter.notifyDataSetChanged();
						if (mylistview.getFooterViewsCount() > 0) {
							mylistview.removeFooterView(footer_more);
						}
						finish_load = true;
					} else if (list == null || list.size() == 0) {
						// no more news: stop further paging
						mylistview.removeFooterView(footer_more);
						finish_load = false;
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Parses a JSON array of news objects. come, commentNum, newsId, title and state are required,
	 * and isHot is read only when present and not null. On a JSONException it returns the items
	 * parsed before the bad one, and a string that is not an array gives an empty list, which
	 * handler treats as the end of the data.
	 */
	private ArrayList<News> get_News(String jsonstr) {
		ArrayList<News> listNews = new ArrayList<News>();
		News news;
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				news = new News();
				news.setCome(jsonObject.getString("come"));
				news.setCommentNum(jsonObject.getString("commentNum"));
				news.setNewsId(jsonObject.getString("newsId"));
				news.setTitle(jsonObject.getString("title"));
				news.setState(jsonObject.getString("state"));
				if (!jsonObject.isNull("isHot")) {
					String isHot = jsonObject.getString("isHot");
					news.setIsHot(isHot);
				}
				listNews.add(news);
			}
			return listNews;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listNews;
	}

	/**
	 * Holds the same ArrayList as the activity, so calling notifyDataSetChanged after appending is
	 * enough to show new pages.
	 */
	class News_Adapter extends BaseAdapter {
		public Context context = null;
		private LayoutInflater inflater = null;
		private ArrayList<News> newArrayList = null;

		public News_Adapter(Context context, ArrayList<News> newArrayList) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.newArrayList = newArrayList;
		}

		@Override
		public int getCount() {
			return newArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return newArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses its ViewHolder from the tag, which skips the inflate and the
			// view lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.zf_woyaokan_listview_item, null);
				holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
				holder.txt_from = (TextView) convertView.findViewById(R.id.txt_from);
				holder.txt_new = (TextView) convertView.findViewById(R.id.txt_new);
				holder.txt_msgcounts = (TextView) convertView.findViewById(R.id.txt_msgcounts);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			News news = newArrayList.get(position);
			final String newsId = news.getNewsId();
			holder.txt_name.setText(news.getTitle());
			String come = news.getCome();
			// An empty source falls back to a fixed label, and an empty comment count falls back
			// to a fixed number.
			if (come != null && !come.equals("")) {
				holder.txt_from.setText(news.getCome());
			} else {
				holder.txt_from.setText("来自：行政服务中心 ");
			}
			String countnum = news.getCommentNum();
			if (countnum != null && !countnum.equals("")) {
				holder.txt_msgcounts.setText("  " + countnum);
			} else {
				holder.txt_msgcounts.setText("  " + 252);
			}
			String IsHot = news.getIsHot();
			// Anything but the exact string "1", including a missing value or the text null,
			// becomes "0". Each row therefore gets either the hot badge or the new badge.
			if (IsHot == null || IsHot.equals("") || IsHot.equals("null")
					|| !IsHot.equals("1")) {
				IsHot = "0";
			}
			if (IsHot.equals("1")) {
				holder.txt_new
						.setBackgroundResource(R.drawable.hotpiclogo);
			} else if (IsHot.equals("0")) {
				holder.txt_new
						.setBackgroundResource(R.drawable.newpiclogo);
			}
			final ViewHolder itemHolder = holder;
			// A new listener is set on each bind, so a recycled row opens the item it now shows.
			// Wi-Fi is checked again at tap time, and the result is passed on as net_flag.
			itemHolder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					net_flag = NetworkCheck.isWifi(More_News_ListViewActivity.this);
					if (net_flag == true) {
						Animation animation = new AnimationUtil(
								More_News_ListViewActivity.this)
								.getAlphaAnimation(
										More_News_ListViewActivity.this, 1);
						itemHolder.layout.startAnimation(animation);
						Intent intent_news = new Intent(
								More_News_ListViewActivity.this,
								News_Details_Activity.class);
						intent_news.putExtra("newsId",
								newsId);
						intent_news.putExtra("net_flag", net_flag);
						startActivity(intent_news);
					} else {
						Toast.makeText(
								More_News_ListViewActivity.this,
								More_News_ListViewActivity.this
										.getString(R.string.no_network),
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			LinearLayout layout;
			TextView txt_name = null;
			TextView txt_new = null;
			TextView txt_from = null;
			TextView txt_msgcounts = null;
		}
	}

	/**
	 * Counts rows in pages of 10. A totalItemCount of 10 gives currentpage 1 and nextpage 2, while
	 * 15 gives 2 and 3. With maxpage 5, loading stops once nextpage would pass 5: 40 items gives
	 * nextpage 5, but 41 gives 6.
	 */
	public class scrollListener implements
			android.widget.AbsListView.OnScrollListener {
		int currentpage;
		int nextpage;
		int pagesize = 10;
		int maxpage = 5;
		/**
		 * Page number for the next request. It starts at 2 because onCreate loads page 1, and it
		 * goes up by one after each request.
		 */
		int pageNum = 2;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// load the next page once the last item becomes visible
			if (mylistview.getLastVisiblePosition() + 1 == totalItemCount
					&& totalItemCount > 0) {
				if (totalItemCount % pagesize == 0) {
					currentpage = totalItemCount / pagesize;
				} else {
					currentpage = totalItemCount / pagesize + 1;
				}
				nextpage = currentpage + 1;
				// Clearing finish_load before the request stops repeated onScroll calls from
				// starting another load while this one runs. The footer acts as a loading row
				// until handler removes it.
				if (nextpage <= maxpage && finish_load == true) {
					finish_load = false;
					mylistview.addFooterView(footer_more);
					getNewsList(pageNum, pageSize, districtId);
					pageNum++;
				}
			}
		}
	}
}
