/*
 * Shows a three-page screen of common problems, consultations and complaints for the district
 * stored in shared preferences, using "420000" when none is stored, with the cached weather above
 * it. Each list is fetched on its own worker thread through WSClient, and the returned BaseEntity
 * is posted to the main-thread handler. The handler picks a case by message code, where state 0
 * and state 1 map to paired codes, then parses the JSON, rebuilds the adapter and attaches "more"
 * footers. GuidePageAdapter.instantiateItem assigns listView, listView1 and listView2 and starts
 * each page's first load, so handler cases that touch a list assume its page was instantiated
 * first. onResume reloads the problems when the stored district changes, and asks the handler to
 * refresh both the consultation and complaint lists.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.map.entity.ChangJian_Que;
import com.selvaza.childmodule_activity.Address_MainActivity;
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.controller.utils.LogUtils;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.controller.utils.PullListView;
import com.selvaza.controller.utils.PullListView.OnRefreshListener;
import com.selvaza.custom.MyDialog;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.CommonProblem;
import com.selvaza.model.Weather_City;
import com.selvaza.model.Weather_Data;
import com.selvaza.model.ZiXun;
import com.selvaza.model.entity.QuHua;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WoYaoWen_Activity extends Activity implements OnClickListener {

	private View footer;
	private LayoutInflater inflater;
	private LayoutInflater inflater_tousu;
	private LayoutInflater inflater_zixun;
	/**
	 * List on page 0. It is assigned in instantiateItem(0) and used by handler cases 1, 2, 10 and
	 * 11 and by both scroll listeners.
	 */
	private ListView listView;

	private LinearLayout layout_changjianwenti = null;
	private LinearLayout layout_zixun = null;
	private LinearLayout layout_tousu = null;

	private ViewPager viewPager = null;
	private ArrayList<View> pageViews;

	private LinearLayout layout_weather = null;
	private TextView txt_city_center = null;
	private ImageView search_right = null;

	private String currentcity = null;

	private int int_flag = 0;

	private WSClient wsClient = null;

	private String item_askId = null;

	/**
	 * Backs the page-0 adapter built in case 1. A full load clears it and refills it, and case 11
	 * appends the next page to it.
	 */
	private ArrayList<CommonProblem> commonProblems_all = new ArrayList<CommonProblem>();
	/**
	 * Backs the adapter built in case 2, which appends to this list without clearing it first.
	 */
	private ArrayList<CommonProblem> commonProblems_all_update = new ArrayList<CommonProblem>();
	private CommonProblem_Adapter commonProblem_Adapter = null;

	/**
	 * These flags let only one page request run at a time per list. scrollListener_CommonProblem
	 * sets finish_load_problems to false, and only case 11 sets it back to true.
	 */
	private boolean finish_load_problems = true;
	private boolean finish_load_zixun = true;
	private boolean finish_load_tousu = true;

	/**
	 * Paging counters. Every request starts from page 1 with size 10, and only the scroll
	 * listeners raise the page numbers.
	 */
	private int pageNum_problem = 1;
	private int pageSize_problem = 10;

	private int pageNum_zixun = 1;
	private int pageSize_zixun = 10;

	private int pageNum_tousu = 1;
	private int pageSize_tousu = 10;

	/**
	 * Shared with ziXun_Adapter. Case 24 appends to it, case 31 replaces its contents and case 30
	 * empties it, and the adapter reads it directly.
	 */
	private ArrayList<ZiXun> ziXuns_all = new ArrayList<ZiXun>();

	/**
	 * Pull-to-refresh lists on pages 1 (consultations) and 2 (complaints), assigned in
	 * instantiateItem.
	 */
	private PullListView listView1 = null;
	private PullListView listView2 = null;
	private ZiXun_Adapter ziXun_Adapter = null;
	private ZiXun_Adapter tousu_Adapter = null;
	private ArrayList<ZiXun> tousu_all = new ArrayList<ZiXun>();
	/**
	 * Request district. Worker threads read this field when they build their params, so a change
	 * made by onResume also applies to any request that has not yet built its params.
	 */
	private String districtId = "420000";

	/**
	 * Passed as the "flag_int" extra: 0 selects consultations and 1 selects complaints in the
	 * activities started from here.
	 */
	private int flag_int = 0;

	private ArrayList<Weather_Data> arrayList_all = null;
	private Weather_Data weather_Data = null;
	private ImageView weather_img = null;
	private TextView textView_cityname = null;
	private TextView textView_wendu = null;
	private QuHua quHua = null;

	/**
	 * "More" footers for the three lists. Each is inflated again whenever its list is rebuilt, so
	 * the field always holds the newest footer.
	 */
	private View footer_more_problem = null;
	private View footer_more_zixun = null;
	private View footer_more_tousu = null;
	private MyApp myapp = null;

	private ProgressDialog dialog = null;

	private String tishi_msg = null;
	private EditText editText_search = null;

	private ImageView image_changjianwenti = null;
	private ImageView image_zixun = null;
	private ImageView image_tousu = null;

	/**
	 * Holds the result of the most recent NetworkCheck.isWifi call. Handlers check it again just
	 * before each network action.
	 */
	private boolean net_flag = false;

	/**
	 * Counts onResume calls that find a stored district. The refresh thread sends code 100 once it
	 * is at least 1.
	 */
	private int i = 0;
	/**
	 * District of the last successful problem load. The worker thread sets it after posting code
	 * 1, and instantiateItem(0) skips reloading when the district has not changed.
	 */
	private String lastDistrictId = "";

	/**
	 * Current user id, sent as "userId" with the consultation and complaint requests and read
	 * again from preferences in onResume.
	 */
	private String userid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_woyaowen_main_layout);
		net_flag = NetworkCheck.isWifi(WoYaoWen_Activity.this);

		String QuHuaJson = SharePferenceUtil.get_QuHuaJson(WoYaoWen_Activity.this);

		// A stored QuHua JSON overrides the default district. An empty or missing value keeps
		// "420000".
		if (QuHuaJson != null && !QuHuaJson.equals("")) {
			Gson gson = new Gson();
			QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
			districtId = quHua.getId();
		} else {
			districtId = "420000";
		}
		viewInited();
		myapp = new MyApp(WoYaoWen_Activity.this);
		wsClient = new WSClient(this);

		userid = SharePferenceUtil.getuserid(WoYaoWen_Activity.this);

		tishi_msg = getResources().getString(R.string.netdoing);
		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<View>();
		// Pages are inflated in the fixed order problems, consultations, complaints. Indexes 0, 1
		// and 2 are what the tab clicks, the search routing and instantiateItem all rely on.
		for (int i = 0; i < 3; i++) {
			if (i == 0) {
				pageViews.add(inflater.inflate(R.layout.zf_listview_main_layout, null));
			} else if (i == 1) {
				pageViews.add(inflater.inflate(R.layout.new_zixun_framelayout_listview, null));
			} else if (i == 2) {
				pageViews.add(inflater.inflate(R.layout.new_tousu_framelayout_listview, null));
			}
		}

		// Setting the adapter instantiates page 0 and its neighbour. Moving to item 1 then adds
		// page 2, so with ViewPager's default offscreen limit of one, all three first loads start
		// here.
		viewPager.setAdapter(new GuidePageAdapter());
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		viewPager.setCurrentItem(1);
		// Records the district just used, so onResume can later see whether the stored district
		// has changed.
		SharePferenceUtil.setOldQuHua_WEN(WoYaoWen_Activity.this, districtId);

	}

	/**
	 * Binds header and tab views, registers this activity as their click listener, and fills in
	 * the city name and weather from values cached in shared preferences.
	 */
	private void viewInited() {
		image_changjianwenti = (ImageView) findViewById(R.id.image_changjianwenti);
		image_zixun = (ImageView) findViewById(R.id.image_zixun);
		image_tousu = (ImageView) findViewById(R.id.image_tousu);
		editText_search = (EditText) findViewById(R.id.editText_search);
		editText_search.setOnClickListener(this);

		layout_changjianwenti = (LinearLayout) findViewById(R.id.layout_changjianwenti);
		layout_zixun = (LinearLayout) findViewById(R.id.layout_zixun);
		layout_tousu = (LinearLayout) findViewById(R.id.layout_tousu);

		layout_changjianwenti.setOnClickListener(this);
		layout_zixun.setOnClickListener(this);
		layout_tousu.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.guidePages);

		layout_weather = (LinearLayout) findViewById(R.id.layout_weather);
		layout_weather.setOnClickListener(this);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setOnClickListener(this);
		search_right = (ImageView) findViewById(R.id.search_right);
		search_right.setOnClickListener(this);
		// The right-hand search icon is hidden. Its click only plays an animation.
		search_right.setVisibility(View.GONE);

		String QuHuaJson = SharePferenceUtil.get_QuHuaJson(WoYaoWen_Activity.this);
		if (QuHuaJson != null && !QuHuaJson.equals("")) {
			Gson gson = new Gson();
			quHua = gson.fromJson(QuHuaJson, QuHua.class);
			txt_city_center.setText(quHua.getName());

		}

		weather_img = (ImageView) findViewById(R.id.weather_img);
		textView_cityname = (TextView) findViewById(R.id.textView_cityname);
		textView_wendu = (TextView) findViewById(R.id.textView_wendu);
		// Only cached weather is shown here, and nothing is fetched. An empty or missing cache
		// leaves the weather views as they are in the layout.
		String weatherdata_json = SharePferenceUtil.get_Weather(WoYaoWen_Activity.this);

		if (weatherdata_json != null && !weatherdata_json.equals("")) {
			getWeatherDataShow(weatherdata_json);
		}
	}

	/**
	 * Created while the activity is built, so it handles messages on the main thread. All list and
	 * adapter changes go through it. Codes 0/1/2/10/11 are common problems, 23/24 first
	 * consultation load, 25/26 first complaint load, 30/31 consultation refresh, 32/33 complaint
	 * refresh and 100 a reload of both.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10:

				Toast.makeText(WoYaoWen_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();

				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footer);
				}
				break;

			// State 0 replies carry a server message in getMsg, which is shown as a toast.
			case 0: {
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				Toast.makeText(WoYaoWen_Activity.this, baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
			}
				break;
			// First load of common problems for the current district. A key that is missing or
			// JSON null leaves that field of the item unset, and invalid JSON is logged and
			// changes nothing.
			case 1: {
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String content = baseEntity.getContent();
				if (content != null) {
					ArrayList<CommonProblem> list = new ArrayList<CommonProblem>();
					try {
						JSONArray jsonArray = new JSONArray(content);
						int length = jsonArray.length();
						for (int i = 0; i < length; i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							CommonProblem commonProblem = new CommonProblem();
							if (!jsonObject.isNull("askTitle")) {
								String Title = jsonObject.getString("askTitle");
								commonProblem.setTitle(Title);
							}
							if (!jsonObject.isNull("askId")) {
								String id = jsonObject.getString("askId");
								commonProblem.setId(id);
							}

							if (!jsonObject.isNull("answer")) {
								String answer = jsonObject.getString("answer");
								commonProblem.setAnswer(answer);
							}

							list.add(commonProblem);
						}

						// Clearing before adding keeps one district's problems from mixing with
						// the previous district's when onResume reloads.
						commonProblems_all.clear();

						commonProblems_all.addAll(list);
						commonProblem_Adapter = new CommonProblem_Adapter(WoYaoWen_Activity.this, commonProblems_all);
						listView.setOnScrollListener(new scrollListener_CommonProblem());
						inflater = getLayoutInflater();
						// On older Android versions a ListView only accepts footers later if one
						// was present when setAdapter ran. Adding the footer and then removing it
						// lets the scroll listener add it back without an error.
						footer_more_problem = inflater.inflate(R.layout.layout_btn_more, null);
						listView.addFooterView(footer_more_problem);
						listView.setAdapter(commonProblem_Adapter);
						listView.removeFooterView(footer_more_problem);
						LinearLayout layout_more_problem = (LinearLayout) footer_more_problem.findViewById(R.id.layout_more);
						TextView textView_more = (TextView) footer_more_problem.findViewById(R.id.textView_more);
						textView_more.setText("更多常见问题");
						// The footer's button opens the full problem list, and only when the
						// network check passes.
						layout_more_problem.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								net_flag = NetworkCheck.isWifi(WoYaoWen_Activity.this);
								if (net_flag) {
									Intent intent = new Intent(WoYaoWen_Activity.this, More_Problems_ListViewActivity.class);
									startActivity(intent);
								} else {
									Toast.makeText(WoYaoWen_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();

								}

							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
				break;

			// Like case 1, but reads "Title" and "id" instead of "askTitle" and "askId", and
			// appends to commonProblems_all_update without clearing it.
			case 2: {
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String content = baseEntity.getContent();
				if (content != null) {
					ArrayList<CommonProblem> list = new ArrayList<CommonProblem>();
					try {
						JSONArray jsonArray = new JSONArray(content);
						int length = jsonArray.length();
						for (int i = 0; i < length; i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							CommonProblem commonProblem = new CommonProblem();
							if (!jsonObject.isNull("Title")) {
								String Title = jsonObject.getString("Title");
								commonProblem.setTitle(Title);
							}
							if (!jsonObject.isNull("id")) {
								String id = jsonObject.getString("id");
								commonProblem.setId(id);
							}

							list.add(commonProblem);
						}

						commonProblems_all_update.addAll(list);
						commonProblem_Adapter = new CommonProblem_Adapter(WoYaoWen_Activity.this, commonProblems_all_update);
						inflater = getLayoutInflater();
						footer_more_problem = inflater.inflate(R.layout.layout_btn_more, null);
						listView.addFooterView(footer_more_problem);
						listView.setAdapter(commonProblem_Adapter);
						listView.removeFooterView(footer_more_problem);
						LinearLayout layout_more_problem = (LinearLayout) footer_more_problem.findViewById(R.id.layout_more);
						TextView textView_more = (TextView) footer_more_problem.findViewById(R.id.textView_more);
						textView_more.setText("更多常见问题");
						layout_more_problem.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								net_flag = NetworkCheck.isWifi(WoYaoWen_Activity.this);
								if (net_flag) {
									Intent intent = new Intent(WoYaoWen_Activity.this, More_Problems_ListViewActivity.class);
									startActivity(intent);
								} else {
									Toast.makeText(WoYaoWen_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();

								}

							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
				break;

			// Appends the next page of problems to the list that case 1's adapter reads.
			// commonProblem_Adapter must already exist, and finish_load_problems is set back to
			// true so scrolling can ask for another page.
			case 11: {
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String jsonstring = baseEntity.getContent();
				commonProblems_all.addAll(getMoreDate(jsonstring));
				commonProblem_Adapter.notifyDataSetChanged();
				if (listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footer);
				}
				finish_load_problems = true;
			}

				break;

			case 20: {
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				Toast.makeText(WoYaoWen_Activity.this, baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
			}
				break;
			case 21: {
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String jsonstring = baseEntity.getContent();
				if (jsonstring != null && !jsonstring.equals("")) {
					CommonProblem commonProblem = new CommonProblem();
					try {
						JSONObject jsonObject = new JSONObject(jsonstring);
						if (!jsonObject.isNull("askId")) {
							commonProblem.setAskId(jsonObject.getString("askId"));
						}
						if (!jsonObject.isNull("askTitle")) {
							commonProblem.setAskTitle(jsonObject.getString("askTitle"));
						}
						if (!jsonObject.isNull("askContent")) {
							commonProblem.setAskContent(jsonObject.getString("askContent"));
						}
						if (!jsonObject.isNull("Date")) {
							commonProblem.setDate(jsonObject.getString("Date"));
						}
						if (!jsonObject.isNull("answer")) {
							commonProblem.setAnswer(jsonObject.getString("answer"));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
				break;
			case 23:
				// baseEntity and jsonstring are declared without braces, so they stay in the
				// switch's scope. Cases 24, 26 and 28 assign to them without declaring them, so
				// giving this case its own block would break those cases.
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				Toast.makeText(WoYaoWen_Activity.this, baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
				break;

			// First consultation load. Only a non-empty parsed list builds the adapter, the
			// refresh listener and the footer. An empty reply leaves listView1 as it was.
			case 24:
				baseEntity = (BaseEntity) msg.obj;
				String jsonstring = baseEntity.getContent();
				if (jsonstring != null) {
					ArrayList<ZiXun> list = get_ZiXunsByJson(jsonstring);
					if (list != null && list.size() > 0) {
						ziXuns_all.addAll(list);

						ziXun_Adapter = new ZiXun_Adapter(WoYaoWen_Activity.this, ziXuns_all, 0);

						// Pulling down asks again for page pageNum_zixun. The reply arrives as
						// code 30 or 31, which replaces the list instead of appending to it.
						listView1.setonRefreshListener(new OnRefreshListener() {
							@Override
							public void onRefresh() {
								net_flag = NetworkCheck.isWifi(WoYaoWen_Activity.this);
								if (net_flag) {
									getConsultList_More(pageNum_zixun, pageSize_zixun, userid);
								} else {
									Toast.makeText(WoYaoWen_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
								}
							}
						});
						inflater_zixun = getLayoutInflater();
						footer_more_zixun = inflater_zixun.inflate(R.layout.layout_btn_more, null);
						// Unlike page 0, this footer stays on the list after setAdapter, so the
						// "more" button is always shown below the consultations.
						listView1.addFooterView(footer_more_zixun);
						listView1.setAdapter(ziXun_Adapter);
						LinearLayout layout_more_zixun = (LinearLayout) footer_more_zixun.findViewById(R.id.layout_more);
						TextView textView_more = (TextView) footer_more_zixun.findViewById(R.id.textView_more);
						textView_more.setText("更多咨询内容");
						layout_more_zixun.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								net_flag = NetworkCheck.isWifi(WoYaoWen_Activity.this);
								if (net_flag) {
									Intent intent_zixun = new Intent(WoYaoWen_Activity.this, More_ZiXun_Or_TouSu_ListViewActivity.class);
									flag_int = 0;
									intent_zixun.putExtra("flag_int", flag_int);
									startActivity(intent_zixun);
								} else {
									Toast.makeText(WoYaoWen_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();

								}
							}
						});

					}

				}
				break;

			case 25:
				BaseEntity obj = (BaseEntity) msg.obj;

				break;

			// Complaint version of case 24. It uses adapter flag 1, so item clicks open complaint
			// details, and its refresh reply arrives as code 32 or 33.
			case 26:

				baseEntity = (BaseEntity) msg.obj;
				jsonstring = baseEntity.getContent();
				if (jsonstring != null) {
					ArrayList<ZiXun> list = get_ZiXunsByJson(jsonstring);
					if (list != null && list.size() > 0) {
						tousu_all.addAll(list);

						tousu_Adapter = new ZiXun_Adapter(WoYaoWen_Activity.this, tousu_all, 1);
						listView2.setonRefreshListener(new OnRefreshListener() {
							@Override
							public void onRefresh() {
								net_flag = NetworkCheck.isWifi(WoYaoWen_Activity.this);
								if (net_flag) {
									getComplaintList_More(pageNum_tousu, pageSize_tousu, userid);
								} else {
									Toast.makeText(WoYaoWen_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();

								}

							}
						});
						inflater_tousu = getLayoutInflater();
						footer_more_tousu = inflater_tousu.inflate(R.layout.layout_btn_more, null);
						listView2.addFooterView(footer_more_tousu);
						listView2.setAdapter(tousu_Adapter);

						LinearLayout layout_more_problem = (LinearLayout) footer_more_tousu.findViewById(R.id.layout_more);
						TextView textView_more = (TextView) footer_more_tousu.findViewById(R.id.textView_more);
						textView_more.setText("更多投诉内容");
						layout_more_problem.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								net_flag = NetworkCheck.isWifi(WoYaoWen_Activity.this);
								if (net_flag) {
									Intent intent = new Intent(WoYaoWen_Activity.this, More_ZiXun_Or_TouSu_ListViewActivity.class);
									flag_int = 1;
									intent.putExtra("flag_int", flag_int);
									startActivity(intent);
								} else {
									Toast.makeText(WoYaoWen_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();

								}
							}
						});

					}

				}

				break;
			case 28:
				baseEntity = (BaseEntity) msg.obj;
				jsonstring = baseEntity.getContent();

				break;
			// A refresh that returned state 0 empties the consultation list, stops the pull
			// indicator and removes the footer. ziXun_Adapter must already exist from case 24.
			case 30: {
				BaseEntity baseEntity27 = (BaseEntity) msg.obj;
				Toast.makeText(WoYaoWen_Activity.this, baseEntity27.getMsg(), Toast.LENGTH_SHORT).show();
				ziXuns_all.clear();
				ziXun_Adapter.notifyDataSetChanged();
				listView1.onRefreshComplete();
				if (listView1.getFooterViewsCount() > 0) {
					listView1.removeFooterView(footer_more_zixun);
				}
			}
				break;
			// Refresh result replaces the consultation list's contents instead of appending. For
			// example, 10 old items and a reply of 4 leave 4 items.
			case 31: {
				BaseEntity baseEntity28 = (BaseEntity) msg.obj;
				String jsonstring28 = baseEntity28.getContent();
				if (jsonstring28 != null) {
					ArrayList<ZiXun> list = get_ZiXunsByJson(jsonstring28);
					// The list is cleared even when the reply parses to nothing, and the refresh
					// indicator is stopped either way.
					ziXuns_all.clear();
					if (list != null && list.size() > 0) {
						ziXuns_all.addAll(list);

					}
					ziXun_Adapter.notifyDataSetChanged();
					listView1.onRefreshComplete();

				}
			}
				break;
			// Complaint version of case 30, but it shows no toast and simply empties the list.
			case 32:
				BaseEntity baseEntity29 = (BaseEntity) msg.obj;
				tousu_all.clear();
				tousu_Adapter.notifyDataSetChanged();
				listView2.onRefreshComplete();
				if (listView2.getFooterViewsCount() > 0) {
					listView2.removeFooterView(footer_more_tousu);
				}
				break;
			// Complaint version of case 31. A reply that parses to nothing still empties the list
			// and stops the indicator.
			case 33:
				BaseEntity baseEntity30 = (BaseEntity) msg.obj;
				String jsonstring29 = baseEntity30.getContent();
				if (jsonstring29 != null) {
					ArrayList<ZiXun> list = get_ZiXunsByJson(jsonstring29);
					tousu_all.clear();
					if (list != null && list.size() > 0) {
						tousu_all.addAll(list);

					}
					tousu_Adapter.notifyDataSetChanged();
					listView2.onRefreshComplete();

				}
				break;

			// Sent by the onResume thread. Both lists refresh from their current page numbers, and
			// their replies arrive as codes 30/31 and 32/33.
			case 100: {
				net_flag = NetworkCheck.isWifi(WoYaoWen_Activity.this);
				if (net_flag) {
					getConsultList_More(pageNum_zixun, pageSize_zixun, userid);
					getComplaintList_More(pageNum_tousu, pageSize_tousu, userid);
				} else {
					Toast.makeText(WoYaoWen_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
			}
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Expects an object whose "results" key holds an array of cities. Only the first city and its
	 * first weather entry are shown.
	 */
	private void getWeatherDataShow(String weatherdata_json) {
		String results = null;
		try {
			JSONObject jsonObject = new JSONObject(weatherdata_json);
			// A missing "results" key throws, which is caught and leaves results null, so nothing
			// is shown.
			results = jsonObject.getString("results");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (results != null) {
			Weather_City weather_City = get_Weather_CityByJson(results);
			// A results array that is empty or not an array makes get_Weather_CityByJson return
			// null, and nothing is shown then.
			if (weather_City == null) {
				return;
			}
			arrayList_all = weather_City.getArrayList();
			if (arrayList_all != null && arrayList_all.size() > 0) {
				// The first entry of weather_data is treated as the current day.
				weather_Data = arrayList_all.get(0);
				String date = weather_Data.getDate();

				textView_cityname.setText(weather_City.getCurrentCity());
				textView_wendu.setText(weather_Data.getTemperature());
				String weather = weather_Data.getWeather();
				setWeatherImg(weather);
			}
		}
	}

	/**
	 * Compares the condition string exactly against fixed Chinese labels. A string that matches
	 * none of them, such as a compound one, leaves the previous image in place. For example, "多云"
	 * selects weather_duoyun.
	 */
	private void setWeatherImg(String weather) {
		if (weather.equals("晴")) {
			weather_img.setImageResource(R.drawable.weather_qing);
		} else if (weather.equals("暴雪")) {
			weather_img.setImageResource(R.drawable.weather_baoxue);
		} else if (weather.equals("暴雨")) {
			weather_img.setImageResource(R.drawable.weather_baoyu);
		} else if (weather.equals("大暴雨")) {
			weather_img.setImageResource(R.drawable.weather_dabaoyu);
		} else if (weather.equals("大雪")) {
			weather_img.setImageResource(R.drawable.weather_daxue);
		} else if (weather.equals("大雨")) {
			weather_img.setImageResource(R.drawable.weather_dayu);
		} else if (weather.equals("多云")) {
			weather_img.setImageResource(R.drawable.weather_duoyun);
		} else if (weather.equals("雷阵雨")) {
			weather_img.setImageResource(R.drawable.weather_leizhenyu);
		} else if (weather.equals("霾")) {
			weather_img.setImageResource(R.drawable.weather_mai);
		} else if (weather.equals("特大暴雨")) {
			weather_img.setImageResource(R.drawable.weather_tedabaoyu);
		} else if (weather.equals("雾")) {
			weather_img.setImageResource(R.drawable.weather_wu);
		} else if (weather.equals("小雪")) {
			weather_img.setImageResource(R.drawable.weather_xiaoxue);
		} else if (weather.equals("小雨")) {
			weather_img.setImageResource(R.drawable.weather_xiaoyu);
		} else if (weather.equals("阴")) {
			weather_img.setImageResource(R.drawable.weather_yin);
		} else if (weather.equals("雨夹雪")) {
			weather_img.setImageResource(R.drawable.weather_yujiaxue);
		} else if (weather.equals("阵雪")) {
			weather_img.setImageResource(R.drawable.weather_zhenxue);
		} else if (weather.equals("阵雨")) {
			weather_img.setImageResource(R.drawable.weather_zhenyu);
		} else if (weather.equals("中雪")) {
			weather_img.setImageResource(R.drawable.weather_zhongxue);
		} else if (weather.equals("中雨")) {
			weather_img.setImageResource(R.drawable.weather_zhongyu);
		}

	}

	/**
	 * Builds a Weather_City from the first element of the array. An empty array returns null, and
	 * so does text that is not an array.
	 */
	private Weather_City get_Weather_CityByJson(String jsonstr) {
		Weather_City weather_City = null;
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			if (length > 0) {
				JSONObject jsonCity = jsonArray.getJSONObject(0);
				weather_City = new Weather_City();
				// A JSONException after the city object is created is caught, and the partly
				// filled city is returned from the final line, possibly without its weather list
				// set.
				weather_City.setCurrentCity(jsonCity.getString("currentCity"));
				weather_City.setPm25(jsonCity.getString("pm25"));
				JSONArray jsonWeatherArray = jsonCity.getJSONArray("weather_data");
				ArrayList<Weather_Data> lisWeather_Datas = new ArrayList<Weather_Data>();

				for (int i = 0; i < jsonWeatherArray.length(); i++) {
					Weather_Data weather_Data = new Weather_Data();
					JSONObject jsonWeather = jsonWeatherArray.getJSONObject(i);
					weather_Data.setDate(jsonWeather.getString("date"));
					weather_Data.setWeather(jsonWeather.getString("weather"));
					weather_Data.setTemperature(jsonWeather.getString("temperature"));
					weather_Data.setWind(jsonWeather.getString("wind"));
					lisWeather_Datas.add(weather_Data);
				}
				weather_City.setArrayList(lisWeather_Datas);
				return weather_City;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return weather_City;

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.txt_city_center:
			txt_city_center.startAnimation(new AnimationUtil(WoYaoWen_Activity.this).getAlphaAnimation(WoYaoWen_Activity.this, 1));
			net_flag = NetworkCheck.isWifi(WoYaoWen_Activity.this);
			if (!net_flag) {
				Toast.makeText(WoYaoWen_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				return;
			}

			// Reads a separate stored district for this lookup. When it is empty or missing the
			// click does nothing more.
			String QuHuaJson = SharePferenceUtil.get_QuHuaJson_DingJi(WoYaoWen_Activity.this);

			if (QuHuaJson != null && !QuHuaJson.equals("")) {
				Gson gson = new Gson();
				quHua = gson.fromJson(QuHuaJson, QuHua.class);
				Intent intent = new Intent(WoYaoWen_Activity.this, Address_MainActivity.class);
				intent.putExtra("id", quHua.getId());
				intent.putExtra("name", quHua.getName());
				startActivity(intent);
			}
			break;
		// Chooses the search screen from the visible page. Page 0 opens its search without a
		// network check, while pages 1 and 2 need one.
		case R.id.editText_search: {
			net_flag = NetworkCheck.isWifi(WoYaoWen_Activity.this);
			if (viewPager != null) {
				int CurrentItem = viewPager.getCurrentItem();
				Intent intent_chaxun = null;
				if (CurrentItem == 0) {
					intent_chaxun = new Intent(WoYaoWen_Activity.this, Search_ProblemList_MainActivity.class);
					startActivity(intent_chaxun);
				} else if (CurrentItem == 1) {
					if (net_flag) {
						intent_chaxun = new Intent(WoYaoWen_Activity.this, Search_ZiXun_MainActivity.class);
						startActivity(intent_chaxun);
					} else {
						Toast.makeText(WoYaoWen_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
					}
				} else if (CurrentItem == 2) {
					if (net_flag) {
						intent_chaxun = new Intent(WoYaoWen_Activity.this, Search_MyComplaint_MainActivity.class);
						startActivity(intent_chaxun);
					} else {
						Toast.makeText(WoYaoWen_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
			break;
		case R.id.search_right:
			search_right.startAnimation(new AnimationUtil(WoYaoWen_Activity.this).getAlphaAnimation(WoYaoWen_Activity.this, 1));
			break;

		case R.id.layout_weather:
			layout_weather.startAnimation(new AnimationUtil(WoYaoWen_Activity.this).getAlphaAnimation(WoYaoWen_Activity.this, 1));
			break;

		// Tab clicks set the backgrounds and switch pages. The icons are updated in
		// GuidePageChangeListener.onPageScrolled as the pager moves.
		case R.id.layout_changjianwenti:
			layout_changjianwenti.startAnimation(new AnimationUtil(WoYaoWen_Activity.this).getAlphaAnimation(WoYaoWen_Activity.this, 1));
			layout_changjianwenti.setBackgroundResource(R.drawable.zf_tabclickbg);
			layout_zixun.setBackgroundColor(Color.parseColor("#00000000"));
			layout_tousu.setBackgroundColor(Color.parseColor("#00000000"));
			if (viewPager != null) {
				viewPager.setCurrentItem(0);
			}
			break;

		case R.id.layout_zixun:
			layout_zixun.startAnimation(new AnimationUtil(WoYaoWen_Activity.this).getAlphaAnimation(WoYaoWen_Activity.this, 1));
			// The tips dialog appears only while the stored flag is true, and the flag is cleared
			// first, so later clicks go straight to the page.
			if (SharePferenceUtil.getConsult(WoYaoWen_Activity.this)) {
				SharePferenceUtil.setConsult(WoYaoWen_Activity.this, false);
				MyDialog.showAlertDialog(WoYaoWen_Activity.this, getResources().getString(R.string.consult_tips));
			}
			layout_zixun.setBackgroundResource(R.drawable.zf_tabclickbg);
			layout_changjianwenti.setBackgroundColor(Color.parseColor("#00000000"));
			layout_tousu.setBackgroundColor(Color.parseColor("#00000000"));
			if (viewPager != null) {
				viewPager.setCurrentItem(1);
			}
			break;

		case R.id.layout_tousu:
			layout_tousu.startAnimation(new AnimationUtil(WoYaoWen_Activity.this).getAlphaAnimation(WoYaoWen_Activity.this, 1));
			if (SharePferenceUtil.getComplain(WoYaoWen_Activity.this)) {
				SharePferenceUtil.setComplain(WoYaoWen_Activity.this, false);
				MyDialog.showAlertDialog(WoYaoWen_Activity.this, getResources().getString(R.string.complain_tips));
			}
			layout_tousu.setBackgroundResource(R.drawable.zf_tabclickbg);
			layout_changjianwenti.setBackgroundColor(Color.parseColor("#00000000"));
			layout_zixun.setBackgroundColor(Color.parseColor("#00000000"));
			if (viewPager != null) {
				viewPager.setCurrentItem(2);
			}

			int_flag = 1;
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		String QuHuaJson = SharePferenceUtil.get_QuHuaJson(WoYaoWen_Activity.this);
		String new_userid = SharePferenceUtil.getuserid(WoYaoWen_Activity.this);
		// After these lines userid always equals the value now in preferences.
		if (new_userid.equals(userid)) {
			new_userid = userid;
		}
		userid = new_userid;
		if (QuHuaJson != null && !QuHuaJson.equals("")) {
			Gson gson = new Gson();
			QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
			txt_city_center.setText(quHua.getName());
			String tempquhua = quHua.getId();
			String OldQuHua = SharePferenceUtil.getOldQuHua_WEN(WoYaoWen_Activity.this);
			// Reloads only when the stored district differs from the one recorded last, and a
			// district was recorded before. For example, old "420000" and new "420100" record
			// "420100", update districtId and request page 1 of size 10.
			if (!tempquhua.equals(OldQuHua) && OldQuHua != null && !OldQuHua.equals("")) {
				SharePferenceUtil.setOldQuHua_WEN(WoYaoWen_Activity.this, tempquhua);
				districtId = tempquhua;
				getCommonProblemList(1, 10, tempquhua);

			}

			// i is incremented before the thread starts, so the thread's i >= 1 test is met.
			i++;
			// Worker thread. Looper.prepare lets the Toast in the catch be created here. Adapter
			// updates are posted to the main thread, and the reload goes through code 100 on the
			// handler.
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					try {
						// If either adapter has not been built yet, the check throws and the catch
						// shows a toast asking for a manual refresh instead.
						if (ziXun_Adapter == null || tousu_Adapter == null) {
							throw new IllegalStateException();
						}
						handler.post(new Runnable() {
							public void run() {
								ziXun_Adapter.notifyDataSetChanged();
								tousu_Adapter.notifyDataSetChanged();
							}
						});
						if (i >= 1) {
							Message msg = Message.obtain();
							msg.what = 100;
							handler.sendMessage(msg);
						}
					} catch (Exception e) {
						Toast.makeText(WoYaoWen_Activity.this, "刷新失败，请手动刷新！", Toast.LENGTH_SHORT).show();
					}
				}
			}).start();

		}
	}

	/**
	 * Defers to the default key handling, so Back closes the activity without asking.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Asks before closing. Confirm finishes the activity and cancel only dismisses the dialog.
	 */
	private void OutApp() {
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(WoYaoWen_Activity.this);
		builder.setMessage("是否确认退出？");
		builder.setTitle("确认退出");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				WoYaoWen_Activity.this.finish();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Fetches one page of common problems for the given district on a worker thread. State 0 posts
	 * code 0 and state 1 posts code 1. Other states and a JSONException post nothing.
	 */
	private void getCommonProblemList(final int pageNum, final int pageSize, final String districtId) {

		new Thread(new Runnable() {
			public void run() {
				// Prepares a Looper, so code on this worker thread that needs one, such as
				// creating a Toast, does not throw.
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				params.put("districtId", districtId);
				LogUtils.ShowMN("MyTAG", "wen districtId==" + districtId);
				try {
					BaseEntity baseEntity = wsClient.getCommonProblemList_New("serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 0;
						handler.sendMessage(msg);

					} else if (state == 1) {

						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
						// lastDistrictId is set only after a successful reply, so a failed load
						// lets instantiateItem(0) try the same district again.
						lastDistrictId = districtId;

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}).start();

	}

	/**
	 * Refresh request for consultations. It has the same params as getConsultList but posts codes
	 * 30 and 31, which replace the list instead of building it.
	 */
	private void getConsultList_More(final int pageNum, final int pageSize, final String userId) {

		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				params.put("userId", userId);
				params.put("quhua", districtId);

				try {
					BaseEntity baseEntity = wsClient.getConsultList("serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 30;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.what = 31;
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
	 * Parses one more page of problems. Every item must have askId, askTitle, Date and answer. If
	 * one fails, the items parsed so far are returned; for example, three items where the second
	 * lacks "Date" yield a list of one.
	 */
	private ArrayList<CommonProblem> getMoreDate(String jsonstring) {
		ArrayList<CommonProblem> list = new ArrayList<CommonProblem>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstring);

			int length = jsonArray.length();
			list = new ArrayList<CommonProblem>();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String askId = jsonObject.getString("askId");
				String askTitle = jsonObject.getString("askTitle");
				String Date = jsonObject.getString("Date");
				String answer = jsonObject.getString("answer");

				CommonProblem commonProblem = new CommonProblem();
				commonProblem.setAnswer(answer);
				commonProblem.setAskId(askId);
				commonProblem.setAskTitle(askTitle);
				commonProblem.setDate(Date);
				list.add(commonProblem);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Serves the three prebuilt page views. Each time a page is instantiated it binds that page's
	 * list field and, if needed, starts its first load.
	 */
	class GuidePageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so identity is enough here.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * The view is detached but stays in pageViews. A later instantiateItem adds it back and
		 * binds its list again.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pageViews.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			View tempview = pageViews.get(arg1);
			// Page 0 reloads only when the stored district differs from lastDistrictId. Because
			// lastDistrictId starts as "", the first instantiation always loads.
			if (arg1 == 0) {
				listView = (ListView) tempview.findViewById(R.id.listView_data);

				String QuHuaJson = SharePferenceUtil.get_QuHuaJson(WoYaoWen_Activity.this);
				String thisDistrictId = "420000";
				if (QuHuaJson != null && !QuHuaJson.equals("")) {
					Gson gson = new Gson();
					QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
					thisDistrictId = quHua.getId();
				}
				if (!lastDistrictId.equals(thisDistrictId)) {
					LogUtils.ShowMN("MyTAG", "WoYaoWen___districtId=" + thisDistrictId);
					getCommonProblemList(1, 10, thisDistrictId);
				}

			} else if (arg1 == 1) {

				listView1 = (PullListView) tempview.findViewById(R.id.listView_data);
				ImageView btn_zixun = (ImageView) tempview.findViewById(R.id.btn_zixun);
				btn_zixun.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {

						net_flag = NetworkCheck.isWifi(WoYaoWen_Activity.this);
						if (net_flag) {
							Intent intent_zixun = new Intent(WoYaoWen_Activity.this, QuHua_BuMen_Listview_Activity.class);
							flag_int = 0;
							intent_zixun.putExtra("flag_int", flag_int);
							startActivity(intent_zixun);
						} else {
							Toast.makeText(WoYaoWen_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();

						}
					}

				});
				// Loads consultations only while the list is empty, so swiping back to a page that
				// already has data sends no request.
				if (ziXuns_all == null || ziXuns_all.size() <= 0) {
					getConsultList(pageNum_zixun, pageSize_zixun, "0", userid);
				}
			} else if (arg1 == 2) {
				listView2 = (PullListView) tempview.findViewById(R.id.listView_data);
				ImageView btn_tousu = (ImageView) tempview.findViewById(R.id.btn_tousu);
				btn_tousu.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						net_flag = NetworkCheck.isWifi(WoYaoWen_Activity.this);
						if (net_flag) {
							Intent intent_tousu = new Intent(WoYaoWen_Activity.this, QuHua_BuMen_Listview_Activity.class);
							flag_int = 1;
							intent_tousu.putExtra("flag_int", flag_int);
							startActivity(intent_tousu);
						} else {
							Toast.makeText(WoYaoWen_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();

						}
					}

				});
				// Complaint version of the check above. The reply arrives as code 25 or 26.
				if (tousu_all == null || tousu_all.size() <= 0) {
					getComplaintList(pageNum_tousu, pageSize_tousu, "0", userid);

				}

			}

			((ViewPager) arg0).addView(pageViews.get(arg1));
			return pageViews.get(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * Returning null means the pager saves no state of its own.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}

	}

	/**
	 * Adapter for common problems, reusing row views through ViewHolder. It reads the list it was
	 * given directly, so changes to that list show after notifyDataSetChanged.
	 */
	class CommonProblem_Adapter extends BaseAdapter {
		private ArrayList<CommonProblem> list = null;
		private Context context = null;
		private LayoutInflater inflater = null;

		public CommonProblem_Adapter(Context context, ArrayList<CommonProblem> list) {
			this.context = context;
			inflater = LayoutInflater.from(context);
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
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.zf_main_listview_item_problem_zx_ts, null);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				holder.textView_title = (TextView) convertView.findViewById(R.id.textView1);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				holder.content_replay = (TextView) convertView.findViewById(R.id.content_replay);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final CommonProblem commonProblem = list.get(position);
			final String title_item = commonProblem.getTitle();
			String Answer = commonProblem.getAnswer();
			// An answer that is empty, missing or the literal text "null" is shown as the no-reply
			// placeholder.
			if (Answer != null && !Answer.equals("") && !Answer.equals("null")) {
				holder.content_replay.setText(" " + Answer);
			} else {
				holder.content_replay.setText(" 暂无回复");
			}
			final String Id = commonProblem.getId();
			holder.textView_title.setText(title_item);
			// The title fills both the title view and the content view of the row.
			holder.content.setText(" " + title_item);
			holder.layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					net_flag = NetworkCheck.isWifi(WoYaoWen_Activity.this);
					if (net_flag) {
						Intent intent = new Intent(WoYaoWen_Activity.this, Problem_Details_Activity.class);
						// Passes the item's id to the details screen. The click reads the id
						// captured when the row was bound.
						intent.putExtra("Id", Id);
						startActivity(intent);
						WoYaoWen_Activity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						WoYaoWen_Activity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					}

					else {
						Toast.makeText(WoYaoWen_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();

					}

				}
			});

			// Rows alternate colours by position: even rows use rgb(240,164,58) and odd rows
			// rgb(255,215,27).
			if (position % 2 == 0) {

				int color = Color.rgb(240, 164, 58);
				holder.layout.setBackgroundColor(color);
			} else {
				int color = Color.rgb(255, 215, 27);
				holder.layout.setBackgroundColor(color);
			}

			return convertView;
		}

		class ViewHolder {
			LinearLayout layout = null;
			TextView textView_title = null;
			TextView content = null;
			TextView content_replay = null;
		}
	}

	/**
	 * Keeps the tab icons and backgrounds in step with the pager while pages move.
	 */
	class GuidePageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		// Highlights the tab of the page currently being scrolled
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

			// arg0 is the leftmost visible page. Swiping from page 1 toward 2 keeps arg0 at 1
			// until page 2 settles, but swiping from 1 toward 0 switches to 0 at once.
			if (arg0 == 0) {
				layout_changjianwenti.setBackgroundResource(R.drawable.zf_tabclickbg);
				image_changjianwenti.setImageResource(R.drawable.changjianwenti_bai);
				image_zixun.setImageResource(R.drawable.zixun_img);
				image_tousu.setImageResource(R.drawable.woyao_tousu_img);
				layout_zixun.setBackgroundColor(Color.parseColor("#00000000"));
				layout_tousu.setBackgroundColor(Color.parseColor("#00000000"));
			} else if (arg0 == 1) {
				layout_changjianwenti.setBackgroundColor(Color.parseColor("#00000000"));
				layout_zixun.setBackgroundResource(R.drawable.zf_tabclickbg);
				layout_tousu.setBackgroundColor(Color.parseColor("#00000000"));
				image_changjianwenti.setImageResource(R.drawable.changjianwenti_img);
				image_zixun.setImageResource(R.drawable.zixun_img_bai);
				image_tousu.setImageResource(R.drawable.woyao_tousu_img);
			} else if (arg0 == 2) {
				layout_changjianwenti.setBackgroundColor(Color.parseColor("#00000000"));
				layout_zixun.setBackgroundColor(Color.parseColor("#00000000"));
				layout_tousu.setBackgroundResource(R.drawable.zf_tabclickbg);
				image_changjianwenti.setImageResource(R.drawable.changjianwenti_img);
				image_zixun.setImageResource(R.drawable.zixun_img);
				image_tousu.setImageResource(R.drawable.tousu_img_bai);
			}

		}

		@Override
		public void onPageSelected(int arg0) {
		}

	}

	/**
	 * Binds a ChangJian_Que's three text values into the wenti row layout. Row clicks do nothing.
	 */
	class Que_Adapter extends BaseAdapter {
		public Context context = null;
		private LayoutInflater inflater = null;
		private ArrayList<ChangJian_Que> changJian_Ques = null;

		public Que_Adapter(Context context, ArrayList<ChangJian_Que> changJian_Ques) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.changJian_Ques = changJian_Ques;
		}

		@Override
		public int getCount() {
			return changJian_Ques.size();
		}

		@Override
		public Object getItem(int arg0) {
			return changJian_Ques.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder holder = null;
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.zf_woyaowen_listview_item_wenti, null);
				holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
				holder.txt_que1 = (TextView) convertView.findViewById(R.id.txt_wenti);
				holder.txt_que2 = (TextView) convertView.findViewById(R.id.txt_from);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ChangJian_Que changJian_Que = changJian_Ques.get(position);
			holder.txt_name.setText(changJian_Que.getTxt_name());
			holder.txt_que1.setText(changJian_Que.getTxt_que1());
			holder.txt_que2.setText(changJian_Que.getTxt_que2());
			holder.layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

				}
			});
			return convertView;
		}

		class ViewHolder {
			LinearLayout layout;
			TextView txt_name = null;
			TextView txt_que1 = null;
			TextView txt_que2 = null;
		}
	}

	/**
	 * First consultation load. State 0 posts code 23 and state 1 posts code 24. The district is
	 * read from the field when the thread runs.
	 */
	private void getConsultList(final int pageNum, final int pageSize, final String displayFlag, final String userId) {

		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				params.put("userId", userId);
				params.put("quhua", districtId);

				try {
					BaseEntity baseEntity = wsClient.getConsultList("serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {

						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 23;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.what = 24;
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
	 * First complaint load through getComplaintList. State 0 posts code 25 and state 1 posts code
	 * 26.
	 */
	private void getComplaintList(final int pageNum, final int pageSize, final String displayFlag, final String userId) {

		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				params.put("userId", userId);
				params.put("quhua", districtId);
				try {
					BaseEntity baseEntity = wsClient.getComplaintList("serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 25;
						handler.sendMessage(msg);

					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.what = 26;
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
	 * Complaint refresh. It has the same request as getComplaintList but posts codes 32 and 33,
	 * which replace the list.
	 */
	private void getComplaintList_More(final int pageNum, final int pageSize, final String userId) {

		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				params.put("userId", userId);
				params.put("quhua", districtId);
				try {
					BaseEntity baseEntity = wsClient.getComplaintList("serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 32;
						handler.sendMessage(msg);

					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.what = 33;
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
	 * Each item needs id, Title, Date, Content and answer. A failure keeps the items parsed before
	 * it, and text that is not an array yields an empty list, which cases 24 and 26 skip.
	 */
	private ArrayList<ZiXun> get_ZiXunsByJson(String jsonstr) {
		ArrayList<ZiXun> list = new ArrayList<ZiXun>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				ZiXun ziXun = new ZiXun();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				ziXun.setId(jsonObject.getString("id"));
				ziXun.setTitle(jsonObject.getString("Title"));
				ziXun.setDate(jsonObject.getString("Date"));
				ziXun.setContent(jsonObject.getString("Content"));
				ziXun.setAnswer(jsonObject.getString("answer"));
				list.add(ziXun);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Shared by consultations (flag 0) and complaints (flag 1). The flag decides which details
	 * screen a row click opens and which extras it carries.
	 */
	class ZiXun_Adapter extends BaseAdapter {
		private ArrayList<ZiXun> list = null;
		private Context context = null;
		private LayoutInflater inflater = null;
		private int flag_int;

		public ZiXun_Adapter(Context context, ArrayList<ZiXun> list, int flag_int) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.list = list;
			this.flag_int = flag_int;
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
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				holder.textView_title = (TextView) convertView.findViewById(R.id.textView1);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				holder.content_replay = (TextView) convertView.findViewById(R.id.content_replay);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ZiXun ziXun = list.get(position);
			String title_item = ziXun.getTitle();
			holder.textView_title.setText(title_item);
			String Answer = ziXun.getAnswer();
			if (Answer != null && !Answer.equals("") && !Answer.equals("null")) {
				holder.content_replay.setText(" " + Answer);
			} else {
				holder.content_replay.setText(" 暂无回复");
			}
			String content = ziXun.getContent();
			// Missing, empty or literal "null" content shows a placeholder instead of the text.
			if (content != null && !content.equals("") && !content.equals("null")) {
				holder.content.setText(" " + content);
			} else {
				holder.content.setText(" 暂无內容");
			}

			holder.layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					net_flag = NetworkCheck.isWifi(WoYaoWen_Activity.this);
					if (net_flag) {
						if (flag_int == 0) {
							// The item is read from the list at click time, so if a refresh
							// replaced the list since the row was bound, the click uses whatever
							// item now sits at that position.
							String consultId = list.get(position).getId();
							Intent intent = new Intent(WoYaoWen_Activity.this, ZiXun_Details_Activity.class);
							intent.putExtra("consultId", consultId);
							intent.putExtra("flag_int", flag_int);
							startActivity(intent);
							WoYaoWen_Activity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
							WoYaoWen_Activity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						} else if (flag_int == 1) {
							String complaintId = list.get(position).getId();
							Intent intent = new Intent(WoYaoWen_Activity.this, TouSu_Details_Activity.class);
							intent.putExtra("complaintId", complaintId);
							startActivity(intent);
							WoYaoWen_Activity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
							WoYaoWen_Activity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						}

					}

					else {
						Toast.makeText(WoYaoWen_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();

					}

				}
			});

			if (position % 2 == 0) {

				int color = Color.rgb(240, 164, 58);
				holder.layout.setBackgroundColor(color);
			} else {
				int color = Color.rgb(255, 215, 27);
				holder.layout.setBackgroundColor(color);
			}

			return convertView;
		}

		class ViewHolder {
			LinearLayout layout = null;
			TextView textView_title = null;
			TextView content = null;
			TextView content_replay = null;
		}
	}

	/**
	 * Reacts when the last item of listView is visible. If the next page number would not exceed
	 * maxpage, it shows the footer, blocks further loads and advances pageNum_problem.
	 */
	public class scrollListener_CommonProblem implements OnScrollListener {

		int currentpage;
		int nextpage;
		int pagesize = 10;
		int maxpage = 5;
		int pageNum = 2;

		@Override
		public void onScrollStateChanged(AbsListView arg0, int arg1) {

		}

		@Override
		public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			// arg3 is the total item count, including any footers. When the last visible position
			// plus one equals it, the bottom of the list has been reached.
			if (listView.getLastVisiblePosition() + 1 == arg3) {
				if (arg3 > 0) {
					// Rounds up to whole pages of 10. For example, 23 items give page 3, so the
					// next page 4 is allowed. 40 items give 4 and still allow page 5, while 41
					// items give 5, so page 6 is refused.
					currentpage = (arg3 % pagesize == 0) ? arg3 / pagesize : arg3 / pagesize + 1;
					nextpage = currentpage + 1;
					if (nextpage <= maxpage) {
						// finish_load_problems stays false until case 11 arrives, so repeated
						// scroll events at the bottom add the footer only once.
						if (finish_load_problems) {
							finish_load_problems = false;
							listView.addFooterView(footer_more_problem);
							pageNum_problem += 1;
						}

					}

				}
			}

		}
	}

	/**
	 * Applies the same bottom check and page arithmetic to listView, and advances pageNum_zixun
	 * guarded by finish_load_zixun. It adds no footer.
	 */
	public class scrollListener_ZiXun implements OnScrollListener {

		int currentpage;
		int nextpage;
		int pagesize = 10;
		int maxpage = 5;

		@Override
		public void onScrollStateChanged(AbsListView arg0, int arg1) {

		}

		@Override
		public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			if (listView.getLastVisiblePosition() + 1 == arg3) {
				if (arg3 > 0) {
					currentpage = (arg3 % pagesize == 0) ? arg3 / pagesize : arg3 / pagesize + 1;
					nextpage = currentpage + 1;
					if (nextpage <= maxpage) {
						if (finish_load_zixun) {
							finish_load_zixun = false;
							pageNum_zixun += 1;
						}

					}

				}
			}

		}

	}

}
