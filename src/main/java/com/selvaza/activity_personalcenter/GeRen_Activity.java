/*
 * Drives the personal-center screen: it shows the cached weather, the user name and head picture,
 * and badge counts for pending items and messages, and sends each tapped row to its screen or to
 * the login screen when no user is stored. onResume re-reads the stored user id and, when online,
 * starts a chain: a worker thread asks the web service for the pending list, the handler updates
 * the pending badge and then asks for messages, and that reply sets the message badge and writes
 * the messages through the DAO. Worker threads report back only by posting numbered messages to
 * the handler field, which runs on the main thread, so no worker thread touches a view. Login
 * state lives in SharePferenceUtil; logout clears those values and resets the head-picture retry
 * counter.
 */
package com.selvaza.activity_personalcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.Constants;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.selvaza.communservice.LoginActivity;
import com.selvaza.communservice.ModifyPassword_Activity;
import com.selvaza.communservice.MyBanShi_ListViewActivity;
import com.selvaza.communservice.MyCount_Activity;
import com.selvaza.communservice.MyMessage_ListActivity;
import com.selvaza.communservice.Search_ZiXun_MainActivity;
import com.selvaza.communservice.ShouCang_Listview_Activity;
import com.selvaza.communservice.UserPhotoShow_MainActivity;
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.controller.utils.LogUtils;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.controller.utils.gr_img.CircularImage;
import com.selvaza.db.dao.impl.My_MessageDaoImpl;
import com.selvaza.db.model.My_Message;
import com.selvaza.downfile.ImageDownload;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.Weather_City;
import com.selvaza.model.Weather_Data;
import com.selvaza.version_updateservice.UpdateVersionService;
import com.eldarix.communservice.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeRen_Activity extends Activity implements View.OnClickListener {

	/**
	 * Badge containers for messages and pending items; viewInited hides them, and only the handler
	 * and onActivityResult make them visible once a count arrives.
	 */
	private RelativeLayout re_Message, re_daibanMessage;
	private TextView message, main_tab_new_message; // 消息
	private LinearLayout layout_weather = null;
	private TextView txt_city_center = null;
	private LinearLayout Layout_xiaoxi = null;
	private LinearLayout Layout_daibanli = null;
	private LinearLayout Layout_zhuxiao = null;

	private RelativeLayout layout_wodeshoucang = null;

	private RelativeLayout layout_wod_zhanghao = null;

	private RelativeLayout layout_wodebanshi = null;
	private RelativeLayout layout_myconsult = null;
	private RelativeLayout layout_xiugaipassword = null;

	private ImageView txt_xiugai = null;

	private ImageView txt_details = null;
	private TextView txt_name = null;

	/**
	 * One client shared by every worker thread started below.
	 */
	private WSClient wsClient = null;
	private String userinfo = null;

	private MyApp myapp = null;
	private ProgressDialog dialog = null;

	private ProgressDialog dialog_versionupdate = null;

	/**
	 * pageNum is sent by getMydo as the page index; the click cases reset pageNum, pageSize and
	 * type before opening a list, but only type and the user id travel in the Intent.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	private String userIdStr = null;
	private String type = null;

	private ArrayList<Weather_Data> arrayList_all = null;
	private Weather_Data weather_Data = null;

	private ImageView weather_img = null;
	private TextView textView_cityname = null;
	private TextView textView_wendu = null;

	/**
	 * Cached copy of the stored user id, re-read in onCreate, viewInited, onResume, getMydo and
	 * several click cases, and set to "" on logout; the handler passes it to myMessageList and
	 * get_DataByJson.
	 */
	private String userid = null;
	private String tishi_msg = null;
	private My_MessageDaoImpl messageDao = null;

	// 显示圆形图片
	private CircularImage cover_user_photo = null;
	private TextView main_tab_new_message_daiban = null;

	/**
	 * Starts from SharePferenceUtil.getHeadPath and is replaced in onResume by Constants.sdPath +
	 * userid + ".jpg" while logged in; the photo tap forwards it only if the file exists.
	 */
	private String picPath = "";// 头像路径
	private int int_access = 1;
	/**
	 * While this is 1, onResume downloads a missing head picture; a failed download (message 21)
	 * increments it so later resumes stop retrying, and logout sets it back to 1.
	 */
	private int int_checkHead = 1;

	private boolean net_flag = false;
	private boolean daiban_flag = false;
	private RelativeLayout layout_newversion = null;

	/**
	 * Download URL built in getVersion_NewInfo and read by the delayed runnable it posts.
	 */
	private String UPDATAE_VERSION = null;

	private UpdateVersionService updateVersionService = null;

	/**
	 * True only after the message row is tapped; handler cases 10 and 11 open the message list
	 * only when it is set, so the automatic refresh from onResume updates badges without
	 * navigating. onStop clears it.
	 */
	private boolean state_click = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_geren_main_layout);
		wsClient = new WSClient(GeRen_Activity.this);
		tishi_msg = this.getResources().getString(R.string.netdoing);

		// Overwritten in onResume when a user is logged in, so this value matters only until then.
		picPath = SharePferenceUtil.getHeadPath(this);

		viewInited();
		userid = SharePferenceUtil.getuserid(GeRen_Activity.this);
		// An empty id and a null id both hide the edit icon; onResume repeats this check each time
		// the screen returns.
		if (userid != null && !userid.equals("")) {
			txt_xiugai.setVisibility(View.VISIBLE);
		} else {
			txt_xiugai.setVisibility(View.GONE);
		}

	}

	/**
	 * Parses a JSON array and uses only its first element; an empty array gives null, and an
	 * unparsable string is caught and also gives null. A missing key after the object is created
	 * returns the partly filled city, e.g. no "weather_data" key yields a city with name and pm25
	 * but no list set.
	 */
	private Weather_City get_Weather_CityByJson(String jsonstr) {
		Weather_City weather_City = null;
		try {
			JSONArray jsonArray_1 = new JSONArray(jsonstr);
			int length = jsonArray_1.length();
			if (length > 0) {
				JSONObject jsonObject_1 = jsonArray_1.getJSONObject(0);
				weather_City = new Weather_City();
				weather_City.setCurrentCity(jsonObject_1
						.getString("currentCity"));
				weather_City.setPm25(jsonObject_1.getString("pm25"));
				JSONArray jsonArray_2 = jsonObject_1
						.getJSONArray("weather_data");
				ArrayList<Weather_Data> lisWeather_Datas = new ArrayList<Weather_Data>();
				// Each day needs date, weather, temperature and wind; one missing key jumps to the
				// catch, and because setArrayList runs after the loop, none of the days parsed so
				// far are attached.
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
				return weather_City;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return weather_City;
	}

	/**
	 * Reads "results" as text (getString turns a nested array into its JSON text) and parses it as
	 * the city array. For results holding one city A whose first day has temperature T1, the
	 * screen shows A and T1 and that day's weather icon.
	 */
	private void getWeatherDataShow(String weatherdata_json) {
		String results = null;
		try {
			JSONObject object = new JSONObject(weatherdata_json);
			results = object.getString("results");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (results != null) {
			Weather_City weather_City = get_Weather_CityByJson(results);
			arrayList_all = weather_City != null ? weather_City.getArrayList() : null;
			// Only the first day is shown; a null or empty list leaves the weather views with
			// whatever they showed before.
			if (arrayList_all != null && arrayList_all.size() > 0) {
				weather_Data = arrayList_all.get(0);
				textView_cityname.setText(weather_City.getCurrentCity());
				textView_wendu.setText(weather_Data.getTemperature());

				String weather = weather_Data.getWeather();
				setWeatherImg(weather);
			}
		}

	}

	/**
	 * Maps the weather text to a drawable by exact string match in order; any text not listed here
	 * leaves the current image unchanged.
	 */
	private void setWeatherImg(String weather) {
		if (weather.equals("晴")) {
			weather_img.setImageResource(R.drawable.weather_qing);
		}

		else if (weather.equals("暴雪")) {
			weather_img.setImageResource(R.drawable.weather_baoxue);
		}

		else if (weather.equals("暴雨")) {
			weather_img.setImageResource(R.drawable.weather_baoyu);
		}

		else if (weather.equals("大暴雨")) {
			weather_img.setImageResource(R.drawable.weather_dabaoyu);
		}

		else if (weather.equals("大雪")) {
			weather_img.setImageResource(R.drawable.weather_daxue);
		}

		else if (weather.equals("大雨")) {
			weather_img.setImageResource(R.drawable.weather_dayu);
		}

		else if (weather.equals("多云")) {
			weather_img.setImageResource(R.drawable.weather_duoyun);
		}

		else if (weather.equals("雷阵雨")) {
			weather_img.setImageResource(R.drawable.weather_leizhenyu);
		}

		else if (weather.equals("霾")) {
			weather_img.setImageResource(R.drawable.weather_mai);
		}

		else if (weather.equals("特大暴雨")) {
			weather_img.setImageResource(R.drawable.weather_tedabaoyu);
		}

		else if (weather.equals("雾")) {
			weather_img.setImageResource(R.drawable.weather_wu);
		}

		else if (weather.equals("小雪")) {
			weather_img.setImageResource(R.drawable.weather_xiaoxue);
		}

		else if (weather.equals("小雨")) {
			weather_img.setImageResource(R.drawable.weather_xiaoyu);
		}

		else if (weather.equals("阴")) {
			weather_img.setImageResource(R.drawable.weather_yin);
		}

		else if (weather.equals("雨夹雪")) {
			weather_img.setImageResource(R.drawable.weather_yujiaxue);
		}

		else if (weather.equals("阵雪")) {
			weather_img.setImageResource(R.drawable.weather_zhenxue);
		}

		else if (weather.equals("阵雨")) {
			weather_img.setImageResource(R.drawable.weather_zhenyu);
		}

		else if (weather.equals("中雪")) {
			weather_img.setImageResource(R.drawable.weather_zhongxue);
		}

		else if (weather.equals("中雨")) {
			weather_img.setImageResource(R.drawable.weather_zhongyu);
		}
	}

	/**
	 * 组件初始化
	 */
	private void viewInited() {
		// Finds every view, wires clicks to onClick, hides both badges until data arrives, then
		// fills the weather panel from preferences.
		myapp = new MyApp(this);

		userid = SharePferenceUtil.getuserid(this);

		// Badges start INVISIBLE rather than GONE, so their space in the layout stays reserved.
		re_Message = (RelativeLayout) findViewById(R.id.re_Message);
		re_Message.setVisibility(View.INVISIBLE);
		re_daibanMessage = (RelativeLayout) findViewById(R.id.re_daibanMessage);
		re_daibanMessage.setVisibility(View.INVISIBLE);

		message = (TextView) findViewById(R.id.message);
		message.setVisibility(View.INVISIBLE);
		main_tab_new_message_daiban = (TextView) findViewById(R.id.main_tab_new_message_daiban);
		main_tab_new_message_daiban.setVisibility(View.INVISIBLE);

		layout_weather = (LinearLayout) findViewById(R.id.layout_weather);
		layout_weather.setOnClickListener(this);

		Layout_xiaoxi = (LinearLayout) findViewById(R.id.Layout_xiaoxi);
		Layout_daibanli = (LinearLayout) findViewById(R.id.Layout_daibanli);
		Layout_zhuxiao = (LinearLayout) findViewById(R.id.Layout_zhuxiao);
		Layout_xiaoxi.setOnClickListener(this);
		Layout_daibanli.setOnClickListener(this);
		Layout_zhuxiao.setOnClickListener(this);

		layout_xiugaipassword = (RelativeLayout) findViewById(R.id.layout_xiugaipassword);
		layout_myconsult = (RelativeLayout) findViewById(R.id.layout_myconsult);
		layout_wodeshoucang = (RelativeLayout) findViewById(R.id.layout_wodeshoucang);
		layout_wod_zhanghao = (RelativeLayout) findViewById(R.id.layout_wod_zhanghao);
		layout_wodebanshi = (RelativeLayout) findViewById(R.id.layout_wodebanshi);

		layout_newversion = (RelativeLayout) findViewById(R.id.layout_newversion);

		layout_newversion.setOnClickListener(this);

		layout_xiugaipassword.setOnClickListener(this);
		layout_myconsult.setOnClickListener(this);
		layout_wodeshoucang.setOnClickListener(this);
		layout_wod_zhanghao.setOnClickListener(this);
		layout_wodebanshi.setOnClickListener(this);

		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_name.setOnClickListener(this);
		txt_xiugai = (ImageView) findViewById(R.id.txt_xiugai);
		txt_xiugai.setOnClickListener(this);

		weather_img = (ImageView) findViewById(R.id.weather_img);
		textView_cityname = (TextView) findViewById(R.id.textView_cityname);
		textView_wendu = (TextView) findViewById(R.id.textView_wendu);

		cover_user_photo = (CircularImage) findViewById(R.id.cover_user_photo);
		cover_user_photo.setOnClickListener(this);

		// The activity only reads the weather JSON cached in preferences; tapping layout_weather
		// just plays an animation and fetches nothing.
		String weatherdata_json = SharePferenceUtil.get_Weather(this);
		if (weatherdata_json != null && !weatherdata_json.equals("")) {
			getWeatherDataShow(weatherdata_json);
		}
	}

	/**
	 * Treats a non-empty stored user-info JSON as logged in; other checks in this class use the
	 * user id instead, and logout clears both so they agree again.
	 */
	private boolean getStateLogin() {
		boolean state_flag = false;
		String userinfojson = SharePferenceUtil.getuserinfojson(this);

		if (userinfojson != null && !userinfojson.equals("")) {
			state_flag = true;
		} else {
			state_flag = false;
		}

		return state_flag;
	}

	/**
	 * Does nothing when no picture address is stored. Otherwise it downloads on a worker thread;
	 * on success it saves the file before posting 22, so the next onResume loads it from disk, and
	 * on failure it posts 21 with a null bitmap.
	 */
	private void getPicFromServer(){
		final String potraitImgAdd = SharePferenceUtil
				.getpotraitImgAdd(GeRen_Activity.this);
		if (potraitImgAdd == null || potraitImgAdd.equals("")) {

		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					ImageDownload imageDownload = new ImageDownload();
					Bitmap bitmap = imageDownload
							.loadPic(potraitImgAdd);
					if (bitmap == null) {
						Message msg = new Message();
						msg.what = 21;
						msg.obj = bitmap;
						handler.sendMessage(msg);
					} else {
						// 存到本地
						savePicToLocal(bitmap);

						Message msg = new Message();
						msg.what = 22;
						msg.obj = bitmap;
						handler.sendMessage(msg);
					}

				}
			}).start();
		}
		
	}

	/**
	 * Writes the bitmap as JPEG at quality 90 to Constants.sdPath + stored user id + ".jpg", the
	 * same path onResume reads, creating the directory first. Returns the compress result, and
	 * false if any exception is thrown; it runs on the download thread.
	 */
	public boolean savePicToLocal(Bitmap bitmap) {
		boolean flag = false;
		try {
			new File(Constants.sdPath).mkdirs();
			OutputStream os = new FileOutputStream(Constants.sdPath
					+ SharePferenceUtil.getuserid(GeRen_Activity.this)
					+ ".jpg");

			Boolean b = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
			os.close();
			flag = b;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cover_user_photo: {
			// 显示头像
			boolean flag = getStateLogin();
			if (flag) {
				cover_user_photo
						.startAnimation(new AnimationUtil(GeRen_Activity.this)
								.getAlphaAnimation(this, 1));
				Intent intent_photo = new Intent(GeRen_Activity.this,
						UserPhotoShow_MainActivity.class);

				// The path extra is added only for an existing file, so the viewer gets no
				// "picPath" extra when nothing is cached.
				boolean exist = isExist(picPath);
				if (exist) {
					intent_photo.putExtra("picPath", picPath);
				}
				startActivity(intent_photo);
			} else {
				Toast.makeText(GeRen_Activity.this, "请先登录",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(GeRen_Activity.this,
						LoginActivity.class);
				intent.putExtra("chakangeren", "chakangeren");

				startActivity(intent);
			}
		}
			break;
		case R.id.txt_name: {
			// A logged-in user tapping the name gets no action; only an empty or null id opens the
			// login screen.
			if (userid != null && !userid.equals("")) {
			} else {
				Intent intent = new Intent(GeRen_Activity.this,
						LoginActivity.class);
				intent.putExtra("wobanshi", "wobanshi");
				startActivity(intent);
			}

		}
			break;
		case R.id.txt_xiugai: { // userinfojson
			txt_xiugai.startAnimation(new AnimationUtil(GeRen_Activity.this)
					.getAlphaAnimation(this, 1));
			// Editing needs both the stored connectivity flag and non-empty user info; that JSON
			// goes to LoginActivity as the "xiugai" extra, and with no user info nothing happens
			// at all.
			net_flag = SharePferenceUtil.get_WSisOK(GeRen_Activity.this);
			if (net_flag) {
				String userinfo = SharePferenceUtil
						.getuserinfojson(GeRen_Activity.this);
				if (userinfo != null && !userinfo.equals("")) {
					Intent intent = new Intent(GeRen_Activity.this,
							LoginActivity.class);
					intent.putExtra("xiugai", userinfo);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in,
							android.R.anim.fade_out);
					overridePendingTransition(android.R.anim.fade_in,
							android.R.anim.fade_out);
				}
			} else {
				Toast.makeText(GeRen_Activity.this,
						this.getResources().getString(R.string.no_network),
						Toast.LENGTH_SHORT).show();
			}

		}
			break;
		case R.id.layout_wodebanshi: {
			layout_wodebanshi
					.startAnimation(new AnimationUtil(GeRen_Activity.this)
							.getAlphaAnimation(this, 1));
			// Opens the done list ("1"); pageSize 15 is stored in the field, but only type and the
			// user id are sent.
			pageNum = 1;
			pageSize = 15;
			type = "1";// 待办是0 已办是1
			userid = SharePferenceUtil.getuserid(GeRen_Activity.this);
			if (userid != null && !userid.equals("")) {
				Intent intent = new Intent(GeRen_Activity.this,
						MyBanShi_ListViewActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("userIdStr", userid);
				startActivity(intent);
			} else {
				Toast.makeText(GeRen_Activity.this, "请先登录",
						Toast.LENGTH_SHORT).show();

				Intent intent = new Intent(GeRen_Activity.this,
						LoginActivity.class);
				intent.putExtra("wobanshi", "wobanshi");
				startActivity(intent);
			}

		}
			break;
		case R.id.layout_wod_zhanghao: {
			layout_wod_zhanghao
					.startAnimation(new AnimationUtil(GeRen_Activity.this)
							.getAlphaAnimation(this, 1));
			// The account screen receives the whole stored user-info JSON; an empty value sends
			// the user to login instead.
			String userinfojson = SharePferenceUtil
					.getuserinfojson(GeRen_Activity.this);
			if (userinfojson != null && !userinfojson.equals("")) {
				Intent intent_zhanghao = new Intent(GeRen_Activity.this,
						MyCount_Activity.class);
				intent_zhanghao.putExtra("userinfojson", userinfojson);
				startActivity(intent_zhanghao);
			} else {
				Toast.makeText(GeRen_Activity.this, "请先登录",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(GeRen_Activity.this,
						LoginActivity.class);
				intent.putExtra("chakangeren", "chakangeren");
				startActivity(intent);
			}
		}
			break;
		case R.id.layout_wodeshoucang: {
			layout_wodeshoucang
					.startAnimation(new AnimationUtil(GeRen_Activity.this)
							.getAlphaAnimation(this, 1));

			// Favorites and the consult search open without any login check.
			Intent intent_wodeshoucang = new Intent(GeRen_Activity.this,
					ShouCang_Listview_Activity.class);
			startActivity(intent_wodeshoucang);

			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
			break;
		case R.id.layout_xiugaipassword: {

			layout_xiugaipassword
					.startAnimation(new AnimationUtil(GeRen_Activity.this)
							.getAlphaAnimation(this, 1));
			String userinfo_modify = SharePferenceUtil
					.getuserinfojson(GeRen_Activity.this);
			if (userinfo_modify != null && !userinfo_modify.equals("")) {
				Intent intent_modify = new Intent(GeRen_Activity.this,
						ModifyPassword_Activity.class);
				startActivity(intent_modify);
			} else {
				Toast.makeText(GeRen_Activity.this, "请先登录",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(GeRen_Activity.this,
						LoginActivity.class);
				intent.putExtra("xiugaimima", "xiugaimima");
				startActivity(intent);
			}
		}
			break;
		case R.id.layout_myconsult: {
			layout_myconsult
					.startAnimation(new AnimationUtil(GeRen_Activity.this)
							.getAlphaAnimation(this, 1));
			Intent intent_gonggao = new Intent(GeRen_Activity.this,
					Search_ZiXun_MainActivity.class);
			startActivity(intent_gonggao);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
			break;
		case R.id.layout_newversion:
			// 检测版本更新
			net_flag = SharePferenceUtil.get_WSisOK(GeRen_Activity.this);
			if (net_flag) {
				String apkType = "1";
				// The row stays unclickable until the handler receives 30, 31 or 32 from
				// getApkVersion; with no network it is never disabled.
				layout_newversion.setClickable(false);
				getApkVersion(apkType);
			} else {
				Toast.makeText(GeRen_Activity.this,
						this.getResources().getString(R.string.no_network),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.Layout_xiaoxi:
			Layout_xiaoxi
					.startAnimation(new AnimationUtil(GeRen_Activity.this)
							.getAlphaAnimation(this, 1));
			// Uses the cached userid field without re-reading preferences, and sets state_click so
			// the reply opens the message list.
			if (userid != null && !userid.equals("")) {
				// 我的消息
				state_click = true;
				myMessageList(userid);
			} else {
				Toast.makeText(GeRen_Activity.this, "请先登录",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(GeRen_Activity.this,
						LoginActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.Layout_daibanli: {
			Layout_daibanli
					.startAnimation(new AnimationUtil(GeRen_Activity.this)
							.getAlphaAnimation(GeRen_Activity.this, 1));
			pageNum = 1;
			pageSize = 10;
			type = "0";// 待办是0 已办是1
			userid = SharePferenceUtil.getuserid(GeRen_Activity.this);
			if (userid != null && !userid.equals("")) {
				Intent intent_daibanli = new Intent(GeRen_Activity.this,
						MyBanShi_ListViewActivity.class);
				intent_daibanli.putExtra("userIdStr", userid);
				intent_daibanli.putExtra("type", type);
				// Request code 1 is what onActivityResult checks to update the pending badge when
				// this list returns.
				startActivityForResult(intent_daibanli, 1);
			} else {
				// 待办
				main_tab_new_message_daiban.setVisibility(View.INVISIBLE);
				Toast.makeText(GeRen_Activity.this, "请先登录",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(GeRen_Activity.this,
						LoginActivity.class);
				intent.putExtra("chakangeren", "chakangeren");
				startActivity(intent);
			}

		}
			break;
		case R.id.Layout_zhuxiao:
			Layout_zhuxiao
					.startAnimation(new AnimationUtil(GeRen_Activity.this)
							.getAlphaAnimation(GeRen_Activity.this, 1));
			userid = SharePferenceUtil.getuserid(GeRen_Activity.this);
			// Logout is offered only when a user id is stored; the confirmation dialog does the
			// clearing.
			if (userid != null && !userid.equals("")) {
				ZhuXiao();
			} else {
				Toast.makeText(GeRen_Activity.this, "请先登录",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.layout_weather:
			layout_weather
					.startAnimation(new AnimationUtil(GeRen_Activity.this)
							.getAlphaAnimation(GeRen_Activity.this, 1));
			break;
		}
	}

	/**
	 * True only when File.exists reports the path, so an empty picPath gives false.
	 */
	private boolean isExist(String path) {
		boolean flag = false;
		File file = new File(path);
		if (file.exists()) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Reacts only to request 1 with result code 2 and a "numSize" extra; the badge is shown either
	 * way, e.g. numSize 3 shows "3" and 0 shows "0". A missing key leaves the badge unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 2) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					if (bundle.containsKey("numSize")) {
						int numSize = bundle.getInt("numSize");
						if (numSize > 0) {
							re_daibanMessage.setVisibility(View.VISIBLE);
							main_tab_new_message_daiban
									.setVisibility(View.VISIBLE);
							main_tab_new_message_daiban.setText("" + numSize);
						} else {
							re_daibanMessage.setVisibility(View.VISIBLE);
							main_tab_new_message_daiban.setText("0");
							main_tab_new_message_daiban
									.setVisibility(View.VISIBLE);
						}

					}
				}

			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		userid = SharePferenceUtil.getuserid(GeRen_Activity.this);
		if (userid != null && !userid.equals("")) {
			String username = SharePferenceUtil.getusername(GeRen_Activity.this);
			txt_name.setText(username);
			txt_xiugai.setVisibility(View.VISIBLE);
		} else {
			// 我的消息
			re_daibanMessage.setVisibility(View.INVISIBLE);
			txt_name.setText("用户登录");
			txt_xiugai.setVisibility(View.GONE);
		}
		getMydo();
		// 加载头像
		boolean flag = getStateLogin();

		if (flag) {
			// Built from the userid re-read above, so a different user after login gets their own
			// cached file.
			picPath = Constants.sdPath + userid + ".jpg";
			File file = new File(picPath);
			if (file.exists()) {
				Bitmap pic = BitmapFactory.decodeFile(picPath);
				cover_user_photo.setImageBitmap(pic);
			} else {
				if (int_checkHead == 1) {
					getPicFromServer();
				}
				
			}
		} else {
			cover_user_photo.setImageResource(R.drawable.userpic);

		}
		SharePferenceUtil.get_IsDaiBan(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		state_click = false;
	}

	// 代办列表数量
	private void getMydo() {
		boolean net_flag = SharePferenceUtil
				.get_WSisOK(GeRen_Activity.this);
		if (net_flag) {
			userid = SharePferenceUtil.getuserid(GeRen_Activity.this);
			if (userid != null && !userid.equals("")) {
				type = "0";// 待办是0,已办是1
				getMyDoList(pageNum, 1000, userid, type);
			}
		}
	}

	// 我的消息
	private void myMessageList(final String userIdStr) {
		dialog = myapp.dialog(GeRen_Activity.this, tishi_msg);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Gives this worker thread its own Looper so code running on it may create
				// Handlers or Toasts; loop() is never called, so the thread ends when run returns.
				Looper.prepare();

				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("userIdStr", userIdStr);
				try {
					BaseEntity baseEntity = wsClient.myMessageList(
							"serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					LogUtils.ShowMN("myMessageList", baseEntity.toString());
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
					handler.sendEmptyMessage(4);
				}
			}
		}).start();
	}

	// apk的版本
	private void getApkVersion(final String apkType) {
		dialog_versionupdate = myapp.dialog(GeRen_Activity.this, "检测新版本中...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();

				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("apkType", apkType);
				try {
					BaseEntity baseEntity = wsClient.getApkVersion(
							"serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.what = 30;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 31;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(32);
				}
			}
		}).start();
	}

	// 获取代办列表数量
	private void getMyDoList(final int pageNum, final int pageSize,
			final String userIdStr, final String type) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("userIdStr", userIdStr);
				params.put("type", type);
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				BaseEntity baseEntity = null;
				try {
					baseEntity = wsClient.getMyDoList("serviceBaseService",
							params, params_int);
					LogUtils.ShowMN("getMyDoList", baseEntity.toString());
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

					Message msg = Message.obtain();
					msg.what = 0;
					msg.obj = baseEntity;
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

	/**
	 * Created with the no-argument constructor while the activity is constructed, so it is bound
	 * to the main Looper and every case below runs on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Reply with state 0 from getMyDoList, or its parse failure: hides the pending badge
			// when an entity came back, and in every case continues the chain with myMessageList.
			case 0:
				myapp.close(dialog);
				BaseEntity baseEntity_0 = (BaseEntity) msg.obj;
				if (baseEntity_0 != null) {
					re_daibanMessage.setVisibility(View.INVISIBLE);
					main_tab_new_message_daiban.setVisibility(View.INVISIBLE);
					main_tab_new_message_daiban.setText("0");
				}
				// 调用我的消息
				myMessageList(userid);
				break;
			// A count above zero shows it, e.g. 5 shows "5"; zero or less hides the badge and
			// resets the text to "0". The chain then continues to the message query.
			case 1:
				myapp.close(dialog);
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				int Count = baseEntity.getCount();
				if (Count > 0) {
					re_daibanMessage.setVisibility(View.VISIBLE);
					main_tab_new_message_daiban.setVisibility(View.VISIBLE);
					main_tab_new_message_daiban.setText("" + Count);
				} else {
					re_daibanMessage.setVisibility(View.INVISIBLE);
					main_tab_new_message_daiban.setVisibility(View.INVISIBLE);
					main_tab_new_message_daiban.setText("0");
				}
				// 调用我的消息
				myMessageList(userid);
				break;

			// State 0 from the message query: the server text is toasted and the list opened only
			// when the user tapped the message row.
			case 10:
				myapp.close(dialog);
				BaseEntity baseEntity_10 = (BaseEntity) msg.obj;
				String msg10 = baseEntity_10.getMsg();
				if (state_click) {
					Toast.makeText(GeRen_Activity.this, msg10,
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(GeRen_Activity.this,
							MyMessage_ListActivity.class);
					startActivity(intent);
				}

				break;
			// State 1 from the message query: the list opens only for a tap with non-null content,
			// and a count above zero shows the badge and stores the content rows for the current
			// userid through get_DataByJson.
			case 11:
				myapp.close(dialog);
				BaseEntity baseEntity_11 = (BaseEntity) msg.obj;
				int Count11 = baseEntity_11.getCount();
				String content = baseEntity_11.getContent();
				if (state_click) {
					if (content != null) {
						Intent intent = new Intent(GeRen_Activity.this,
								MyMessage_ListActivity.class);
						startActivity(intent);
					}

				}
				if (Count11 > 0) {
					re_Message.setVisibility(View.VISIBLE);
					message.setVisibility(View.VISIBLE);
					message.setText("" + Count11);
					get_DataByJson(content, userid);
				} else {
					re_Message.setVisibility(View.INVISIBLE);
					message.setVisibility(View.INVISIBLE);
					message.setText("0");
				}
				break;
			// Download failure: the default picture is restored and int_checkHead leaves 1, so
			// onResume stops calling getPicFromServer until logout.
			case 21:
				Toast.makeText(GeRen_Activity.this, "头像更新失败",Toast.LENGTH_SHORT).show();
				setImgnull();
				int_checkHead++;
				break;
			case 22:
				Bitmap bitmap = (Bitmap) msg.obj;
				cover_user_photo.setImageBitmap(bitmap);

				break;
			// 检测版本更新
			case 30:
				myapp.close(dialog_versionupdate);
				BaseEntity baseEntity_30 = (BaseEntity) msg.obj;
				String Msg30 = baseEntity_30.getMsg();
				Toast.makeText(GeRen_Activity.this, Msg30, Toast.LENGTH_SHORT)
						.show();
				layout_newversion.setClickable(true);
				break;
			case 31:
				BaseEntity baseEntity_31 = (BaseEntity) msg.obj;
				String content31 = baseEntity_31.getContent();
				// Content must be non-empty and not the literal text "null"; only a non-null
				// "apkVersionPath" starts the update, and a parse error just falls through to
				// closing the dialog.
				if (content31 != null && !content31.equals("")
						&& !content31.equals("null")) {
					try {
						JSONObject jsonObject;
						jsonObject = new JSONObject(content31);
						if (!jsonObject.isNull("apkVersionPath")) {
							String apkVersionPath = jsonObject
									.getString("apkVersionPath");
							getVersion_NewInfo(apkVersionPath);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				myapp.close(dialog_versionupdate);
				layout_newversion.setClickable(true);
				break;

			case 32:
				myapp.close(dialog_versionupdate);
				layout_newversion.setClickable(true);
				break;

			// Parse failure in myMessageList; only the progress dialog is closed and the badges
			// are left as they were.
			case 4:
				myapp.close(dialog);
				break;
			}
		}

	};

	private void getVersion_NewInfo(String apkVersionPath) {
		UPDATAE_VERSION = "http://" + SharePferenceUtil.get_IP(this) + ":"
				+ SharePferenceUtil.get_PORT(this) + "/"
				+ SharePferenceUtil.get_Platform(this)
				+ "/servlet/FileDownload?filepath=" + apkVersionPath
				+ "&dispname=";
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				updateVersionService = new UpdateVersionService(UPDATAE_VERSION,
						GeRen_Activity.this);
				updateVersionService.checkUpdate();
			}
		}, 10);
		layout_newversion.setClickable(true);
	}

	// 处理消息
	private void get_DataByJson(String jsonstr, String userid) {

		// 创建
		My_MessageDaoImpl messageDao = new My_MessageDaoImpl(
				GeRen_Activity.this);
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				My_Message my_Message = new My_Message();

				if (!jsonObject.isNull("Title")) {
					my_Message.setTitle(jsonObject.getString("Title"));
				}

				if (!jsonObject.isNull("Date")) {
					my_Message.setDate(jsonObject.getString("Date"));
				}

				if (!jsonObject.isNull("Introduction")) {
					String Introduction = jsonObject.getString("Introduction");
					my_Message.setIntroduction(Introduction);
					my_Message.setTitle(Introduction);
				}

				if (!jsonObject.isNull("messageId")) {
					my_Message.setMessageId(jsonObject.getString("messageId"));
				}
				my_Message.setUserid(userid);

				// 保存到db里面去
				messageDao.insert(my_Message);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 处理消息
	private void get_DataByJson(String userid) {

		// 创建
		My_MessageDaoImpl messageDao = new My_MessageDaoImpl(
				GeRen_Activity.this);
		My_Message my_Message = new My_Message();

		String timestr = getDateCN();
		my_Message.setDate(timestr);
		my_Message.setIntroduction("Introduction" + timestr);
		my_Message.setMessageId("messageId" + timestr);
		my_Message.setTitle("Title" + timestr);
		my_Message.setUserid(userid);

		// 保存到db里面去
		messageDao.insert(my_Message);

	}

	/**
	 * Formats the current time with a new SimpleDateFormat on each call, using the device's
	 * default locale and time zone.
	 */
	public static String getDateCN() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
		String date = format.format(new Date(System.currentTimeMillis()));
		return date;
	}

	/**
	 * On confirm, clears the stored password, ids and profile fields to "", which makes both
	 * getStateLogin and the user-id checks report logged out, then resets the name, badges,
	 * picture, edit icon and int_checkHead. Cancel only dismisses the dialog.
	 */
	private void ZhuXiao() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否确认退出？");
		builder.setTitle("确认退出");

		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				SharePferenceUtil.setpassword(GeRen_Activity.this, "");
				SharePferenceUtil.setuserid(GeRen_Activity.this, "");
				SharePferenceUtil.setuserinfojson(GeRen_Activity.this, "");
				SharePferenceUtil.setusername(GeRen_Activity.this, "");
				SharePferenceUtil.setTrueName(GeRen_Activity.this, "");
				SharePferenceUtil.settelnum(GeRen_Activity.this, "");
				SharePferenceUtil.setaddress(GeRen_Activity.this, "");
				SharePferenceUtil.setemail(GeRen_Activity.this, "");
				SharePferenceUtil.setidCard(GeRen_Activity.this, "");
				txt_name.setText("用户登录");

				re_daibanMessage.setVisibility(View.INVISIBLE);
				arg0.dismiss();
				userid = "";
				setImgnull();
				main_tab_new_message_daiban.setVisibility(View.INVISIBLE);
				int_checkHead = 1;
				txt_xiugai.setVisibility(View.GONE);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Restores the bundled default head picture; used after a failed download and on logout.
	 */
	protected void setImgnull() {
		cover_user_photo.setImageDrawable(this.getResources().getDrawable(
				R.drawable.userpic));
	}

	/**
	 * Passes every key straight to Activity, so back and other keys behave as usual.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Confirmation dialog that finishes this activity on confirm and only dismisses itself on
	 * cancel.
	 */
	private void OutApp() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否确认退出？");
		builder.setTitle("确认退出");

		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				finish();
				arg0.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		builder.create().show();
	}

}
