/*
 * Hosts five child screens in a TabHost and switches them from a bottom RadioGroup, starting on
 * the third tab. onCreate builds the tabs, wires the radio buttons to tab tags, and asks the web
 * service for the latest app version on a worker thread. A state-1 reply reaches handler on the
 * main thread. If it names an apkVersionPath, getVersion_NewInfo builds a download URL from stored
 * server settings and hands it to UpdateVersionService. onNewIntent fills the static city fields
 * from the extras of a relaunch, and TabHostTouch holds swipe logic that moves through the tabs in
 * a cycle.
 */
package com.selvaza.communservice;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.selvaza.activity_personalcenter.GeRen_Activity;
import com.selvaza.model.BaseEntity;
import com.selvaza.version_updateservice.UpdateVersionService;
import com.eldarix.communservice.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class New_MainActivity extends TabActivity {
	private RadioButton main_tab_wokan = null;// 我要看
	private RadioButton main_tab_wowen = null;// 我要问
	private RadioButton main_tab_woban = null;// 我要办
	private RadioButton main_tab_wocha = null;// 我要查
	private RadioButton main_tab_geren = null;// 个人
	private GestureDetector gestureDetector;
	private TabHost tabHost;
	private Intent intent;
	private int currentTabID = 0;
	/**
	 * Minimum horizontal swipe distance in pixels, a third of the screen width; a 1080-pixel-wide
	 * screen gives 360.
	 */
	private int flaggingWidth = 0;
	private TextView main_tab_new_message = null;
	private WSClient wsClient = null;
	/**
	 * Static, so these values outlive this instance and are visible to any class reading them;
	 * only onNewIntent sets them.
	 */
	public static String id;
	public static String pId;
	public static String code;
	public static String currentcity;
	private String UPDATAE_VERSION;
	private UpdateVersionService updateVersionService = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.main_layout);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		flaggingWidth = dm.widthPixels / 3;
		main_tab_new_message = (TextView) findViewById(R.id.main_tab_new_message);
		// The new-message badge starts hidden with the text "1".
		main_tab_new_message.setVisibility(View.INVISIBLE);
		main_tab_new_message.setText("1");
		tabHost = getTabHost();
		// 我要看
		intent = new Intent().setClass(this, WoYaoKan_HomeActivity.class);
		// Each tag must match the string passed to setCurrentTabByTag in the radio listener, or
		// that button will not switch tabs.
		TabSpec tab1 = tabHost.newTabSpec("我要看").setIndicator("我要看")
				.setContent(intent);
		tabHost.addTab(tab1);
		// 我要问
		intent = new Intent().setClass(this, WoYaoWen_Activity.class);
		TabSpec tab2 = tabHost.newTabSpec("我要问").setIndicator("我要问")
				.setContent(intent);
		tabHost.addTab(tab2);
		// 我要办
		intent = new Intent().setClass(this, WoYaoBan_Activity.class);
		TabSpec tab3 = tabHost.newTabSpec("我要办").setIndicator("我要办")
				.setContent(intent);
		tabHost.addTab(tab3);

		// 我要查
		intent = new Intent().setClass(this, WoYaoCha_Activity.class);
		TabSpec tab4 = tabHost.newTabSpec("我要查").setIndicator("我要查")
				.setContent(intent);
		tabHost.addTab(tab4);

		// 个人中心
		intent = new Intent().setClass(this, GeRen_Activity.class);
		TabSpec tab5 = tabHost.newTabSpec("个人").setIndicator("个人")
				.setContent(intent);
		tabHost.addTab(tab5);
		// Index 2 is the third tab added, the WoYaoBan_Activity screen.
		tabHost.setCurrentTab(2);

		// 给5个菜单加载Click事件
		RadioGroup radioGroup = (RadioGroup) this
				.findViewById(R.id.main_tab_group);
		main_tab_wokan = (RadioButton) this.findViewById(R.id.main_tab_wokan);
		main_tab_wowen = (RadioButton) this.findViewById(R.id.main_tab_wowen);
		main_tab_woban = (RadioButton) this.findViewById(R.id.main_tab_woban);
		main_tab_wocha = (RadioButton) this.findViewById(R.id.main_tab_wocha);
		main_tab_geren = (RadioButton) this.findViewById(R.id.main_tab_geren);
		// Maps each radio button id to its tab tag; unknown ids are ignored.
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.main_tab_wokan:
					tabHost.setCurrentTabByTag("我要看");
					break;
				case R.id.main_tab_wowen:
					tabHost.setCurrentTabByTag("我要问");
					break;
				case R.id.main_tab_woban:
					tabHost.setCurrentTabByTag("我要办");
					break;
				case R.id.main_tab_wocha:
					tabHost.setCurrentTabByTag("我要查");
					break;
				case R.id.main_tab_geren:
					tabHost.setCurrentTabByTag("个人");
					break;
				default:
					break;
				}
			}
		});
		wsClient = new WSClient(this);

		// Starts the version check as soon as the screen is built; it does not block onCreate.
		getApkVersion("1");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// Only the "id" key decides which branch runs; pId, Code and name are read even if
			// absent, in which case getString yields null.
			if (bundle.containsKey("id")) {
				id = bundle.getString("id");
				pId = bundle.getString("pId");
				code = bundle.getString("Code");
				currentcity = bundle.getString("name");
				Toast.makeText(this, currentcity, 0).show();
			} else {
				Toast.makeText(this, "currentcity=null", 0).show();
			}

		}
	}

	/**
	 * Handles a fling only when it is mostly horizontal and at least flaggingWidth long. With a
	 * width of 360, a drag from x=800 to x=300 (difference 500) moves to the next tab, and the
	 * reverse drag moves to the previous one. Indices wrap, 4 to 0 and 0 to 4. It returns true
	 * only when a tab was changed.
	 */
	private class TabHostTouch extends SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY()
					- e2.getY())) {
				if (e1.getX() - e2.getX() <= -flaggingWidth
						|| e1.getX() - e2.getX() >= flaggingWidth) {
					if (e1.getX() - e2.getX() <= -flaggingWidth) {
						currentTabID = tabHost.getCurrentTab() - 1;
						if (currentTabID < 0) {
							currentTabID = 4;
						}
						tabHost.setCurrentTab(currentTabID);

						// Checks the button for the new tab and clears the rest. Checking a button
						// inside the group also fires the group listener, which selects the same
						// tab again by tag.
						if (currentTabID == 0) {
							main_tab_wokan.setChecked(true);
							main_tab_wowen.setChecked(false);
							main_tab_woban.setChecked(false);
							main_tab_wocha.setChecked(false);
							main_tab_geren.setChecked(false);
						} else if (currentTabID == 1) {
							main_tab_wokan.setChecked(false);
							main_tab_wowen.setChecked(true);
							main_tab_woban.setChecked(false);
							main_tab_wocha.setChecked(false);
							main_tab_geren.setChecked(false);
						} else if (currentTabID == 2) {
							main_tab_wokan.setChecked(false);
							main_tab_wowen.setChecked(false);
							main_tab_woban.setChecked(true);
							main_tab_wocha.setChecked(false);
							main_tab_geren.setChecked(false);
						} else if (currentTabID == 3) {
							main_tab_wokan.setChecked(false);
							main_tab_wowen.setChecked(false);
							main_tab_woban.setChecked(false);
							main_tab_wocha.setChecked(true);
							main_tab_geren.setChecked(false);
						} else if (currentTabID == 4) {
							main_tab_wokan.setChecked(false);
							main_tab_wowen.setChecked(false);
							main_tab_woban.setChecked(false);
							main_tab_wocha.setChecked(false);
							main_tab_geren.setChecked(true);
						}
					} else if (e1.getX() - e2.getX() >= flaggingWidth) {
						currentTabID = tabHost.getCurrentTab() + 1;
						if (currentTabID >= 5) {
							currentTabID = 0;
						}
						tabHost.setCurrentTab(currentTabID);

						if (currentTabID == 0) {
							main_tab_wokan.setChecked(true);
							main_tab_wowen.setChecked(false);
							main_tab_woban.setChecked(false);
							main_tab_wocha.setChecked(false);
							main_tab_geren.setChecked(false);
						} else if (currentTabID == 1) {
							main_tab_wokan.setChecked(false);
							main_tab_wowen.setChecked(true);
							main_tab_woban.setChecked(false);
							main_tab_wocha.setChecked(false);
							main_tab_geren.setChecked(false);
						} else if (currentTabID == 2) {
							main_tab_wokan.setChecked(false);
							main_tab_wowen.setChecked(false);
							main_tab_woban.setChecked(true);
							main_tab_wocha.setChecked(false);
							main_tab_geren.setChecked(false);
						} else if (currentTabID == 3) {
							main_tab_wokan.setChecked(false);
							main_tab_wowen.setChecked(false);
							main_tab_woban.setChecked(false);
							main_tab_wocha.setChecked(true);
							main_tab_geren.setChecked(false);
						} else if (currentTabID == 4) {
							main_tab_wokan.setChecked(false);
							main_tab_wowen.setChecked(false);
							main_tab_woban.setChecked(false);
							main_tab_wocha.setChecked(false);
							main_tab_geren.setChecked(true);
						}
					}
					return true;
				} else
					return false;
			}
			return false;
		}

	}

	/**
	 * Created on the main thread, so replies from the worker thread are handled on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				// A state-0 reply only reads the message; no update check follows.
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				baseEntity.getMsg();
				break;
			case 1:
				BaseEntity baseEntity2 = (BaseEntity) msg.obj;
				String content = baseEntity2.getContent();
				// Guards against a null, empty or literal "null" content string before parsing.
				if (content != null && !content.equals("")
						&& !content.equals("null")) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						// With no apkVersionPath in the reply, no update check runs.
						if (!jsonObject.isNull("apkVersionPath")) {
							String apkVersionPath = jsonObject
									.getString("apkVersionPath");
							getVersion_NewInfo(apkVersionPath);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			}

		}
	};

	/**
	 * Only states 0 and 1 post to the handler; any other state or a JSONException ends the thread
	 * without notice.
	 */
	private void getApkVersion(final String apkType) {
		new Thread(new Runnable() {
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

	private void getVersion_NewInfo(String apkVersionPath) {
		UPDATAE_VERSION = "http://" + SharePferenceUtil.get_IP(this) + ":"
				+ SharePferenceUtil.get_PORT(this) + "/"
				+ SharePferenceUtil.get_Platform(this)
				+ "/servlet/FileDownload?filepath=" + apkVersionPath;
		// The Handler is created on the calling thread, which is the main thread when reached from
		// handler, so the update check runs there after a 10 ms delay.
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				// Reads the URL field when the runnable runs, not when it was posted.
				updateVersionService = new UpdateVersionService(UPDATAE_VERSION,
						New_MainActivity.this);
				updateVersionService.checkUpdate();
			}
		}, 10);
	}
}
