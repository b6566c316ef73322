/*
 * Verifies the user's phone number before moving on to Find_Password_MainActivity. onCreate reads
 * a JSON string from the jsonstr extra, takes userTel and validateCode from it, shows a masked
 * phone number and calls getMimazh. getMimazh makes a code with WSClient.getVerificationCode,
 * stores it in verificationCode and sends it to the number on a worker thread. The worker posts
 * the service's state to the handler, which runs on the main thread. The next button compares the
 * typed code with verificationCode and proceeds only on an exact match.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.WSClient;
import com.selvaza.controller.utils.CountButton;
import com.selvaza.model.BaseEntity;
import com.eldarix.communservice.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShouJiYanZheng_MainActivity extends Activity implements View.OnClickListener {

	private ImageView top_back = null;
	private TextView txt_city_center = null;
	private TextView txt_getcode = null;
	private EditText edit_phonename = null, edit_yanzhengcode = null, edit_username;
	private CountButton btn_get_yanzhengma = null;
	private RelativeLayout layout_next = null;
	private Animation animation = null;

	private String jsonstr = null;
	private String userTel = null;
	private String validateCode = null;
	/**
	 * Starts empty, and the check in onClick also requires non-empty input, so nothing can match
	 * before getMimazh has stored a code.
	 */
	private String verificationCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_shouji_layout);
		viewInited();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("jsonstr")) {
			if (bundle.containsKey("username")) {
				String username = bundle.getString("username");
				if (username != null && !username.equals("")) {
					edit_username.setText(username);
				}
			}

			jsonstr = bundle.getString("jsonstr");
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(jsonstr);
				userTel = jsonObject.getString("userTel");
				validateCode = jsonObject.getString("validateCode");

				// A number of 11 or more characters keeps characters 0–2 and 7–10, with four
				// asterisks between them, e.g. 12345678901 becomes 123****8901. A shorter value is
				// shown unmasked, which keeps substring within range.
				String buffer = userTel.length() >= 11 ? userTel.substring(0, 3) + "****" + userTel.substring(7, 11) : userTel;
				
				edit_phonename.setText(buffer + "");
				txt_getcode.setText(validateCode + "");
				getMimazh(userTel);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	private void viewInited() {
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("验证手机");
		txt_getcode = (TextView) findViewById(R.id.txt_getcode);
		edit_phonename = (EditText) findViewById(R.id.edit_phonename);
		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_yanzhengcode = (EditText) findViewById(R.id.edit_yanzhengcode);
		btn_get_yanzhengma = (CountButton) findViewById(R.id.btn_get_yanzhengma);

		// The countdown lasts 45 000 ms with these captions, but the button is hidden, so the code
		// is requested from onCreate rather than through this button.
		btn_get_yanzhengma.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(45 * 1000);
		btn_get_yanzhengma.setOnClickListener(this);
		btn_get_yanzhengma.setVisibility(View.GONE);
		layout_next = (RelativeLayout) findViewById(R.id.layout_next);
		layout_next.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.layout_next:
			String codestr = edit_yanzhengcode.getText().toString().trim();
			if (codestr != null && codestr.length() > 0 && codestr.equals(verificationCode)) {
				Intent intent = new Intent(ShouJiYanZheng_MainActivity.this, Find_Password_MainActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(ShouJiYanZheng_MainActivity.this, "验证码错误", 1).show();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Runs on the main looper. what 1 shows a notice that the code was sent, and what 0 (a failed
	 * or null response) shows nothing.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Toast.makeText(ShouJiYanZheng_MainActivity.this, "验证码已发送到您手机中，请查收", 0).show();
				break;
			case 0:
				
				break;
			}
		}
	};

	/**
	 * 手机获取验证码
	 * 
	 * @param userTel
	 */
	private void getMimazh(final String userTel) {
		// The code is generated and stored locally before the request goes out, so onClick can
		// compare against it without a reply from the server.
		verificationCode = WSClient.getVerificationCode();

		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new LinkedHashMap<String, String>();
				params.put("userTel", userTel);
				params.put("content", verificationCode);
				BaseEntity baseEntity = new WSClient(ShouJiYanZheng_MainActivity.this).getMimazh(params);
				if (baseEntity != null) {
					// The entity's state is passed straight through as msg.what, and the handler
					// has cases only for 1 and 0.
					handler.sendEmptyMessage(baseEntity.getState());
				} else {
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

}
