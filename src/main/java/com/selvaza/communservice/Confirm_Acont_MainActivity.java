/*
 * Lets a user enter an account name and asks the server, through WSClient.findMyPassword, for the
 * data needed to recover that account. A tap on layout_next trims the input, checks the network
 * flag and the name, then runs the request on a worker thread while a loading dialog shows. The
 * worker hands the returned BaseEntity to the handler on the main thread. The handler closes the
 * dialog and either toasts the server's message or saves the name and opens
 * ShouJiYanZheng_MainActivity with the server's content.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.model.BaseEntity;
import com.eldarix.communservice.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class Confirm_Acont_MainActivity extends Activity implements
		View.OnClickListener {
	private ImageView top_back;
	private TextView txt_city_center;
	
	private EditText edit_username;
	private RelativeLayout layout_next;
	
	private MyApp myapp;
	private ProgressDialog dialog;
	private WSClient wsClient;
	
	/**
	 * Written on each tap of layout_next and read again by the handler on success, so the name
	 * cached and forwarded is whatever this field holds when the reply arrives.
	 */
	private String username;
	private boolean net_flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirmacount_layout);
		wsClient = new WSClient(this);
		viewInited();
	}

	private void viewInited() {
		myapp = new MyApp(this);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("确认帐号");

		edit_username = (EditText) findViewById(R.id.edit_username);
		layout_next = (RelativeLayout) findViewById(R.id.layout_next);
		layout_next.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.layout_next:
			layout_next.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
			// Because of trim(), an input of only spaces becomes "" and gets the empty-name toast
			// instead of a request.
			username = edit_username.getText().toString().trim();
			// Without a connection the device gets the no-network toast.
			net_flag = NetworkCheck.isWifi(this);
			if (net_flag) {
				// 有网络执行操作
				if (username != null && !username.equals("")) {
					//寻找用户密码
					findMyPassword(username);
				} else {
					Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
				}
			} else {
				// 无网络提示
				Toast.makeText(this, getResources().getString(R.string.no_network),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * 根据用户名向服务器查询找回密码所需的信息
	 * @param userName
	 */
	private void findMyPassword(final String userName) {
		// The dialog is closed by the handler on state 0 or 1, or after a JSONException; any
		// other state leaves it showing.
		dialog = myapp.dialog(this, "正在加载...");
		// The web call runs off the main thread, and results reach the UI only through the handler
		// field. That field is created with the activity and so is tied to the main thread's
		// Looper.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();

				// 输入参数
				Map<String, String> params = new HashMap<String, String>();
				// Sent empty; only userName is supplied, as a string parameter.
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("userName", userName);

				try {
					//发送用户名给服务器寻找密码
					BaseEntity baseEntity = wsClient.findMyPassword(
							"serviceBaseService", params, params_int);
					// Only states 0 and 1 send a message, and the handler casts msg.obj back to
					// this same BaseEntity.
					int state = baseEntity.getState();
					if (state == 0) {
						// 数据获取异常
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						// 数据获取成功
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 1;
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

	/**
	 * 用于处理子线程发来的消息，更新UI使用
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 0 shows the server's msg text in a long toast. what 1 caches the name via
			// SharePferenceUtil and forwards baseEntity.getContent() as extra "jsonstr" plus the
			// name as "username". This screen stays open underneath, since finish() is not called.
			switch (msg.what) {
			case 0:
				// 数据获取异常
				myapp.close(dialog);
				BaseEntity entity = (BaseEntity) msg.obj;
				Toast.makeText(Confirm_Acont_MainActivity.this, entity.getMsg(),
						Toast.LENGTH_LONG).show();
				break;
			case 1:
				//获取成功
				myapp.close(dialog);
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				// 缓存用户帐号
				SharePferenceUtil.setusername(
						Confirm_Acont_MainActivity.this, username);
				Intent intent = new Intent(Confirm_Acont_MainActivity.this,ShouJiYanZheng_MainActivity.class);
				String jsonstr = baseEntity.getContent();
				intent.putExtra("jsonstr", jsonstr);
				intent.putExtra("username", username);
				startActivity(intent);
				break;
			}
		}

	};
}
