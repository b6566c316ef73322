/*
 * Hosts a screen built around a three-page ViewPager: pages 0 and 1 are guide-type grids, and page
 * 2 lists the departments of the current district. Around the pager sit a weather strip, a
 * district selector, a QR scan button and shortcuts to other query screens. Grid data comes either
 * from the web service through getNetDataByType or from the local T_BSFW_GuideType table,
 * depending on flags kept by SharePferenceUtil. Every network call runs on its own thread and
 * reports to the single handler with a message code, and the handler then fills a view or opens a
 * list activity with the returned JSON. onResume compares the stored district with the last one
 * seen, so departments are reloaded only when the district changes.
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
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.google.zxing.ui.CaptureActivity;
import com.selvaza.childmodule_activity.Address_MainActivity;
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.db.dao.impl.BSFW_GuideTypeDaoImpl;
import com.selvaza.db.model.BSFW_GuideType;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.Department;
import com.selvaza.model.Weather_City;
import com.selvaza.model.Weather_Data;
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
 * 我要查Activity
 */
public class WoYaoCha_Activity extends Activity implements View.OnClickListener{

	/**
	 * Request code passed to startActivityForResult for the scanner; onActivityResult matches on
	 * it to tell the scan result apart from any other result.
	 */
	public static final int SCAN_CODE = 1;

	/**
	 * The three page views, indexed by ViewPager position. GuidePageAdapter adds and removes these
	 * same objects, so their order (grid, grid, list) fixes which tab drives which page.
	 */
	private ArrayList<View> pageViews= null;

	/**
	 * Title for the next list activity. It is set by whichever item was tapped last and read by
	 * the handler in cases 11 and 56 when the matching response arrives.
	 */
	private String theme_top;

	/**
	 * Tab labels; onClick and GuidePageChangeListener switch their background and text colour to
	 * mark the active page.
	 */
	private TextView txt_geren=null;
	private TextView txt_qiye=null;
	private TextView txt_bumen=null;
	private ViewPager viewPager=null;
	/**
	 * Root layout inflated once in onCreate; every findViewById in viewInited goes through it, so
	 * it must exist before viewInited runs.
	 */
	private ViewGroup main =null;
	/**
	 * Assigned only in instantiateItem for pages 0 and 1; handler cases 1 and 2 call setAdapter on
	 * them, so those pages must already be instantiated when a network response arrives.
	 */
	private GridView gridview1=null;
	private GridView gridview2=null;
	private SimpleAdapter gerenAdapter=null;
	private SimpleAdapter qiyeAdapter=null;

	private LinearLayout layout_GridView=null;
	private DataStringAdapter bumen_adapter=null;//部门适配器
	private ArrayList<HashMap<String, Object>> lstImageItem = null;
	private ArrayList<HashMap<String, Object>> qiye=null;

	private LinearLayout layout_weather=null;//天气

	private TextView txt_city_center=null;//中间

	private ImageView search_right=null;//右边

	private String currentcity =null;//当前城市

	private ImageView image_banshi=null;//办事
	private ImageView image_tousu=null;//投诉
	private ImageView image_zixun=null;//咨询

	private RelativeLayout layout_search_jindu=null;//进度查询

	/**
	 * One client shared by every background thread started in this activity.
	 */
	private WSClient wsClient=null;
	/**
	 * Opens and closes the progress dialogs used by the request methods and the handler.
	 */
	private MyApp myapp=null;
	/**
	 * Closed by handler case 1 (or 0 and 4); nothing opens it since the guide-type load no longer
	 * shows a dialog from its worker thread.
	 */
	private ProgressDialog dialog=null;
	/**
	 * Opened by getGuideList (closed in cases 10 and 11); case 2 closes it too.
	 */
	private ProgressDialog dialog1=null;
	/**
	 * Closed by handler cases 20 and 21.
	 */
	private ProgressDialog dialog_net=null;
	/**
	 * Opened by getDepartmentsByAreaId and closed by handler case 3 or 33, or after a
	 * JSONException.
	 */
	private ProgressDialog dialog_bmfirst=null;
	/**
	 * Opened by getDepartmentsByAreaId_Update and closed by handler case 13 or 14, or after a
	 * JSONException.
	 */
	private ProgressDialog dialog_bm=null;
	/**
	 * Built from network responses in handler cases 1 and 2; the grid click listeners installed
	 * there index into them by position.
	 */
	private ArrayList<BSFW_GuideType> list1=null;
	private ArrayList<BSFW_GuideType> list2=null;
	/**
	 * ServerId of the last tapped guide type, forwarded to the list activity as the
	 * "first_ServerId" extra.
	 */
	private String first_ServerId =null;
	/**
	 * Created in onCreate before the pager adapter is set, so get_ServiceData, which
	 * instantiateItem can call, always has a DAO to query.
	 */
	private BSFW_GuideTypeDaoImpl bsfw_GuideTypeDaoImpl=null;

	/**
	 * Forecast entries from the last parsed weather JSON; entry 0 supplies the temperature and
	 * icon shown.
	 */
	private ArrayList<Weather_Data> arrayList_all=null;
	private Weather_Data weather_Data=null;
	private ImageView weather_img=null;
	private TextView textView_cityname=null;
	private TextView textView_wendu=null;

	/**
	 * Last district parsed from preferences; viewInited and the centre-label click both overwrite
	 * it.
	 */
	private QuHua quHua =null;

	/**
	 * Progress dialog text, loaded in onCreate before any request method that uses it can run.
	 */
	private String tishi_msg=null;

	/**
	 * Guide types read from the database; instantiateItem reads them again only while the field is
	 * null or empty.
	 */
	private ArrayList<BSFW_GuideType> list_geren=null;//本地个人
	private ArrayList<BSFW_GuideType> list_qiye=null;//本地企业
	private ArrayList<BSFW_GuideType> list_bumen=null;//本地部门

	private GeRen_GuideType_Adapter geRen_GuideType_Adapter=null;
	private QiYe_GuideType_Adapter qiYe_GuideType_Adapter=null;
	/**
	 * One list object shared by reference with department_Adapter. The handler clears and refills
	 * it in place, so the adapter sees new rows without the list being replaced.
	 */
	private ArrayList<Department> departments=new ArrayList<Department>();
	private ListView listView;
	private Department_Adapter department_Adapter=null;//部门适配器
	/**
	 * District used for the department page and department searches. It defaults to "420000", and
	 * onCreate overwrites it with the stored district when one exists.
	 */
	private String districtId="420000";

	/**
	 * Set when a department row is tapped; sent as orgId in the search and forwarded in handler
	 * case 56.
	 */
	private String departmentId=null;

	/**
	 * Holds the result of the most recent NetworkCheck.isWifi call; each action that needs the
	 * network checks again just before using it.
	 */
	private boolean net_flag=false;

