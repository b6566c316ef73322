/*
 * Welcome screen that starts location updates and, on creation, downloads the personal ("gr") and
 * enterprise ("qy") service guide types from the web service into the local BSFW_GuideType table.
 * Worker threads call the web service and post results to the main-thread handler by message code:
 * 0 for a failure, 1 and 2 for gr and qy data, 102 to start fetching and 103 for an unreachable
 * server. Saved GR and QY flags in SharePferenceUtil record which type is already stored, so case
 * 102 fetches only what is missing. A successful gr result chains straight into the qy fetch, and
 * the flag_num field tells the failure case which fetch failed.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.controller.webservice.LocationApplication;
import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.selvaza.adapter.MatterPayAdapter;
import com.selvaza.adapter.PayAdapter;
import com.selvaza.communservice.Payment.PaymentActivity;
import com.selvaza.communservice.shop.Shop_Activity;
import com.selvaza.controller.utils.LogUtils;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.db.dao.impl.BSFW_GuideTypeDaoImpl;
import com.selvaza.db.model.BSFW_GuideType;
import com.selvaza.model.BaseEntity;
import com.eldarix.communservice.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends Activity implements View.OnClickListener{
	private RelativeLayout re_pay,re_community;
	private LinearLayout re_service;
	private MatterPayAdapter matterPayAdapter;
	/**
	 * Preferences file "MyUserInfo", loaded only in initView to read the saved auto-login flag.
	 */
	private SharedPreferences sp=null;

	private GridView gv_function;
	
	//百度定位
	private LocationClient mLocationClient;
	/**
	 * Location mode and coordinate type that InitLocation_New passes to the location client.
	 */
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	private String tempcoor = "gcj02";
	private WSClient wsClient = null; 
	private MyApp myapp = null;
	/**
	 * Progress dialog shown during startup; handler cases 102 and 103 close it.
	 */
	private ProgressDialog dialog_net = null ; 
	// 提示信息---------------------------------------------
	private String tishi_msg = null ;
	/**
	 * Which fetch is in progress: 0 for the personal "gr" request, 1 for the enterprise "qy"
	 * request. Handler case 0 reads it to choose which saved flag to reset to 0, so it must be set
	 * before each getNetDataByType call.
	 */
	private int flag_num = 0 ;
	private BSFW_GuideTypeDaoImpl bsfw_GuideTypeDaoImpl = null ;

	/**
	 * Result of the Wi-Fi check, used only to choose the dialog text.
	 */
	private boolean net_flag = false ;
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);	
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);    
		setContentView(R.layout.activity_welcome);
		init();	

		// Resets the saved BM value to 0 on every launch.
		SharePferenceUtil.set_BM(WelcomeActivity.this, 0);
		// The location client belongs to the application object, so this screen only configures,
		// starts and stops it; the options are set before start is called.
		mLocationClient = ((LocationApplication)getApplication()).mLocationClient;
		InitLocation_New();
		if(!mLocationClient.isStarted()){
			mLocationClient.start();
		}
		
		wsClient = new WSClient(WelcomeActivity.this);
		myapp = new MyApp(WelcomeActivity.this);
		
		tishi_msg = getResources().getString(R.string.netdoing);
		// Without a connection the dialog shows the failure text, but fetching still begins.
		net_flag = NetworkCheck.isWifi(WelcomeActivity.this);
		if(net_flag){
			dialog_net = myapp.dialog_welcomeactivity(WelcomeActivity.this, tishi_msg);
		}else{
			dialog_net = myapp.dialog_welcomeactivity(WelcomeActivity.this, "网络连接失败，请检查网络是否可用");
		}
		bsfw_GuideTypeDaoImpl = new BSFW_GuideTypeDaoImpl(WelcomeActivity.this);
		
		// Starts fetching at once through case 102, whatever the result of the network check above.
		Message msg = Message.obtain();
		msg.what = 102;
		handler.sendMessage(msg);
	}
	private void init() {
		gv_function = (GridView) findViewById(R.id.gv_function);
		re_service=(LinearLayout) findViewById(R.id.re_service);
		re_pay=(RelativeLayout) findViewById(R.id.re_pay);
		re_community=(RelativeLayout) findViewById(R.id.re_community);
		re_community.setOnClickListener(this);
		findViewById(R.id.iv_service).setOnClickListener(this);
		GridView gv_function = (GridView)findViewById(R.id.gv_function);  
		PayAdapter payAdapter=new PayAdapter(this);		
		gv_function.setAdapter(payAdapter);						
		tv_more_pay = (TextView)findViewById(R.id.tv_more_pay);
		tv_more_pay.setOnClickListener(this);
	
	}
	private void goMainActivity() {
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 5000);
	}
	
	/**
	 * Probes the web service on a background thread. After a 2 s pause it sends a GET to the
	 * service's WSDL address, built from the saved IP, port and platform name, with 5 s connect
	 * and read timeouts. Status 200 posts message 102, which starts the data fetch. Any other
	 * status, or an I/O or protocol error, posts 103, which marks the service as unavailable. An
	 * interrupt during the pause posts no message.
	 */
	public void IntNet()
	{
		new Thread(new Runnable()
		{
			
			@Override
			public void run()
			{
				try
				{
					Thread.currentThread();
					Thread.sleep(2000);
					
					Looper.prepare();
					
					String IP = SharePferenceUtil.get_IP(WelcomeActivity.this);
					String PORT = SharePferenceUtil.get_PORT(WelcomeActivity.this);
					String Platform = SharePferenceUtil.get_Platform(WelcomeActivity.this);
					String httpUrl="http://"+IP+":"+PORT+"/"+ Platform +"/WebService/serviceBaseService?wsdl";
					try
					{
						HttpGet httpRequest = new HttpGet(httpUrl); 
						HttpClient httpclient = new DefaultHttpClient(); 
						HttpParams httpParameters = new BasicHttpParams();
						//设置超时时间为5秒
						HttpConnectionParams.setConnectionTimeout(httpParameters,5000);
						HttpConnectionParams.setSoTimeout(httpParameters, 5000);
						httpRequest.setParams(httpParameters);
						
						HttpResponse httpResponse = httpclient.execute(httpRequest); 
						int num = httpResponse.getStatusLine().getStatusCode();
						LogUtils.ShowMN("num==",num+"");
						if(httpResponse.getStatusLine().getStatusCode() == 200) 
						{ 
							LogUtils.ShowMN("请求成功", "请求成功");
							Message msg = Message.obtain();
							msg.what = 102;
							handler.sendMessage(msg);
						}
						else
						{
							LogUtils.ShowMN("请求失败", "请求失败");
							Message msg = Message.obtain();
							msg.what = 103;
							handler.sendMessage(msg);
						}
						
					}
					catch (ClientProtocolException e) {
						e.printStackTrace();
						LogUtils.ShowMN("ClientProtocolException=ClientProtocolException=", "ClientProtocolException");
						LogUtils.ShowMN("请求失败", "请求失败");
						Message msg = Message.obtain();
						msg.what = 103;
						handler.sendMessage(msg);
					} catch (IOException e) {
						e.printStackTrace();
						LogUtils.ShowMN("ClientProtocolException=IOException=", "IOException");
						LogUtils.ShowMN("请求失败", "请求失败");
						Message msg = Message.obtain();
						msg.what = 103;
						handler.sendMessage(msg);
					}
				}
				catch(InterruptedException e) 
				{
					e.printStackTrace();		
				}
			}
		}).start();
	}
	
	/**
	 	 * Handler:处理网络请求结果
	 	 */
		Handler handler = new Handler()
		{
			// The handler is created with the activity object on the main thread, so the
			// no-argument Handler binds to the main looper. Every case below therefore runs on the
			// UI thread, including the toasts, the dialog calls and the database inserts that
			// follow the worker threads' results.
			public void handleMessage(android.os.Message msg)
			{
				super.handleMessage(msg);
				switch (msg.what)
				{
					// Failure from getNetDataByType. msg.obj holds the entity when the service
					// returned state 0, and is null after a JSONException, in which case only the
					// flag-based toast appears. Resetting GR or QY to 0 makes the next case 102
					// request that type again.
					case 0: {
						BaseEntity baseentity = (BaseEntity) msg.obj;
						if (baseentity != null) {
							Toast.makeText(WelcomeActivity.this, baseentity.getMsg(), Toast.LENGTH_SHORT).show();
						}
						if(flag_num == 0){
							Toast.makeText(WelcomeActivity.this, "获取个人服务数据失败", Toast.LENGTH_SHORT).show();
							SharePferenceUtil.set_GR(WelcomeActivity.this, 0);
						}else if(flag_num == 1){
							Toast.makeText(WelcomeActivity.this, "获取企业服务数据失败", Toast.LENGTH_SHORT).show();
							SharePferenceUtil.set_QY(WelcomeActivity.this, 0);
						}
					}
						break ;
					case 1 : {
						// The saved flag is set to 1 before parsing and reset to 0 if a
						// JSONException occurs part way through, which leaves the rows inserted so
						// far.
						SharePferenceUtil.set_GR(WelcomeActivity.this, 1);
						SharePferenceUtil.set_WSisOK(WelcomeActivity.this, true);
						
						BaseEntity baseEntity = (BaseEntity) msg.obj ; 
						String content = baseEntity.getContent();
						if (content != null) {
							try {
								// Content must be a JSON array of objects, each with ServerId,
								// ServerName and ServerPic; a missing key throws JSONException and
								// stops the loop at that row.
								JSONArray jArray = new JSONArray(content);
								int len = jArray.length() ; 
								
								String type = "gr";
								for (int i = 0; i < len; i++) {
									JSONObject jObject = jArray.getJSONObject(i) ;
									String ServerId = jObject.getString("ServerId");
									String ServerName = jObject.getString("ServerName");
									String ServerPic = jObject.getString("ServerPic");
									
									BSFW_GuideType bsfw_GuideType = new BSFW_GuideType();
									bsfw_GuideType.setServerId(ServerId);
									bsfw_GuideType.setServerName(ServerName);
									bsfw_GuideType.setServerPic(ServerPic);
									bsfw_GuideType.setType(type);
									
									bsfw_GuideTypeDaoImpl.insert(bsfw_GuideType);
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
								SharePferenceUtil.set_GR(WelcomeActivity.this, 0);
							}
						}
						// The qy fetch runs even when parsing failed or the content was null, so a
						// gr problem does not block the enterprise list.
						flag_num = 1 ;
						String type = "qy";
						getNetDataByType(type);
					}
					break ; 
					// Enterprise data uses the same parsing as case 1, but rows are tagged "qy".
					// WSisOK is not set here, and no further fetch follows, which ends the chain.
					case 2 : {
						SharePferenceUtil.set_QY(WelcomeActivity.this, 1);
						BaseEntity baseEntity = (BaseEntity) msg.obj ; 
						String content = baseEntity.getContent();
						if (content != null) {
							try {
								JSONArray jArray = new JSONArray(content);
								int len = jArray.length() ; 
								
								String type = "qy";
								for (int i = 0; i < len; i++) {
									JSONObject jObject = jArray.getJSONObject(i) ;
									String ServerId = jObject.getString("ServerId");
									String ServerName = jObject.getString("ServerName");
									String ServerPic = jObject.getString("ServerPic");
									
									BSFW_GuideType bsfw_GuideType = new BSFW_GuideType();
									bsfw_GuideType.setServerId(ServerId);
									bsfw_GuideType.setServerName(ServerName);
									bsfw_GuideType.setServerPic(ServerPic);
									bsfw_GuideType.setType(type);
									
									bsfw_GuideTypeDaoImpl.insert(bsfw_GuideType);									
								}
							} catch (JSONException e) {
								e.printStackTrace();
								SharePferenceUtil.set_QY(WelcomeActivity.this, 0);
							}
						}
					}
					break ;
					// Entry point of the fetch chain. For example, with GR saved as 1 and QY as 0,
					// flag_num becomes 1 and only qy is fetched; with both saved as 1, nothing is
					// requested. WSisOK is set true here before any request answers.
					case 102 :
					{
						myapp.close(dialog_net);
						flag_num = 0 ;
						SharePferenceUtil.set_WSisOK(WelcomeActivity.this, true);
						int flag = SharePferenceUtil.get_GR(WelcomeActivity.this);
						if (flag == 0) {
							String type = "gr";
							getNetDataByType(type);
						}else{
							int flag_qy = SharePferenceUtil.get_QY(WelcomeActivity.this);
							if(flag_qy == 0){
								flag_num = 1 ;
								String type = "qy";
								getNetDataByType(type);
							}
						}	
					}
						break;
					// Server unreachable: closes the dialog and records the service as unavailable
					// in WSisOK.
					case 103:{
						myapp.close(dialog_net);
						SharePferenceUtil.set_WSisOK(WelcomeActivity.this, false);
						Toast.makeText(WelcomeActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();	
					}
						break ; 
					
				}
		
			}
		};
//---------------加百度定位---------------------------

		@Override
		protected void onStart(){
			super.onStart();
			// Restarts the client after onStop stopped it. On the first run onCreate has already
			// started it, so this check prevents a second start.
			if(!mLocationClient.isStarted()){
				mLocationClient.start();
			}
		}
		@Override
		protected void onStop(){
			// Stops location updates whenever this screen is hidden. onStart restarts them when
			// the screen is shown again.
			mLocationClient.stop();
			super.onStop();
		}
		/**
		 * Requests a location every 5000 ms with address details, using the mode and coordinate
		 * type held in the fields above.
		 */
		private void InitLocation_New(){
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(tempMode);//设置定位模式
			option.setCoorType(tempcoor);//设置返回的坐标类型
			option.setScanSpan(5000);//设置发起定位请求的间隔时间为5000ms
			option.setIsNeedAddress(true);
			mLocationClient.setLocOption(option);
		}
		/**
		 * Routes by the saved "IsSave" flag. When it is false, the login screen opens after 2 s;
		 * when it is true, New_MainActivity opens at once. Both paths finish this activity so Back
		 * does not return to it.
		 */
		public void initView()
		{
			sp = getSharedPreferences("MyUserInfo", 0);
			
			boolean autologin = sp.getBoolean("IsSave", false);
			if(autologin==false)
			{
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						goLoginActivity();
					}
				}, 2000);	
			}
			else
			{
				Intent intent = new Intent(WelcomeActivity.this, New_MainActivity.class);
				// CLEAR_TOP removes any activities above an existing New_MainActivity in the task.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}
	
		/**
		 * 跳转登录界面
		 */
		public void goLoginActivity() {
			Intent intent = new Intent();
			intent.setClass(WelcomeActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		
		private TextView tv_more_pay = null ; 
		/**
		 * Asks the web service for the guide types of one category ("gr" or "qy") on a new thread
		 * and posts the result to handler. State 0 and JSON errors become message 0; state 1
		 * becomes 1 for gr or 2 for qy. If state is 1 but type is neither value, what stays 0 from
		 * Message.obtain and the failure case runs. Any other state posts nothing, which leaves
		 * the saved flags unchanged.
		 */
		private void getNetDataByType(final String type){
			new Thread(new Runnable() {
				@Override
				public void run() {
					Looper.prepare();      
					Map<String, String> params_str = new HashMap<String, String>();
					Map<String, Integer> params_int = new HashMap<String, Integer>();
					params_str.put("type", type);
					Message msg = null ;
					try {
						BaseEntity baseEntity = wsClient.getGuideTypeByType("serviceBaseService", params_str, params_int);
						int state = baseEntity.getState();
						if (state == 0) {
							Message msg1 = Message.obtain() ; 
							msg1.obj = baseEntity ; 
							msg1.what = 0 ; 
							handler.sendMessage(msg1);	
						}else if(state == 1){
							msg = Message.obtain();
							if (type.equals("gr")) {
								msg.what = 1 ;
							}else if(type.equals("qy")){
								msg.what = 2 ; 
							}
							msg.obj = baseEntity ;
							handler.sendMessage(msg);	
						}
					} catch (JSONException e) {
						e.printStackTrace();
						msg = Message.obtain() ; 
						msg.what = 0 ; 
						handler.sendMessage(msg);	
					}
				}
			}).start();
		}
		/** 
		 * 点击监听
		 */
		@Override
		public void onClick(View v) {
			// Maps each clickable view to the screen it opens: the service icon to
			// New_MainActivity, the payment link to PaymentActivity and the community tile to
			// Shop_Activity.
			Intent intent = null;
			switch (v.getId()) {
				case R.id.iv_service:
					intent = new Intent(WelcomeActivity.this , New_MainActivity.class);
					break;
				case R.id.tv_more_pay:
					intent = new Intent(WelcomeActivity.this , PaymentActivity.class);
					break ;
				case R.id.re_community:
					intent = new Intent(WelcomeActivity.this , Shop_Activity.class);
					break ; 
			}
			startActivity(intent);
		}
}
