/*
 * Runs a home screen that lists notices for a district, rotates the picture notices in a banner,
 * shows the weather and opens other screens. Worker threads call WSClient or plain HTTP and send
 * numbered Messages to handler, which updates the views on the thread that built the activity.
 * Parsing notices also inserts unseen ones into the local database and gathers picture notices
 * into notice_IMG. set_NoticeData turns notice_IMG into downloads, flipper images and indicator
 * dots. districtId, curent_Notice, all_Notice, footer_more and net_flag are shared between
 * lifecycle methods, click listeners and handler cases, and every write to them happens on the UI
 * thread.
 */
package com.selvaza.communservice;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.controller.webservice.Constants;
import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.map.entity.Info_Entity;
import com.selvaza.childmodule_activity.Address_MainActivity;
import com.selvaza.controller.utils.AlwaysMarqueeTextView;
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.controller.utils.LogUtils;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.controller.utils.PullListView;
import com.selvaza.db.dao.impl.NewsDaoImpl;
import com.selvaza.db.dao.impl.NoticeDaoImpl;
import com.selvaza.db.model.LocationJson;
import com.selvaza.db.model.News;
import com.selvaza.db.model.Notice;
import com.selvaza.downfile.HttpDownloader;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.Weather_City;
import com.selvaza.model.Weather_Data;
import com.selvaza.model.entity.QuHua;
import com.eldarix.communservice.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class WoYaoKan_HomeActivity extends Activity implements OnClickListener,
		OnGestureListener {

	// 权利清单、负面清单、监管清单、办件统计----start
	private LinearLayout layout_quanliqingdan = null;
	/**
	 * viewInited hides all four entry tiles with GONE, so their onClick cases fire only if
	 * something makes a tile visible again.
	 */
	private LinearLayout layout_fumianqingdan = null;
	private LinearLayout layout_jianguanqingdan = null;
	private LinearLayout layout_banjiantongji = null;

	/**
	 * Holds the notice rows, or the news rows after case 4. Handler cases 4, 10, 11 and 41 replace
	 * its adapter, footer and refresh listener.
	 */
	private PullListView listView_data = null;

	private LinearLayout layout_weather = null;
	private TextView txt_city_center = null;
	/**
	 * Written in set_NoticeData's loop, so it holds the picname of the last picture notice queued
	 * for download. Cases 98 and 99 check this field's extension, then decode the file named in
	 * the message.
	 */
	private String fileName = null;

	private ImageView search_right = null;
	private String currentcity = null;
	// 权利清单、负面清单、监管清单、办件统计----end

	private Notice_Adapter notice_Adapter = null;

	/**
	 * Sent as the parentId parameter when case 102 starts getAreaByParentId.
	 */
	private String parentId = null;
	private WSClient wsClient = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	private ProgressDialog dialog_net = null;
	/**
	 * Rebuilt by handler case 1 from the area array, one QuHua per element, in array order.
	 */
	private ArrayList<QuHua> list_all_1 = null;
	/**
	 * Top-level district used by the txt_city_center tap. It is read from the DingJi preference
	 * there, or set by case 1 to the first area returned.
	 */
	private QuHua quHua_quanju = null;

	/**
	 * Nothing in this class assigns pageNum after its initializer, so every request sends page 1.
	 * scrollListener increments its own field of the same name.
	 */
	private int pageNum = 1;
	private int pageSize = 10;

	private News_Adapter news_Adapter = null;

	private String cityName = null;

	private ArrayList<Weather_Data> arrayList_all = null;
	private Weather_Data weather_Data = null;
	private ImageView weather_img = null;
	private TextView textView_cityname = null;
	private TextView textView_wendu = null;

	/**
	 * Location settings held with the stored location JSON; locationJson is what supplies the
	 * weather city.
	 */
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	private String tempcoor = "gcj02";
	/**
	 * Parsed from the stored location JSON in onCreate and again on each weather tap. Its city
	 * name is used for the weather request when present.
	 */
	private LocationJson locationJson = null;
	private LocationClient mLocationClient;
	private View footer_more = null;
	private LayoutInflater inflater;
	/**
	 * Starts true. scrollListener sets it false the first time it adds footer_more, and no shown
	 * code sets it back, so that branch runs at most once per activity instance.
	 */
	private boolean finish_load = true;

	private LinearLayout layout_more = null;
	/**
	 * Set from R.string.netdoing in onCreate. Case 10 declares a local variable with the same
	 * name, so that case never touches this field.
	 */
	private String tishi_msg = null;
	private LinearLayout layout_gonggao = null;
	/**
	 * The notice whose details were last asked for. Case 13 fills in this object and opens it only
	 * when the reply's id equals its noticeid, so every tap path must set it before calling
	 * getNoticeContent.
	 */
	private Notice curent_Notice = null;
	/**
	 * Current district for list requests and pull-to-refresh. onCreate, onActivityResult, onResume
	 * and handler cases 3 and 4 set it.
	 */
	private String districtId = null;

	private AlwaysMarqueeTextView Text_noticeshow = null;
	/**
	 * A single list instance kept for the activity's life. Cases 10, 11 and 41 clear and refill it
	 * in place, so an adapter built on it sees the new rows after notifyDataSetChanged.
	 */
	private ArrayList<Notice> all_Notice = new ArrayList<Notice>();

	/**
	 * Both DAOs are created on first use by the is_havedata methods. The parsers call those
	 * methods before inserting, and that call is what makes the DAO non-null there.
	 */
	private NoticeDaoImpl noticeDao = null;
	private NewsDaoImpl newsDao = null;

	private TextView txt_gonggao;

	private ArrayList<String> uriList = null;
	/**
	 * Built by set_NoticeData for the picture notices. Case 31 notifies its adapter when the
	 * picture news changes.
	 */
	private RollViewPager mViewPager = null;
	private LinearLayout mViewPagerLay;
	/**
	 * Ten indicator dots, dot_0 to dot_9. set_NoticeData shows the first min(n, 10) of them for n
	 * picture notices, and the other code paths hide all ten.
	 */
	private View dot_0 = null;
	private View dot_1 = null;
	private View dot_2 = null;
	private View dot_3 = null;
	private View dot_4 = null;
	private View dot_5 = null;
	private View dot_6 = null;
	private View dot_7 = null;
	private View dot_8 = null;
	private View dot_9 = null;
	private LinearLayout layout_gonggao_top = null;
	private TextView title_gonggao;

	/**
	 * Picture notices in server order, rebuilt by each getnoticeimg call. onPagerClick positions
	 * and getBitmap's fallback index into this list.
	 */
	private ArrayList<Notice> notice_IMG = null;

	/**
	 * Both lists come from the same news JSON. news_all feeds News_Adapter, and news_all_IMG holds
	 * the entries that have a picture source. Case 31 refills both in place.
	 */
	private ArrayList<News> news_all = null;
	private ArrayList<News> news_all_IMG = null;

	private News curent_News = null;
	
	private ViewFlipper viewflipper;
	
	private Notice curent_notices = null;
	private Activity activity;

	/**
	 * Overwritten by each getFileByServletNetPath call, so only the latest download's URL and
	 * downloader are kept here.
	 */
	private String downloadurl = null;
	private HttpDownloader httpDownloader = null;
	private ArrayList<Bitmap> IMGList = null;
	private GestureDetector gestureDetector;
	/**
	 * Indicator views handed to RollViewPager; set_NoticeData fills it with one dot per picture
	 * notice, up to ten.
	 */
	private ArrayList<View> dots;
	private int[] imageIDs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before viewInited, because every findViewById there looks in
		// this layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_woyaokan_main_layout);

		// A stored location is optional. An empty or missing value leaves locationJson null, and
		// the weather tap then falls back to the default city string.
		String Locationjsoninfo = SharePferenceUtil.get_Locationjsoninfo(this);
		if (Locationjsoninfo != null && !Locationjsoninfo.equals("")) {
			Gson gson = new Gson();
			locationJson = gson.fromJson(Locationjsoninfo, LocationJson.class);
		}
		// Must come before the network branch below. That branch writes txt_city_center and
		// reaches wsClient through getNoticeList, and viewInited creates both.
		viewInited();
		tishi_msg = getResources().getString(R.string.netdoing);
		// This first value is overwritten on the next line. Only the network check decides whether
		// lists load at start.
		net_flag = SharePferenceUtil.get_WSisOK(WoYaoKan_HomeActivity.this);
		// Without a connection, every network action in this screen is skipped or shows the
		// no-network toast.
		net_flag = NetworkCheck.isWifi(WoYaoKan_HomeActivity.this);
		// Offline, no district is resolved and districtId stays null until onResume or a later
		// result sets it.
		if (net_flag) {
			String quHuaJson = SharePferenceUtil
					.get_QuHuaJson(WoYaoKan_HomeActivity.this);
			if (quHuaJson != null && !quHuaJson.equals("")) {

				Gson gson = new Gson();
				QuHua quHua = gson.fromJson(quHuaJson, QuHua.class);
				districtId = quHua.getId();
				txt_city_center.setText(quHua.getName());
			} else {
				// When no district is stored, the fixed id "420000" is used. onActivityResult and
				// handler cases 3 and 4 fall back to the same value.
				districtId = "420000";
			}
			LogUtils.ShowMN("MyTAG", "districtId=" + districtId);
			// Replies arrive as message 10 (no data or an error text) or 11 (the list to show).
			getNoticeList(pageNum, pageSize, districtId);
		}

		// Runs even when the network branch was skipped, and districtId is then still null.
		// Recording the id here means the onResume that follows onCreate sees no change and does
		// not load the same page a second time.
		SharePferenceUtil.setOldQuHua(WoYaoKan_HomeActivity.this, districtId);

	}

	/**
	 * Redraws the panel from weather JSON saved by case 5, for onResume. It takes the same steps
	 * as case 5 but does not save the JSON again. A missing "results" key or an empty array leaves
	 * the panel unchanged.
	 */
	private void getWeatherDataShow(String weatherdata_json) {
		JSONObject jsonObject;
		String results = null;
		try {
			jsonObject = new JSONObject(weatherdata_json);
			results = jsonObject.getString("results");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (results != null) {
			Weather_City weather_City = get_Weather_CityByJson(results);
			
			arrayList_all = weather_City != null ? weather_City.getArrayList() : null;
			if (arrayList_all != null && arrayList_all.size() > 0) {
				// Only the first element of weather_data is shown.
				weather_Data = arrayList_all.get(0);
				weather_Data.getDate();
				textView_cityname.setText(weather_City.getCurrentCity());
				textView_wendu.setText(weather_Data.getTemperature());
				String weather = weather_Data.getWeather();
				setWeatherImg(weather);
			}
		}
	}

	/**
	 * Returns how many database rows carry this noticeid, 0 when none match or find returns null.
	 * It also creates noticeDao on first use, which the insert in getNoticeByJsonStr depends on.
	 */
	private int is_havedatabyNotice(String noticeid) {
		if (noticeDao == null) {
			noticeDao = new NoticeDaoImpl(WoYaoKan_HomeActivity.this);
		}
		int num_size = 0;
		List<Notice> list = noticeDao.find(new String[] { "noticeid" },
				"noticeid=?", new String[] { noticeid }, null, null, null,
				null);
		if (list != null && list.size() > 0) {
			num_size = list.size();
		}
		return num_size;
	}

	/**
	 * Same count as is_havedatabyNotice, keyed on newsId. It also creates newsDao, which both news
	 * parsers need before they insert.
	 */
	private int is_havedatabyNews(String newsId) {
		if (newsDao == null) {
			newsDao = new NewsDaoImpl(WoYaoKan_HomeActivity.this);
		}
		int num_size = 0;
		List<News> list = newsDao.find(new String[] { "newsId" },
				"newsId=?", new String[] { newsId }, null, null, null,
				null);
		if (list != null && list.size() > 0) {
			num_size = list.size();
		}
		return num_size;
	}

	/** 获取控件实例并初始化 */
	private void viewInited() {
		
		// Gives curent_Notice a non-null starting value with no id, so the banner taps show the
		// no-notice toast until a real notice is chosen.
		curent_Notice = new Notice();
		dot_0 = findViewById(R.id.dot_0);
		dot_1 = findViewById(R.id.dot_1);
		dot_2 = findViewById(R.id.dot_2);
		dot_3 = findViewById(R.id.dot_3);
		dot_4 = findViewById(R.id.dot_4);
		dot_5 = findViewById(R.id.dot_5);
		dot_6 = findViewById(R.id.dot_6);
		dot_7 = findViewById(R.id.dot_7);
		dot_8 = findViewById(R.id.dot_8);
		dot_9 = findViewById(R.id.dot_9);
		
		title_gonggao = (TextView) findViewById(R.id.title);
		mViewPagerLay = (LinearLayout) findViewById(R.id.viewpager);
		Text_noticeshow = (AlwaysMarqueeTextView) findViewById(R.id.Text_noticeshow);
		Text_noticeshow.setOnClickListener(this);
		// Every request helper below goes through this client from a worker thread.
		wsClient = new WSClient(this);
		myapp = new MyApp(this);

		layout_gonggao = (LinearLayout) findViewById(R.id.layout_gonggao);
		layout_gonggao.setOnClickListener(this);

		layout_quanliqingdan = (LinearLayout) findViewById(R.id.layout_quanliqingdan);
		layout_fumianqingdan = (LinearLayout) findViewById(R.id.layout_fumianqingdan);
		layout_jianguanqingdan = (LinearLayout) findViewById(R.id.layout_jianguanqingdan);
		layout_banjiantongji = (LinearLayout) findViewById(R.id.layout_banjiantongji);

		layout_quanliqingdan.setOnClickListener(this);
		layout_fumianqingdan.setOnClickListener(this);
		layout_jianguanqingdan.setOnClickListener(this);
		layout_banjiantongji.setOnClickListener(this);
		// All four tiles start hidden, and search_right is hidden the same way below.
		layout_quanliqingdan.setVisibility(View.GONE);
		layout_fumianqingdan.setVisibility(View.GONE);
		layout_jianguanqingdan.setVisibility(View.GONE);
		layout_banjiantongji.setVisibility(View.GONE);

		listView_data = (PullListView) findViewById(R.id.listView_data);
		layout_weather = (LinearLayout) findViewById(R.id.layout_weather);
		layout_weather.setOnClickListener(this);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setOnClickListener(this);

		search_right = (ImageView) findViewById(R.id.search_right);
		search_right.setOnClickListener(this);
		search_right.setVisibility(View.GONE);

		weather_img = (ImageView) findViewById(R.id.weather_img);
		textView_cityname = (TextView) findViewById(R.id.textView_cityname);
		textView_wendu = (TextView) findViewById(R.id.textView_wendu);

		layout_gonggao_top = (LinearLayout) findViewById(R.id.layout_gonggao_top);	
		viewflipper = (ViewFlipper) findViewById(R.id.viewflipper);
		inflater = getLayoutInflater();
		// First footer instance, used by case 11. Cases 4 and 41 inflate a new footer and store it
		// in the same field, so later removeFooterView calls act on the newest instance only.
		footer_more = inflater.inflate(R.layout.layout_btn_more, null);
		layout_more = (LinearLayout) footer_more.findViewById(R.id.layout_more);
		// This footer opens the full notice list. The footers built in case 4 open the news list
		// instead, and the one built in case 41 opens the notice list.
		layout_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				net_flag = NetworkCheck.isWifi(WoYaoKan_HomeActivity.this);
				if (net_flag) {
					Intent intent = new Intent(WoYaoKan_HomeActivity.this,
							GongGao_ListActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(
							WoYaoKan_HomeActivity.this,
							getResources()
									.getString(R.string.no_network), Toast.LENGTH_SHORT)
							.show();
				}

			}
		});
		
	}

	@Override
	public void onClick(View v) {
		// Every branch first plays the same alpha animation on the tapped view, then checks the
		// network or starts another screen.
		switch (v.getId()) {
		case R.id.txt_city_center:			
			Animation animlains = new AnimationUtil(WoYaoKan_HomeActivity.this)
					.getAlphaAnimation(WoYaoKan_HomeActivity.this, 1);
			txt_city_center.startAnimation(animlains);
			net_flag = NetworkCheck.isWifi(WoYaoKan_HomeActivity.this);
			// Tapping the city checks the network anew and opens the district picker with request
			// code 1. onActivityResult reloads only for result code 2.
			if (net_flag) {
				String QuHuaJson = SharePferenceUtil
						.get_QuHuaJson_DingJi(WoYaoKan_HomeActivity.this);
				if (QuHuaJson != null && !QuHuaJson.equals("")) {
					Gson gson = new Gson();
					quHua_quanju = gson.fromJson(QuHuaJson, QuHua.class);
				}

				// With no top-level district stored and none set by case 1, the tap does nothing
				// beyond the animation.
				if (quHua_quanju != null) {
					Intent intent = new Intent(WoYaoKan_HomeActivity.this,
							Address_MainActivity.class);
					intent.putExtra("id", quHua_quanju.getId());
					intent.putExtra("name", quHua_quanju.getName());
					// The "kan" flag and the top-level id and name are what the picker receives.
					intent.putExtra("flag", "kan");
					startActivityForResult(intent, 1);
				}
			} else {
				Toast.makeText(WoYaoKan_HomeActivity.this,
						getResources().getString(R.string.no_network),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.search_right:
			// 我也查
			Animation animsearch = new AnimationUtil(
					WoYaoKan_HomeActivity.this).getAlphaAnimation(
					WoYaoKan_HomeActivity.this, 1);
			search_right.startAnimation(animsearch);
			Intent intent_chaxun = new Intent(WoYaoKan_HomeActivity.this,
					JinDuChaXun_MainActivity.class);
			startActivity(intent_chaxun);
			break;
		case R.id.layout_weather:// 天气情况
			Animation animweather = new AnimationUtil(WoYaoKan_HomeActivity.this)
					.getAlphaAnimation(WoYaoKan_HomeActivity.this, 1);
			layout_weather.startAnimation(animweather);
			// The stored location is read again on every tap, so a location saved since onCreate
			// is picked up here.
			String Locationjsoninfo = SharePferenceUtil
					.get_Locationjsoninfo(WoYaoKan_HomeActivity.this);
			if (Locationjsoninfo != null && !Locationjsoninfo.equals("")) {
				Gson gson = new Gson();
				locationJson = gson.fromJson(Locationjsoninfo,
						LocationJson.class);
			}
			if(locationJson!=null){
				cityName = locationJson.getCityname();
			}else{
				cityName = getResources().getString(R.string.cityname_mr);
			}
			
			// The reply comes back as message 5 with the raw JSON, or as message 6 on a non-200
			// status.
			getWeatherData(cityName);
			break;
		case R.id.layout_quanliqingdan:// 权力清单		
			Animation animlquanliqingdan = new AnimationUtil(WoYaoKan_HomeActivity.this)
					.getAlphaAnimation(WoYaoKan_HomeActivity.this, 1);
			layout_quanliqingdan.startAnimation(animlquanliqingdan);
			Intent intent_quanliqingdan = new Intent(WoYaoKan_HomeActivity.this,
					Search_PowerList_MainActivity.class);
			startActivity(intent_quanliqingdan);
			break;
		case R.id.layout_fumianqingdan:// 负面清单			
			Animation animfumian = new AnimationUtil(WoYaoKan_HomeActivity.this)
					.getAlphaAnimation(WoYaoKan_HomeActivity.this, 1);
			layout_fumianqingdan.startAnimation(animfumian);
			Intent intent_fumianqingdan = new Intent(WoYaoKan_HomeActivity.this,
					FuMian_ListActivity.class);
			startActivity(intent_fumianqingdan);
			break;
		case R.id.layout_jianguanqingdan:// 监管清单		
			Animation animjianguan = new AnimationUtil(WoYaoKan_HomeActivity.this)
					.getAlphaAnimation(WoYaoKan_HomeActivity.this, 1);
			layout_jianguanqingdan.startAnimation(animjianguan);
			Intent intent_jianguanqingdan = new Intent(
					WoYaoKan_HomeActivity.this, Responsibility_ListActivity.class);
			startActivity(intent_jianguanqingdan);
			break;
		case R.id.layout_banjiantongji:// 办件统计			
			Animation animbanjian = new AnimationUtil(WoYaoKan_HomeActivity.this)
					.getAlphaAnimation(WoYaoKan_HomeActivity.this, 1);
			layout_banjiantongji.startAnimation(animbanjian);
			Intent intent_banjiantongji = new Intent(
					WoYaoKan_HomeActivity.this,
					DoStatistic_Details_MainActivity.class);
			startActivity(intent_banjiantongji);
			break;
		case R.id.layout_gonggao:// 公告消息
			Animation animgonggao = new AnimationUtil(WoYaoKan_HomeActivity.this)
					.getAlphaAnimation(WoYaoKan_HomeActivity.this, 1);
			layout_gonggao.startAnimation(animgonggao);
			// curent_Notice is created in viewInited and is never reset to null. A fresh Notice has
			// no id, and then the toast is shown instead of a request.
			if(curent_Notice!=null && curent_Notice.getNoticeid()!=null){
				String noticeId = curent_Notice.getNoticeid();
				getNoticeContent(noticeId);
			}else{
				Toast.makeText(WoYaoKan_HomeActivity.this, "抱歉，暂时没有公告信息", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.Text_noticeshow:// 滚动公告信息
			Animation scrolling = new AnimationUtil(WoYaoKan_HomeActivity.this)
					.getAlphaAnimation(WoYaoKan_HomeActivity.this, 1);
			Text_noticeshow.startAnimation(scrolling);	
			if(curent_Notice!=null && curent_Notice.getNoticeid()!=null){
				String noticeId = curent_Notice.getNoticeid();
				getNoticeContent(noticeId);
			}else{
				Toast.makeText(WoYaoKan_HomeActivity.this, "抱歉，暂时没有公告信息", Toast.LENGTH_SHORT).show();
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// net_flag here is the value left by the last NetworkCheck call, taken when the picker was
		// opened, not a new check.
		if (requestCode == 1 && resultCode == 2) {
			if (net_flag) {
				String quHuaJson = SharePferenceUtil
						.get_QuHuaJson(WoYaoKan_HomeActivity.this);
				if (quHuaJson != null && !quHuaJson.equals("")) {

					Gson gson = new Gson();
					QuHua quHua = gson.fromJson(quHuaJson, QuHua.class);
					districtId = quHua.getId();
				} else {
					districtId = "420000";
				}
				// pageNum is still 1, so this reloads the first page, which case 11 shows in place
				// of the previous district's rows.
				getNoticeList(pageNum, pageSize, districtId);
			}
		}
	}

	// 查询行政区划----start
	private void getAreaByParentId(final String parentId) {
		// Runs the area lookup off the UI thread. State 0 sends message 0 and state 1 sends
		// message 1. Any other state, or a JSONException, sends nothing.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("parentId", parentId);
				BaseEntity baseEntity;
				try {
					baseEntity = wsClient.getAreaByParentId(
							"serviceBaseService", params, params_int);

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
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 查询行政区划----end
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				// 请求成功，但是参数错误等等
				myapp.close(dialog_net);
				// State 0 from the area lookup: the service's message text is shown as a toast.
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				
				Toast.makeText(WoYaoKan_HomeActivity.this, baseEntity.getMsg(),
						Toast.LENGTH_SHORT).show();
				 
				String quHuaJson = SharePferenceUtil
						.get_QuHuaJson(WoYaoKan_HomeActivity.this);
				if (quHuaJson != null && !quHuaJson.equals("")) {
							 
					Gson gson = new Gson();
					QuHua quHua = gson.fromJson(quHuaJson, QuHua.class);
				 
				}
			 
				break;
			case 1:
				// 请求成功，有返回数据
				myapp.close(dialog_net);
				// State 1 from the area lookup. Each element must have id, name, code, pId and
				// flag. A missing key throws, ends the loop and keeps the entries already added.
				BaseEntity baseEntity_quhua = (BaseEntity) msg.obj;
				String content = baseEntity_quhua.getContent();
				if (content != null) {
					JSONArray jsonArray;
					try {
						jsonArray = new JSONArray(content);
						int length = jsonArray.length();
						list_all_1 = new ArrayList<QuHua>();
						for (int i = 0; i < length; i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							QuHua quHua = new QuHua();
							String id = jsonObject.getString("id");
							String name = jsonObject.getString("name");
							String code = jsonObject.getString("code");
							String pId = jsonObject.getString("pId");
							String flag = jsonObject.getString("flag");
							quHua.setCode(code);
							quHua.setId(id);
							quHua.setName(name);
							quHua.setpId(pId);
							quHua.setFlag(flag);
							// The first area becomes both the current and the top-level district.
							// It is saved under both preference keys and shown in txt_city_center,
							// so the next city tap opens the picker from it.
							if (i == 0) {
								quHua_quanju = quHua;
								txt_city_center.setText(quHua.getName());
								Gson gson = new Gson();
								String QuHuaJson = gson.toJson(quHua_quanju);
								SharePferenceUtil.set_QuHuaJson(
										WoYaoKan_HomeActivity.this, QuHuaJson);
								SharePferenceUtil
										.set_QuHuaJson_DingJi(WoYaoKan_HomeActivity.this,
												QuHuaJson);

							}
							list_all_1.add(quHua);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// ///////判断是否有区划存在-----start
				String quHuaJson_1 = SharePferenceUtil
						.get_QuHuaJson(WoYaoKan_HomeActivity.this);
				if (quHuaJson_1 != null && !quHuaJson_1.equals("")) {
					Gson gson = new Gson();
					QuHua quHua = gson.fromJson(quHuaJson_1, QuHua.class);
					
				}
				// ///////判断是否有区划存在-----end

				break;
			// Rereads the district, then hides the banner and all dots when there is no picture
			// news.
			case 3:
				String quHuaJson_3 = SharePferenceUtil
						.get_QuHuaJson(WoYaoKan_HomeActivity.this);
				
				if (quHuaJson_3 != null && !quHuaJson_3.equals("")) {
					Gson gson = new Gson();
					QuHua quHua = gson.fromJson(quHuaJson_3, QuHua.class);
					districtId = quHua.getId();
				} else {
					districtId = "420000";
				}
				if(news_all_IMG!=null){
					if(news_all_IMG.size()<=0){
						dot_0.setVisibility(View.GONE);
						dot_1.setVisibility(View.GONE);
						dot_2.setVisibility(View.GONE);
						dot_3.setVisibility(View.GONE);
						dot_4.setVisibility(View.GONE);
						dot_5.setVisibility(View.GONE);
						dot_6.setVisibility(View.GONE);
						dot_7.setVisibility(View.GONE);
						dot_8.setVisibility(View.GONE);
						dot_9.setVisibility(View.GONE);
						layout_gonggao_top.setVisibility(View.GONE);
					}
				}else{
					dot_0.setVisibility(View.GONE);
					dot_1.setVisibility(View.GONE);
					dot_2.setVisibility(View.GONE);
					dot_3.setVisibility(View.GONE);
					dot_4.setVisibility(View.GONE);
					dot_5.setVisibility(View.GONE);
					dot_6.setVisibility(View.GONE);
					dot_7.setVisibility(View.GONE);
					dot_8.setVisibility(View.GONE);
					dot_9.setVisibility(View.GONE);
					layout_gonggao_top.setVisibility(View.GONE);
				}
				
				break;
			case 4:// 首页新闻内容

				// News page reply: the same content is parsed twice, once for rows without
				// pictures and once for the picture entries. Both passes insert unseen news into
				// the database.
				BaseEntity baseEntity_news = (BaseEntity) msg.obj;
				String content_news = baseEntity_news.getContent();
				String quHuaJson_news = SharePferenceUtil
						.get_QuHuaJson(WoYaoKan_HomeActivity.this);
				if (quHuaJson_news != null && !quHuaJson_news.equals("")) {
					Gson gson = new Gson();
					QuHua quHua = gson.fromJson(quHuaJson_news, QuHua.class);
					districtId = quHua.getId();
				} else {
					districtId = "420000";
				}
				if (content_news != null) {// 取集合
					news_all = get_News_NoIMG(content_news);// 无图的新闻信息
					news_all_IMG = get_News_IMG(content_news);// 有图的新闻信息
					news_Adapter = new News_Adapter(
							WoYaoKan_HomeActivity.this, news_all);
					// Pull-to-refresh here asks for news again. getNewsList_More replies with 30
					// or 31.
					listView_data
							.setOnScrollListener(new WoYaoKan_HomeActivity.scrollListener());
					listView_data
							.setonRefreshListener(new PullListView.OnRefreshListener() {
								@Override
								public void onRefresh() {
									net_flag = NetworkCheck
											.isWifi(WoYaoKan_HomeActivity.this);
									if (net_flag) {
										getNewsList_More(pageNum, pageSize,
												districtId);
									} else {
										Toast.makeText(
												WoYaoKan_HomeActivity.this,
												getResources()
														.getString(
																R.string.no_network),
												Toast.LENGTH_SHORT).show();
									}
								}
							});
					inflater = getLayoutInflater();
					footer_more = inflater.inflate(R.layout.layout_btn_more,
							null);
					// On older ListView versions, addFooterView had to come before setAdapter to
					// allow footers at all. Adding and then removing the footer around setAdapter
					// lets scrollListener add footer_more later.
					listView_data.addFooterView(footer_more);
					listView_data.setAdapter(news_Adapter);
					listView_data.removeFooterView(footer_more);
					layout_more = (LinearLayout) footer_more
							.findViewById(R.id.layout_more);
					layout_more.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							net_flag = NetworkCheck
									.isWifi(WoYaoKan_HomeActivity.this);
							if (net_flag) {
								Intent intent = new Intent(
										WoYaoKan_HomeActivity.this,
										More_News_ListViewActivity.class);
								startActivity(intent);
							} else {
								Toast.makeText(
										WoYaoKan_HomeActivity.this,
										getResources()
												.getString(R.string.no_network),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
				
				// With no picture news, the banner and its dots are hidden. Otherwise they keep
				// the state set by the notice path.
				if(news_all_IMG!=null){
					if(news_all_IMG.size()<=0){
						dot_0.setVisibility(View.GONE);
						dot_1.setVisibility(View.GONE);
						dot_2.setVisibility(View.GONE);
						dot_3.setVisibility(View.GONE);
						dot_4.setVisibility(View.GONE);
						dot_5.setVisibility(View.GONE);
						dot_6.setVisibility(View.GONE);
						dot_7.setVisibility(View.GONE);
						dot_8.setVisibility(View.GONE);
						dot_9.setVisibility(View.GONE);
						layout_gonggao_top.setVisibility(View.GONE);
					}
				}else{
					dot_0.setVisibility(View.GONE);
					dot_1.setVisibility(View.GONE);
					dot_2.setVisibility(View.GONE);
					dot_3.setVisibility(View.GONE);
					dot_4.setVisibility(View.GONE);
					dot_5.setVisibility(View.GONE);
					dot_6.setVisibility(View.GONE);
					dot_7.setVisibility(View.GONE);
					dot_8.setVisibility(View.GONE);
					dot_9.setVisibility(View.GONE);
					layout_gonggao_top.setVisibility(View.GONE);
				}
				
				break;
			case 5:
				// 天气情况，请求成功
				String weatherdata_json = (String) msg.obj;
				SharePferenceUtil.set_Weather(WoYaoKan_HomeActivity.this,
						weatherdata_json);
				JSONObject jsonObject;
				String results = null;
				try {
					jsonObject = new JSONObject(weatherdata_json);
					results = jsonObject.getString("results");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (results != null) {
					Weather_City weather_City = get_Weather_CityByJson(results);
					arrayList_all = weather_City != null ? weather_City.getArrayList() : null;
					if (arrayList_all != null && arrayList_all.size() > 0) {
						weather_Data = arrayList_all.get(0);
						textView_cityname.setText(weather_City.getCurrentCity());
						textView_wendu.setText(weather_Data.getTemperature());
						String weather = weather_Data.getWeather();
						
						setWeatherImg(weather);
					}
				}
				break;
			case 10:
				// 首页公告温暖提示内容
				BaseEntity baseEntitynotice = (BaseEntity) msg.obj;
				String tishi_msg = baseEntitynotice.getMsg();
				Toast.makeText(WoYaoKan_HomeActivity.this, tishi_msg,
						Toast.LENGTH_SHORT).show();
				if (tishi_msg != null && tishi_msg.contains("没有")) {
					all_Notice.clear();
					notice_Adapter = new Notice_Adapter(WoYaoKan_HomeActivity.this,
							all_Notice);
					listView_data.setAdapter(notice_Adapter);
					// removeFooterView is skipped when no footers exist. The banner is hidden
					// below in every case.
					if (listView_data.getFooterViewsCount() != 0) {
						listView_data.removeFooterView(footer_more);
					}

				}
				layout_gonggao_top.setVisibility(View.GONE);				
				break;
			case 11:
				// 首页公告温暖提示内容
				BaseEntity baseEntitylist_gonggao = (BaseEntity) msg.obj;
				String jsonstr = baseEntitylist_gonggao.getContent();
				if (jsonstr != null) {

					// 第一页：替换而不是追加（换区划后不留旧区划的公告）
					all_Notice.clear();
					all_Notice.addAll(getNoticeByJsonStr(jsonstr));
					notice_Adapter = new Notice_Adapter(WoYaoKan_HomeActivity.this,
							all_Notice);
					// Refresh goes through getNoticesList_More, whose replies are 40 or 41, so a
					// refresh updates all_Notice in case 41 instead of rebuilding the list here.
					listView_data
							.setonRefreshListener(new PullListView.OnRefreshListener() {
								@Override
								public void onRefresh() {
									net_flag = NetworkCheck
											.isWifi(WoYaoKan_HomeActivity.this);
									if (net_flag) {
										getNoticesList_More(pageNum, pageSize,
												districtId);
									} else {
										Toast.makeText(
												WoYaoKan_HomeActivity.this,
												getResources()
														.getString(
																R.string.no_network),
												Toast.LENGTH_SHORT).show();
									}
								}
							});
					// footer_more is removed before it is added on each successful load, so the
					// list holds a single instance.
					listView_data.removeFooterView(footer_more);
					listView_data.addFooterView(footer_more);
					listView_data.setAdapter(notice_Adapter);

				} else {
					// No content in a state-1 reply hides the banner and all ten dots. The list
					// keeps whatever it showed before.
					dot_0.setVisibility(View.GONE);
					dot_1.setVisibility(View.GONE);
					dot_2.setVisibility(View.GONE);
					dot_3.setVisibility(View.GONE);
					dot_4.setVisibility(View.GONE);
					dot_5.setVisibility(View.GONE);
					dot_6.setVisibility(View.GONE);
					dot_7.setVisibility(View.GONE);
					dot_8.setVisibility(View.GONE);
					dot_9.setVisibility(View.GONE);
					layout_gonggao_top.setVisibility(View.GONE);
				}
				break;

			case 12:
				// State 0 from getNoticeContent: only the server's message is shown and no screen
				// opens.
				BaseEntity baseEntitynoticeContent = (BaseEntity) msg.obj;
				String toast_msg = baseEntitynoticeContent.getMsg();
				Toast.makeText(WoYaoKan_HomeActivity.this, toast_msg,
						Toast.LENGTH_SHORT).show();
				break;

			// 从服务器获取消息公告的详细内容 ，然后存到数据库中，再显示到详情列表上
			case 13:
				BaseEntity noticedetailEntity = (BaseEntity) msg.obj;
				String jsonstrDetail = noticedetailEntity.getContent();
				// The id travels in the message's Bundle because curent_Notice may have changed
				// since the request. If notice A is tapped and then B, A's late reply carries "A",
				// fails the match and is dropped.
				String requestedId = msg.getData().getString("noticeId");
				if (jsonstrDetail != null
						&& TextUtils.equals(requestedId, curent_Notice.getNoticeid())) {
					
					// get_Details writes title and content into curent_Notice and updates its
					// database row. The whole notice is then serialized and handed to the details
					// screen under "jsonstr".
					get_Details(jsonstrDetail,curent_Notice);
					Gson gson = new Gson();
					String detailsjson = gson.toJson(curent_Notice);
					Intent intent_details = new Intent(
							WoYaoKan_HomeActivity.this,
							Details_GongGao_MainActivity.class);
					intent_details.putExtra("jsonstr", detailsjson);
					startActivity(intent_details);

				}
				break;
			case 98:
			case 99:// 图片已下载过：同样显示
				// 98 means just downloaded and 99 means already on disk. Both decode
				// Constants.SDPATH plus the name from the message and add it to the flipper, but
				// only if the file exists.
				String filename = (String) msg.obj;
				if(fileName!=null){
					if(fileName.contains("jpg")||fileName.contains("png")
							||fileName.contains("PNG")||fileName.contains("JPG")){
						String filePath =Constants.SDPATH+filename;
						File file = new File(filePath);			
						if(file.exists()){
							Bitmap bitmap = BitmapFactory.decodeFile(filePath);
							getBitmap(bitmap, filename);
						}
					}
				}
				break;
			case 97:
				// Download failure (downFile returned -1) hides the whole banner, even if other
				// pictures loaded.
				layout_gonggao_top.setVisibility(View.GONE);
				break;
			case 30:
				// State 0 from the news refresh: the message is shown and the list is left as it
				// was.
				BaseEntity baseEntity_news_bot2 = (BaseEntity) msg.obj;
				Toast.makeText(WoYaoKan_HomeActivity.this, baseEntity_news_bot2.getMsg()	,Toast.LENGTH_SHORT).show();
				break;
			case 31:
				BaseEntity baseEntity_news_bot = (BaseEntity) msg.obj;
				String content_news_list_bot = baseEntity_news_bot.getContent();
				// State 1 from the news refresh. Both lists are cleared and refilled in place.
				// Only a non-empty page notifies the list adapter and ends the refresh indicator.
				if (content_news_list_bot != null) {
					ArrayList<News> news_temp = get_News_NoIMG(content_news_list_bot);//无图的新闻信息		
					
					if(news_all!=null){
						news_all.clear();
						if(news_temp!=null && news_temp.size()>0){
							news_all.addAll(news_temp);
							news_Adapter.notifyDataSetChanged();		
							listView_data.onRefreshComplete();
						}
					}
					 
					ArrayList<News> news_IMG_temp = get_News_IMG(content_news_list_bot);//带图的新闻信息
					
					if(news_all_IMG!=null){
						news_all_IMG.clear();
						if(news_IMG_temp!=null&&news_IMG_temp.size()>0){
							news_all_IMG.addAll(news_IMG_temp);	
							// The carousel adapter is notified only when a carousel exists and the
							// new page has picture entries.
							if(mViewPager!=null){
								mViewPager.getAdapter().notifyDataSetChanged();//动态更新轮播图片
							}																									
						}
					}
				}
				
				break;

			case 41:
				BaseEntity baseEntity_notice = (BaseEntity) msg.obj;
				String content_notice_list_bot = baseEntity_notice.getContent();
				if (content_notice_list_bot != null) {
					ArrayList<Notice> notice_temp = getNoticeByJsonStr(content_notice_list_bot);	
					
					// Always true here. An empty parse result clears all_Notice and still notifies
					// the adapter.
					if(notice_temp!=null){
						all_Notice.clear();
						if(notice_temp!=null && notice_temp.size()>0){
							all_Notice.addAll(notice_temp);
							// An existing adapter already wraps all_Notice, so notifying it is
							// enough to show the new rows and end the refresh.
							if(notice_Adapter!=null){
								notice_Adapter.notifyDataSetChanged();
								listView_data.onRefreshComplete(); 
							}else{
								// With no adapter yet, the same setup as case 11 is built here:
								// adapter, refresh listener, a newly inflated footer added before
								// setAdapter, and a click that opens the notice list.
								notice_Adapter = new Notice_Adapter(WoYaoKan_HomeActivity.this,
										all_Notice);
								listView_data
										.setonRefreshListener(new PullListView.OnRefreshListener() {
											@Override
											public void onRefresh() {
												net_flag = NetworkCheck
														.isWifi(WoYaoKan_HomeActivity.this);
												if (net_flag) {
													getNoticesList_More(pageNum, pageSize,
															districtId);
												} else {
													Toast.makeText(
															WoYaoKan_HomeActivity.this,
															getResources()
																	.getString(
																			R.string.no_network),
															Toast.LENGTH_SHORT).show();
												}
											}
										});
								inflater = getLayoutInflater();
								footer_more = inflater.inflate(R.layout.layout_btn_more,
										null);
								listView_data.addFooterView(footer_more);
								listView_data.setAdapter(notice_Adapter);
								layout_more = (LinearLayout) footer_more
										.findViewById(R.id.layout_more);
								layout_more.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										net_flag = NetworkCheck
												.isWifi(WoYaoKan_HomeActivity.this);
										if (net_flag) {
											Intent intent = new Intent(
													WoYaoKan_HomeActivity.this,
													GongGao_ListActivity.class);
											startActivity(intent);
										} else {
											Toast.makeText(
													WoYaoKan_HomeActivity.this,
													getResources()
															.getString(R.string.no_network),
													Toast.LENGTH_SHORT).show();
										}
									}
								});
							}																									
						}else{
							// An empty page leaves all_Notice cleared. The adapter, if any, is
							// notified, and the refresh indicator always ends.
							if(notice_Adapter!=null){
								notice_Adapter.notifyDataSetChanged();
							}
							listView_data.onRefreshComplete();
						}
					}
				}
				break;
			case 102:
				// IntNet got HTTP 200 from the service description, so the area lookup runs with
				// parentId.
				myapp.close(dialog_net);
				getAreaByParentId(parentId);
				break;
			case 103:
				// IntNet got another status or an I/O error. The progress dialog is closed and the
				// no-network toast shown.
				myapp.close(dialog_net);
				// 服务器连接失败
				Toast.makeText(WoYaoKan_HomeActivity.this,
						getString(R.string.no_network), Toast.LENGTH_SHORT)
						.show();
				break;

			default:
				break;
			}
		}

	};

/**
 * 将获得的图片的bitmap数据显示到viewfliper上
 * @param bitmap
 */
    private void getBitmap(Bitmap bitmap, String picname) {
		// IMGList is rebuilt per call with one bitmap, so the loop body runs once with i = 0. Each
		// call adds exactly one ImageView to the flipper.
		IMGList = new ArrayList<Bitmap>();
		IMGList.add(bitmap);
		for (int i = 0; i < IMGList.size(); i++) {
		
			/**
			 * 这里简单介绍一下ViewFlipper的方法和属性
			 * public void addView(View child, int index, android.view.ViewGroup.LayoutParams params)
			 * 增加一个子View
			 * 
			 * public void setFlipInterval(int milliseconds) 
			 * 设置多少尺时间后切换View
			 * 
			 * public void setInAnimation(Animation inAnimation) 
			 * 设置View进入屏幕时候使用的动画
			 * 
			 * public void setOutAnimation(Animation outAnimation)
			 * 设置View退出屏幕时候使用的动画 
			 * 
			 * public void startFlipping()
			 *  开始自动轮换
			 *  
			 *  public void stopFlipping() 
			 *  结束自动轮换
			 */

			// 动态创建新的imageview，并设置图片
			ImageView imageview = new ImageView(this);
			// One ImageView is added to the flipper per downloaded picture. Views from an earlier
			// load are removed in set_NoticeData.
			BitmapDrawable drawable = new BitmapDrawable(IMGList.get(i));
			// The picture is set as the view's background drawable, so it is scaled to fill the
			// flipper.
			imageview.setBackgroundDrawable(drawable);
			// 向viewflipper中添加imageview
			viewflipper.addView(imageview,
					new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
							ActionBar.LayoutParams.MATCH_PARENT));
			// The picture notice whose file this is; the first one when no name matches.
			Notice picNotice = notice_IMG.get(i);
			// Matches the downloaded file name to a notice's picname. If several notices share the
			// name, the last one in notice_IMG wins.
			for (Notice n : notice_IMG) {
				if (picname.equals(n.getPicname())) {
					picNotice = n;
				}
			}
			final Notice imgNotice = picNotice;
			// The banner title shows the notice of the image added most recently, not necessarily
			// the one on screen.
			title_gonggao.setText(imgNotice.getTitle());
			// The listener keeps the notice taken now, so a later call to getBitmap does not
			// change which notice this image opens.
			imageview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Gson gson_notice = new Gson();
					// The id is read back from the Gson JSON. Gson leaves out null fields by
					// default, so a notice without an id makes getString throw, str_noticeid stays
					// null and the request is sent with null.
					String detailsjson = gson_notice.toJson(imgNotice);
					String str_noticeid = null;
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(detailsjson);
						str_noticeid = jsonObject.getString("noticeid");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// 与列表行、轮播页一样：case 13把详情填进curent_Notice并打开它
					curent_Notice = imgNotice;
					getNoticeContent(str_noticeid);
				}
			});
		}
	}

	private void set_NoticeData() {
		// Does nothing useful with an empty or null notice_IMG except hide the banner and all dots
		// in the else branch.
		if (notice_IMG != null && notice_IMG.size() > 0) {
			layout_gonggao_top.setVisibility(View.VISIBLE);
			int num_size = notice_IMG.size();
			 
			
			dots = new ArrayList<View>();
			// One branch per count: n picture notices put dot_0 to dot_(n-1) into dots and make
			// them visible, and hide the rest. For n = 3, dots holds dot_0, dot_1 and dot_2, and
			// dot_3 to dot_9 are hidden. Counts above ten use all ten dots.
			if(num_size==1){				
				dots.add(findViewById(R.id.dot_0));
				dot_0.setVisibility(View.VISIBLE);
				dot_1.setVisibility(View.GONE);
				dot_2.setVisibility(View.GONE);
				dot_3.setVisibility(View.GONE);
				dot_4.setVisibility(View.GONE);
				dot_5.setVisibility(View.GONE);
				dot_6.setVisibility(View.GONE);
				dot_7.setVisibility(View.GONE);
				dot_8.setVisibility(View.GONE);
				dot_9.setVisibility(View.GONE);
			}else if(num_size==2){
				dots.add(findViewById(R.id.dot_0));
				dots.add(findViewById(R.id.dot_1));
				dot_0.setVisibility(View.VISIBLE);
				dot_1.setVisibility(View.VISIBLE);
				dot_2.setVisibility(View.GONE);
				dot_3.setVisibility(View.GONE);
				dot_4.setVisibility(View.GONE);
				dot_5.setVisibility(View.GONE);
				dot_6.setVisibility(View.GONE);
				dot_7.setVisibility(View.GONE);
				dot_8.setVisibility(View.GONE);
				dot_9.setVisibility(View.GONE);
			}else if(num_size==3){
				dots.add(findViewById(R.id.dot_0));
				dots.add(findViewById(R.id.dot_1));
				dots.add(findViewById(R.id.dot_2));
				dot_0.setVisibility(View.VISIBLE);
				dot_1.setVisibility(View.VISIBLE);
				dot_2.setVisibility(View.VISIBLE);
				dot_3.setVisibility(View.GONE);
				dot_4.setVisibility(View.GONE);
				dot_5.setVisibility(View.GONE);
				dot_6.setVisibility(View.GONE);
				dot_7.setVisibility(View.GONE);
				dot_8.setVisibility(View.GONE);
				dot_9.setVisibility(View.GONE);
			}else if(num_size==4){
				dots.add(findViewById(R.id.dot_0));
				dots.add(findViewById(R.id.dot_1));
				dots.add(findViewById(R.id.dot_2));
				dots.add(findViewById(R.id.dot_3));
				dot_0.setVisibility(View.VISIBLE);
				dot_1.setVisibility(View.VISIBLE);
				dot_2.setVisibility(View.VISIBLE);
				dot_3.setVisibility(View.VISIBLE);
				dot_4.setVisibility(View.GONE);
				dot_5.setVisibility(View.GONE);
				dot_6.setVisibility(View.GONE);
				dot_7.setVisibility(View.GONE);
				dot_8.setVisibility(View.GONE);
				dot_9.setVisibility(View.GONE);
			}else if(num_size==5){
				dots.add(findViewById(R.id.dot_0));
				dots.add(findViewById(R.id.dot_1));
				dots.add(findViewById(R.id.dot_2));
				dots.add(findViewById(R.id.dot_3));
				dots.add(findViewById(R.id.dot_4));
				dot_0.setVisibility(View.VISIBLE);
				dot_1.setVisibility(View.VISIBLE);
				dot_2.setVisibility(View.VISIBLE);
				dot_3.setVisibility(View.VISIBLE);
				dot_4.setVisibility(View.VISIBLE);
				dot_5.setVisibility(View.GONE);
				dot_6.setVisibility(View.GONE);
				dot_7.setVisibility(View.GONE);
				dot_8.setVisibility(View.GONE);
				dot_9.setVisibility(View.GONE);
			}else if(num_size==6){
				dots.add(findViewById(R.id.dot_0));
				dots.add(findViewById(R.id.dot_1));
				dots.add(findViewById(R.id.dot_2));
				dots.add(findViewById(R.id.dot_3));
				dots.add(findViewById(R.id.dot_4));
				dots.add(findViewById(R.id.dot_5));
				dot_0.setVisibility(View.VISIBLE);
				dot_1.setVisibility(View.VISIBLE);
				dot_2.setVisibility(View.VISIBLE);
				dot_3.setVisibility(View.VISIBLE);
				dot_4.setVisibility(View.VISIBLE);
				dot_5.setVisibility(View.VISIBLE);
				dot_6.setVisibility(View.GONE);
				dot_7.setVisibility(View.GONE);
				dot_8.setVisibility(View.GONE);
				dot_9.setVisibility(View.GONE);
			}else if(num_size==7){
				dots.add(findViewById(R.id.dot_0));
				dots.add(findViewById(R.id.dot_1));
				dots.add(findViewById(R.id.dot_2));
				dots.add(findViewById(R.id.dot_3));
				dots.add(findViewById(R.id.dot_4));
				dots.add(findViewById(R.id.dot_5));
				dots.add(findViewById(R.id.dot_6));
				dot_0.setVisibility(View.VISIBLE);
				dot_1.setVisibility(View.VISIBLE);
				dot_2.setVisibility(View.VISIBLE);
				dot_3.setVisibility(View.VISIBLE);
				dot_4.setVisibility(View.VISIBLE);
				dot_5.setVisibility(View.VISIBLE);
				dot_6.setVisibility(View.VISIBLE);
				dot_7.setVisibility(View.GONE);
				dot_8.setVisibility(View.GONE);
				dot_9.setVisibility(View.GONE);
			}else if(num_size==8){
				dots.add(findViewById(R.id.dot_0));
				dots.add(findViewById(R.id.dot_1));
				dots.add(findViewById(R.id.dot_2));
				dots.add(findViewById(R.id.dot_3));
				dots.add(findViewById(R.id.dot_4));
				dots.add(findViewById(R.id.dot_5));
				dots.add(findViewById(R.id.dot_6));
				dots.add(findViewById(R.id.dot_7));
				dot_0.setVisibility(View.VISIBLE);
				dot_1.setVisibility(View.VISIBLE);
				dot_2.setVisibility(View.VISIBLE);
				dot_3.setVisibility(View.VISIBLE);
				dot_4.setVisibility(View.VISIBLE);
				dot_5.setVisibility(View.VISIBLE);
				dot_6.setVisibility(View.VISIBLE);
				dot_7.setVisibility(View.VISIBLE);
				dot_8.setVisibility(View.GONE);
				dot_9.setVisibility(View.GONE);
			}else if(num_size==9){
				dots.add(findViewById(R.id.dot_0));
				dots.add(findViewById(R.id.dot_1));
				dots.add(findViewById(R.id.dot_2));
				dots.add(findViewById(R.id.dot_3));
				dots.add(findViewById(R.id.dot_4));
				dots.add(findViewById(R.id.dot_5));
				dots.add(findViewById(R.id.dot_6));
				dots.add(findViewById(R.id.dot_7));
				dots.add(findViewById(R.id.dot_8));
				dot_0.setVisibility(View.VISIBLE);
				dot_1.setVisibility(View.VISIBLE);
				dot_2.setVisibility(View.VISIBLE);
				dot_3.setVisibility(View.VISIBLE);
				dot_4.setVisibility(View.VISIBLE);
				dot_5.setVisibility(View.VISIBLE);
				dot_6.setVisibility(View.VISIBLE);
				dot_7.setVisibility(View.VISIBLE);
				dot_8.setVisibility(View.VISIBLE);
				dot_9.setVisibility(View.GONE);
			}else if(num_size==10){
				dots.add(findViewById(R.id.dot_0));
				dots.add(findViewById(R.id.dot_1));
				dots.add(findViewById(R.id.dot_2));
				dots.add(findViewById(R.id.dot_3));
				dots.add(findViewById(R.id.dot_4));
				dots.add(findViewById(R.id.dot_5));
				dots.add(findViewById(R.id.dot_6));
				dots.add(findViewById(R.id.dot_7));
				dots.add(findViewById(R.id.dot_8));
				dots.add(findViewById(R.id.dot_9));
				dot_0.setVisibility(View.VISIBLE);
				dot_1.setVisibility(View.VISIBLE);
				dot_2.setVisibility(View.VISIBLE);
				dot_3.setVisibility(View.VISIBLE);
				dot_4.setVisibility(View.VISIBLE);
				dot_5.setVisibility(View.VISIBLE);
				dot_6.setVisibility(View.VISIBLE);
				dot_7.setVisibility(View.VISIBLE);
				dot_8.setVisibility(View.VISIBLE);
				dot_9.setVisibility(View.VISIBLE);
			}else if(num_size>10){
				dots.add(findViewById(R.id.dot_0));
				dots.add(findViewById(R.id.dot_1));
				dots.add(findViewById(R.id.dot_2));
				dots.add(findViewById(R.id.dot_3));
				dots.add(findViewById(R.id.dot_4));
				dots.add(findViewById(R.id.dot_5));
				dots.add(findViewById(R.id.dot_6));
				dots.add(findViewById(R.id.dot_7));
				dots.add(findViewById(R.id.dot_8));
				dots.add(findViewById(R.id.dot_9));
				dot_0.setVisibility(View.VISIBLE);
				dot_1.setVisibility(View.VISIBLE);
				dot_2.setVisibility(View.VISIBLE);
				dot_3.setVisibility(View.VISIBLE);
				dot_4.setVisibility(View.VISIBLE);
				dot_5.setVisibility(View.VISIBLE);
				dot_6.setVisibility(View.VISIBLE);
				dot_7.setVisibility(View.VISIBLE);
				dot_8.setVisibility(View.VISIBLE);
				dot_9.setVisibility(View.VISIBLE);
			}
		 
			// Pictures from an earlier load are cleared before the new downloads.
			viewflipper.removeAllViews();
			// Each picture notice needs a picurl and picname that are neither empty nor "null",
			// and a name containing "jpg", "png", "PNG" or "JPG". For example, "a.jpeg" has no
			// "jpg" substring and is skipped.
			for (int i = 0; i < notice_IMG.size(); i++) {
				//用网络地址获取图片数据
				final Notice curent_Notice = notice_IMG.get(i);
				final String netfilepath = curent_Notice.getPicurl();
				if(netfilepath!=null){
					if(!netfilepath.equals("null")&&!netfilepath.equals("")){
						fileName = curent_Notice.getPicname();
						if(fileName!=null){
							if(!fileName.equals("null")&&!fileName.equals("")){
								 
								if(fileName!=null){
									 
										if(fileName.contains("jpg")||fileName.contains("png")
												||fileName.contains("PNG")||fileName.contains("JPG")){
											String filePath =Constants.SDPATH+fileName;
											File file = new File(filePath);
											// Runs on a background thread and reports through
											// handler with 97 (failed), 98 (ready) or 99 (already on disk).
											getFileByServletNetPath(netfilepath,fileName);
										}
								 
								}

							}
						}
					}
				}
			}

			// The pager gets the dots with the focus and normal drawables. A page tap passes its
			// position, which indexes notice_IMG.
			mViewPager = new RollViewPager(this, dots,
					R.drawable.dot_focus,
					R.drawable.dot_normal, new RollViewPager.OnPagerClickCallback() {

						@Override
						public void onPagerClick(int position) {
							net_flag = NetworkCheck
									.isWifi(WoYaoKan_HomeActivity.this);
							if (net_flag) {
								if (notice_IMG != null
										&& notice_IMG.size() > 0) {
									// curent_Notice is set before the request, so case 13 accepts
									// the reply for this page.
									curent_Notice = notice_IMG.get(position);
									String noticeId = curent_Notice.getNoticeid();
									if (net_flag) {
										getNoticeContent(noticeId);
									} else {
										String sql = "select * from T_Notice where noticeid = ?";
										ArrayList<Notice> list = (ArrayList<Notice>) noticeDao
												.rawQuery(sql, new String[] { noticeId });
										if (list != null && list.size() > 0) {
											Gson gson = new Gson();
											String detailsjson = gson
													.toJson(list.get(0));
											Intent intent = new Intent(
													WoYaoKan_HomeActivity.this,
													Details_GongGao_MainActivity.class);
											intent.putExtra("jsonstr",
													detailsjson);
											startActivity(intent);
										}
									}
								} else {
									Toast.makeText(WoYaoKan_HomeActivity.this,
											"抱歉，暂时没有公告信息",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(
										WoYaoKan_HomeActivity.this,
										getResources().getString(
												R.string.no_network),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		}else{

			// No picture notices: the banner and all ten dots are hidden.
			dot_0.setVisibility(View.GONE);
			dot_1.setVisibility(View.GONE);
			dot_2.setVisibility(View.GONE);
			dot_3.setVisibility(View.GONE);
			dot_4.setVisibility(View.GONE);
			dot_5.setVisibility(View.GONE);
			dot_6.setVisibility(View.GONE);
			dot_7.setVisibility(View.GONE);
			dot_8.setVisibility(View.GONE);
			dot_9.setVisibility(View.GONE);
			layout_gonggao_top.setVisibility(View.GONE);
		}
	}
	
	private void getFileByServletNetPath(String filepath,String fileName) {
		String netfilepath = "http://"
				+ SharePferenceUtil
						.get_IP(WoYaoKan_HomeActivity.this)
				+ ":"
				+ SharePferenceUtil
						.get_PORT(WoYaoKan_HomeActivity.this) + "/"
				+ SharePferenceUtil
						.get_Platform(WoYaoKan_HomeActivity.this);
		 
		String url = netfilepath+"/ShowPictureServlet?imagePath="+filepath+"&dispname="+fileName;		 
		
		downloadurl=url;
		httpDownloader = new HttpDownloader();
		
		// Each download runs on its own thread and reports back through handler. The file name
		// goes in msg.obj so cases 98 and 99 know which file to decode.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				// downFile return codes map to handler messages: -1 gives 97, which hides the top
				// banner; 0 (downloaded) gives 98 and 1 (already on disk) gives 99, which both
				// decode the file.
				int num = httpDownloader.downFile(url, "",fileName);
				if(num==-1){
					Message msg = Message.obtain();
					msg.what = 97;
					handler.sendMessage(msg);
				}else if(num==0){
					Message msg = Message.obtain();
					msg.what = 98;
					msg.obj = fileName;
					handler.sendMessage(msg);
				}else if(num==1){
					Message msg = Message.obtain();
					msg.what = 99;
					msg.obj = fileName;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Fetches one notice's full content off the UI thread. State 0 sends 12 (message only) and
	 * state 1 sends 13. Other states and JSON errors send nothing.
	 */
	private void getNoticeContent(final String noticeId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("noticeId", noticeId);
				BaseEntity baseEntity;
				try {
					baseEntity = wsClient.getNoticeContent(
							"serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.what = 12;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 13;
						Bundle data = new Bundle();
						// The requested id rides with the reply so case 13 can compare it with
						// curent_Notice.
						data.putString("noticeId", noticeId);
						msg.setData(data);
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Returns the same object it was given, after writing title and content into it. Both keys are
	 * required: a missing "content" throws after the title is set, and the database update is then
	 * skipped.
	 */
	private Notice get_Details(String jsonstr,Notice temp) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonstr);
			String title_temp = jsonObject.getString("title");
			temp.setTitle(title_temp);
			String content_temp = jsonObject.getString("content");
			temp.setContent(content_temp);
			
			// noticeDao is created lazily, here as in is_havedatabyNotice, since a notice without
			// an id never reaches that method.
			if (noticeDao == null) {
				noticeDao = new NoticeDaoImpl(WoYaoKan_HomeActivity.this);
			}
			// Updates the row for this notice with the fetched title and content.
			noticeDao.update(temp);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return temp;
	}

	/**
	 * Parses a notice array into Notice objects. Every field is optional, and JSON nulls are
	 * skipped by isNull. A malformed array or element ends parsing early and returns the notices
	 * built so far.
	 */
	private ArrayList<Notice> getNoticeByJsonStr(String jsonstr) {
		ArrayList<Notice> list = new ArrayList<Notice>();
		JSONObject jsonObject;
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			ArrayList<String> jsonlist = new ArrayList<String>();
			
			for (int i = 0; i < length; i++) {
				jsonObject = jsonArray.getJSONObject(i);
				Notice notice = new Notice();
				String title_temp = "";
				String date_temp = "";
				String picurl_temp = "";
				String noticeType_temp = "";
				String picname_temp = "";
				String noticeid_temp = "";
				if(!jsonObject.isNull("title")){
					title_temp = jsonObject.getString("title");
					notice.setTitle(title_temp);
				}				
				if(!jsonObject.isNull("date")){
					date_temp = jsonObject.getString("date");
					notice.setDate(date_temp);
				}				
				if(!jsonObject.isNull("picurl")){
					picurl_temp = jsonObject.getString("picurl");
					// Only a picurl that is neither empty nor "null" counts. Its element's raw
					// JSON is queued for the banner.
					if(picurl_temp!=null && !"".equals(picurl_temp)&&!picurl_temp.equals("null")){
						 jsonlist.add(jsonArray.get(i).toString());
						 // All picture notices are collected and handed to getnoticeimg once,
						 // after the loop.
					}					 
					notice.setPicurl(picurl_temp);
				}	
				if(!jsonObject.isNull("noticeType")){
					noticeType_temp = jsonObject.getString("noticeType");
					notice.setNoticeType(noticeType_temp);
				}
				if(!jsonObject.isNull("picname")){
					String temp = jsonObject.getString("picname");
					// A picname of "" or the text "null" is treated as absent, so
					// notice.getPicname() stays unset.
					if(!temp.equals("null")&&!temp.equals("")){
						picname_temp = jsonObject.getString("picname");
						notice.setPicname(picname_temp);
					}			 
				}	
				// Notices without an id are listed but never stored. Those with an id are inserted
				// only when is_havedatabyNotice finds no row, so a repeat load adds no duplicates.
				if(!jsonObject.isNull("noticeid")){
					noticeid_temp = jsonObject.getString("noticeid");
					
					int num = is_havedatabyNotice(noticeid_temp);
					notice.setNoticeid(noticeid_temp);
					if(num<1){
						//没有数据的时候执行插入操作
						noticeDao.insert(notice);
					}
				}
				
				list.add(notice);
			}
			// Picture notices trigger the banner build, including downloads, while the list is
			// still being prepared.
			if (jsonlist.size() > 0) {
				getnoticeimg(jsonlist);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public ArrayList<Notice> getnoticeimg(ArrayList<String> jsonlist) {
		// notice_IMG is replaced, not appended to, so the banner always reflects the latest page.
		notice_IMG = new ArrayList<Notice>();
		for (int i = 0; i < jsonlist.size(); i++) {
			Notice notice = new Notice();
			JSONObject  json;
			try {
				json = new JSONObject(jsonlist.get(i).toString());
				// Unlike getNoticeByJsonStr, these reads (noticeType's aside) use getString without isNull checks. A
				// missing key throws JSONException and that element is skipped, so it never
				// reaches notice_IMG.
				notice.setNoticeid(json.getString("noticeid"));
				notice.setTitle(json.getString("title"));
				notice.setPicurl(json.getString("picurl"));
				notice.setPicname(json.getString("picname"));
				notice.setDate(json.getString("date"));
				if (!json.isNull("noticeType")) {
					notice.setNoticeType(json.getString("noticeType"));
				}
				notice_IMG.add(notice);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}

		// set_NoticeData runs only when at least one picture notice parsed fully. With none, the
		// previous banner state is kept.
		if (notice_IMG != null) {
			int size = notice_IMG.size();			
			if (size > 0) {
				set_NoticeData();
			}
		}
		return notice_IMG;
	}
	
	/**
	 * Matches the exact weather text. Any other text, such as a combined forecast, leaves the
	 * previous image in place.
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
	 * Every gesture callback returns false or does nothing, so this activity consumes no gestures
	 * through them.
	 */
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@Override
	protected void onResume() {
		// When the stored district differs from the last recorded one, the new id is recorded and
		// the first page reloaded. For example, stored "B" against recorded "A" records "B", sets
		// districtId and requests page 1 for "B".
		super.onResume();
		String QuHuaJson = SharePferenceUtil
				.get_QuHuaJson(WoYaoKan_HomeActivity.this);
		if (QuHuaJson != null && !QuHuaJson.equals("")) {
			Gson gson = new Gson();
			QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
			txt_city_center.setText(quHua.getName());
			String tempquhua = quHua.getId();
			String OldQuHua = SharePferenceUtil
					.getOldQuHua(WoYaoKan_HomeActivity.this);
			if (!tempquhua.equals(OldQuHua)) {
				SharePferenceUtil.setOldQuHua(WoYaoKan_HomeActivity.this,
						tempquhua);
				// districtId must be updated too, because the refresh listeners read it when they
				// fire.
				districtId = tempquhua;// 下拉刷新也取新区划
				getNoticeList(pageNum, pageSize, tempquhua);
			}
			// Cached weather is redrawn only inside this branch, that is, only when a district is
			// stored.
			String weatherdata_json = SharePferenceUtil
					.get_Weather(WoYaoKan_HomeActivity.this);
			if (weatherdata_json != null && !weatherdata_json.equals("")) {
				getWeatherDataShow(weatherdata_json);
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key events go to the default Activity handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Confirm finishes the activity and dismisses the dialog; cancel only dismisses it.
	 */
	private void OutApp() {
		// 是否退出应用程序
		AlertDialog.Builder builder = new AlertDialog.Builder(
				WoYaoKan_HomeActivity.this);
		builder.setMessage("是否确认退出？");
		builder.setTitle("确认退出");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						WoYaoKan_HomeActivity.this.finish();
						arg0.dismiss();
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				});

		builder.create().show();
	}

	// 访问网络----start
	public void IntNet() {
		// Probes the service description URL built from the stored IP, port and platform. HTTP 200
		// sends 102, which starts the area lookup. Any other status or an I/O error sends 103.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				String IP = SharePferenceUtil
						.get_IP(WoYaoKan_HomeActivity.this);
				String PORT = SharePferenceUtil
						.get_PORT(WoYaoKan_HomeActivity.this);
				String Platform = SharePferenceUtil
						.get_Platform(WoYaoKan_HomeActivity.this);
				String httpUrl = "http://" + IP + ":" + PORT + "/" + Platform
						+ "/WebService/serviceBaseService?wsdl";
				try {
					HttpGet httpRequest = new HttpGet(httpUrl);
					HttpClient httpclient = new DefaultHttpClient();

					// 请求超时
					HttpParams params = new BasicHttpParams();
					// Connect and read timeouts are both 5000 ms, so an unreachable server reports
					// 103 after about five seconds instead of hanging.
					HttpConnectionParams.setConnectionTimeout(params, 5000);
					// 读取超时
					HttpConnectionParams.setSoTimeout(params, 5000);
					httpRequest.setParams(params);

					HttpResponse httpResponse = httpclient.execute(httpRequest);
					httpResponse.getStatusLine().getStatusCode();
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						LogUtils.ShowMN("请求成功", "请求成功");
						Message msg = Message.obtain();
						msg.what = 102;
						handler.sendMessage(msg);

					} else {
						LogUtils.ShowMN("请求失败", "请求失败");
						Message msg = Message.obtain();
						msg.what = 103;
						handler.sendMessage(msg);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					LogUtils.ShowMN("ClientProtocolException==", ""
							+ e.getMessage());
					LogUtils.ShowMN("请求失败", "请求失败");
					Message msg = Message.obtain();
					msg.what = 103;
					handler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					LogUtils.ShowMN("ClientProtocolException==", ""
							+ e.getMessage());
					LogUtils.ShowMN("请求失败", "请求失败");
					Message msg = Message.obtain();
					msg.what = 103;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	// 访问网络----end

	class InfoEntity_Adapter extends BaseAdapter {
		/**
		 * Shows Info_Entity rows with the same row layout as News_Adapter. A tap only plays the
		 * animation.
		 */
		public Context context = null;
		private LayoutInflater inflater = null;
		private ArrayList<Info_Entity> info_Entities = null;

		public InfoEntity_Adapter(Context context,
				ArrayList<Info_Entity> info_Entities) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			this.info_Entities = info_Entities;
		}

		@Override
		public int getCount() {
			return info_Entities.size();
		}

		@Override
		public Object getItem(int arg0) {
			return info_Entities.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			// Row views are reused: the holder is created once per inflated view and read from its
			// tag afterwards.
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.zf_woyaokan_listview_item, null);
				// 姓名大标题
				holder.txt_name = (TextView) convertView
						.findViewById(R.id.txt_name);
				// 来源
				holder.txt_from = (TextView) convertView
						.findViewById(R.id.txt_from);
				// new或者是hot
				holder.txt_new = (TextView) convertView
						.findViewById(R.id.txt_new);
				// 消息记录
				holder.txt_msgcounts = (TextView) convertView
						.findViewById(R.id.txt_msgcounts);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Info_Entity info_Entity = info_Entities.get(position);
			holder.txt_name.setText(info_Entity.getTitle_name());
			holder.txt_from.setText(info_Entity.getMsg_from());
			holder.txt_msgcounts.setText("  " + info_Entity.getMsg_recounts());
			int txt_new_num = info_Entity.getNew_or_hot();
			// new_or_hot 0 shows the new badge, 1 the hot badge and 2 hides the badge. Other
			// values leave the badge as the recycled row had it.
			if (txt_new_num == 0) {
				holder.txt_new.setBackgroundResource(R.drawable.newpiclogo);
			} else if (txt_new_num == 1) {
				holder.txt_new.setBackgroundResource(R.drawable.hotpiclogo);
			} else if (txt_new_num == 2) {
				holder.txt_new.setVisibility(View.INVISIBLE);
			}

			holder.layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Animation animlains = new AnimationUtil(
							WoYaoKan_HomeActivity.this).getAlphaAnimation(
							WoYaoKan_HomeActivity.this, 1);
					holder.layout.startAnimation(animlains);
				}
			});
			return convertView;
		}

		class ViewHolder {
			LinearLayout layout;
			/** 新闻标题 */
			TextView txt_name = null;
			/** new 或者是hot 新闻类型 */
			TextView txt_new = null;
			/** 来源 */
			TextView txt_from = null;
			/** 浏览次数 */
			TextView txt_msgcounts = null;
		}

	}

	class Notice_Adapter extends BaseAdapter {
		/**
		 * Adapter over the list it is given; the activity passes all_Notice, so clearing that list
		 * empties the rows.
		 */
		public Context context = null;
		private LayoutInflater inflater = null;
		private ArrayList<Notice> NoticeArrayList = null;

		public Notice_Adapter(Context context, ArrayList<Notice> NoticeArrayList) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			this.NoticeArrayList = NoticeArrayList;
		}

		@Override
		public int getCount() {
			return NoticeArrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return NoticeArrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup arg2) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.item_notice_listview_item, null);

				// 公告名-标题
				holder.txt_name = (TextView) convertView
						.findViewById(R.id.txt_name);
				// 时间
				holder.txt_date = (TextView) convertView
						.findViewById(R.id.txt_date);
				// 公示类型
				holder.txt_gongshitype = (TextView) convertView
						.findViewById(R.id.txt_gongshitype);			 
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Rows are bound from the shared list on every call, so the holder's views always show
			// the current notice at this position.
			Notice notice = NoticeArrayList.get(position);
			// 标题
			String Title = notice.getTitle();
			holder.txt_name.setText(Title);
			// 时间
			String strDate = notice.getDate();
			// Dates that are null, empty or the literal "null" clear the TextView, so a
			// recycled row does not show an earlier row's date.
			if (strDate != null && !strDate.equals("")&&!strDate.equals("null")) {
				
				holder.txt_date.setText(strDate);
			} else {
				holder.txt_date.setText("");
			}
			// 公示类型
			holder.txt_gongshitype
					.setText("公示类型：" + notice.getNoticeType());

			holder.layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Animation animlains = new AnimationUtil(
							WoYaoKan_HomeActivity.this).getAlphaAnimation(
							WoYaoKan_HomeActivity.this, 1);
					holder.layout.startAnimation(animlains);

					net_flag = NetworkCheck.isWifi(WoYaoKan_HomeActivity.this);
					// curent_Notice is set even offline, but the request is sent only when the
					// network check passes, and case 13 opens the details.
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
			LinearLayout layout;
			/** 公告标题 */
			TextView txt_name = null;
			/** 公告时间 */
			TextView txt_date = null;
			/** 公示类型 */
			TextView txt_gongshitype = null;
		}

	}

	/**
	 * The last NetworkCheck.isWifi result. Most user actions refresh it just before deciding
	 * whether to go online.
	 */
	private boolean net_flag;

	class News_Adapter extends BaseAdapter {
		/**
		 * Adapter over news_all. Case 31 changes that list in place and then calls
		 * notifyDataSetChanged.
		 */
		public Context context = null;
		private LayoutInflater inflater = null;
		private ArrayList<News> newArrayList = null;

		public News_Adapter(Context context, ArrayList<News> newArrayList) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			this.newArrayList = newArrayList;
		}

		@Override
		public int getCount() {
			return newArrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return newArrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup arg2) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.zf_woyaokan_listview_item, null);
				// 姓名大标题
				holder.txt_name = (TextView) convertView
						.findViewById(R.id.txt_name);
				// 来源
				holder.txt_from = (TextView) convertView
						.findViewById(R.id.txt_from);
				// new或者是hot
				holder.txt_new = (TextView) convertView
						.findViewById(R.id.txt_new);
				// 消息记录
				holder.txt_msgcounts = (TextView) convertView
						.findViewById(R.id.txt_msgcounts);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			News news = newArrayList.get(position);
			final String newsId = news.getNewsId();

			// 新闻标题
			holder.txt_name.setText(news.getTitle());

			// 来源，默认来自：行政服务中心
			String come = news.getCome();
			// An empty or null source falls back to the fixed service-centre label.
			if (come != null && !come.equals("")) {
				holder.txt_from.setText("来自：" + news.getCome());
			} else {
				holder.txt_from.setText("来自：行政服务中心 ");
			}

			String countnum = news.getCommentNum();
			if (countnum != null && !countnum.equals("")) {
				holder.txt_msgcounts.setText("  " + countnum);
			} else {
				// 默认的浏览量是252
				holder.txt_msgcounts.setText("  252");
			}

			String IsHot = news.getIsHot();
			// Anything but exactly "1" becomes "0", so only "1" gets the hot badge and every other
			// value gets the new badge.
			if (IsHot == null || IsHot.equals("") || IsHot.equals("null")
					|| !IsHot.equals("1")) {
				IsHot = "0";
			}

			if (IsHot.equals("1")) {
				holder.txt_new.setBackgroundResource(R.drawable.hotpiclogo);
			} else if (IsHot.equals("0")) {
				holder.txt_new.setBackgroundResource(R.drawable.newpiclogo);
			}

			holder.layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Animation animlains = new AnimationUtil(
							WoYaoKan_HomeActivity.this).getAlphaAnimation(
							WoYaoKan_HomeActivity.this, 1);
					holder.layout.startAnimation(animlains);

					// Both branches open the news details with the id. Only the online branch adds
					// net_flag = true.
					net_flag = NetworkCheck.isWifi(WoYaoKan_HomeActivity.this);
					if (net_flag) {
						Intent intent_news = new Intent(
								WoYaoKan_HomeActivity.this,
								News_Details_Activity.class);
						intent_news.putExtra("newsId", newsId);
						intent_news.putExtra("net_flag", true);
						startActivity(intent_news);
					} else {
						Intent intent_news = new Intent(
								WoYaoKan_HomeActivity.this,
								News_Details_Activity.class);
						intent_news.putExtra("newsId", newsId);
						startActivity(intent_news);
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			LinearLayout layout;
			/** 新闻标题 */
			TextView txt_name = null;
			/** new 或者是hot 新闻类型 */
			TextView txt_new = null;
			/** 来源 */
			TextView txt_from = null;
			/** 浏览次数 */
			TextView txt_msgcounts = null;
		}

	}

	/**
	 * Same service call as getNoticeList, but it replies with 40 or 41, so case 41 refreshes
	 * all_Notice in place instead of rebuilding the list.
	 */
	private void getNoticesList_More(final int pageNum, final int pageSize,
			final String districtId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				params.put("districtId", districtId);
				BaseEntity baseEntity;
				try {
					baseEntity = wsClient.getNoticeList("serviceBaseService",
							params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 40;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.what = 41;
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
	 * News page request for pull-to-refresh. State 0 sends 30 and state 1 sends 31 with the page
	 * JSON.
	 */
	private void getNewsList_More(final int pageNum, final int pageSize,
			final String districtId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				params.put("districtId", districtId);
				BaseEntity baseEntity;
				try {
					baseEntity = wsClient.getNewsList("serviceBaseService",
							params, params_int);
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

	// 天气情况--start
	private void getWeatherData(final String cityName) {
		// A 200 reply sends message 5 with the body text. Another status sends message 6, which
		// handleMessage has no case for. I/O errors are only printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				String url = "http://api.map.baidu.com/telematics/v3/weather?location="
						+ cityName + "&output=json&ak=YOUR_BAIDU_AK";
				HttpGet httpGet = new HttpGet(url);
				try {
					HttpResponse httpResponse = new DefaultHttpClient()
							.execute(httpGet);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String results = EntityUtils.toString(httpResponse
								.getEntity());
						Message msg = Message.obtain();
						msg.what = 5;
						msg.obj = results;
						handler.sendMessage(msg);
					} else {
						LogUtils.ShowMN("results==", "results==null");
						Message msg = Message.obtain();
						msg.what = 6;
						handler.sendMessage(msg);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	// 天气情况--end

	/** 解析新闻列表，返回没有图片的新闻，并把未保存的新闻存入数据库 */
	private ArrayList<News> get_News_NoIMG(String jsonstr) {
		// Fields come, commentNum, title and state are required. A missing one throws and returns
		// the news built so far. Elements without a newsId are neither listed nor stored.
		ArrayList<News> listNews = new ArrayList<News>();
		JSONObject jsonObject;
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				jsonObject = jsonArray.getJSONObject(i);
				News news = new News();
				news.setCome(jsonObject.getString("come"));
				news.setCommentNum(jsonObject.getString("commentNum"));
				news.setTitle(jsonObject.getString("title"));
				news.setState(jsonObject.getString("state"));
				if (!jsonObject.isNull("isHot")) {
					String isHot = jsonObject.getString("isHot");
					news.setIsHot(isHot);
				}
				if (!jsonObject.isNull("newsId")) {
					String newsId = jsonObject.getString("newsId");
					news.setNewsId(jsonObject.getString("newsId"));
					// A JSON null picture sets an empty source and is not added here. Only the
					// literal text "null" lands in this list, and any other source is left to
					// get_News_IMG.
					if (jsonObject.isNull("newsPictureSrc")) {
						news.setNewsPictureSrc("");
					} else {
						String newsPictureSrc = jsonObject
								.getString("newsPictureSrc");
						if (newsPictureSrc != null
								&& !newsPictureSrc.equals("null")) {
							news.setNewsPictureSrc(jsonObject
									.getString("newsPictureSrc"));
						} else {
							listNews.add(news);
						}
					}
					// Both parsers run over the same content in case 4. The first pass inserts an
					// unseen item, the second finds a count of 1 and skips it.
					if (is_havedatabyNews(newsId) < 1) {
						newsDao.insert(news);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listNews;
	}

	/** 解析新闻列表，返回带图片的新闻，并把未保存的新闻存入数据库 */
	private ArrayList<News> get_News_IMG(String jsonstr) {
		// Same parsing as get_News_NoIMG, but keeps only the items whose newsPictureSrc is present
		// and not the text "null".
		ArrayList<News> listNews = new ArrayList<News>();
		JSONObject jsonObject;
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				jsonObject = jsonArray.getJSONObject(i);
				News news = new News();
				news.setCome(jsonObject.getString("come"));
				news.setCommentNum(jsonObject.getString("commentNum"));
				news.setTitle(jsonObject.getString("title"));
				news.setState(jsonObject.getString("state"));
				if (!jsonObject.isNull("isHot")) {
					String isHot = jsonObject.getString("isHot");
					news.setIsHot(isHot);
				}
				if (!jsonObject.isNull("newsId")) {
					String newsId = jsonObject.getString("newsId");
					news.setNewsId(jsonObject.getString("newsId"));
					if (jsonObject.isNull("newsPictureSrc")) {
						news.setNewsPictureSrc("");
					} else {
						String newsPictureSrc = jsonObject
								.getString("newsPictureSrc");
						if (newsPictureSrc != null
								&& !newsPictureSrc.equals("null")) {
							news.setNewsPictureSrc(jsonObject
									.getString("newsPictureSrc"));
							listNews.add(news);
						}
					}
					if (is_havedatabyNews(newsId) < 1) {
						newsDao.insert(news);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listNews;
	}

	/**
	 * Reads only the first element of "results". currentCity, pm25, weather_data and each entry's
	 * date, weather, temperature and wind are required. A missing key throws and returns whatever
	 * weather_City holds by then.
	 */
	private Weather_City get_Weather_CityByJson(String jsonstr) {
		Weather_City weather_City = null;
		JSONArray jsonArray_1;
		try {
			jsonArray_1 = new JSONArray(jsonstr);
			int length = jsonArray_1.length();
			// An empty results array returns null, and both callers then skip the display.
			if (length > 0) {
				JSONObject jsonObject_1 = jsonArray_1.getJSONObject(0);
				weather_City = new Weather_City();
				weather_City.setCurrentCity(jsonObject_1
						.getString("currentCity"));
				weather_City.setPm25(jsonObject_1.getString("pm25"));
				JSONArray jsonArray_2 = jsonObject_1
						.getJSONArray("weather_data");
				ArrayList<Weather_Data> lisWeather_Datas = new ArrayList<Weather_Data>();
				for (int i = 0; i < jsonArray_2.length(); i++) {
					Weather_Data weather_Data = new Weather_Data();
					JSONObject jsonObject_2 = jsonArray_2.getJSONObject(i);
					weather_Data.setDate(jsonObject_2.getString("date"));
					weather_Data.setWeather(jsonObject_2.getString("weather"));
					weather_Data.setTemperature(jsonObject_2
							.getString("temperature"));
					weather_Data.setWind(jsonObject_2.getString("wind"));
					lisWeather_Datas.add(weather_Data);
				}
				weather_City.setArrayList(lisWeather_Datas);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return weather_City;
	}

	/**
	 * Reads the stream to its end in 4096-byte chunks. Decoding as ISO-8859-1 maps each byte to
	 * one char, so the byte values are kept one for one.
	 */
	public static String InputStreamTOString(InputStream in) throws Exception {
		int BUFFER_SIZE = 4096;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[BUFFER_SIZE];
		int count = -1;
		while ((count = in.read(data, 0, BUFFER_SIZE)) != -1) {
			outStream.write(data, 0, count);
		}
		return new String(outStream.toByteArray(), "ISO-8859-1");
	}

	/**
	 * Same loop with a 1024-byte buffer, but the bytes are decoded as UTF-8 text.
	 */
	protected String readString(InputStream in) throws Exception {
		byte[] data = new byte[1024];
		int length = 0;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		while ((length = in.read(data)) != -1) {
			bout.write(data, 0, length);
		}
		return new String(bout.toByteArray(), "UTF-8");
	}

	/**
	 * First page of notices for a district. Message 10 means no data or an error message, and 11
	 * means the list to show.
	 */
	private void getNoticeList(final int pageNum, final int pageSize,
			final String districtId) {
		// Runs off the UI thread. A JSONException posts the no-notice toast through handler,
		// because a Toast must be shown on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("districtId", districtId);
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				BaseEntity baseEntity;
				try {
					baseEntity = wsClient.getNoticeList("serviceBaseService",
							params, params_int);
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
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(WoYaoKan_HomeActivity.this, "抱歉，暂时没有公告信息", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Watches for the last row coming into view. Its pageNum field shadows the activity's, so
	 * incrementing it never changes the page that requests send.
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
			// 如果滚动到最后一行
			if (listView_data.getLastVisiblePosition() + 1 == totalItemCount
					&& totalItemCount > 0) {
				// The row count is rounded up to whole pages of 10. For 23 rows, 23 % 10 is 3, so
				// the current page is 23 / 10 + 1 = 3 and the next is 4, which passes the 50-page
				// limit. The count includes any header and footer views.
				currentpage = totalItemCount % pagesize == 0 ? totalItemCount
						/ pagesize : totalItemCount / pagesize + 1;// 获取当前页
				nextpage = currentpage + 1;// 需要读取的下一页
				if (nextpage <= maxpage) {
					// finish_load lets only the first scroll to the end add footer_more and bump
					// pageNum.
					if (finish_load) {
						finish_load = false;
						listView_data.addFooterView(footer_more);
						pageNum++;
					}

				}
			}
		}

	}
}
