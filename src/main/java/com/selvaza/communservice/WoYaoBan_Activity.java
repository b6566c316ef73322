/*
 * Drives the main service screen: it loads personal and enterprise service categories, either from
 * the web service or from a local database depending on stored flags, and shows the first eight of
 * each in grids whose headers toggle the rest. It settles the current district from stored region
 * JSON, a parent-area lookup or a network location fix the user confirms, then fetches that
 * district's departments into a third grid. Worker threads call WSClient or plain HTTP and post
 * results by message code to two Handlers, which update shared fields, lists and adapters on the
 * UI thread. Tapping a category or department fetches page one of its guides and opens a list
 * screen with that JSON.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.selvaza.childmodule_activity.Address_MainActivity;
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.controller.utils.LogUtils;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.controller.utils.MyGridView;
import com.selvaza.db.dao.impl.BSFW_GuideTypeDaoImpl;
import com.selvaza.db.model.BSFW_GuideType;
import com.selvaza.db.model.LocationJson;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.Department;
import com.selvaza.model.HotService;
import com.selvaza.model.Weather_City;
import com.selvaza.model.Weather_Data;
import com.selvaza.model.entity.QuHua;
import com.eldarix.communservice.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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

/**
 *主界面:我要办
 */
public class WoYaoBan_Activity extends Activity implements View.OnClickListener, BDLocationListener {
	
	
	/**
	 * Department section container; handler case 12 shows it, case 13 hides it when the reply says
	 * there are no departments.
	 */
	private LinearLayout ll_geren ;
	
	private RelativeLayout layout_gerenservice = null ;
	private RelativeLayout layout_qiyeservice = null ;
	private RelativeLayout layout_bumenservice = null ;
	
	private ImageView image_shengyushouyang = null ;
	private ImageView image_jiaoyukeyan = null ;
	private ImageView image_jiuyechuangye = null ;
	private ImageView image_yiliaoweisheng = null ;
	private ImageView image_shehuijiuzhu = null ;
	private ImageView image_chujinrujin = null ;
	private ImageView image_nashuijiaoshui = null ;
	private ImageView image_hunyinghuji = null ;
	
	private LinearLayout layout_gerenservice_more = null ;
	private WSClient wsClient = null ;
	private MyApp myapp = null ;
	private ProgressDialog dialog = null ;
	private ProgressDialog dialog_net = null ;
	private ProgressDialog dialog_bm = null ;
	
	/**
	 * Current district id. It starts at a fixed fallback and is replaced from stored region JSON,
	 * the location dialog, handler case 8 or onResume. onResume compares against it to decide
	 * whether departments must be fetched again.
	 */
	private String districtId = "420000" ;
	
	/**
	 * Raw JSON content from the last network fetch of personal categories, kept by handler case 3.
	 */
	private String gerenfuwu_jsonstr = null ;
	/**
	 * list_department_all holds every parsed department. list_department_show backs the department
	 * adapter: it starts as the first eight and gains or loses list_department_more, the entries
	 * from index 8 on, on each header tap.
	 */
	private ArrayList<Department> list_department_all = null ;
	private ArrayList<Department> list_department_little = null ;
	private ArrayList<Department> list_department_more = null ;
	private ArrayList<Department> list_department_show = null ;
	private ArrayList<Department> departments = null ;
	private Department_Adapter department_Adapter = null ;
	
	/**
	 * Personal categories: list_geren is the full list, list_geren_show its first eight,
	 * list_geren_showall the adapter's backing list, and list_geren_more the tail from index 8
	 * that the header toggles in and out.
	 */
	private ArrayList<BSFW_GuideType> list_geren = null ;
	private ArrayList<BSFW_GuideType> list_geren_show = null ;
	private ArrayList<BSFW_GuideType> list_geren_showall = null ;
	private ArrayList<BSFW_GuideType> list_geren_more = null ;
	
	/**
	 * Enterprise categories, split the same way as the personal lists above.
	 */
	private ArrayList<BSFW_GuideType> list_qiye = null ;
	private ArrayList<BSFW_GuideType> list_qiye_show = null ;
	private ArrayList<BSFW_GuideType> list_qiye_showall = null ;
	private ArrayList<BSFW_GuideType> list_qiye_more = null ;
	
	/**
	 * theme_top and first_ServerId are set just before a guide request and read when handler case
	 * 11 opens the list screen. department_tittle and departmentId play the same role for case 56,
	 * so each must be assigned before its request starts.
	 */
	private String theme_top = null ;
	private String first_ServerId = null ;
	private String department_tittle = null ;
	private String departmentId = null ;
	/**
	 * 天气布局
	 */
	private LinearLayout layout_weather = null ;
	/**
	 * 名称
	 */
	private TextView txt_city_center = null ;
	/**
	 * 搜索图标
	 */
	private ImageView search_right = null ;
	
	/**
	 * Weather state: arrayList_all holds every parsed day, and weather_Data is the first entry,
	 * which is the one displayed.
	 */
	private String currentcity = null ;
	private ArrayList<Weather_Data> arrayList_all = null ;
	private Weather_Data weather_Data = null ;
	private ImageView weather_img = null ;
	private TextView textView_cityname = null ;
	private TextView textView_wendu = null ;
	
	/**
	 * Region currently chosen. handler_location cases 2 and 3 and the cancel button read its id,
	 * so a region must have been assigned here before a location reply arrives.
	 */
	private QuHua quHua_now = null ;
	
