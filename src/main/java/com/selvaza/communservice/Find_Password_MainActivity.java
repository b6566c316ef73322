/*
 * Lets a user set a new password and then signs them in with it. onClick checks the fields and
 * that Wi-Fi is on, hashes the confirmed password with MD5_JiaMi.MD5 and calls saveNewPassword on
 * a worker thread. Results come back through the handler: code 2 shows the service's error, and
 * code 3 chains to checkLogin with the same user name and hash. A successful login (code 1) stores
 * the user name, hashed password, user info JSON and user id, then opens New_MainActivity. The
 * username and confirmpassword fields carry state between these steps, so the hash must stay in
 * confirmpassword until the login result arrives.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.controller.utils.MD5_JiaMi;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.model.BaseEntity;
import com.eldarix.communservice.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Find_Password_MainActivity extends Activity implements
		View.OnClickListener {
	private ImageView top_back = null;
	private TextView txt_city_center = null;
	private EditText edit_username = null;
	private EditText edit_confirmpassword = null;
	private EditText edit_newpassword = null;
	private RelativeLayout layout_queren = null;
	private Animation animation = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	private WSClient wsClient = null;
	private String username = null;
	/**
	 * Holds the trimmed confirmation at first and then its hash; both checkLogin (code 3) and the
	 * stored password (code 1) read this hashed value.
	 */
	private String confirmpassword = null;
	private boolean net_flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_xiugai_password_layout);
		wsClient = new WSClient(this);
		viewInited();
		// Pre-fills the user name saved earlier; the user may still edit it before confirming.
		username = SharePferenceUtil.getusername(this);
		edit_username.setText(username);

	}

	private void viewInited() {
		myapp = new MyApp(this);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("修改密码");
		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_newpassword = (EditText) findViewById(R.id.edit_newpassword);
		edit_confirmpassword = (EditText) findViewById(R.id.edit_confirmpassword);
		layout_queren = (RelativeLayout) findViewById(R.id.layout_queren);
		layout_queren.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			this.finish();
			break;

		case R.id.layout_queren:
			layout_queren.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));

			// Shake effect for a field left empty: moves from -30 to 30 pixels over 200 ms,
			// repeated twice, so it plays three times.
			final TranslateAnimation translateAnimation = new TranslateAnimation(
					-30, 30, 0, 0);
			translateAnimation.setDuration(200);
			translateAnimation.setRepeatCount(2);
			translateAnimation.setRepeatMode(0);

			String username = edit_username.getText().toString().trim();
			String password = edit_newpassword.getText().toString().trim();
			confirmpassword = edit_confirmpassword.getText().toString().trim();
			// Only a Wi-Fi connection, as reported by isWifi, allows the request; any other state
			// shows the no_network toast.
			net_flag = NetworkCheck.isWifi(this);
			if (net_flag) {
				// An empty user name shakes the user name field, and the toast also mentions the
				// password when that is empty too; an empty new password on its own shakes the new
				// password field.
				if (username == null || username.equals("")) {
					if (password == null || password.equals("")) {
						edit_username.setAnimation(translateAnimation); // 给EditText控件设置动画效果
						translateAnimation.start();
						Toast.makeText(this, "请输入账号和密码",
								Toast.LENGTH_SHORT).show();
					} else {
						edit_username.setAnimation(translateAnimation); // 给EditText控件设置动画效果
						translateAnimation.start();
						Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
					}

				} else if (password == null || password.equals("")) {
					edit_newpassword.setAnimation(translateAnimation); // 给EditText控件设置动画效果
					translateAnimation.start();
					Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				} else {
					// Both values were trimmed, so "abc " and "abc" count as equal; a mismatch
					// only shows a toast and sends nothing.
					if (confirmpassword == password
							|| confirmpassword.equals(password)) {
						// The field is overwritten with the hash here because the later handler
						// steps read it instead of the local value.
						confirmpassword = MD5_JiaMi.MD5(confirmpassword);
						saveNewPassword(username, confirmpassword);
					} else {
						Toast.makeText(this,
								"密码不相同", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(this, getResources().getString(R.string.no_network),
						Toast.LENGTH_SHORT).show();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Created on the main thread during construction, so every branch runs on the UI thread; the
	 * codes come from saveNewPassword (2, 3) and checkLogin (0, 1).
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:// 异常
				myapp.close(dialog);
				BaseEntity baseEntity0 = (BaseEntity) msg.obj;
				Toast.makeText(Find_Password_MainActivity.this,
						baseEntity0.getMsg(), Toast.LENGTH_LONG).show();
				break;
			case 1:// 数据获取成功
				myapp.close(dialog);
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String userinfojson = baseEntity.getContent();
				// The username field was set by the worker thread before it posted code 1, so it
				// holds the name that was just logged in.
				SharePferenceUtil
						.setusername(Find_Password_MainActivity.this, username);
				SharePferenceUtil.setpassword(Find_Password_MainActivity.this, confirmpassword);
				SharePferenceUtil.setuserinfojson(Find_Password_MainActivity.this,
						userinfojson);
				//获取userid，放入本地
				setUserId(userinfojson);
				Intent intent = new Intent(Find_Password_MainActivity.this,
						New_MainActivity.class);
				startActivity(intent);
				break;
			case 2:
				myapp.close(dialog);
				BaseEntity baseEntity1 = (BaseEntity) msg.obj;
				Toast.makeText(Find_Password_MainActivity.this,
						baseEntity1.getMsg(), Toast.LENGTH_LONG).show();
				break;
			case 3:
				myapp.close(dialog);
				// Saving succeeded, so the same user name and hash are used to log in and fetch
				// the user info.
				checkLogin(username,confirmpassword);
				break;

			}
		}
	};
	// 登录验证密码获取UserId
		private void checkLogin(final String userName,final String userPassword) {
			// Posts code 0 with the service's message on state 0 and code 1 with the user info on
			// state 1.
			dialog = myapp.dialog(this, "正在加载...");
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					Map<String, String> params = new HashMap<String, String>();
					Map<String, Integer> params_int = new HashMap<String, Integer>();
					params.put("userName", userName);
					params.put("userPassword", userPassword);
					try {
						BaseEntity baseEntity = wsClient.checkLogin(
								"serviceBaseService", params, params_int);
						int state = baseEntity.getState();
						if (state == 0) {
							Message msg = Message.obtain();
							msg.what = 0;
							msg.obj = baseEntity;
							handler.sendMessage(msg);
						} else if (state == 1) {
							// Written on the worker thread before the message is sent, so the
							// handler sees the new value when it stores the name.
							username = userName;
							Message msg = Message.obtain();
							msg.obj = baseEntity;
							msg.what = 1;
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// The dialog belongs to the UI, so the close is posted to the main-thread
						// handler rather than run here.
						handler.post(new Runnable() {
							public void run() {
								myapp.close(dialog);
							}
						});
					}
				}
			}).start();
		}

	// 保存新密码
	private void saveNewPassword(final String userName,final String newPassword) {
		// Sends the user name and hashed new password; state 0 becomes code 2 with the error,
		// state 1 becomes code 3 to start the login.
		dialog = myapp.dialog(this, "正在加载...");
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("userName", userName);
				params.put("newPassword", newPassword);
				try {
					BaseEntity baseEntity = wsClient.saveNewPassword(
							"serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						username = userName;
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 3;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							myapp.close(dialog);
						}
					});
				}
			}
		}).start();
	}
	
	//获取UserId并放入本地
		private void setUserId(String userinfojson){
			// Takes the first element of the user info array and saves its userid; a missing or
			// null key saves nothing, and a parse error is only logged.
			JSONArray jsonArray;
			try {
				jsonArray = new JSONArray(userinfojson);
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				if (!jsonObject.isNull("userid")) {
					String userid = jsonObject.getString("userid");
					SharePferenceUtil.setuserid(this, userid);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
}
