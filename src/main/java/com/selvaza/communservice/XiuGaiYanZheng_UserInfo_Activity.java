/*
 * Shows a read-only form prefilled with a stored user name and phone number, and lets the user ask
 * the server for a validation code for them. A click on the code button checks the network and the
 * stored values. getValidCode then shows a progress dialog and calls WSClient on a worker thread.
 * The result returns to the UI thread through handler: message codes 0 and 1 carry the returned
 * BaseEntity, and code 2 marks a JSON failure, each closing the dialog and showing a toast. The
 * next button does no more than animate, check the connection and check the name.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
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

public class XiuGaiYanZheng_UserInfo_Activity extends Activity implements
		View.OnClickListener {

	private ImageView top_back = null;

	private TextView txt_city_center = null;

	private EditText edit_username = null;

	private TextView txt_getcode = null;

	private RelativeLayout layout_next = null;

	private EditText edit_phone, edit_yanzhengcode = null;

	private MyApp myapp = null;

	/**
	 * Created by getValidCode and closed by handler; each new request replaces it.
	 */
	private ProgressDialog dialog = null;

	private WSClient wsClient = null;

	/**
	 * Set only by the next button from the name field; viewInited and the code button use local
	 * variables of the same name instead.
	 */
	private String username = null;

	/**
	 * Holds the result of the latest NetworkCheck.isWifi call made by a click.
	 */
	private boolean net_flag = false;

	private RelativeLayout layout_yanzhengcode, layout_phone = null;

	private Button btn_getcode = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirmacount_layout);
		wsClient = new WSClient(this);
		viewInited();
	}

	private void viewInited() {
		layout_yanzhengcode = (RelativeLayout) this
				.findViewById(R.id.layout_yanzhengcode);
		layout_phone = (RelativeLayout) this.findViewById(R.id.layout_phone);
		// Both rows are forced visible here, whatever the layout itself sets.
		layout_yanzhengcode.setVisibility(View.VISIBLE);
		layout_phone.setVisibility(View.VISIBLE);
		myapp = new MyApp(this);
		top_back = (ImageView) this.findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center = (TextView) this.findViewById(R.id.txt_city_center);
		txt_city_center.setText("确认信息");
		edit_username = (EditText) findViewById(R.id.edit_username);
		layout_next = (RelativeLayout) findViewById(R.id.layout_next);
		layout_next.setOnClickListener(this);

		txt_getcode = (TextView) findViewById(R.id.txt_getcode);
		// The text label is hidden; btn_getcode is the control that starts a request.
		txt_getcode.setVisibility(View.INVISIBLE);

		edit_yanzhengcode = (EditText) findViewById(R.id.edit_yanzhengcode);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		btn_getcode = (Button) findViewById(R.id.btn_getcode);
		btn_getcode.setOnClickListener(this);

		// The literal text "null" counts as missing, the same as an empty value, so a stored
		// "null" leaves the field blank.
		String username = SharePferenceUtil.getusername(this);
		if (username != null && !username.equals("") && !username.equals("null")) {
			edit_username.setText(username);
		}
		String phone = SharePferenceUtil.gettelnum(this);
		if (phone != null && !phone.equals("") && !phone.equals("null")) {
			edit_phone.setText(phone);
		}

		// Both fields are disabled, so the user cannot edit them; the code button reads the stored
		// values directly rather than these fields.
		edit_phone.setEnabled(false);
		edit_username.setEnabled(false);
	}

	/**
	 * Created on the main thread with no Looper argument, so handleMessage runs on that thread,
	 * where closing the dialog and showing toasts happen. Codes 0 and 1 show the server's message
	 * from the BaseEntity in msg.obj; code 2 shows a fixed failure text.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				myapp.close(dialog);
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				Toast.makeText(XiuGaiYanZheng_UserInfo_Activity.this,
						baseEntity.getMsg(), Toast.LENGTH_LONG).show();
				break;
			case 1:
				myapp.close(dialog);
				BaseEntity baseEntity1 = (BaseEntity) msg.obj;
				Toast.makeText(XiuGaiYanZheng_UserInfo_Activity.this,
						baseEntity1.getMsg(), Toast.LENGTH_LONG).show();
				break;
			case 2:
				myapp.close(dialog);
				Toast.makeText(XiuGaiYanZheng_UserInfo_Activity.this,
						"加载失败", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			this.finish();
			break;
		case R.id.btn_getcode:
			// Without a connection the no-network message shows.
			net_flag = NetworkCheck.isWifi(this);
			if (net_flag) {
				// Reads from stored values, not the fields. The name is checked before the phone,
				// so when both are missing only the name message appears.
				String phone = SharePferenceUtil.gettelnum(this);
				String username = SharePferenceUtil.getusername(this);
				if (username == null || username.equals("")
						|| username.equals("null")) {
					Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
				} else {
					if (phone == null || phone.equals("")
							|| phone.equals("null")) {
						Toast.makeText(XiuGaiYanZheng_UserInfo_Activity.this,
								"手机号码不能为空", Toast.LENGTH_SHORT).show();
					} else {
						getValidCode(username, phone);
					}
				}
			} else {
				Toast.makeText(this,
						this.getResources().getString(R.string.no_network),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.layout_next:
			layout_next.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
			// trim() never returns null, so only the empty check can fire here. With a non-empty
			// name and a connection, this branch does nothing further.
			username = edit_username.getText().toString().trim();
			net_flag = NetworkCheck.isWifi(this);
			if (net_flag) {
				if (username == null || username.equals("")) {
					Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this,
						this.getResources().getString(R.string.no_network),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	private void getValidCode(final String userName, final String userTelNum) {
		// The dialog is shown on the calling UI thread before the worker starts; handler is the
		// only place that closes it.
		dialog = myapp.dialog(this, "正在加载...");
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				// params_int stays empty; it is passed because the WSClient call takes both maps.
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("userName", userName);
				params.put("userTelNum", userTelNum);
				try {
					BaseEntity baseEntity = wsClient.getValidCode(
							"serviceBaseService", params, params_int);
					// Only states 0 and 1 send a message; on any other state the dialog is left
					// showing.
					int state = baseEntity.getState();
					switch (state) {
					case 0: {
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
						break;
					}
					case 1: {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 1;
						handler.sendMessage(msg);
						break;
					}
					}
				} catch (JSONException e) {
					// A JSONException maps to code 2, so the dialog closes and the generic failure
					// toast appears.
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}
}