	/**
	 * Content from a successful hot-service reply, stored by handler case 1.
	 */
	private String hotfuwu_jsonstr = null ;
	private MyGridView gridview_geren = null ;
	private MyGridView gridview_qiye = null ;
	private MyGridView gridview_bumen = null ;
	private GeRen_GuideType_Adapter geRen_GuideType_Adapter = null ;
	private QiYe_GuideType_Adapter qiye_GuideType_Adapter = null ;
	/**
	 * Progress text for the department-loading dialog, read from resources once in onCreate.
	 */
	private String tishi_msg = null ;
	private LocationJson locationJson = null ;
	/**
	 * Sent unchanged as the parentId parameter of the area lookup made on first start.
	 */
	private String parentId = "" ;
	private BSFW_GuideTypeDaoImpl bsfw_GuideTypeDaoImpl = null ;
	private String cityName = null ;
	/**
	 * Reassigned by each network check just before the branch that reads it, so it holds the
	 * result of the latest check.
	 */
	private boolean net_flag = false ;
	
	
	/**
	 * Order matters here: viewInited must bind the views before any handler writes to them, and
	 * wsClient must exist before any worker thread is started. The flag read from preferences on
	 * the next lines is replaced by the network check before the branch, so only the network check
	 * decides which path runs.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.zf_woyaoban_main_layout);
		net_flag = NetworkCheck.isWifi(WoYaoBan_Activity.this);
		viewInited();
		wsClient = new WSClient(WoYaoBan_Activity.this);
		myapp = new MyApp(WoYaoBan_Activity.this);
		tishi_msg = getResources().getString(R.string.netdoing) ;
		bsfw_GuideTypeDaoImpl = new BSFW_GuideTypeDaoImpl(WoYaoBan_Activity.this);
		
		net_flag = SharePferenceUtil.get_WSisOK(WoYaoBan_Activity.this);
		
			//网络是否正常
			net_flag = NetworkCheck.isWifi(WoYaoBan_Activity.this);
			//true,正常；false，不正常
			if(net_flag==true){
				//正常请求接口
				String QuHuaJson = SharePferenceUtil.get_QuHuaJson_DingJi(WoYaoBan_Activity.this);
				// A stored top-level region is copied into the current-region key and its id
				// becomes districtId before location starts. Without one, the area lookup runs,
				// and handler case 8 stores its first result and then starts location.
				if(QuHuaJson!=null&&!QuHuaJson.equals("")){
					//调用定位
					SharePferenceUtil.set_QuHuaJson(WoYaoBan_Activity.this, QuHuaJson);
					Gson gson = new Gson();
					QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
					districtId = quHua.getId();
					initLocation();
					
				}else{
					getAreaByParentId(parentId);
				}
				
				
				// Categories are loaded on both branches; offline, the preference flag still
				// chooses between the database and a network fetch.
				get_GRServiceData();
				
			}else{
				//不正常
				
				//从缓存读取服务
				get_GRServiceData();
				
				
			}
		
			
		// The weather city comes from stored location JSON when present, otherwise from the
		// default city string resource.
		String Locationjsoninfo = SharePferenceUtil.get_Locationjsoninfo(WoYaoBan_Activity.this);
		if(Locationjsoninfo!=null&&!Locationjsoninfo.equals("")){
			Gson gson = new Gson();
			locationJson = gson.fromJson(Locationjsoninfo, LocationJson.class);
		}
		
		
		if(locationJson!=null){
			cityName = locationJson.getCityname();
		}else{
			cityName = getResources().getString(R.string.cityname_mr) ;
		}
		
		getWeatherData(cityName);
		
		
		
		
	}
	
	
	/**
	 * Checks that the web-service endpoint answers. The URL is built from the stored IP, port and
	 * platform, with 5-second connect and read timeouts. Status 200 posts code 102; any other
	 * status or an I/O error posts 103. Both codes close dialog_net and load categories, and 103
	 * also shows a no-network toast.
	 */
	public void IntNet(){
		
		
		// 创建新线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				//在线程中执行请求操作
				Looper.prepare();
				
				// Host, port and platform path all come from shared preferences, so changing them
				// there changes every probe.
				String IP = SharePferenceUtil.get_IP(WoYaoBan_Activity.this);
				String PORT = SharePferenceUtil.get_PORT(WoYaoBan_Activity.this);
				String Platform = SharePferenceUtil.get_Platform(WoYaoBan_Activity.this);
				String httpUrl ="http://"+IP+":"+PORT+"/"+Platform+"/WebService/serviceBaseService?wsdl";
				
				
				
				try {
					HttpGet httpRequest = new HttpGet(httpUrl);  
					
					DefaultHttpClient httpclient = new DefaultHttpClient() ;
					//请求超时
					HttpParams p2 = new BasicHttpParams() ;
					HttpConnectionParams.setConnectionTimeout(p2, 5000);  
					//读取超时
					HttpConnectionParams.setSoTimeout(p2, 5000);
					httpRequest.setParams(p2);
					HttpResponse httpResponse = httpclient.execute(httpRequest);
					httpResponse.getStatusLine().getStatusCode();
					
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						LogUtils.ShowMN("请求成功", "请求成功") ;
						Message msg = Message.obtain();
						msg.what = 102;
						handler.sendMessage(msg);
					}
					else{
						LogUtils.ShowMN("请求失败", "请求失败") ;
						Message msg = Message.obtain();
						msg.what = 103;
						handler.sendMessage(msg);
						
					}
					
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					LogUtils.ShowMN("ClientProtocolException==", new StringBuilder().append(e.getMessage()).toString()) ;
					LogUtils.ShowMN("请求失败", "请求失败") ;
					Message msg = Message.obtain();
					msg.what = 103;
					handler.sendMessage(msg);
					
				} catch (IOException e) {
					e.printStackTrace();
					LogUtils.ShowMN("ClientProtocolException==", new StringBuilder().append(e.getMessage()).toString()) ;
					LogUtils.ShowMN("请求失败", "请求失败") ;
					Message msg = Message.obtain();
					msg.what = 103;
					handler.sendMessage(msg);
					
				}
			}
		}).start();
	}
	
	/**
	 * Fetches weather JSON for cityName on a worker thread. Status 200 posts code 5 with the body,
	 * which handler case 5 caches and displays. Other statuses post code 6. Exceptions are only
	 * printed, so no message follows them.
	 */
	private void getWeatherData(final String cityName) {
		
		// 创建新线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				//在线程中执行请求操作
				Looper.prepare();
				
				String url ="http://api.map.baidu.com/telematics/v3/weather?location="+cityName+"&output=json&ak=YOUR_BAIDU_AK";
				
				HttpGet httpGet = new HttpGet(url);  
				
				try {
					HttpClient httpClient = new DefaultHttpClient();  
					
					HttpResponse httpResponse = httpClient.execute(httpGet);
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						// 取得返回的字符串
						final String results = EntityUtils.toString(httpResponse.getEntity());
						
						Message msg = Message.obtain();
						msg.what = 5;
						msg.obj = results;
						handler.sendMessage(msg);
					
					}
					else{
						
						LogUtils.ShowMN("results==", "results==null") ;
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


	/**
	 * Looks up every view and registers this activity as the click listener. Each view id here has
	 * a matching case in onClick.
	 */
	private void viewInited() {
		ll_geren = (LinearLayout) findViewById(R.id.ll_geren) ;
		
		layout_qiyeservice = (RelativeLayout) findViewById(R.id.layout_qiyeservice) ;
		layout_qiyeservice.setOnClickListener(WoYaoBan_Activity.this);
		layout_bumenservice = (RelativeLayout) findViewById(R.id.layout_bumenservice) ;
		layout_bumenservice.setOnClickListener(WoYaoBan_Activity.this);
		
		gridview_geren = (MyGridView) findViewById(R.id.gridview_geren) ;
		gridview_qiye = (MyGridView) findViewById(R.id.gridview_qiye) ;
		gridview_bumen = (MyGridView) findViewById(R.id.gridview_bumen) ;
		
		layout_weather = (LinearLayout) findViewById(R.id.layout_weather) ;
		layout_weather.setOnClickListener(this);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center) ;
		txt_city_center.setOnClickListener(this);
		
		// A stored current region sets quHua_now and the title text before any network reply.
		// handler_location later relies on quHua_now being set.
		String QuHuaJson = SharePferenceUtil.get_QuHuaJson(WoYaoBan_Activity.this);
		if(QuHuaJson!=null&&!QuHuaJson.equals("")){
			Gson gson = new Gson();
			quHua_now = gson.fromJson(QuHuaJson, QuHua.class);
			txt_city_center.setText(quHua_now.getName());
		}
		// The search icon gets a listener but is hidden straight away, so its onClick case runs
		// only if another part of the app makes the icon visible.
		search_right = (ImageView) findViewById(R.id.search_right) ;
		search_right.setOnClickListener(this);
		search_right.setVisibility(View.GONE);
		
		
		
		layout_gerenservice = (RelativeLayout) findViewById(R.id.layout_gerenservice) ;
		layout_gerenservice.setOnClickListener(this);
		
		image_shengyushouyang = (ImageView) findViewById(R.id.image_shengyushouyang) ;
		image_jiaoyukeyan = (ImageView) findViewById(R.id.image_jiaoyukeyan) ;
		image_jiuyechuangye = (ImageView) findViewById(R.id.image_jiuyechuangye) ;
		image_yiliaoweisheng = (ImageView) findViewById(R.id.image_yiliaoweisheng) ;
		image_shehuijiuzhu = (ImageView) findViewById(R.id.image_shehuijiuzhu) ;
		image_chujinrujin = (ImageView) findViewById(R.id.image_chujinrujin) ;
		image_nashuijiaoshui = (ImageView) findViewById(R.id.image_nashuijiaoshui) ;
		image_hunyinghuji = (ImageView) findViewById(R.id.image_hunyinghuji) ;
		image_shengyushouyang.setOnClickListener(this);
		image_jiaoyukeyan.setOnClickListener(this);
		image_jiuyechuangye.setOnClickListener(this);
		image_yiliaoweisheng.setOnClickListener(this);
		image_shehuijiuzhu.setOnClickListener(this);
		image_chujinrujin.setOnClickListener(this);
		image_nashuijiaoshui.setOnClickListener(this);
		image_hunyinghuji.setOnClickListener(this);
		layout_gerenservice_more = (LinearLayout) findViewById(R.id.layout_gerenservice_more) ;
		//隐藏更多功能
		layout_gerenservice_more.setVisibility(View.GONE);
		
		weather_img = (ImageView) findViewById(R.id.weather_img) ;
		textView_cityname = (TextView) findViewById(R.id.textView_cityname) ;
		textView_wendu = (TextView) findViewById(R.id.textView_wendu) ;
		
	}
	
	/**
	 * Parses the weather "results" array and uses only its first element, reading currentCity,
	 * pm25 and each entry of weather_data in order. An empty array returns null. A JSONException
	 * thrown after the object is created returns it partly filled, for example without its day
	 * list.
	 */
	private Weather_City get_Weather_CityByJson(String jsonstr) {
		Weather_City weather_City = null ;
		try {
			JSONArray jsonArray_1 = new JSONArray(jsonstr);
			int length = jsonArray_1.length() ;
			if(length>0){
				JSONObject jsonObject_1 = jsonArray_1.getJSONObject(0);
				weather_City = new Weather_City();
				String currentCity = jsonObject_1.getString("currentCity") ;
				String pm25 = jsonObject_1.getString("pm25") ;
				
				weather_City.setCurrentCity(currentCity);
				weather_City.setPm25(pm25);
				
				JSONArray jsonArray_2 = jsonObject_1.getJSONArray("weather_data");
				ArrayList<Weather_Data> lisWeather_Datas = new ArrayList<Weather_Data>();
				for (int i = 0; i < jsonArray_2.length(); i++) {
					Weather_Data weather_Data = new Weather_Data();
					JSONObject jsonObject_2 = jsonArray_2.getJSONObject(i);
					String date = jsonObject_2.getString("date");
					String weather = jsonObject_2.getString("weather");
					String temperature = jsonObject_2.getString("temperature");
					String wind = jsonObject_2.getString("wind");
					
					weather_Data.setDate(date);
					weather_Data.setWeather(weather);
					weather_Data.setTemperature(temperature);
					weather_Data.setWind(wind);
					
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
	 * Same parse-and-display steps as handler case 5, applied to a JSON string the caller passes
	 * in.
	 */
	private void getWeatherDataShow(String weatherdata_json) {
		String results = null ;
		try {
			JSONObject jsonObject = new JSONObject(weatherdata_json);
			results = jsonObject.getString("results");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(results!=null){
			Weather_City weather_City = get_Weather_CityByJson(results);
			arrayList_all = weather_City==null?null:weather_City.getArrayList() ;
			if(arrayList_all!=null&&arrayList_all.size()>0){
				//当天天气数据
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
	 * Chooses the icon by exact match on the weather text. A combined description such as "多云转晴"
	 * matches no branch, so the icon set earlier stays in place.
	 */
	private void setWeatherImg(String weather) {
		if(weather.equals("晴")){
			weather_img.setImageResource(R.drawable.weather_qing);
		}else{
			if(weather.equals("暴雪")){
				weather_img.setImageResource(R.drawable.weather_baoxue);
			}else if(weather.equals("暴雨")){
				weather_img.setImageResource(R.drawable.weather_baoyu);
			}else if(weather.equals("大暴雨")){
				weather_img.setImageResource(R.drawable.weather_dabaoyu);
			}else if(weather.equals("大雪")){
				weather_img.setImageResource(R.drawable.weather_daxue);
			}else if(weather.equals("大雨")){
				weather_img.setImageResource(R.drawable.weather_dayu);
			}else if(weather.equals("多云")){
				weather_img.setImageResource(R.drawable.weather_duoyun);
			}else if(weather.equals("雷阵雨")){
				weather_img.setImageResource(R.drawable.weather_leizhenyu);
			}else if(weather.equals("霾")){
				weather_img.setImageResource(R.drawable.weather_mai);
			}else if(weather.equals("特大暴雨")){
				weather_img.setImageResource(R.drawable.weather_tedabaoyu);
			}else if(weather.equals("雾")){
				weather_img.setImageResource(R.drawable.weather_wu);
			}else if(weather.equals("小雪")){
				weather_img.setImageResource(R.drawable.weather_xiaoxue);
			}else if(weather.equals("小雨")){
				weather_img.setImageResource(R.drawable.weather_xiaoyu);
			}else if(weather.equals("阴")){
				weather_img.setImageResource(R.drawable.weather_yin);
			}else if(weather.equals("雨夹雪")){
				weather_img.setImageResource(R.drawable.weather_yujiaxue);
			}else if(weather.equals("阵雪")){
				weather_img.setImageResource(R.drawable.weather_zhenxue);
			}else if(weather.equals("阵雨")){
				weather_img.setImageResource(R.drawable.weather_zhenyu);
			}else if(weather.equals("中雪")){
				weather_img.setImageResource(R.drawable.weather_zhongxue);
			}else if(weather.equals("中雨")){
				weather_img.setImageResource(R.drawable.weather_zhongyu);
			}
		}
	}


	/**
	 * Each case first plays the same alpha animation on the tapped view, then performs its action.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// Opening the region picker needs a connection and a stored top-level region, whose id and name
		// go to the picker as extras. A region chosen there is picked up by onResume.
		case R.id.txt_city_center:
			//点击定位
			txt_city_center.startAnimation(new AnimationUtil(WoYaoBan_Activity.this).getAlphaAnimation(WoYaoBan_Activity.this, 1));
			net_flag = NetworkCheck.isWifi(WoYaoBan_Activity.this);
			if(net_flag){
				
				String QuHuaJson = SharePferenceUtil.get_QuHuaJson_DingJi(WoYaoBan_Activity.this);
				if(QuHuaJson!=null&&!QuHuaJson.equals("")){
					Gson gson = new Gson();
					quHua_now = gson.fromJson(QuHuaJson, QuHua.class);
					Intent intent = new Intent(WoYaoBan_Activity.this,Address_MainActivity.class);
					intent.putExtra("id", quHua_now.getId());
					intent.putExtra("name", quHua_now.getName());
					startActivity(intent);
				}
				
				
			}else{
				Toast.makeText(WoYaoBan_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();	
			}
			
			
			break;
		// Shows or hides departments from index 8 on. With 11 departments the tail holds 3: the
		// first tap grows the grid from 8 to 11 and the second shrinks it back to 8. With 8 or
		// fewer the tail is empty and a toast appears instead.
		case R.id.layout_bumenservice:
			layout_bumenservice.startAnimation(new AnimationUtil(WoYaoBan_Activity.this).getAlphaAnimation(WoYaoBan_Activity.this, 1));
			//切换更多部门数据
			if(list_department_all!=null&&list_department_all.size()>0){
				//获取更多部门数据
				list_department_more = get_Department_MoreShow(list_department_all);
				if(list_department_more.size()!=0){
					if(list_department_show.containsAll(list_department_more)){
						list_department_show.removeAll(list_department_more);
					}else{
						list_department_show.addAll(list_department_more);
					}
					department_Adapter.notifyDataSetChanged();
				}else{
					Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
				}
			
			}else{
				Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
			}
			
			
			break;
		// Same toggle for personal categories, with no empty-tail check. An empty tail makes
		// containsAll true and removeAll a no-op, so the grid stays unchanged. The adapter holds
		// list_geren_showall itself, so notifyDataSetChanged redraws it.
		case R.id.layout_gerenservice:
			layout_gerenservice.startAnimation(new AnimationUtil(WoYaoBan_Activity.this).getAlphaAnimation(WoYaoBan_Activity.this, 1));
			//切换更多个人办事数据
			if(list_geren!=null&&list_geren.size()>0){
				//获取更多个人数据
				list_geren_more = get_BSFW_GuideType_MoreShow(list_geren);
				if(list_geren_showall.containsAll(list_geren_more)){
					list_geren_showall.removeAll(list_geren_more);
				}else{
					list_geren_showall.addAll(list_geren_more);
				}
				geRen_GuideType_Adapter.notifyDataSetChanged();
			}else{
				Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
			}
			
			break;
		// Same toggle for the enterprise list and its adapter.
		case R.id.layout_qiyeservice:
			layout_qiyeservice.startAnimation(new AnimationUtil(WoYaoBan_Activity.this).getAlphaAnimation(WoYaoBan_Activity.this, 1));
			//切换更多企业办事数据
			if(list_qiye!=null&&list_qiye.size()>0){
				//获取更多企业数据
				list_qiye_more = get_BSFW_GuideType_MoreShow(list_qiye);
				if(list_qiye_showall.containsAll(list_qiye_more)){
					list_qiye_showall.removeAll(list_qiye_more);
				}else{
					list_qiye_showall.addAll(list_qiye_more);
				}
				qiye_GuideType_Adapter.notifyDataSetChanged();
			}else{
				Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.search_right:
			search_right.startAnimation(new AnimationUtil(WoYaoBan_Activity.this).getAlphaAnimation(WoYaoBan_Activity.this, 1));
			//进度查询
			Intent intent_chaxun = new Intent(WoYaoBan_Activity.this,JinDuChaXun_MainActivity.class);
			startActivity(intent_chaxun);
			
			break;
		case R.id.layout_weather:
			//天气
			layout_weather.startAnimation(new AnimationUtil(WoYaoBan_Activity.this).getAlphaAnimation(WoYaoBan_Activity.this, 1));
			break;
		// The fixed tiles look up their category by exact name in list_geren. theme_top and
		// first_ServerId are set before the request so that handler case 11 can label the list
		// screen. An unmatched name, or a list that has not loaded yet, shows a not-found toast.
		case R.id.image_shengyushouyang:
			//生育收养
			image_shengyushouyang.startAnimation(new AnimationUtil(WoYaoBan_Activity.this).getAlphaAnimation(WoYaoBan_Activity.this, 1));
			String name = "生育收养" ;
			BSFW_GuideType temp_shengyushouyang = getByName(name,list_geren);
			theme_top = name ;
			if(temp_shengyushouyang!=null){
				String typeId = temp_shengyushouyang.getServerId() ;
				first_ServerId = typeId ;
				getGuideList(1,10,typeId,districtId);
			}else{
				Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.image_jiaoyukeyan:
			//教育科研
			image_jiaoyukeyan.startAnimation(new AnimationUtil(WoYaoBan_Activity.this).getAlphaAnimation(WoYaoBan_Activity.this, 1));
			String name_jiaoyukeyan = "教育科研" ;
			BSFW_GuideType temp_jiaoyukeyan = getByName(name_jiaoyukeyan,list_geren);
			theme_top = name_jiaoyukeyan ;
			if(temp_jiaoyukeyan!=null){
				String typeId = temp_jiaoyukeyan.getServerId() ;
				first_ServerId = typeId ;
				getGuideList(1,10,typeId,districtId);
			}else{
				Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.image_jiuyechuangye:
			//就业创业
			image_jiuyechuangye.startAnimation(new AnimationUtil(WoYaoBan_Activity.this).getAlphaAnimation(WoYaoBan_Activity.this, 1));
			String name_jiuyechuangye = "就业创业" ;
			BSFW_GuideType temp_jiuyechuangye = getByName(name_jiuyechuangye,list_geren);
			theme_top = name_jiuyechuangye ;
			if(temp_jiuyechuangye!=null){
				String typeId = temp_jiuyechuangye.getServerId() ;
				first_ServerId = typeId ;
				getGuideList(1,10,typeId,districtId);
			}else{
				Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.image_yiliaoweisheng:
			//医疗卫生
			image_yiliaoweisheng.startAnimation(new AnimationUtil(WoYaoBan_Activity.this).getAlphaAnimation(WoYaoBan_Activity.this, 1));
			String name_yiliaoweisheng = "医疗卫生" ;
			BSFW_GuideType temp_yiliaoweisheng = getByName(name_yiliaoweisheng,list_geren);
			theme_top = name_yiliaoweisheng ;
			if(temp_yiliaoweisheng!=null){
				String typeId = temp_yiliaoweisheng.getServerId() ;
				first_ServerId = typeId ;
				getGuideList(1,10,typeId,districtId);
			}else{
				Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.image_shehuijiuzhu:
			//社会救助
			image_shehuijiuzhu.startAnimation(new AnimationUtil(WoYaoBan_Activity.this).getAlphaAnimation(WoYaoBan_Activity.this, 1));
			String name_shehuijiuzhu = "社会救助" ;
			BSFW_GuideType temp_shehuijiuzhu = getByName(name_shehuijiuzhu,list_geren);
			theme_top = name_shehuijiuzhu ;
			if(temp_shehuijiuzhu!=null){
				String typeId = temp_shehuijiuzhu.getServerId() ;
				first_ServerId = typeId ;
				getGuideList(1,10,typeId,districtId);
			}else{
				Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.image_chujinrujin:
			//出境入境
			image_chujinrujin.startAnimation(new AnimationUtil(WoYaoBan_Activity.this).getAlphaAnimation(WoYaoBan_Activity.this, 1));
			String name_chujinrujin = "出境入境" ;
			BSFW_GuideType temp_chujinrujin = getByName(name_chujinrujin,list_geren);
			theme_top = name_chujinrujin ;
			if(temp_chujinrujin!=null){
				String typeId = temp_chujinrujin.getServerId() ;
				first_ServerId = typeId ;
				getGuideList(1,10,typeId,districtId);
			}else{
				Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.image_nashuijiaoshui:
			//纳税缴费
			image_nashuijiaoshui.startAnimation(new AnimationUtil(WoYaoBan_Activity.this).getAlphaAnimation(WoYaoBan_Activity.this, 1));
			String name_nashuijiaoshui = "纳税缴费" ;
			BSFW_GuideType temp_nashuijiaoshui = getByName(name_nashuijiaoshui,list_geren);
			theme_top = name_nashuijiaoshui ;
			if(temp_nashuijiaoshui!=null){
				String typeId = temp_nashuijiaoshui.getServerId() ;
				first_ServerId = typeId ;
				getGuideList(1,10,typeId,districtId);
			}else{
				Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.image_hunyinghuji:
			//婚姻户籍
			image_hunyinghuji.startAnimation(new AnimationUtil(WoYaoBan_Activity.this).getAlphaAnimation(WoYaoBan_Activity.this, 1));
			// The marriage and household tile looks up the category named "户籍".
			String name_huji = "户籍" ;
			BSFW_GuideType temp_huji = getByName(name_huji,list_geren);
			theme_top = name_huji ;
			if(temp_huji!=null){
				String typeId = temp_huji.getServerId() ;
				first_ServerId = typeId ;
				getGuideList(1,10,typeId,districtId);
			}else{
				Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
			}
			
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Runs after the region picker returns. When the stored region id differs from districtId,
	 * departments are fetched for the new id and districtId is updated. The title always shows the
	 * stored name. On the first resume after onCreate the ids usually match, so departments come
	 * from the location flow instead.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//这边回来要刷新区划
		String QuHuaJson = SharePferenceUtil.get_QuHuaJson(WoYaoBan_Activity.this);
		if(QuHuaJson!=null&&!QuHuaJson.equals("")){
			Gson gson = new Gson();
			QuHua qiuhua = gson.fromJson(QuHuaJson, QuHua.class);
			if(!districtId.equals(qiuhua.getId())){
				//获取部门
				get_Department(qiuhua.getId());
				districtId = qiuhua.getId() ;
			}
			txt_city_center.setText(qiuhua.getName());
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Confirmation dialog: confirm finishes the activity, cancel only dismisses the dialog.
	 */
	private void OutApp() {
		AlertDialog.Builder builder = new AlertDialog.Builder(WoYaoBan_Activity.this);
		builder.setMessage("是否确认退出？");
		builder.setTitle("确认退出");
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				finish();
				arg0.dismiss();
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		builder.create().show();
	}
	
	
	
	
	
	
	
	
	/**
	 * Asks the web service for hot services in a district. State 0 posts code 0, which shows the
	 * message; state 1 posts code 1, which stores the content. Any other state, or a
	 * JSONException, posts nothing.
	 */
	private void getHotServerList(final String districtId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				BaseEntity baseEntity;
				Map<String,String> params = new HashMap<String,String>() ;
				Map<String,Integer> params_int = new HashMap<String,Integer>() ;
				
				params.put("districtId", districtId) ;
				
				try {
					baseEntity = wsClient.getHotServerList("serviceBaseService", params, params_int);
					
					int state = baseEntity.getState() ;
					
					if(state==0){
						Message msg = Message.obtain();
						msg.obj = baseEntity ;
						msg.what = 0;
						handler.sendMessage(msg);
					}else if(state==1){
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = baseEntity ;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Turns a JSON array into HotService items. A malformed element ends parsing and returns the
	 * items read so far.
	 */
	private ArrayList<HotService> get_HotService(String jsonstr) {
		ArrayList<HotService> list = new ArrayList<HotService>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length() ;
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String ServerName = jsonObject.getString("ServerName") ;
				String type = jsonObject.getString("type") ;
				String ServerId = jsonObject.getString("ServerId") ;
				
				HotService hotService = new HotService() ;
				hotService.setServerId(ServerId);
				hotService.setServerName(ServerName);
				hotService.setType(type);
				
				list.add(hotService);
			}
			return list ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * Shows dialog_bm, then fetches the departments of a district on a worker thread. State 1 goes
	 * to handler case 12 and state 0 to case 13, and both close the dialog. Other states post no
	 * message; a JSON error posts a task that only closes the dialog.
	 */
	private void get_Department(final String districtId){
		dialog_bm = myapp.dialog(WoYaoBan_Activity.this, tishi_msg) ;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				BaseEntity baseEntity;
				Map<String,String> params = new HashMap<String,String>() ;
				Map<String,Integer> params_int = new HashMap<String,Integer>() ;
				
				params.put("districtId", districtId) ;
				
				try {
					baseEntity = wsClient.getDepartmentsByAreaId("serviceBaseService", params, params_int);
					
					int state = baseEntity.getState() ;
					
					if(state==0){
						Message msg = Message.obtain();
						msg.obj = baseEntity ;
						msg.what = 13;
						handler.sendMessage(msg);
					}else if(state==1){
						Message msg = Message.obtain();
						msg.what = 12;
						msg.obj = baseEntity ;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							myapp.close(dialog_bm);
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * The stored flag chooses the source: 0 fetches "gr" categories from the web service, and
	 * handler case 3 builds the grid; 1 reads database rows with Type "gr"; any other value does
	 * nothing. Enterprise categories are requested from the network branch, and from the database
	 * branch only when personal rows exist.
	 */
	private void get_GRServiceData() {
		int gr_flag = SharePferenceUtil.get_GR(WoYaoBan_Activity.this);
		if(gr_flag==0){
			//yes,联网
			String type = "gr" ;
			getNetDataByType(type);
			//企业
			get_QYServiceData();
		}else if(gr_flag==1){
			//no,数据库形式
			//从数据库获取个人
			String Type = "gr" ;
			List<BSFW_GuideType> list = bsfw_GuideTypeDaoImpl.find(null, "Type=?", new String[]{Type}, null, null, null, null);
			if(list!=null&&list.size()>0){
				list_geren_showall = new ArrayList<BSFW_GuideType>();
				// The cast relies on the DAO returning an ArrayList.
				list_geren = (ArrayList<BSFW_GuideType>) list;
				list_geren_show = get_BSFW_GuideType_GeRenShow(list_geren);
				
				list_geren_showall.addAll(list_geren_show);
				geRen_GuideType_Adapter = new GeRen_GuideType_Adapter(WoYaoBan_Activity.this,list_geren_showall);
				gridview_geren.setAdapter(geRen_GuideType_Adapter);
				
				//个人网格监听
				gridview_geren.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						net_flag = NetworkCheck.isWifi(WoYaoBan_Activity.this);
						if(net_flag){
							//正常请求接口
							BSFW_GuideType bsfw_GuideType = list_geren_showall.get(arg2);
							String typeId = bsfw_GuideType.getServerId() ;
							theme_top = bsfw_GuideType.getServerName() ;
							first_ServerId = typeId ;
							String QuHuaJson = SharePferenceUtil.get_QuHuaJson(WoYaoBan_Activity.this);
							if(QuHuaJson!=null&&!QuHuaJson.equals("")){
								Gson gson = new Gson();
								QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
								getGuideList(1,10,typeId,quHua.getId());
							}else{
								//districtId -> “420000”
								getGuideList(1,10,typeId,"420000");
							}
							
						}else{
							//不正常
							Toast.makeText(WoYaoBan_Activity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
						}
					}
				});
				
				//企业
				get_QYServiceData();
			}
			
		}
	}
	
	/**
	 * Database or network loading for enterprise categories, the same as the personal flow, but
	 * with Type "qy" and handler code 4.
	 */
	private void get_QYServiceData() {
		int qy_flag = SharePferenceUtil.get_QY(WoYaoBan_Activity.this);
		if(qy_flag==0){
			//yes,联网
			String type = "qy" ;
			getNetDataByType(type);
		}else if(qy_flag==1){
			//no,数据库形式
			//从数据库获取企业
			String Type = "qy" ;
			List<BSFW_GuideType> list = bsfw_GuideTypeDaoImpl.find(null, "Type=?", new String[]{Type}, null, null, null, null);
			if(list!=null&&list.size()>0){
				list_qiye_showall = new ArrayList<BSFW_GuideType>();
				list_qiye = (ArrayList<BSFW_GuideType>) list;
				list_qiye_show = get_BSFW_GuideType_GeRenShow(list_qiye);
				
				list_qiye_showall.addAll(list_qiye_show);
				qiye_GuideType_Adapter = new QiYe_GuideType_Adapter(WoYaoBan_Activity.this, list_qiye_showall);
				gridview_qiye.setAdapter(qiye_GuideType_Adapter);
				
			//企业网格监听
			gridview_qiye.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					net_flag = NetworkCheck.isWifi(WoYaoBan_Activity.this);
					if(net_flag){
						//正常请求接口
						BSFW_GuideType bsfw_GuideType = list_qiye_showall.get(arg2);
						String typeId = bsfw_GuideType.getServerId() ;
						theme_top = bsfw_GuideType.getServerName() ;
						first_ServerId = typeId ;
						
						String QuHuaJson = SharePferenceUtil.get_QuHuaJson(WoYaoBan_Activity.this);
						if(QuHuaJson!=null&&!QuHuaJson.equals("")){
							Gson gson = new Gson();
							QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
							getGuideList(1,10,typeId,quHua.getId());
						}else{
							//districtId -> “420000”
							getGuideList(1,10,typeId,"420000");
						}
						
						
					}else{
						//不正常
						Toast.makeText(WoYaoBan_Activity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
			
		}
	}
	
	/**
	 * Fetches categories of one type. State 0 posts code 2, a toast. State 1 posts 3 for "gr" and
	 * 4 for "qy". Any other type leaves what at 0, so handler case 0 only shows the reply's
	 * message.
	 */
	private void getNetDataByType(final String type) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				BaseEntity baseEntity;
				Map<String,String> params = new HashMap<String,String>() ;
				Map<String,Integer> params_int = new HashMap<String,Integer>() ;
				
				params.put("type", type) ;
				
				try {
					baseEntity = wsClient.getGuideTypeByType("serviceBaseService", params, params_int);
					
					int state = baseEntity.getState() ;
					
					if(state==0){
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = baseEntity ;
						handler.sendMessage(msg);
					}else if(state==1){
					
						Message msg = Message.obtain();
						if(type.equals("gr")){
							msg.what = 3;
						}else if(type.equals("qy")){
							msg.what = 4;
						}
						msg.obj = baseEntity ;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}


	/**
	 * Builds personal category items from a JSON array, tagging each with Type "gr". A malformed
	 * element stops parsing and returns the items read so far.
	 */
	private ArrayList<BSFW_GuideType> get_BSFW_GuideType(String jsonstr) {
		ArrayList<BSFW_GuideType> list = new ArrayList<BSFW_GuideType>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length() ;
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				
				String ServerId = jsonObject.getString("ServerId") ;
				String ServerName = jsonObject.getString("ServerName") ;
				String ServerPic = jsonObject.getString("ServerPic") ;
				
				BSFW_GuideType bsfw_GuideType = new BSFW_GuideType() ;
				
				bsfw_GuideType.setServerId(ServerId);
				bsfw_GuideType.setServerName(ServerName);
				bsfw_GuideType.setServerPic(ServerPic);
				bsfw_GuideType.setType("gr");
				
				list.add(bsfw_GuideType);
			}
			return list ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * Same parsing as get_BSFW_GuideType but tags each item "qy", which is the value the database
	 * filter matches.
	 */
	private ArrayList<BSFW_GuideType> get_BSFW_GuideType_QY(String jsonstr) {
		ArrayList<BSFW_GuideType> list = new ArrayList<BSFW_GuideType>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length() ;
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				
				String ServerId = jsonObject.getString("ServerId") ;
				String ServerName = jsonObject.getString("ServerName") ;
				String ServerPic = jsonObject.getString("ServerPic") ;
				
				BSFW_GuideType bsfw_GuideType = new BSFW_GuideType() ;
				
				bsfw_GuideType.setServerId(ServerId);
				bsfw_GuideType.setServerName(ServerName);
				bsfw_GuideType.setServerPic(ServerPic);
				bsfw_GuideType.setType("qy");
				
				list.add(bsfw_GuideType);
			}
			return list ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * 获取展示的部门名称
	 */
	private ArrayList<Department> get_DepartmentShowLittleList(ArrayList<Department> list){
		ArrayList<Department> list_show_little = new ArrayList<Department>() ;
		if(list!=null&&list.size()>0){
			for (int i = 0; i < 8; i++) {
				if(i<list.size()){
					list_show_little.add(list.get(i));
				}
			}
			return list_show_little ;
		}
		return list_show_little;
	}
	
	/**
	 * First-eight split used for both personal and enterprise categories. Together with
	 * get_BSFW_GuideType_MoreShow it divides a list without overlap.
	 */
	private ArrayList<BSFW_GuideType> get_BSFW_GuideType_GeRenShow(ArrayList<BSFW_GuideType> list) {
		ArrayList<BSFW_GuideType> list_show = new ArrayList<BSFW_GuideType>() ;
		if(list!=null&&list.size()>0){
			for (int i = 0; i < 8 && i < list.size(); i++) {
				list_show.add(list.get(i));
			}
			return list_show ;
		}
		return list_show;
	}
	
	/**
	 * Returns the departments from index 8 on. For 12 entries these are indices 8 to 11, four
	 * items. Eight or fewer give an empty list.
	 */
	private ArrayList<Department> get_Department_MoreShow(ArrayList<Department> list) {
		ArrayList<Department> list_more_show = new ArrayList<Department>() ;
		if(list!=null&&list.size()>0){
			for (int i = 0; i < list.size(); i++) {
				if(i>7){
					list_more_show.add(list.get(i));
				}
			}
			return list_more_show ;
		}
		return list_more_show;
	}
	
	/**
	 * Category tail from index 8 on, the part the header toggles in and out.
	 */
	private ArrayList<BSFW_GuideType> get_BSFW_GuideType_MoreShow(ArrayList<BSFW_GuideType> list) {
		ArrayList<BSFW_GuideType> list_show = new ArrayList<BSFW_GuideType>() ;
		if(list!=null&&list.size()>0){
			for (int i = 0; i < list.size(); i++) {
				if(i>7){
					list_show.add(list.get(i));
				}
			}
			return list_show ;
		}
		return list_show;
	}
	
	
	/**
	 * Returns the first item whose name matches exactly, or null when there is no match or the
	 * list is null.
	 */
	private BSFW_GuideType getByName(String name,ArrayList<BSFW_GuideType> list) {
		BSFW_GuideType bsfw_GuideType = null ;
		if(list!=null){
			for (int i = 0; i < list.size(); i++) {
				String temp_ServerName = list.get(i).getServerName();
				if(name.equals(temp_ServerName)){
					bsfw_GuideType = list.get(i);
					return bsfw_GuideType;
				}
			}
			return bsfw_GuideType ;
		}
		return bsfw_GuideType;
	}
	
	/**
	 * Opens the guide list screen with its title, the first page of guides as raw JSON and the
	 * category id.
	 */
	public void goIntoListActivity(String theme,String json_contents,String first_ServerId){
		Intent intent = new Intent(WoYaoBan_Activity.this,BanShiZhiNan_ListViewActivity.class);
		intent.putExtra("theme", theme);
		intent.putExtra("json_contents", json_contents);
		intent.putExtra("first_ServerId", first_ServerId);
		startActivity(intent);
	}
	
	/**
	 * Integer paging values go in params_int and strings in params, the split WSClient takes.
	 * State 0 posts code 10, a toast; state 1 posts 11, which opens the list screen.
	 */
	private void getGuideList(final int pageNum,final int pageSize,final String typeId,final String districtId){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				BaseEntity baseEntity;
				Map<String,String> params = new HashMap<String,String>() ;
				Map<String,Integer> params_int = new HashMap<String,Integer>() ;
				//pageNum, pageSize,typeId, districtId
				params_int.put("pageNum", pageNum) ;
				params_int.put("pageSize", pageSize) ;
				params.put("typeId", typeId) ;
				params.put("districtId", districtId) ;
				
				try {
					baseEntity = wsClient.getGuideList("serviceBaseService", params, params_int);
					
					int state = baseEntity.getState() ;
					
					if(state==0){
						Message msg = Message.obtain();
						msg.obj = baseEntity ;
						msg.what = 10;
						handler.sendMessage(msg);
					}else if(state==1){
						Message msg = Message.obtain();
						msg.what = 11;
						msg.obj = baseEntity ;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Same parsing and "gr" tagging as get_BSFW_GuideType.
	 */
	private ArrayList<BSFW_GuideType> get_BSFW_GuideType_GR(String jsonstr) {
		ArrayList<BSFW_GuideType> list = new ArrayList<BSFW_GuideType>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length() ;
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				
				String ServerId = jsonObject.getString("ServerId") ;
				String ServerName = jsonObject.getString("ServerName") ;
				String ServerPic = jsonObject.getString("ServerPic") ;
				
				BSFW_GuideType bsfw_GuideType = new BSFW_GuideType() ;
				
				bsfw_GuideType.setServerId(ServerId);
				bsfw_GuideType.setServerName(ServerName);
				bsfw_GuideType.setServerPic(ServerPic);
				bsfw_GuideType.setType("gr");
				
				list.add(bsfw_GuideType);
			}
			return list ;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * Looks up areas under parentId. State 0 posts code 7, a toast; state 1 posts 8, where the
	 * first area becomes both the current and the top-level region.
	 */
	private void getAreaByParentId(final String parentId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				BaseEntity baseEntity;
				Map<String,String> params = new HashMap<String,String>() ;
				Map<String,Integer> params_int = new HashMap<String,Integer>() ;
				
				params.put("parentId", parentId) ;
				
				try {
					baseEntity = wsClient.getAreaByParentId("serviceBaseService", params, params_int);
					
					int state = baseEntity.getState() ;
					
					if(state==0){
						Message msg = Message.obtain();
						msg.obj = baseEntity ;
						msg.what = 7;
						handler.sendMessage(msg);
					}else if(state==1){
						Message msg = Message.obtain();
						msg.what = 8;
						msg.obj = baseEntity ;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	
	
	
	/**
	 * 个人办事分类
	 *
	 */
	class GeRen_GuideType_Adapter extends BaseAdapter{
		private Context context;
		private ArrayList<BSFW_GuideType> list ;
		private LayoutInflater inflater ;
		/**
		 * Keeps the list passed in, not a copy, so header toggles that change list_geren_showall
		 * show up after notifyDataSetChanged.
		 */
		private GeRen_GuideType_Adapter(Context context,ArrayList<BSFW_GuideType> list){
			this.context = context ;
			this.list = list ;
			this.inflater = LayoutInflater.from(context);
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
		public View getView(final int arg0, View arg1, ViewGroup arg2) {
			ViewHolder viewHolder = null ;
			if(arg1==null){
				viewHolder = new ViewHolder();
				arg1 = inflater.inflate(R.layout.zf_gridview_item, null);
				
				viewHolder.imageView = (ImageView) arg1.findViewById(R.id.image) ;
				viewHolder.textView = (TextView) arg1.findViewById(R.id.name) ;
				
				arg1.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) arg1.getTag();
			}
			
			String ServerName = list.get(arg0).getServerName() ;
			String ServerId = list.get(arg0).getServerId() ;
			
			viewHolder.textView.setText(new StringBuilder().append(ServerName).toString());
			
			// The icon is chosen by exact name, and some names share one icon, as "户籍" and "婚姻"
			// do. A name with no branch shows no icon.
			if(ServerName.equals("生育收养")){
				viewHolder.imageView.setImageResource(R.drawable.grsysy);
			}else if(ServerName.equals("户籍")){
				viewHolder.imageView.setImageResource(R.drawable.hyhj);
			}else if(ServerName.equals("教育科研")){
				viewHolder.imageView.setImageResource(R.drawable.grjyky);
			}else if(ServerName.equals("就业创业")){
				viewHolder.imageView.setImageResource(R.drawable.jycy);
			}else if(ServerName.equals("婚姻")){
				viewHolder.imageView.setImageResource(R.drawable.hyhj);
			}else if(ServerName.equals("住房")){
				viewHolder.imageView.setImageResource(R.drawable.grsysy);
			}else if(ServerName.equals("医疗卫生")){
				viewHolder.imageView.setImageResource(R.drawable.grylws);
			}else if(ServerName.equals("社保救助")){
				viewHolder.imageView.setImageResource(R.drawable.grshjz);
			}else if(ServerName.equals("交通")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_dljt);
			}else if(ServerName.equals("旅游")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_lylx);
			}else if(ServerName.equals("出境入境")){
				viewHolder.imageView.setImageResource(R.drawable.grcrj);
			}else if(ServerName.equals("纳税缴费")){
				viewHolder.imageView.setImageResource(R.drawable.nsjs);
			}else if(ServerName.equals("职业资格")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_zyzg);
			}else if(ServerName.equals("证件办理")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_zjbl);
			}else if(ServerName.equals("知识产权")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_zscq);
			}else if(ServerName.equals("消费维权")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_xfwq);
			}else if(ServerName.equals("司法公证")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_sfgz);
			}else if(ServerName.equals("民族宗教")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_mzzj);
			}else if(ServerName.equals("文化体育")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_wtty);
			}else if(ServerName.equals("环境气象")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_hjqx);
			}else if(ServerName.equals("兵役")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_by);
			}else if(ServerName.equals("公安")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_ga);
			}else if(ServerName.equals("退休")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_tx);
			}else if(ServerName.equals("死亡殡葬")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_swbz);
			}else if(ServerName.equals("其它")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_qt);
			}else{
				viewHolder.imageView.setImageDrawable(null);
			}
			
			
			return arg1;
		}
		
		class ViewHolder{
			ImageView imageView = null ;
			TextView textView = null ;
		}
	}
	
	/**
	 * 企业办事分类
	 *
	 */
	class QiYe_GuideType_Adapter extends BaseAdapter{
		private Context context;
		private ArrayList<BSFW_GuideType> list ;
		private LayoutInflater inflater ;
		/**
		 * Like the personal adapter, keeps a reference to list_qiye_showall itself.
		 */
		private QiYe_GuideType_Adapter(Context context,ArrayList<BSFW_GuideType> list){
			this.context = context ;
			this.list = list ;
			this.inflater = LayoutInflater.from(context);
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
		public View getView(final int arg0, View arg1, ViewGroup arg2) {
			ViewHolder viewHolder = null ;
			if(arg1==null){
				viewHolder = new ViewHolder();
				arg1 = inflater.inflate(R.layout.zf_gridview_item, null);
				
				viewHolder.imageView = (ImageView) arg1.findViewById(R.id.image) ;
				viewHolder.textView = (TextView) arg1.findViewById(R.id.name) ;
				
				arg1.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) arg1.getTag();
			}
			
			String ServerName = list.get(arg0).getServerName() ;
			String ServerId = list.get(arg0).getServerId() ;
			
			viewHolder.textView.setText(new StringBuilder().append(ServerName).toString());
			
			// Enterprise names have their own icons, separate from the personal ones, even where a
			// name such as "医疗卫生" appears in both lists.
			if(ServerName.equals("设立变更")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_slbg);
			}else if(ServerName.equals("准营准办")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_zyzb);
			}else if(ServerName.equals("投资审批")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_tzsp);
			}else if(ServerName.equals("资质认证")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_zzrz);
			}else if(ServerName.equals("年检延续")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_njyx);
			}else if(ServerName.equals("人力社保")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_rlsb);
			}else if(ServerName.equals("医疗卫生")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_ylws);
			}else if(ServerName.equals("教育科技")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_jykj);
			}else if(ServerName.equals("文化体育")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_whty);
			}else if(ServerName.equals("出版广电")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_cbgd);
			}else if(ServerName.equals("文物保护")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_wwbh);
			}else if(ServerName.equals("交通运输")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_jtys);
			}else if(ServerName.equals("环保绿化")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_hblh);
			}else if(ServerName.equals("国土建设")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_tdjs);
			}else if(ServerName.equals("工业生产")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_gysc);
			}else if(ServerName.equals("信息产业")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_xxcy);
			}else if(ServerName.equals("商贸服务")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_smfw);
			}else if(ServerName.equals("招标拍卖")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_zbpm);
			}else if(ServerName.equals("知识产权")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_zscq);
			}else if(ServerName.equals("税费财务")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_sffw);
			}else if(ServerName.equals("融资信贷")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_by);
			}else if(ServerName.equals("安全防护")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_aqfh);
			}else if(ServerName.equals("质量标准")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_zlbz);
			}else if(ServerName.equals("检验检疫")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_jyjy);
			}else if(ServerName.equals("公安消防")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_gaxf);
			}else if(ServerName.equals("司法公证")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_sfgz);
			}else if(ServerName.equals("海关口岸")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_hgka);
			}else if(ServerName.equals("涉外服务")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_swfw);
			}else if(ServerName.equals("民族宗教")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_mzzj);
			}else if(ServerName.equals("农林牧渔")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_nlmy);
			}else if(ServerName.equals("水利水务")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_slsw);
			}else if(ServerName.equals("破产注销")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_pczx);
			}else if(ServerName.equals("其它")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_qt);
			}else{
				viewHolder.imageView.setImageDrawable(null);
			}
			
			return arg1;
		}
		
		class ViewHolder{
			ImageView imageView = null ;
			TextView textView = null ;
		}
	}
	
	
	
	/**
	 * 部门集合
	 *
	 */
	class Department_Adapter extends BaseAdapter{
		private Context context;
		private ArrayList<Department> list ;
		private LayoutInflater inflater ;
		/**
		 * Backed by list_department_show itself, so header toggles show up after
		 * notifyDataSetChanged.
		 */
		private Department_Adapter(Context context,ArrayList<Department> list){
			this.context = context ;
			this.list = list ;
			this.inflater = LayoutInflater.from(context);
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
		public View getView(final int arg0, View arg1, ViewGroup arg2) {
			ViewHolder viewHolder = null ;
			if(arg1==null){
				viewHolder = new ViewHolder();
				arg1 = inflater.inflate(R.layout.zf_gridview_item_department, null);
				
				viewHolder.department_layout = (RelativeLayout) arg1.findViewById(R.id.department_layout) ;
				viewHolder.textView = (TextView) arg1.findViewById(R.id.name) ;
				
				arg1.setTag(viewHolder);
			}else{
				
				viewHolder = (ViewHolder) arg1.getTag();
			}
			
			String ServerName = list.get(arg0).getDepartmentName() ;
			String ServerId = list.get(arg0).getDepartmentId() ;
			
			viewHolder.textView.setText(ServerName);
			

			
			// A new listener is attached on every bind and captures that bind's position, so a
			// recycled view always opens its current department. departmentId and
			// department_tittle are stored for handler case 56 to read, and districtId is read at
			// tap time.
			viewHolder.department_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					net_flag = NetworkCheck.isWifi(WoYaoBan_Activity.this);
					if(net_flag){
						//正常请求接口
						departmentId = list.get(arg0).getDepartmentId();
						department_tittle = list.get(arg0).getDepartmentName();
						getGuideListByCondition(1, 10, departmentId, null, null,null, districtId);
					}else{
						Toast.makeText(WoYaoBan_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			
			return arg1;
		}
		
		class ViewHolder{
			RelativeLayout department_layout = null ;
			ImageView imageView = null ;
			TextView textView = null ;
		}
		
		
		
		/**
		 * Searches guides by department, leaving type, classify and keyword as null. State 0 posts
		 * code 55, a toast; state 1 posts 56, which opens the department list screen.
		 */
		private void getGuideListByCondition(final int pageNum,final int pageSize,final String orgId,final String typeId,final String classifyId,final String keyValue,final String districtId){
			new Thread(new Runnable() {
				@Override
				public void run() {
					Looper.prepare();
					BaseEntity baseEntity;
					Map<String,String> params = new HashMap<String,String>() ;
					Map<String,Integer> params_int = new HashMap<String,Integer>() ;
					//pageNum, pageSize,orgId,typeId, classifyId,districtId,keyValue
					params_int.put("pageNum", pageNum) ;
					params_int.put("pageSize", pageSize) ;
					params.put("orgId", orgId) ;
					params.put("typeId", typeId) ;
					params.put("classifyId", classifyId) ;
					params.put("keyValue", keyValue) ;
					params.put("districtId", districtId) ;
					
					try {
						baseEntity = wsClient.getGuideListByCondition("serviceBaseService", params, params_int);
						
						int state = baseEntity.getState() ;
						
						if(state==0){
							Message msg = Message.obtain();
							msg.obj = baseEntity ;
							msg.what = 55;
							handler.sendMessage(msg);
						}else if(state==1){
							Message msg = Message.obtain();
							msg.what = 56;
							msg.obj = baseEntity ;
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
	/**
	 * Created as a field on the UI thread, so it runs on the main looper and every worker's
	 * messages are handled there. Codes: 0 to 4 hot services and categories, 5 weather, 7 and 8
	 * areas, 10 and 11 guides, 12 and 13 departments, 55 and 56 department guides, 102 and 103
	 * endpoint probe.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case 0:
				BaseEntity baseEntity0 = (BaseEntity) msg.obj;
				Toast.makeText(WoYaoBan_Activity.this, baseEntity0.getMsg(),Toast.LENGTH_SHORT).show();
				
				break ;
			case 1:
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String content = baseEntity.getContent() ;
				if(content!=null){
					hotfuwu_jsonstr = content ;
					
				}
				
				break ;
			case 2:
				BaseEntity baseEntity2 = (BaseEntity) msg.obj;
				Toast.makeText(WoYaoBan_Activity.this, baseEntity2.getMsg(),Toast.LENGTH_SHORT).show();
				
				break ;
			// Every personal-category reply rebuilds all four lists, sets a new adapter and
			// replaces the item listener.
			case 3:
				BaseEntity baseEntity3 = (BaseEntity) msg.obj;
				String content3 = baseEntity3.getContent() ;
				if(content3!=null){
					gerenfuwu_jsonstr = content3 ;
					list_geren_showall = new ArrayList<BSFW_GuideType>();
					list_geren = get_BSFW_GuideType(gerenfuwu_jsonstr);
					list_geren_show = get_BSFW_GuideType_GeRenShow(list_geren);
					list_geren_showall.addAll(list_geren_show);
					geRen_GuideType_Adapter = new GeRen_GuideType_Adapter(WoYaoBan_Activity.this,list_geren_showall);
					gridview_geren.setAdapter(geRen_GuideType_Adapter);
					
					
					//个人网格监听
					gridview_geren.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							net_flag = NetworkCheck.isWifi(WoYaoBan_Activity.this);
							if(net_flag){
								//正常请求接口
								BSFW_GuideType bsfw_GuideType = list_geren_showall.get(arg2);
								String typeId = bsfw_GuideType.getServerId() ;
								theme_top = bsfw_GuideType.getServerName() ;
								first_ServerId = typeId ;
								String QuHuaJson = SharePferenceUtil.get_QuHuaJson(WoYaoBan_Activity.this);
								if(QuHuaJson!=null&&!QuHuaJson.equals("")){
									Gson gson = new Gson();
									QuHua qiuhua = gson.fromJson(QuHuaJson, QuHua.class);
									getGuideList(1,10,typeId,qiuhua.getId());
								}else{
									//districtId -> “420000”
									getGuideList(1,10,typeId,"420000");
								}
								
							}else{
								//不正常
								Toast.makeText(WoYaoBan_Activity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
				break ;
			case 4:
				BaseEntity baseEntity4 = (BaseEntity) msg.obj;
				String content4 = baseEntity4.getContent() ;
				if(content4!=null){
					list_qiye_showall = new ArrayList<BSFW_GuideType>();
					list_qiye = get_BSFW_GuideType_QY(content4);
					list_qiye_show = get_BSFW_GuideType_GeRenShow(list_qiye);
					list_qiye_showall.addAll(list_qiye_show);
					qiye_GuideType_Adapter = new QiYe_GuideType_Adapter(WoYaoBan_Activity.this, list_qiye_showall);
					gridview_qiye.setAdapter(qiye_GuideType_Adapter);
					
				//企业网格监听
				gridview_qiye.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						net_flag = NetworkCheck.isWifi(WoYaoBan_Activity.this);
						if(net_flag){
							//正常请求接口
							BSFW_GuideType bsfw_GuideType = list_qiye_showall.get(arg2);
							String typeId = bsfw_GuideType.getServerId() ;
							theme_top = bsfw_GuideType.getServerName() ;
							first_ServerId = typeId ;
							
							String QuHuaJson = SharePferenceUtil.get_QuHuaJson(WoYaoBan_Activity.this);
							if(QuHuaJson!=null&&!QuHuaJson.equals("")){
								Gson gson = new Gson();
								QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
								getGuideList(1,10,typeId,quHua.getId());
							}else{
								//districtId -> “420000”
								getGuideList(1,10,typeId,"420000");
							}
							
							
						}else{
							//不正常
							Toast.makeText(WoYaoBan_Activity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
						}
					}
				});
				
				}
				break ;
			// The raw weather JSON is cached in preferences before parsing, so the cache is
			// written even when parsing fails.
			case 5:
				String weatherdata_json = (String) msg.obj;
				SharePferenceUtil.set_Weather(WoYaoBan_Activity.this, weatherdata_json);
				
				String results = null ;
				try {
					JSONObject jsonObject = new JSONObject(weatherdata_json);
					results = jsonObject.getString("results");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				if(results!=null){
					Weather_City weather_City = get_Weather_CityByJson(results);
					arrayList_all = weather_City==null?null:weather_City.getArrayList() ;
					if(arrayList_all!=null&&arrayList_all.size()>0){
						//当天天气数据
						weather_Data = arrayList_all.get(0);
						textView_cityname.setText(weather_City.getCurrentCity());
						textView_wendu.setText(weather_Data.getTemperature());
						String weather = weather_Data.getWeather();
						
						setWeatherImg(weather);
					}
				}
				
				break ;
			case 7:
				BaseEntity baseEntity7 = (BaseEntity) msg.obj;
				Toast.makeText(WoYaoBan_Activity.this, baseEntity7.getMsg(),Toast.LENGTH_SHORT).show();
				
				break ;
			// Only the first area in the reply is used. It is saved as both the current and the
			// top-level region, then read back to set districtId and quHua_now. When nothing was
			// stored, the fixed fallback id is used. Location then starts in either case.
			case 8:
				BaseEntity baseEntity8 = (BaseEntity) msg.obj;
				String content8 = baseEntity8.getContent() ;
				if(content8!=null){
					//json串转换为list集合
					try {
						JSONArray jsonArray = new JSONArray(content8) ;
						int length = jsonArray.length() ;
						for (int i = 0; i < length; i++) {
							if(i==0){
								//只处理第一个内容
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								QuHua quHua = new QuHua();
								String id = jsonObject.getString("id") ;
								String name = jsonObject.getString("name") ;
								String code = jsonObject.getString("code") ;
								String pId = jsonObject.getString("pId") ;
								String flag = jsonObject.getString("flag") ;
								
								quHua.setCode(code);
								quHua.setId(id);
								quHua.setName(name);
								quHua.setpId(pId);
								quHua.setFlag(flag);
								
								txt_city_center.setText(quHua.getName());
								//转换对象数据到json串
								Gson gson = new Gson();
								String QuHuaJson = gson.toJson(quHua);
								//保存json串
								SharePferenceUtil.set_QuHuaJson(WoYaoBan_Activity.this, QuHuaJson);
								SharePferenceUtil.set_QuHuaJson_DingJi(WoYaoBan_Activity.this, QuHuaJson);
								
								
							}
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				String QuHuaJson = SharePferenceUtil.get_QuHuaJson(WoYaoBan_Activity.this);
				if(QuHuaJson!=null&&!QuHuaJson.equals("")){
					Gson gson = new Gson();
					QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
					districtId = quHua.getId() ;
					quHua_now = quHua;
					
				}else{
					districtId = "420000";
				}
					
				initLocation();
			
				break ;
			case 10:
				BaseEntity baseEntity10 = (BaseEntity) msg.obj;
				Toast.makeText(WoYaoBan_Activity.this, baseEntity10.getMsg(),Toast.LENGTH_SHORT).show();
				
				break ;
			case 11:
				BaseEntity baseEntity11 = (BaseEntity) msg.obj;
				String json_contents = baseEntity11.getContent() ;
				if(json_contents!=null){
					goIntoListActivity(theme_top, json_contents,first_ServerId);
				}
				break ;
				
			// The department list is parsed, cut to eight for display and bound to a new adapter.
			// The loading dialog is closed even when the content is null.
			case 12:
				//有部门并且不为0
				ll_geren.setVisibility(View.VISIBLE);
				
				BaseEntity baseEntity12 = (BaseEntity) msg.obj;
				String content_department = baseEntity12.getContent() ;
				if(content_department!=null){
					list_department_all = get_DepartmentList(content_department) ;
					list_department_show = get_DepartmentShowLittleList(list_department_all) ;
					department_Adapter = new Department_Adapter(WoYaoBan_Activity.this, list_department_show);
					gridview_bumen.setAdapter(department_Adapter);
					
				}
				myapp.close(dialog_bm);
				break ;
			// A message containing "没有部门" hides the department section without a toast. Any other
			// message keeps the section visible and shows that message.
			case 13:
				//0不存在
				BaseEntity baseEntity13 = (BaseEntity) msg.obj;
				if(baseEntity13.getMsg()!=null){
					if(baseEntity13.getMsg().contains("没有部门")){
						ll_geren.setVisibility(View.GONE);
					}else{
						ll_geren.setVisibility(View.VISIBLE);
						Toast.makeText(WoYaoBan_Activity.this, baseEntity13.getMsg(),Toast.LENGTH_SHORT).show();
					}
				}
				
				myapp.close(dialog_bm);
				break ;
			case 55:
				BaseEntity baseEntity55= (BaseEntity) msg.obj;
				Toast.makeText(WoYaoBan_Activity.this, baseEntity55.getMsg(),Toast.LENGTH_SHORT).show();
				
				break ;
			// The page value passed on is count divided by 10, rounded up, so 30 gives 3 and
			// 25 gives 3.
			case 56:
				BaseEntity baseEntity56 = (BaseEntity) msg.obj;
				String json_contents56 = baseEntity56.getContent() ;
				int count = baseEntity56.getCount() ;
				int maxPage = (count%10==0?count/10:count/10+1) ;
				if(json_contents56!=null){
					goIntoBuMenListActivity(department_tittle, json_contents56, departmentId, maxPage);
				}
				
				break ;
				
			// Both probe outcomes close dialog_net and go on to load categories; 103 also warns
			// that the network is unavailable.
			case 102:
				myapp.close(dialog_net);
				//获取服务
				get_GRServiceData();
				break;
			case 103:
				myapp.close(dialog_net);
				Toast.makeText(WoYaoBan_Activity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				//获取服务
				get_GRServiceData();
				break;
				
			default:
				break;
			}
		}


		// Opens the department guide list with the title, first page JSON, page value and
		// department id as orgId.
		private void goIntoBuMenListActivity(String theme, String json_contents, String orgId,int maxPage) {
			Intent intent = new Intent(WoYaoBan_Activity.this,BuMen_BanShiZhiNan_ListViewActivity.class);
			intent.putExtra("theme", theme);
			intent.putExtra("json_contents", json_contents);
			intent.putExtra("maxPage", maxPage);
			intent.putExtra("orgId", orgId);
			startActivity(intent);
		}


		// Builds Department items from departmentId and departmentName. A malformed element
		// returns the departments read so far.
		private ArrayList<Department> get_DepartmentList(final String content_department) {
			ArrayList<Department> list = new ArrayList<Department>() ;
			try {
				JSONArray jsonArray = new JSONArray(content_department) ;
				int length = jsonArray.length() ;
				for (int i = 0; i < length; i++) {
					Department department = new Department() ;
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					
					String departmentId = jsonObject.getString("departmentId") ;
					String departmentName = jsonObject.getString("departmentName") ;
					
					department.setDepartmentId(departmentId);
					department.setDepartmentName(departmentName);
					list.add(department);
				}
				return list ;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return list;
		}
	};
	
	/**
	 * A new client is created on every initLocation call. onReceiveLocation stops it after its
	 * first callback.
	 */
	private LocationClient mLocationClient = null;
	
	/**
	 * Asks for a high-accuracy fix with address data, coordinates in gcj02. Results arrive in
	 * onReceiveLocation because this activity is registered as the listener.
	 */
	private void initLocation() {
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener( this );
		//配置参数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
		option.setCoorType("gcj02");//设置返回的定位结果坐标系
		option.setIsNeedAddress(true);//设置需要地址信息
		mLocationClient.setLocOption(option);
		//开始定位
		mLocationClient.start();
	}

	@Override
	public void onConnectHotSpotMessage(String arg0, int arg1) {
		
	}

	/**
	 * Only network-type fixes forward their district name, as code 1, to handler_location; other
	 * types are ignored. The client stops after any callback, so each initLocation yields at most
	 * one lookup.
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null && location.getLocType() == BDLocation.TypeNetWorkLocation ) {
			//区
			String district = location.getDistrict();
			
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = district;
			handler_location.sendMessage(msg);
			
		}
		mLocationClient.stop();
		
		
	}
	/**
	 * Location flow: code 1 resolves the district name on the server, code 2 keeps the current
	 * region and loads its departments, code 3 asks the user whether to switch.
	 */
	private Handler handler_location = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String districtName = msg.obj.toString() ;
				getMyLocation(districtName);
				
				break;
				
			case 2:
				districtId = quHua_now.getId();
				get_Department(quHua_now.getId());
				break;
				
			case 3:
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String content = baseEntity.getContent() ;
				
				// When the reply has no content or no "id", the region stays empty and the dialog
				// shows its unset name.
				final QuHua quHua = new QuHua() ;
				if(content!=null){
					try {
						JSONObject jsonObject = new JSONObject(content) ;
						if(!jsonObject.isNull("id")){
							String id = jsonObject.getString("id") ;
							String name = jsonObject.getString("name") ;
							String code = jsonObject.getString("code") ;
							String pId = jsonObject.getString("pId") ;
							
							quHua.setId(id);
							quHua.setName(name);
							quHua.setCode(code);
							quHua.setpId(pId);
							
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				String quHuaName = "当前定位地址是"+quHua.getName()+",是否切换为当前位置" ;
				AlertDialog.Builder builder = new AlertDialog.Builder(WoYaoBan_Activity.this);
				builder.setMessage(quHuaName);
				// Cancel keeps quHua_now and loads departments for its id.
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						districtId = quHua_now.getId() ;
						get_Department(quHua_now.getId()) ;
					}
				});
				
				// Confirm makes the located region current and stores it under the current-region
				// key only, not the top-level key. districtId is updated before departments are
				// requested, so onResume finds matching ids and skips a second fetch.
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//修改选择的区划数据
						quHua_now = quHua ;
						txt_city_center.setText(quHua.getName());
						//转换对象数据到json串
						Gson gson = new Gson();
						String QuHuaJson = gson.toJson(quHua);
						//保存json串
						SharePferenceUtil.set_QuHuaJson(WoYaoBan_Activity.this, QuHuaJson);
						
						districtId = quHua.getId();
						get_Department(quHua.getId());
					}
				});
				builder.create().show();
				break;
				
			default:
				break;
			}
		}
	};
	
	/**
	 * Looks up a region by district name. State 1 posts code 3, the switch dialog; any other state
	 * posts 2, keeping the current region. A JSONException posts 101, which falls into
	 * handler_location's default branch, so nothing more happens.
	 */
	private void getMyLocation(final String districtName) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				BaseEntity baseEntity;
				Map<String,String> params = new HashMap<String,String>() ;
				Map<String,Integer> params_int = new HashMap<String,Integer>() ;
				params.put("quhuaName", districtName) ;
				
				try {
					baseEntity = wsClient.getMyLocation(params, params_int);
					
					int state = baseEntity.getState() ;
					
					//定位区划存在时询问切换，否则沿用当前区划
					Message msg = Message.obtain();
					msg.what =  ( state == 1 ? 3:2 );
					msg.obj = baseEntity ;
					handler_location.sendMessage(msg);
					
				} catch (JSONException e) {
					handler_location.sendEmptyMessage(101);
				}
			}
		}).start();
	}
}