	/**
	 * Builds the pager pages, restores the district and the cached weather, then attaches the
	 * pager adapter. The adapter goes on last because it triggers instantiateItem, which needs the
	 * views, the DAO and districtId.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater firstInflater=getLayoutInflater();
		wsClient=new WSClient(this);

		// Marks department data as not yet loaded; handler cases 3 and 13 set the flag to 0 after
		// a successful load.
		SharePferenceUtil.set_BM(this,1);//设置第一次

		//最开始打开界面的时候，加载默认区划
		String QuHuaJson=SharePferenceUtil.get_QuHuaJson(this);
		// The stored district is a Gson-serialised QuHua. A null or empty string falls back to the
		// default id.
		if(QuHuaJson!=null && !QuHuaJson.equals("")){

			Gson gson=new Gson();
			QuHua quHua=gson.fromJson(QuHuaJson,QuHua.class);

			districtId=quHua.getId();

		}
		else{
			districtId="420000";
		}

		// Records the starting district for onResume. Example: the stored id is A here; onResume
		// later sees A again and does nothing, but if the stored district becomes B it reloads
		// departments for B and saves B.
		SharePferenceUtil.setOldQuHua_CHA(this,districtId);//设置默认最开始的区划

		this.myapp=new MyApp(this);
		pageViews= new ArrayList<View>();
		// Pages 0 and 1 come from two separate inflations of the same grid layout, so each grid is
		// a distinct view; page 2 uses the list layout.
		for(int i=0;i< 3;i++){
			if(i==0){
				pageViews.add(firstInflater.inflate(R.layout.zf_gridview_main, null));
			}
			else if(i==1){
				pageViews.add(firstInflater.inflate(R.layout.zf_gridview_main, null));
			}

			else if(i==2){
				pageViews.add(firstInflater.inflate(R.layout.zf_listview_main_layout, null));
			}
		}
		main = (ViewGroup)firstInflater.inflate(R.layout.zf_woyaocha_main_layout, null);

		tishi_msg=getResources().getString(R.string.netdoing);
		//判断网络
		net_flag=SharePferenceUtil.get_WSisOK(this);

		// This assignment replaces the value read just above, so net_flag ends up holding the network
		// check result.
		net_flag=NetworkCheck.isWifi(this);

		//初始化布局
		this.viewInited();

		//填充内容
		setContentView(main);

		// Must be created before the adapter is set on the next line, because instantiateItem may
		// query the database through get_ServiceData.
		bsfw_GuideTypeDaoImpl=new BSFW_GuideTypeDaoImpl(this);

		//初始化Viewpager
		viewPager.setAdapter(new GuidePageAdapter());
		// Recolours the tab labels as the pager moves, including moves started by setCurrentItem
		// in onClick.
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());

	}

	/**
	 * Counts rows of one Type in T_BSFW_GuideType using a bound parameter. Returns 0 when the
	 * cursor has no first row, and closes both the cursor and the database before returning.
	 */
	private int getZhiNan_DBNum(String type) {
		int count=0;
		String sql="select count(*) from T_BSFW_GuideType where Type=?";
		SQLiteDatabase db=this.bsfw_GuideTypeDaoImpl.getDbHelper().getReadableDatabase();
		Cursor cu=db.rawQuery(sql, new String[]{type});
		if(cu.moveToFirst()){
			count=cu.getInt(0);
		}
		cu.close();
		db.close();
		return count;
	}

	/**
	 * 初始化布局
	 */
	private void viewInited() {

		// Runs from onCreate after main is inflated and before setContentView; every lookup goes
		// through main rather than the activity window.
		this.viewPager=(ViewPager) main.findViewById(R.id.guidePages);
		//3个按钮
		this.txt_geren=(TextView) main.findViewById(R.id.txt_geren);
		this.txt_qiye=(TextView) main.findViewById(R.id.txt_qiye);
		this.txt_bumen=(TextView) main.findViewById(R.id.txt_bumen);

		//3个按钮监听
		this.txt_geren.setOnClickListener(this);
		this.txt_qiye.setOnClickListener(this);
		this.txt_bumen.setOnClickListener(this);

		// All labels start black; GuidePageChangeListener later turns the active one white.
		this.txt_geren.setTextColor(Color.BLACK);
		this.txt_qiye.setTextColor(Color.BLACK);
		this.txt_bumen.setTextColor(Color.BLACK);

		//天气
		this.layout_weather=(LinearLayout) main.findViewById(R.id.layout_weather);
		this.layout_weather.setOnClickListener(this);

		//设置中间
		this.txt_city_center=(TextView) main.findViewById(R.id.txt_city_center);
		this.txt_city_center.setOnClickListener(this);

		//中间设置
		String QuHuaJson=SharePferenceUtil.get_QuHuaJson(this);
		// With no stored district, the centre label keeps the text from the layout.
		if(QuHuaJson!=null && !QuHuaJson.equals("")){
			Gson gson=new Gson();
			quHua=gson.fromJson(QuHuaJson,QuHua.class);
			this.txt_city_center.setText(quHua.getName());
		}

		//右边按钮
		this.search_right=(ImageView) main.findViewById(R.id.search_right);
		search_right.setOnClickListener(this);

		//办事
		this.image_banshi=(ImageView) main.findViewById(R.id.image_banshi);
		//投诉
		this.image_tousu=(ImageView) main.findViewById(R.id.image_tousu_new);
		//咨询
		this.image_zixun=(ImageView) main.findViewById(R.id.image_zixun_new);

		//点击
		this.image_banshi.setOnClickListener(this);
		this.image_tousu.setOnClickListener(this);
		this.image_zixun.setOnClickListener(this);

		//进度查询
		this.layout_search_jindu=(RelativeLayout) main.findViewById(R.id.layout_search_jindu);
		this.layout_search_jindu.setOnClickListener(this);

		weather_img=(ImageView) main.findViewById(R.id.weather_img);
		textView_cityname=(TextView) main.findViewById(R.id.textView_cityname);
		textView_wendu=(TextView) main.findViewById(R.id.textView_wendu);

		// Only the weather JSON cached in preferences is shown here; nothing in this class fetches
		// new weather data.
		String weatherdata_json=SharePferenceUtil.get_Weather(this);
		if(weatherdata_json!=null && !weatherdata_json.equals("")){

			this.getWeatherDataShow(weatherdata_json);//原始数据

		}
	}


	/**
	 * Parses a JSON array of cities but reads only element 0. Returns null for an empty array. If
	 * parsing throws after element 0 was read, the partly filled object is returned. Example:
	 * [{"currentCity":"X","pm25":"50","weather_data":[{date,weather,temperature,wind}]}] gives
	 * city X with one Weather_Data.
	 */
	private Weather_City get_Weather_CityByJson(String jsonstr) {
		Weather_City weather_City=null;
		try {
			JSONArray jsonArray=new JSONArray(jsonstr);
			int length=jsonArray.length();
			if(length>0){
				JSONObject cityObject=jsonArray.getJSONObject(0);
				weather_City=new Weather_City();

				weather_City.setCurrentCity(cityObject.getString("currentCity"));
				weather_City.setPm25(cityObject.getString("pm25"));

				// Every forecast entry must carry all four keys; a missing key throws
				// JSONException and ends the loop at that entry.
				JSONArray weatherArray=cityObject.getJSONArray("weather_data");
				ArrayList<Weather_Data> lisWeather_Datas=new ArrayList<Weather_Data>();
				for(int i=0;i<weatherArray.length();i++){
					Weather_Data weather_Data=new Weather_Data();
					JSONObject weatherObject=weatherArray.getJSONObject(i);

					weather_Data.setDate(weatherObject.getString("date"));
					weather_Data.setWeather(weatherObject.getString("weather"));
					weather_Data.setTemperature(weatherObject.getString("temperature"));
					weather_Data.setWind(weatherObject.getString("wind"));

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
	 * Expects an object whose "results" value is the city array. getString returns that array as
	 * JSON text, which get_Weather_CityByJson parses again. A missing "results" key leaves results
	 * null, and nothing is shown.
	 */
	private void getWeatherDataShow(String weatherdata_json) {
		String results=null;
		try {
			results=new JSONObject(weatherdata_json).getString("results");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(results!=null){
			Weather_City weather_City=this.get_Weather_CityByJson(results);
			arrayList_all=weather_City!=null?weather_City.getArrayList():null;
			if(arrayList_all!=null && arrayList_all.size()>0){
				// Entry 0 is the first forecast day; its temperature and weather text fill the
				// strip.
				weather_Data=arrayList_all.get(0);
				textView_cityname.setText(weather_City.getCurrentCity());
				textView_wendu.setText(weather_Data.getTemperature());
				String weather=weather_Data.getWeather();
				//调用天气
				setWeatherImg(weather);
			}
		}
	}

	//设置天气
	private void setWeatherImg(String weather) {
		// Picks the icon by exact string match on the weather text; text with no match leaves the
		// current icon unchanged.
		if(weather.equals("晴")){
			weather_img.setImageResource(R.drawable.weather_qing);
		}
		else if(weather.equals("暴雪")){
			weather_img.setImageResource(R.drawable.weather_baoxue);
		}
		else if(weather.equals("暴雨")){
			weather_img.setImageResource(R.drawable.weather_baoyu);
		}
		else if(weather.equals("大暴雨")){
			weather_img.setImageResource(R.drawable.weather_dabaoyu);
		}
		else if(weather.equals("大雪")){
			weather_img.setImageResource(R.drawable.weather_daxue);
		}
		else if(weather.equals("大雨")){
			weather_img.setImageResource(R.drawable.weather_dayu);
		}
		else if(weather.equals("多云")){
			weather_img.setImageResource(R.drawable.weather_duoyun);
		}
		else if(weather.equals("雷阵雨")){
			weather_img.setImageResource(R.drawable.weather_leizhenyu);
		}
		else if(weather.equals("霾")){
			weather_img.setImageResource(R.drawable.weather_mai);
		}
		else if(weather.equals("特大暴雨")){
			weather_img.setImageResource(R.drawable.weather_tedabaoyu);
		}
		else if(weather.equals("雾")){
			weather_img.setImageResource(R.drawable.weather_wu);
		}
		else if(weather.equals("小雪")){
			weather_img.setImageResource(R.drawable.weather_xiaoxue);
		}
		else if(weather.equals("小雨")){
			weather_img.setImageResource(R.drawable.weather_xiaoyu);
		}
		else if(weather.equals("阴")){
			weather_img.setImageResource(R.drawable.weather_yin);
		}
		else if(weather.equals("雨夹雪")){
			weather_img.setImageResource(R.drawable.weather_yujiaxue);
		}
		else if(weather.equals("阵雪")){
			weather_img.setImageResource(R.drawable.weather_zhenxue);
		}
		else if(weather.equals("阵雨")){
			weather_img.setImageResource(R.drawable.weather_zhenyu);
		}
		else if(weather.equals("中雪")){
			weather_img.setImageResource(R.drawable.weather_zhongxue);
		}
		else if(weather.equals("中雨")){
			weather_img.setImageResource(R.drawable.weather_zhongyu);
		}
	}

	/**
	 * Dispatches every click by view id. The three tab labels switch pager pages, the centre label
	 * and the three shortcuts first check the network, and the scan button starts the scanner.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_city_center://中间选择区划
			//加载动画
			txt_city_center.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
			// The district picker opens only with a connection. It starts from the district stored by
			// get_QuHuaJson_DingJi, not the current one; if that string is empty the click does
			// nothing beyond the animation.
			net_flag=NetworkCheck.isWifi(this);
 			if(net_flag){
				//定级展示
				String QuHuaJson=SharePferenceUtil.get_QuHuaJson_DingJi(this);
				if(QuHuaJson!=null && !QuHuaJson.equals("")){
					Gson gson=new Gson();
					quHua=gson.fromJson(QuHuaJson,QuHua.class);
					//首先选择该地区,展示当前地区
					Intent intent=new Intent(this,Address_MainActivity.class);
					intent.putExtra("id",quHua.getId());
					intent.putExtra("name",quHua.getName());
					this.startActivity(intent);
				}
			}
			else{
				Toast.makeText(this,getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
			}


			break;
		case R.id.txt_bumen:

			txt_bumen.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));

			//部门
			txt_bumen.setBackgroundResource(R.drawable.zf_checkzntabbg);
			txt_geren.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_qiye.setBackgroundColor(Color.parseColor("#FFFFFF"));
			// Page 2 is the department list; the text colours follow once GuidePageChangeListener
			// sees the scroll.
			viewPager.setCurrentItem(2);
			break;

		case R.id.search_right:
			//加载动画
			search_right.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
			//右边扫码按钮
			Intent intent_chaxun=new Intent(this,CaptureActivity.class);
			// The scan result comes back through onActivityResult under SCAN_CODE.
			startActivityForResult(intent_chaxun,SCAN_CODE);

			break;

		// The weather strip and the progress-query row only animate; no action follows.
		case R.id.layout_weather://天气图标
			//加载动画
			layout_weather.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));

			break;

		case R.id.txt_geren:
			//加载动画
			txt_geren.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));

			txt_geren.setBackgroundResource(R.drawable.zf_checkzntabbg);
			txt_qiye.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_bumen.setBackgroundColor(Color.parseColor("#FFFFFF"));
			viewPager.setCurrentItem(0);

			break;
		case R.id.txt_qiye:
			//加载动画
			txt_qiye.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));

			txt_qiye.setBackgroundResource(R.drawable.zf_checkzntabbg);
			txt_geren.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_bumen.setBackgroundColor(Color.parseColor("#FFFFFF"));
			viewPager.setCurrentItem(1);
			break;
		case R.id.layout_search_jindu://进度查询
			//加载动画
			layout_search_jindu.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));

			break;
		case R.id.image_banshi://办事

			// Each shortcut checks the network at click time and animates only when it is about to open
			// its screen; otherwise a no-network toast is shown.
			net_flag=NetworkCheck.isWifi(this);

			if(net_flag){
				//加载动画
				image_banshi.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));

				Intent intent_cha=new Intent(this,Search_BanShi_MainActivity.class);
				this.startActivity(intent_cha);
			}
			else{
				Toast.makeText(this,getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.image_tousu_new://投诉

			net_flag=NetworkCheck.isWifi(this);

			if(net_flag){
				//加载动画
				image_tousu.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));

				Intent intent_tousu=new Intent(this,Search_MyComplaint_MainActivity.class);
				this.startActivity(intent_tousu);
			}
			else{
				Toast.makeText(this,getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.image_zixun_new://咨询
			//判断网络
			net_flag=NetworkCheck.isWifi(this);
			if(net_flag){
				//加载动画
				image_zixun.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
				Intent intent_zixun=new Intent(this,Search_ZiXun_MainActivity.class);
				this.startActivity(intent_zixun);
			}
			else{
				Toast.makeText(this,getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}


	}



	/**
	 * Binds the grid on page 0 to the given list. A tap re-checks the network, records the type's
	 * ServerId and name, then requests page 1 of its guides, 10 items, for the stored district or
	 * "420000". The result comes back as handler case 10 or 11.
	 */
	private void GR_DataShow(ArrayList<BSFW_GuideType> list_geren) {
		geRen_GuideType_Adapter = new GeRen_GuideType_Adapter(this, list_geren);
		gridview1.setAdapter(geRen_GuideType_Adapter);
		gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				net_flag=NetworkCheck.isWifi(WoYaoCha_Activity.this);

				if(net_flag){
					// Indexes the list passed to this method, captured by the listener, not the
					// field of the same name.
					BSFW_GuideType bsfw_GuideType=list_geren.get(position);
					final String typeId=bsfw_GuideType.getServerId();
					theme_top=bsfw_GuideType.getServerName();
					first_ServerId=typeId;

					String QuHuaJson=SharePferenceUtil.get_QuHuaJson(WoYaoCha_Activity.this);//获得本地默认区划
					if(QuHuaJson!=null && !QuHuaJson.equals("")){

						Gson gson=new Gson();
						QuHua quHua=gson.fromJson(QuHuaJson,QuHua.class);

						String districtId=quHua.getId();
						getGuideList(1,10,typeId,districtId);

					}
					else{
						getGuideList(1,10,typeId,"420000");
					}

				}
				else{
					Toast.makeText(WoYaoCha_Activity.this,WoYaoCha_Activity.this.getString(R.string.no_network),Toast.LENGTH_SHORT).show();
				}



			}

		});

	}

	/**
	 * Same flow as GR_DataShow but for the grid on page 1, so the same handler cases 10 and 11
	 * answer it.
	 */
	private void QY_DataShow(ArrayList<BSFW_GuideType> list_qiye) {
		qiYe_GuideType_Adapter=new QiYe_GuideType_Adapter(this, list_qiye);
		gridview2.setAdapter(qiYe_GuideType_Adapter);
		gridview2.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				net_flag=NetworkCheck.isWifi(WoYaoCha_Activity.this);
				if(net_flag){
					BSFW_GuideType bsfw_GuideType=list_qiye.get(position);
					final String typeId=bsfw_GuideType.getServerId();
					theme_top=bsfw_GuideType.getServerName();
					first_ServerId=typeId;

					String QuHuaJson=SharePferenceUtil.get_QuHuaJson(WoYaoCha_Activity.this);//获得本地默认区划
					if(QuHuaJson!=null && !QuHuaJson.equals("")){

						Gson gson=new Gson();
						QuHua quHua=gson.fromJson(QuHuaJson,QuHua.class);

						String districtId=quHua.getId();
						getGuideList(1,10,typeId,districtId);

					}
					else{
						getGuideList(1,10,typeId,"420000");
					}

				}
				else{
					Toast.makeText(WoYaoCha_Activity.this,WoYaoCha_Activity.this.getString(R.string.no_network),Toast.LENGTH_SHORT).show();
				}

			}

		});

	}

	/**
	 * Runs after onCreate and again whenever the user returns to this screen. It creates
	 * department_Adapter once around the shared departments list and reloads departments only if the
	 * stored district differs from the one last seen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(department_Adapter==null){
			department_Adapter=new Department_Adapter(this,departments);
		}

		String QuHuaJson=SharePferenceUtil.get_QuHuaJson(this);
		if(QuHuaJson!=null && !QuHuaJson.equals("")){

			Gson gson=new Gson();
			QuHua quHua=gson.fromJson(QuHuaJson,QuHua.class);

			String tempquhua=quHua.getId();

			// Example: the old id is A and the stored one is B, so departments are fetched for B
			// and B becomes the old id; returning with B stored again skips the reload.
			String OldQuHua=SharePferenceUtil.getOldQuHua_CHA(this);
			//已经存放的区划，与现在最新区划进行对比
			if(!(tempquhua.equals(OldQuHua))){

				getDepartmentsByAreaId_Update(tempquhua);
				districtId=tempquhua;

				SharePferenceUtil.setOldQuHua_CHA(this,tempquhua);//设置最新区划代码
			}
			// The label is refreshed on every resume, even when the district did not change.
			txt_city_center.setText(quHua.getName());

		}

	}

	/**
	 * Loads guide types of one kind ("gr", "qy" or "bm") on a worker thread. State 0 sends code 0,
	 * whose toast shows the server message. State 1 sends 1, 2 or 3 by type. Example: "qy" with
	 * state 1 sends 2. Any other state sends nothing, and
	 * a JSONException is only printed.
	 */
	private void getNetDataByType(final String type) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Prepares a Looper on this worker thread so that code run here which needs one,
				// such as dialog creation in myapp.dialog, can run.
				Looper.prepare();
				Map<String, String> params=new HashMap<String, String>();
				Map<String, Integer> params_int=new HashMap<String, Integer>();
				params.put("type", type);
				try {
					//获得指南目录列表
					BaseEntity baseEntity_REST_GuideTypeList=wsClient.getGuideTypeByType("serviceBaseService",params,params_int);
					int state=baseEntity_REST_GuideTypeList.getState();
					if(state==0){
						Message msg=Message.obtain();
						msg.what=0;
						msg.obj=baseEntity_REST_GuideTypeList;
						handler.sendMessage(msg);
					}
					else if(state==1){
						Message msg=Message.obtain();
						if(type.equals("gr")){
							msg.what=1;
						}else if(type.equals("qy")){
							msg.what=2;
						}
						else if(type.equals("bm")){
							msg.what=3;
						}
						msg.obj=baseEntity_REST_GuideTypeList;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * @param districtId
	 * 检索区划部门
	 */
	private void getDepartmentsByAreaId(final String districtId){
		// Shows dialog_bmfirst, then fetches departments on a worker thread. State 1 sends code 3,
		// which fills the list. State 0 sends 33, which only closes the dialog.
		dialog_bmfirst=this.myapp.dialog(this,tishi_msg);

		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params=new HashMap<String, String>();
				Map<String, Integer> params_int=new HashMap<String, Integer>();
				params.put("districtId", districtId);
				try {
					//获得区划部门列表
					BaseEntity baseEntity_REST_departments=wsClient.getDepartmentsByAreaId("serviceBaseService",params,params_int);
					int state=baseEntity_REST_departments.getState();
					if(state==0){
						Message msg=Message.obtain();
						msg.obj=baseEntity_REST_departments;
						msg.what=33;
						handler.sendMessage(msg);
					}
					else if(state==1){
						Message msg=Message.obtain();
						msg.what=3;
						msg.obj=baseEntity_REST_departments;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							WoYaoCha_Activity.this.myapp.close(dialog_bmfirst);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 检索区划部门--区划变更时调用
	 * @param districtId
	 */
	private void getDepartmentsByAreaId_Update(final String districtId){
		// Used when onResume sees a new district. State 1 sends 13, which refills the shared list
		// and notifies the adapter. State 0 sends 14, which shows the server message.
		dialog_bm=this.myapp.dialog(this,tishi_msg);

		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params=new HashMap<String, String>();
				Map<String, Integer> params_int=new HashMap<String, Integer>();
				params.put("districtId", districtId);
				try {
					//获得区划部门列表
					BaseEntity baseEntity_REST_departments=wsClient.getDepartmentsByAreaId("serviceBaseService",params,params_int);
					int state=baseEntity_REST_departments.getState();
					if(state==0){
						Message msg=Message.obtain();
						msg.obj=baseEntity_REST_departments;
						msg.what=14;
						handler.sendMessage(msg);
					}
					else if(state==1){
						Message msg=Message.obtain();
						msg.what=13;
						msg.obj=baseEntity_REST_departments;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							WoYaoCha_Activity.this.myapp.close(dialog_bm);
						}
					});
				}
			}
		}).start();
	}


	/**
	 *
	 * @param orgId 部门编号
	 * @param typeId 咨询类别
	 * @param classifyId	咨询子类
	 * @param keyValue	关键字
	 */
	private void getGuideListByCondition(final int pageNum, final int pageSize, final String orgId,final String typeId,final String classifyId,final String keyValue,final String districtId) {
		// Searches guides by department. Paging values go in the integer map and the filters in
		// the string map; the department click passes null for typeId, classifyId and keyValue.
		// State 0 sends 55 (not found) and state 1 sends 56 (open the list). No progress dialog is
		// shown.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params=new HashMap<String, String>();
				Map<String, Integer> params_int=new HashMap<String, Integer>();
				params_int.put("pageNum",pageNum);
				params_int.put("pageSize",pageSize);

				params.put("orgId", orgId);

				params.put("typeId", typeId);
				params.put("classifyId", classifyId);
				params.put("keyValue", keyValue);
				params.put("districtId", districtId);
				try {
					//获得指南列表
					BaseEntity baseEntity_REST_guide=wsClient.getGuideListByCondition("serviceBaseService",params,params_int);
					int state=baseEntity_REST_guide.getState();
					if(state==0){
						Message msg=Message.obtain();
						msg.what=55;
						handler.sendMessage(msg);
					}
					else if(state==1){
						Message msg=Message.obtain();
						msg.what=56;
						msg.obj=baseEntity_REST_guide;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}


	/**
	 * Opens dialog1 before starting the thread, so it is on screen while the request runs. State 0
	 * sends 10 (not-found toast) and state 1 sends 11 (open the list); both close dialog1.
	 */
	private void getGuideList(final int pageNum, final int pageSize, final String typeId, final String districtId) {
		dialog1=this.myapp.dialog(this,tishi_msg);

		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params=new HashMap<String, String>();
				Map<String, Integer> params_int=new HashMap<String, Integer>();
				params_int.put("pageNum",pageNum);
				params_int.put("pageSize",pageSize);

				params.put("typeId", typeId);
				params.put("districtId", districtId);

				try {
					//获得指南列表
					BaseEntity baseEntity_REST_guide=wsClient.getGuideList("serviceBaseService",params,params_int);
					int state=baseEntity_REST_guide.getState();
					if(state==0){
						Message msg=Message.obtain();
						msg.obj=baseEntity_REST_guide;
						msg.what=10;
						handler.sendMessage(msg);
					}
					else if(state==1){
						Message msg=Message.obtain();
						msg.what=11;
						msg.obj=baseEntity_REST_guide;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(10);
				}
			}
		}).start();
	}


	/**
	 * Only delegates, so the back key keeps the default Activity behaviour.
	 */
	@Override
	//按键监听
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);

	}
	/**
	 * Builds a two-button confirmation; the positive button finishes this activity and the
	 * negative one only dismisses the dialog.
	 */
	private void OutApp(){

		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setMessage("是否确认退出？");
		builder.setTitle("确认退出");

		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				WoYaoCha_Activity.this.finish();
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
	 * @param jsonstr
	 * @return 部门列表
	 */
	private ArrayList<Department> get_Department(String jsonstr) {
		// Each element must carry departmentId and departmentName. On a parse error the
		// departments read so far are returned. Example: three elements with the third lacking
		// departmentName give a list of two.
		ArrayList<Department> list=new ArrayList<Department>();
		try {
			JSONArray jsonArray=new JSONArray(jsonstr);
			int length=jsonArray.length();
			for(int i=0;i<length;i++){
				Department department=new Department();
				JSONObject jsonObject=jsonArray.getJSONObject(i);
				department.setDepartmentId(jsonObject.getString("departmentId"));
				department.setDepartmentName(jsonObject.getString("departmentName"));
				list.add(department);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Reads the cached rows of one Type through the DAO. Returns null, not an empty list, when
	 * nothing matches, so callers pass null on to the grid adapters.
	 */
	private ArrayList<BSFW_GuideType> get_ServiceData(String Type) {
		ArrayList<BSFW_GuideType> list_geren_showall=null;

		List<BSFW_GuideType> list=bsfw_GuideTypeDaoImpl.find(null,"Type=?",new String[]{Type},null,null,null,null);
		if(list!=null && list.size()>0){
			list_geren_showall=(ArrayList<BSFW_GuideType>) list;
		}
		return list_geren_showall;
	}

	/**
	 * @param theme
	 * @param json_contents
	 */
	public void goIntoListActivity(String theme, String json_contents,String first_ServerId) {
		//跳转到具体Activity
		Intent intent=new Intent(this,BanShiZhiNan_ListViewActivity.class);
		// The target activity receives the title, the raw guide JSON and the selected ServerId.
		intent.putExtra("theme",theme);
		intent.putExtra("json_contents",json_contents);
		intent.putExtra("first_ServerId",first_ServerId);
		this.startActivity(intent);
	}

	//部门自助指南
	public void goIntoBuMenListActivity(String theme, String json_contents,String orgId,int maxPage) {
		// Besides the title and JSON, the department list receives the page count from handler
		// case 56 and the department id as orgId.
		Intent intent=new Intent(this,BuMen_BanShiZhiNan_ListViewActivity.class);
		intent.putExtra("theme",theme);
		intent.putExtra("json_contents",json_contents);
		intent.putExtra("maxPage",maxPage);
		intent.putExtra("orgId",orgId);
		this.startActivity(intent);
	}

	/**
	 * Keeps the tab highlight in step with the pager. Only onPageScrolled does any work.
	 */
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		/**
		 * position is the page at the left edge of the screen, so while the user drags from page 1
		 * back toward page 0 the highlight moves to page 0 before the swipe settles.
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if(position==0){
				txt_geren.setBackgroundResource(R.drawable.zf_checkzntabbg);
				txt_qiye.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_bumen.setBackgroundColor(Color.parseColor("#FFFFFF"));

				txt_geren.setTextColor(Color.WHITE);
				txt_qiye.setTextColor(Color.BLACK);
				txt_bumen.setTextColor(Color.BLACK);
			}
			else if(position==1){
				txt_geren.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_qiye.setBackgroundResource(R.drawable.zf_checkzntabbg);
				txt_bumen.setBackgroundColor(Color.parseColor("#FFFFFF"));

				txt_qiye.setTextColor(Color.WHITE);
				txt_geren.setTextColor(Color.BLACK);
				txt_bumen.setTextColor(Color.BLACK);
			}
			else if(position==2){
				txt_qiye.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_geren.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_bumen.setBackgroundResource(R.drawable.zf_checkzntabbg);

				txt_bumen.setTextColor(Color.WHITE);
				txt_geren.setTextColor(Color.BLACK);
				txt_qiye.setTextColor(Color.BLACK);
			}
		}

		@Override
		public void onPageSelected(int position) {

		}

	}

	/**
	 * Serves the fixed three views from pageViews and starts each page's data load every time that
	 * page is created. ViewPager also creates the neighbour of the current page, so opening page 1
	 * can already load page 2.
	 */
	class GuidePageAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so a plain identity check is enough.
			return arg0==arg1;
		}
		@Override
		public int getItemPosition(Object object) {

			return super.getItemPosition(object);
		}
		/**
		 * Removes the view but keeps it in pageViews; creating the page again reuses it and runs
		 * its data load again.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pageViews.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {

			View tempview=pageViews.get(arg1);
			if(arg1==0){
				gridview1 = (GridView) tempview.findViewById(R.id.gridView1);

				// Flag 0 loads the types from the network, and handler case 1 also inserts them
				// into the database. Flag 1 uses the cached field or the database. Any other value
				// leaves the grid without an adapter.
				int flag_gr=SharePferenceUtil.get_GR(WoYaoCha_Activity.this);
				if(flag_gr==0){
					String type="gr";
					getNetDataByType(type);
				}
				else if(flag_gr==1){
					if(list_geren!=null && list_geren.size()>0){
						GR_DataShow(list_geren);
					}
					else{
						String type="gr";
						list_geren=get_ServiceData(type);
						GR_DataShow(list_geren);
					}
				}


			}
			else if(arg1==1){
				gridview2 = (GridView) tempview.findViewById(R.id.gridView1);

				// Same choice as page 0, using the get_QY flag, type "qy" and list_qiye.
				int flag_qy=SharePferenceUtil.get_QY(WoYaoCha_Activity.this);

				if(flag_qy==0){
					String type="qy";
					getNetDataByType(type);
				}
				else if(flag_qy==1){
					if(list_qiye!=null && list_qiye.size()>0){
						QY_DataShow(list_qiye);
					}
					else{
						String type="qy";
						list_qiye=get_ServiceData(type);
						QY_DataShow(list_qiye);
					}
				}
			}

			else if(arg1==2){
				//这里加载部门数据
				if(listView==null){
					// The list view is looked up once and reused each time page 2 is created
					// again.
					listView=(ListView) tempview.findViewById(R.id.listView_data);
				}
				// Departments are requested for the districtId field every time page 2 is created,
				// provided a connection is available.
				net_flag=NetworkCheck.isWifi(WoYaoCha_Activity.this);
				if(net_flag){
					getDepartmentsByAreaId(districtId);
				}
				else{
					Toast.makeText(WoYaoCha_Activity.this,getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
				}

			}

			((ViewPager) arg0).addView(pageViews.get(arg1));
			// The same view is added to the container and returned as the key object that
			// isViewFromObject compares.
			return pageViews.get(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// Together with the empty restoreState, no pager state is kept between instances.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}

	}


	/**
	 * Created as a field of the activity on the main thread, so handleMessage runs there. Every
	 * worker thread posts its result here, and all UI work on those results happens in this
	 * method.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// A failed guide-type load (state 0) closes the page-0 dialog and shows the
				// server's message.
				case 0:
					if(dialog!=null){
						dialog.dismiss();
					}
					WoYaoCha_Activity.this.myapp.close(dialog);
					BaseEntity data=(BaseEntity) msg.obj;
					Toast.makeText(WoYaoCha_Activity.this,data.getMsg(),Toast.LENGTH_SHORT).show();
					break;

				// A guide-type list for page 0 has arrived: each entry becomes a BSFW_GuideType of
				// Type "gr", is saved to the database and is shown in a new grid adapter.
				case 1://个人
					WoYaoCha_Activity.this.myapp.close(dialog);
					BaseEntity data_RES_GuideTypeList=(BaseEntity) msg.obj;
					String json_guideTypeList=data_RES_GuideTypeList.getContent();
					//数据解析
					if(json_guideTypeList!=null){
						try {
							// Each element must carry ServerId, ServerName and ServerPic; a
							// missing key throws, and the grid is then left unchanged.
							JSONArray jsonArray=new JSONArray(json_guideTypeList);

							final int length=jsonArray.length();
							list1=new ArrayList<BSFW_GuideType>();
							String type="gr";

							String typeId;
							String serverName;
							String ServerPic;
							for(int i=0;i<length;i++){
								JSONObject jsonObject=jsonArray.getJSONObject(i);
								typeId=jsonObject.getString("ServerId");
								serverName=jsonObject.getString("ServerName");
								ServerPic=jsonObject.getString("ServerPic");
								BSFW_GuideType bsfw_GuideType=new BSFW_GuideType();
								bsfw_GuideType.setServerId(typeId);
								bsfw_GuideType.setServerName(serverName);
								bsfw_GuideType.setServerPic(ServerPic);
								bsfw_GuideType.setType(type);
								// Each entry is written to the database as it is parsed, so a
								// later get_ServiceData("gr") call finds it.
								bsfw_GuideTypeDaoImpl.insert(bsfw_GuideType);
								list1.add(bsfw_GuideType);
							}

							geRen_GuideType_Adapter = new GeRen_GuideType_Adapter(WoYaoCha_Activity.this, list1);
							gridview1.setAdapter(geRen_GuideType_Adapter);
							gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view,
														int position, long id) {
									// Reads list1, so a tap refers to the list from the most
									// recent response.
									BSFW_GuideType bsfw_GuideType=list1.get(position);
									final String typeId=bsfw_GuideType.getServerId();
									theme_top=bsfw_GuideType.getServerName();
									first_ServerId=typeId;
									String QuHuaJson=SharePferenceUtil.get_QuHuaJson(WoYaoCha_Activity.this);//获得本地默认区划
									if(QuHuaJson!=null && !QuHuaJson.equals("")){

										Gson gson=new Gson();
										QuHua quHua=gson.fromJson(QuHuaJson,QuHua.class);

										String districtId=quHua.getId();
										getGuideList(1,10,typeId,districtId);

									}
									else{
										getGuideList(1,10,typeId,"420000");
									}
								}

							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;

				// Same parsing as case 1 with Type "qy", shown in gridview2; the tap listener here
				// also re-checks the network before requesting guides.
				case 2://2:企业
					WoYaoCha_Activity.this.myapp.close(dialog1);
					BaseEntity data_RES_GuideTypeList1=(BaseEntity) msg.obj;
					String json_guideTypeList1=data_RES_GuideTypeList1.getContent();
					//数据解析
					if(json_guideTypeList1!=null){
						try {
							JSONArray jsonArray=new JSONArray(json_guideTypeList1);

							final int length=jsonArray.length();
							list2=new ArrayList<BSFW_GuideType>();
							String type="qy";

							String typeId;
							String serverName;
							String ServerPic;
							for(int i=0;i<length;i++){
								JSONObject jsonObject=jsonArray.getJSONObject(i);
								typeId=jsonObject.getString("ServerId");
								serverName=jsonObject.getString("ServerName");
								ServerPic=jsonObject.getString("ServerPic");
								BSFW_GuideType bsfw_GuideType=new BSFW_GuideType();
								bsfw_GuideType.setServerId(typeId);
								bsfw_GuideType.setServerName(serverName);
								bsfw_GuideType.setServerPic(ServerPic);
								bsfw_GuideType.setType(type);
								bsfw_GuideTypeDaoImpl.insert(bsfw_GuideType);
								list2.add(bsfw_GuideType);
							}

							qiYe_GuideType_Adapter = new QiYe_GuideType_Adapter(WoYaoCha_Activity.this, list2);
							gridview2.setAdapter(qiYe_GuideType_Adapter);
							gridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view,
														int position, long id) {
									net_flag=NetworkCheck.isWifi(WoYaoCha_Activity.this);
									if(net_flag){
										BSFW_GuideType bsfw_GuideType=list2.get(position);
										final String typeId=bsfw_GuideType.getServerId();
										theme_top=bsfw_GuideType.getServerName();
										first_ServerId=typeId;
										String QuHuaJson=SharePferenceUtil.get_QuHuaJson(WoYaoCha_Activity.this);//获得本地默认区划
										if(QuHuaJson!=null && !QuHuaJson.equals("")){

											Gson gson=new Gson();
											QuHua quHua=gson.fromJson(QuHuaJson,QuHua.class);

											String districtId=quHua.getId();
											getGuideList(1,10,typeId,districtId);

										}
										else{
											getGuideList(1,10,typeId,"420000");
										}
									}
									else{
										Toast.makeText(WoYaoCha_Activity.this,getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
									}

								}

							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;

				// Replaces the contents of the shared departments list in place. The adapter is
				// attached and the loaded flag set only when listView was already found on page 2.
				case 3:
					WoYaoCha_Activity.this.myapp.close(dialog_bmfirst);
					BaseEntity data_Departments=(BaseEntity) msg.obj;
					String json_departments=data_Departments.getContent();
					//数据解析
					if(json_departments!=null){

						departments.clear();
						departments.addAll(get_Department(json_departments));

						if(departments!=null && listView!=null){
							listView.setAdapter(department_Adapter);
							SharePferenceUtil.set_BM(WoYaoCha_Activity.this,0);//第一次已经加载过了
						}
					}
					break;
				case 4:
					WoYaoCha_Activity.this.myapp.close(dialog);
					break;
				case 13:
					WoYaoCha_Activity.this.myapp.close(dialog_bm);
					BaseEntity data_Departments_update=(BaseEntity) msg.obj;
					String json_departments_update=data_Departments_update.getContent();
					//数据解析
					if(json_departments_update!=null){

						// The list is cleared even if nothing can be parsed. notifyDataSetChanged
						// and the flag update run only when at least one department was parsed.
						if(departments!=null){
							departments.clear();
						}

						ArrayList<Department> departmentslist=get_Department(json_departments_update);
						if(departmentslist!=null && departmentslist.size()>0){
							departments.addAll(departmentslist);
							department_Adapter.notifyDataSetChanged();
							SharePferenceUtil.set_BM(WoYaoCha_Activity.this,0);//第一次已经加载过了
						}
					}
					break;
				// The department refresh failed: the server message is shown and dialog_bm is
				// closed.
				case 14:
					BaseEntity data_bm_error=(BaseEntity) msg.obj;
					Toast.makeText(WoYaoCha_Activity.this,data_bm_error.getMsg(),Toast.LENGTH_SHORT).show();
					WoYaoCha_Activity.this.myapp.close(dialog_bm);
					break;

				case 22:
					WoYaoCha_Activity.this.myapp.close(dialog1);
					break;

				case 23:
					WoYaoCha_Activity.this.myapp.close(dialog1);
					break;

				// State 0 from getGuideList means no guides were found for that type and district.
				case 10:
					WoYaoCha_Activity.this.myapp.close(dialog1);
					Toast.makeText(WoYaoCha_Activity.this, "抱歉，相关内容不存在",Toast.LENGTH_SHORT).show();
					break;
				case 11:
					WoYaoCha_Activity.this.myapp.close(dialog1);
					BaseEntity data_guide=(BaseEntity) msg.obj;
					String json_contents=data_guide.getContent();
					// A null content string is treated like state 0. Otherwise the list opens with
					// theme_top and first_ServerId as set by the tap that started the request.
					if(json_contents!=null){
						//跳转
						goIntoListActivity(theme_top, json_contents,first_ServerId);
					}
					else{
						Toast.makeText(WoYaoCha_Activity.this, "抱歉，相关内容不存在",Toast.LENGTH_SHORT).show();
					}
					break;
				// State 0 from the department search; no dialog is open for this request, so there
				// is nothing to close.
				case 55:

					Toast.makeText(WoYaoCha_Activity.this, "抱歉，相关内容不存在",Toast.LENGTH_SHORT).show();
					break;
				case 56:

					BaseEntity data_guide1=(BaseEntity) msg.obj;
					String json_contents1=data_guide1.getContent();
					//计算总页数
					int maxPage=data_guide1.getCount()%10==0?data_guide1.getCount()/10:data_guide1.getCount()/10+1;
					// With null content no activity opens and no message is shown.
					if(json_contents1!=null){
						//跳转
						goIntoBuMenListActivity(theme_top, json_contents1,departmentId,maxPage);
					}
					break;
				// Codes 20 and 21 attach fresh pager objects and close dialog_net; 21 also shows
				// the no-network toast.
				case 20:
					WoYaoCha_Activity.this.viewPager.setAdapter(new GuidePageAdapter());
					//设置滑动事件监听
					WoYaoCha_Activity.this.viewPager.setOnPageChangeListener(new GuidePageChangeListener());
					WoYaoCha_Activity.this.myapp.close(dialog_net);
					break;
				case 21:
					WoYaoCha_Activity.this.viewPager.setAdapter(new GuidePageAdapter());
					//设置滑动事件监听
					WoYaoCha_Activity.this.viewPager.setOnPageChangeListener(new GuidePageChangeListener());
					WoYaoCha_Activity.this.myapp.close(dialog_net);
					Toast.makeText(WoYaoCha_Activity.this, getString(R.string.no_network),Toast.LENGTH_SHORT).show();
					break;

				// State 0 from the first department load; only the dialog is closed and the list
				// keeps its contents.
				case 33:
					WoYaoCha_Activity.this.myapp.close(dialog_bmfirst);
					break;

				//二维码相关
				case 40:
					// Code 40 means the QR query returned state 0; only the server's message is
					// shown.
					BaseEntity data_ewm=(BaseEntity)msg.obj;
					String msgstr=data_ewm.getMsg();
					Toast.makeText(WoYaoCha_Activity.this, msgstr, Toast.LENGTH_SHORT).show();
					break;
				// Code 41 carries the matching record, whose content JSON is handed to the detail
				// screen as "contentjson".
				case 41:

					BaseEntity data_ewm1=(BaseEntity)msg.obj;
					String Content=data_ewm1.getContent();

					Intent intent=new Intent(WoYaoCha_Activity.this,Details_BanJian_MainActivity.class);
					intent.putExtra("contentjson",Content);
					WoYaoCha_Activity.this.startActivity(intent);

					break;

				default:
					break;
			}
		}
	};


	/**
	 * -1 is Activity.RESULT_OK. The check runs before the intent is read, so other result codes
	 * never touch data. The scanned text is shown briefly and then sent to progressQrSelect.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case SCAN_CODE:
				if (resultCode ==-1) {//-1代表成功
					String result = data.getStringExtra("scan_result");
					Toast.makeText(this, result, Toast.LENGTH_LONG).show();
					final String qrValues=result;
					//请求服务
					progressQrSelect(qrValues);

				}
				break;
			default:
				break;
		}
	}

	/**
	 * 二维码查询免排队办件
	 * @param qrValues
	 */
	private void progressQrSelect(final String qrValues) {
		// Sends the scanned text as qrValues on a worker thread. State 0 sends 40 and state 1
		// sends 41; other states send nothing and a JSONException is only printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params=new HashMap<String, String>();
				Map<String, Integer> params_int=new HashMap<String, Integer>();
				params.put("qrValues",qrValues);
				try {
					//二维码查询
					BaseEntity baseEntity_REST_guide=wsClient.progressQrSelect_EWM("serviceBaseService",params,params_int);
					int state=baseEntity_REST_guide.getState();
					if(state==0){
						Message msg=Message.obtain();
						msg.obj=baseEntity_REST_guide;
						msg.what=40;
						handler.sendMessage(msg);
					}
					else if(state==1){
						Message msg=Message.obtain();
						msg.what=41;
						msg.obj=baseEntity_REST_guide;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Grid adapter for page 0 that keeps a reference to the list it is given. Cells are recycled
	 * through the ViewHolder stored in the view tag, and each cell's icon is a bundled drawable
	 * chosen by exact match on ServerName, not on ServerPic.
	 */
	class GeRen_GuideType_Adapter extends BaseAdapter{
		private Context context;
		private ArrayList<BSFW_GuideType> list;
		private LayoutInflater inflater;

		private GeRen_GuideType_Adapter(Context context, ArrayList<BSFW_GuideType> list){
			this.context=context;
			this.list=list;
			inflater=LayoutInflater.from(context);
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

		/**
		 * A recycled view brings its ViewHolder back through getTag, so the lookups run only when
		 * a cell is first inflated.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder=null;
			if(view==null){
				viewHolder=new ViewHolder();
				view=inflater.inflate(R.layout.zf_gridview_item, null);
				viewHolder.imageView=(ImageView) view.findViewById(R.id.image);
				viewHolder.textView=(TextView) view.findViewById(R.id.name);
				view.setTag(viewHolder);
			}
			else{
				viewHolder=(ViewHolder) view.getTag();
			}

			// A name with no match below shows no icon.
			String ServerName=list.get(position).getServerName();
			String ServerId=list.get(position).getServerId();

			if(ServerName.equals("生育收养")){
				viewHolder.imageView.setImageResource(R.drawable.grsysy);
			}
			else if(ServerName.equals("户籍")){
				viewHolder.imageView.setImageResource(R.drawable.hyhj);
			}
			else if(ServerName.equals("教育科研")){
				viewHolder.imageView.setImageResource(R.drawable.grjyky);
			}
			else if(ServerName.equals("就业创业")){
				viewHolder.imageView.setImageResource(R.drawable.jycy);
			}
			else if(ServerName.equals("婚姻")){
				viewHolder.imageView.setImageResource(R.drawable.hyhj);
			}
			else if(ServerName.equals("住房")){
				viewHolder.imageView.setImageResource(R.drawable.grsysy);
			}
			else if(ServerName.equals("医疗卫生")){
				viewHolder.imageView.setImageResource(R.drawable.grylws);
			}
			else if(ServerName.equals("社保救助")){
				viewHolder.imageView.setImageResource(R.drawable.grshjz);
			}
			else if(ServerName.equals("交通")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_dljt);
			}
			else if(ServerName.equals("旅游")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_lylx);
			}
			else if(ServerName.equals("出境入境")){
				viewHolder.imageView.setImageResource(R.drawable.grcrj);
			}
			else if(ServerName.equals("纳税缴费")){
				viewHolder.imageView.setImageResource(R.drawable.nsjs);
			}
			else if(ServerName.equals("职业资格")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_zyzg);
			}
			else if(ServerName.equals("证件办理")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_zjbl);
			}
			else if(ServerName.equals("知识产权")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_zscq);
			}
			else if(ServerName.equals("消费维权")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_xfwq);
			}
			else if(ServerName.equals("司法公证")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_sfgz);
			}
			else if(ServerName.equals("民族宗教")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_mzzj);
			}
			else if(ServerName.equals("文化体育")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_wtty);
			}
			else if(ServerName.equals("环境气象")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_hjqx);
			}
			else if(ServerName.equals("兵役")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_by);
			}
			else if(ServerName.equals("公安")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_ga);
			}
			else if(ServerName.equals("退休")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_tx);
			}
			else if(ServerName.equals("死亡殡葬")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_swbz);
			}
			else if(ServerName.equals("其它")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_qt);
			}
			else{
				viewHolder.imageView.setImageDrawable(null);
			}
			// Appending an empty string turns a null name into the text "null" instead of passing
			// null to setText.
			viewHolder.textView.setText(ServerName+"");

			return view;
		}

		class ViewHolder{
			ImageView imageView=null;
			TextView textView=null;
		}
	}

	/**
	 * Grid adapter for page 1; same recycling and name-to-drawable lookup as the page-0 adapter,
	 * with its own set of names.
	 */
	class QiYe_GuideType_Adapter extends BaseAdapter{
		private Context context;
		private ArrayList<BSFW_GuideType> list;
		private LayoutInflater inflater;

		private QiYe_GuideType_Adapter(Context context, ArrayList<BSFW_GuideType> list){
			this.context=context;
			this.list=list;
			inflater=LayoutInflater.from(context);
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
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder=null;
			if(view==null){
				viewHolder=new ViewHolder();
				view=inflater.inflate(R.layout.zf_gridview_item, null);
				viewHolder.imageView=(ImageView) view.findViewById(R.id.image);
				viewHolder.textView=(TextView) view.findViewById(R.id.name);
				view.setTag(viewHolder);
			}
			else{
				viewHolder=(ViewHolder) view.getTag();
			}
			String ServerName=list.get(position).getServerName();
			String ServerId=list.get(position).getServerId();
			viewHolder.textView.setText(ServerName+"");
			// Matching is by exact ServerName, so any difference in the server's wording leaves
			// the previous icon in place.
			if(ServerName.equals("设立变更")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_slbg);
			}
			else if(ServerName.equals("准营准办")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_zyzb);
			}
			else if(ServerName.equals("投资审批")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_tzsp);
			}
			else if(ServerName.equals("资质认证")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_zzrz);
			}
			else if(ServerName.equals("年检延续")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_njyx);
			}
			else if(ServerName.equals("人力社保")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_rlsb);
			}
			else if(ServerName.equals("医疗卫生")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_ylws);
			}
			else if(ServerName.equals("教育科技")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_jykj);
			}
			else if(ServerName.equals("文化体育")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_whty);
			}
			else if(ServerName.equals("出版广电")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_cbgd);
			}
			else if(ServerName.equals("文物保护")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_wwbh);
			}
			else if(ServerName.equals("交通运输")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_jtys);
			}
			else if(ServerName.equals("环保绿化")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_hblh);
			}
			else if(ServerName.equals("国土建设")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_tdjs);
			}
			else if(ServerName.equals("工业生产")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_gysc);
			}
			else if(ServerName.equals("信息产业")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_xxcy);
			}
			else if(ServerName.equals("商贸服务")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_smfw);
			}
			else if(ServerName.equals("招标拍卖")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_zbpm);
			}
			else if(ServerName.equals("知识产权")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_zscq);
			}
			else if(ServerName.equals("税费财务")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_sffw);
			}
			else if(ServerName.equals("融资信贷")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_by);
			}
			else if(ServerName.equals("安全防护")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_aqfh);
			}
			else if(ServerName.equals("质量标准")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_zlbz);
			}
			else if(ServerName.equals("检验检疫")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_jyjy);
			}
			else if(ServerName.equals("公安消防")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_gaxf);
			}
			else if(ServerName.equals("司法公证")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_sfgz);
			}
			else if(ServerName.equals("海关口岸")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_hgka);
			}
			else if(ServerName.equals("涉外服务")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_swfw);
			}
			else if(ServerName.equals("民族宗教")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_mzzj);
			}
			else if(ServerName.equals("农林牧渔")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_nlmy);
			}
			else if(ServerName.equals("水利水务")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_slsw);
			}
			else if(ServerName.equals("破产注销")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_pczx);
			}
			else if(ServerName.equals("其它")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_qt);
			}
			else{
				viewHolder.imageView.setImageDrawable(null);
			}

			return view;
		}

		class ViewHolder{
			ImageView imageView=null;
			TextView textView=null;
		}
	}

	/**
	 * Rows are the entries of a string array. Every row's click opens
	 * BanShiZhiNan_ListViewActivity with the same fixed five-entry array and theme, whichever row
	 * was tapped.
	 */
	class  DataStringAdapter extends BaseAdapter{

		private String[] array=null;
		private Context context=null;
		private LayoutInflater inflater=null;
		public DataStringAdapter(Context context, String[] array){
			this.context=context;
			inflater=LayoutInflater.from(context);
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null) {
				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.txt_item, null);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				holder.textView = (TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(holder);
			}
			else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.textView.setText(array[position]);
			// A new listener is set on every bind, so a recycled row never keeps the listener from
			// its earlier position.
			holder.layout.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					//跳转
					Intent intent = new Intent(WoYaoCha_Activity.this, BanShiZhiNan_ListViewActivity.class);
					final String[] value = new String[]{"民办学校的设立", "幼儿园，小学和初级中学教师资格认定", "A类非学历教育培训机构审批", "统计从业资格认定", "义务教育阶段招生审批"};
					final String theme = "部门服务";
					intent.putExtra("array", value);
					intent.putExtra("theme", theme);
					WoYaoCha_Activity.this.startActivity(intent);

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
	 * List adapter over guide types. A tap stores the type's name and ServerId and requests page 1
	 * of its guides, 10 per page, for the stored district or "420000", answered by handler case 10
	 * or 11.
	 */
	class BuMen_GuideType_Adapter extends BaseAdapter{
		private Context context;
		private ArrayList<BSFW_GuideType> list;
		private LayoutInflater inflater;

		private BuMen_GuideType_Adapter(Context context, ArrayList<BSFW_GuideType> list){
			this.context=context;
			this.list=list;
			inflater=LayoutInflater.from(context);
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if(convertView==null){
				holder=new ViewHolder();

				convertView=inflater.inflate(R.layout.txt_item, null);
				holder.layout=(LinearLayout) convertView.findViewById(R.id.layout);
				holder.textView=(TextView) convertView.findViewById(R.id.textView1);

				convertView.setTag(holder);
			}
			else{
				holder=(ViewHolder) convertView.getTag();
			}

			BSFW_GuideType bsfw_GuideType=list.get(position);
			final String ServerId=bsfw_GuideType.getServerId();
			final String ServerName=bsfw_GuideType.getServerName();
			holder.textView.setText(ServerName);
			holder.layout.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Captured in final locals at bind time, so the tap uses the item shown in
					// this row when it was bound.
					theme_top=ServerName;
					first_ServerId=ServerId;
					String QuHuaJson=SharePferenceUtil.get_QuHuaJson(WoYaoCha_Activity.this);//获得本地默认区划
					if(QuHuaJson!=null && !QuHuaJson.equals("")){

						Gson gson=new Gson();
						QuHua quHua=gson.fromJson(QuHuaJson,QuHua.class);

						String districtId=quHua.getId();
						getGuideList(1,10,ServerId,districtId);

					}
					else{
						getGuideList(1,10,ServerId,"420000");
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
	 * Adapter for page 2. It holds the shared departments list by reference, so handler changes
	 * show after notifyDataSetChanged or when a new adapter is set.
	 */
	class Department_Adapter extends BaseAdapter{
		private ArrayList<Department> list=null;
		private Context context=null;
		private LayoutInflater inflater=null;
		public Department_Adapter(Context context, ArrayList<Department> list){
			this.context=context;
			inflater=LayoutInflater.from(context);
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null) {
				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.txt_item, null);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				holder.textView = (TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(holder);
			}
			else{
				holder=(ViewHolder) convertView.getTag();
			}

			Department department=list.get(position);
			String title_item=department.getDepartmentName();
			holder.textView.setText(title_item);
			// A tap checks the network, then searches guides for that department in the districtId field,
			// answered by handler case 55 or 56.
			holder.layout.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					net_flag=NetworkCheck.isWifi(WoYaoCha_Activity.this);
					if(net_flag){
						// The department is read from the list at tap time, so if the list was
						// refilled after this row was bound, the tap uses the entry now at that
						// index.
						departmentId=list.get(position).getDepartmentId();
						theme_top=list.get(position).getDepartmentName();
						getGuideListByCondition(1,10,departmentId,null,null,null,districtId);
					}
					else{
						Toast.makeText(WoYaoCha_Activity.this,getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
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

}
