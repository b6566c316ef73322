/*
 * Lets a signed-in user view and edit their account profile (name, ID card, email, phone, address)
 * and send the changes to a web service. onCreate parses the first element of the JSON array
 * passed in the intent into a UserInfo, and viewInited copies it into the form. When the phone
 * number changes, the get-code button asks the server for a code through getValidCode and also
 * makes a local code with getMimazh, which sends it to the phone. Submitting checks the typed code
 * against that local code, then calls modifyUserInfo. On success, handler logs in again with
 * checkLogin_getInfo, rewrites the stored profile and finishes the screen. Worker threads report
 * back only through Message codes to the two Handlers, and they share scu_phonenum and
 * verificationCode with the click logic.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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

import com.controller.webservice.Constants;
import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.controller.utils.CountButton;
import com.selvaza.controller.utils.MD5_JiaMi;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.UserInfo;
import com.eldarix.communservice.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so one onClick routes every registered view by its id.
 */
public class Update_MyAcount_Activity extends Activity implements View.OnClickListener {

	private ImageView top_back = null;
	private TextView txt_city_center = null;
	private TextView txt_pingjia = null;
	private RelativeLayout relativelayout_shoujibangding = null;
	/**
	 * Raw JSON array string from the intent extra "userinfojson"; only element 0 is read, here and
	 * in setUserId.
	 */
	private String userinfojson = null;
	private UserInfo userInfo = null;

	private TextView textView_username = null;
	private EditText editText_truename = null;
	private EditText editText_shenfenzheng = null;
	private EditText editText_email = null;
	private EditText editText_telnum = null;
	private EditText editText_address = null;
	private EditText editText_code = null;

	private EditText editText_password = null;// 密码

	private CountButton btn_get_yanzhengma = null;
	private RelativeLayout layout_getcode = null;

	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	private ProgressDialog dialog_save = null;
	private ProgressDialog dialog_userinfo = null;
	private WSClient wsClient = null;
	/**
	 * Refreshed from NetworkCheck.isWifi on each click before it is tested, so a stale value is
	 * never used.
	 */
	private boolean net_flag = false;

	private TextView txt_getcode = null;// 用此显示后台给与的验证码
	/**
	 * Written on the getValidCode worker thread when the server answers state 1; submit treats the
	 * form number as new only while it equals this value.
	 */
	private String scu_phonenum = null;// 成功获取验证码的手机号码

	private RelativeLayout layout_tijiao = null;
	/**
	 * Starts empty and is filled by getMimazh; while it is empty, the changed-number submit branch
	 * shows no toast and sends nothing.
	 */
	private String verificationCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiu_main_myacount_layout);

		myapp = new MyApp(this);
		wsClient = new WSClient(Update_MyAcount_Activity.this);
		
		userinfojson = getIntent().getStringExtra("userinfojson");
		userInfo = new UserInfo();
		try {
			// An empty array makes getJSONObject(0) throw; the catch below then leaves userInfo
			// with only the fields set so far.
			JSONArray userList = new JSONArray(userinfojson);
			JSONObject o = userList.getJSONObject(0);

			if (!o.isNull("truename")) {
				userInfo.setTruename(o.getString("truename"));
			}

			// The username comes from shared preferences, not from the JSON, and is kept only when
			// it is non-empty and not the text "null".
			String username = SharePferenceUtil
					.getusername(Update_MyAcount_Activity.this);
			if (username != null && !username.equals("")
					&& !username.equals("null")) {
				userInfo.setUserName(username);
			}
			// A JSON null leaves email unset, while the string "null" or "" is stored as "".
			if (!o.isNull("email")) {
				String email = o.getString("email");
				if (email != null && !email.equals("null")
						&& !email.equals("")) {
					userInfo.setEmail(email);
				} else {
					userInfo.setEmail("");
				}
			}

			if (!o.isNull("telnum")) {
				userInfo.setTelnum(o.getString("telnum"));
			}

			if (o.isNull("address")) {
				userInfo.setAddress("无");
			} else {
				// Any address containing the substring "null" is replaced by the placeholder too,
				// e.g. "nullstreet 5" becomes "无".
				if (o.getString("address").contains("null")) {
					userInfo.setAddress("无");
				} else {
					userInfo.setAddress(o.getString("address"));
				}
			}

			if (!o.isNull("userCardno")) {
				userInfo.setIDCard(o.getString("userCardno"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		viewInited();
	}

	private void viewInited() {

		layout_tijiao = (RelativeLayout) findViewById(R.id.layout_tijiao);
		layout_tijiao.setOnClickListener(this);

		editText_password = (EditText) findViewById(R.id.editText_password);// 密码

		textView_username = (TextView) findViewById(R.id.textView_username);
		editText_email = (EditText) findViewById(R.id.editText_email);
		editText_address = (EditText) findViewById(R.id.editText_address);

		editText_telnum = (EditText) findViewById(R.id.editText_telnum);

		editText_shenfenzheng = (EditText) findViewById(R.id.editText_shenfenzheng);
		editText_truename = (EditText) findViewById(R.id.editText_truename);

		btn_get_yanzhengma = (CountButton) findViewById(R.id.btn_get_yanzhengma);
		// The countdown texts and setLenght(45000) are set once; each rejection path in onClick
		// later passes false to setStateClick, and only a sent request passes true.
		btn_get_yanzhengma.setTextAfter("秒后重新获取").setTextBefore("获取验证码")
				.setLenght(45000);
		btn_get_yanzhengma.setOnClickListener(this);
		editText_code = (EditText) findViewById(R.id.editText_code);
		txt_getcode = (TextView) findViewById(R.id.txt_getcode);

		// 底部保存按钮
		txt_pingjia = (TextView) findViewById(R.id.txt_pingjia);
		txt_pingjia.setText("保存");
		txt_pingjia.setOnClickListener(this);
		// The save label is hidden, so layout_tijiao is the only submit control on this screen.
		txt_pingjia.setVisibility(View.GONE);

		textView_username.setText(userInfo.getUserName());
		editText_email.setText(userInfo.getEmail());
		editText_address.setText(userInfo.getAddress());
		editText_telnum.setText(userInfo.getTelnum());
		// Concatenating "" turns a null value into the visible text "null"; for example, a JSON
		// with no truename shows "null" in the name field.
		editText_address.setText(userInfo.getAddress() + "");
		editText_truename.setText(userInfo.getTruename() + "");

		String IDCard = userInfo.getIDCard();
		// The ID card field stays empty unless the stored value is real text.
		if (IDCard != null && !IDCard.equals("") && !IDCard.equals("null")) {
			editText_shenfenzheng.setText(IDCard);
		}

		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("我的账号");

		relativelayout_shoujibangding = (RelativeLayout) findViewById(R.id.relativelayout_shoujibangding);
		relativelayout_shoujibangding.setOnClickListener(this);// 手机绑定

		layout_getcode = (RelativeLayout) findViewById(R.id.layout_getcode);
		// Hidden until a code arrives, either from the server in handler case 1 or through
		// handler_mimazh case 1.
		layout_getcode.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.top_back:
			finish();
			break;
		case R.id.editText_address: {
			String address = editText_address.getText().toString().trim();
			if (address != null && !address.equals("")
					&& !address.equals("null")) {
				// Shows the full, trimmed address in a dialog, but only when it is non-empty and
				// not "null".
				showAddressInfo(address);
			}
			break;
		}

		case R.id.btn_get_yanzhengma:

			btn_get_yanzhengma.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));

			// The checks run in this order: empty number, network, phone format, then unchanged
			// versus the stored number, each with its own toast.
			String temp_telnum = editText_telnum.getText().toString().trim();
			if (temp_telnum != null && !temp_telnum.equals("")) {
				boolean b_Cellphone = SharePferenceUtil
						.isCellphone(temp_telnum);
		net_flag = NetworkCheck.isWifi(Update_MyAcount_Activity.this);
				
		if (net_flag ) {
					if (b_Cellphone) {
						String oldphonenum = SharePferenceUtil
								.gettelnum(Update_MyAcount_Activity.this);
						// Asking for a code for the number already stored is refused, because
						// submit accepts that number without a code.
						if (temp_telnum.equals(oldphonenum)) {
							btn_get_yanzhengma.setStateClick(false);
							Toast.makeText(Update_MyAcount_Activity.this, "手机号码没变", Toast.LENGTH_SHORT)
									.show();
						} else {
							btn_get_yanzhengma.setStateClick(true);
							String userName = SharePferenceUtil
									.getusername(Update_MyAcount_Activity.this);
							// Both requests start together: the server call records scu_phonenum,
							// and getMimazh sets verificationCode at once on this thread.
							getValidCode(userName, temp_telnum);
							getMimazh(temp_telnum);
						}
					} else {
						btn_get_yanzhengma.setStateClick(false);
						Toast.makeText(Update_MyAcount_Activity.this, "抱歉！手机号码格式不正确",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					btn_get_yanzhengma.setStateClick(false);
					Toast.makeText(Update_MyAcount_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
			} else {
				btn_get_yanzhengma.setStateClick(false);
				Toast.makeText(Update_MyAcount_Activity.this, "手机号码为空", Toast.LENGTH_SHORT)
						.show();
			}

			break;

		case R.id.layout_tijiao:
			layout_tijiao.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));

			net_flag = NetworkCheck.isWifi(Update_MyAcount_Activity.this);
				if (net_flag ) {
				String temp_Text_telnum = editText_telnum.getText().toString()
						.trim();
				boolean b_phone = SharePferenceUtil
						.isCellphone(temp_Text_telnum);
				if (b_phone) {
					// Changed-number path: the form number must equal the one a code was requested
					// for. For example, after requesting for 13800000000, the typed code must
					// equal verificationCode exactly.
					if (scu_phonenum != null
							&& scu_phonenum.equals(temp_Text_telnum)) {

						String userName = SharePferenceUtil
								.getusername(Update_MyAcount_Activity.this);
						// The code sent to the server is the server-returned text shown in
						// txt_getcode, not what the user typed.
						String code = txt_getcode.getText().toString().trim();
						if (verificationCode != null
								&& !verificationCode.equals("")
								&& !verificationCode.equals("null")) {
							String Textcode = editText_code.getText().toString()
									.trim();
							if (Textcode != null && !Textcode.equals("")) {
								if (Textcode.equals(verificationCode)) {

									// Uses the number the code was requested for, which equals the
									// field value at this point.
									String userTelNum = scu_phonenum;// 获取验证码的手机号

									String idCard = editText_shenfenzheng
											.getText().toString().trim();
									String userEmail = editText_email.getText()
											.toString().trim();
									String userTrueName = editText_truename
											.getText().toString().trim();
									String address = editText_address.getText()
											.toString().trim();

									modifyUserInfo(userName, code, userTelNum,
											idCard, userEmail, userTrueName,
											address);
								} else {
									Toast.makeText(
											Update_MyAcount_Activity.this,
											"验证码错误", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(Update_MyAcount_Activity.this,
										"请输入验证码", Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						// No code was requested for this number, so saving is allowed only if it
						// matches the stored number, and then code is sent as "".
						String userTelNum = SharePferenceUtil
								.gettelnum(Update_MyAcount_Activity.this);
						if (temp_Text_telnum.equals(userTelNum)) {

							String userName = SharePferenceUtil
									.getusername(Update_MyAcount_Activity.this);
							String idCard = editText_shenfenzheng.getText()
									.toString().trim();
							String userEmail = editText_email.getText()
									.toString().trim();
							String userTrueName = editText_truename.getText()
									.toString().trim();
							String address = editText_address.getText()
									.toString().trim();
							modifyUserInfo(userName, "", userTelNum, idCard,
									userEmail, userTrueName, address);

						} else {
							Toast.makeText(Update_MyAcount_Activity.this,
									"请先获取手机验证码", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(Update_MyAcount_Activity.this,
							"手机号码格式不正确", Toast.LENGTH_SHORT).show();
				}
				} else {
					Toast.makeText(Update_MyAcount_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
			break;
		}
	}

	/**
	 * Built on the main thread together with the activity, so its messages run on the UI thread;
	 * getMimazh sends the send state as msg.what, and only 1 is acted on.
	 */
	private Handler handler_mimazh = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Toast.makeText(Update_MyAcount_Activity.this, "验证码已发送到您手机中，请查收", Toast.LENGTH_SHORT).show();
				layout_getcode.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	/* 后台取验证码 */
	private void getValidCode(final String userName, final String userTelNum) {
		// Closed by handler case 0 or 1, or by the post in the catch below.
		dialog = myapp.dialog(this, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("userName", userName);
				params.put("userTelNum", userTelNum);

				try {
					BaseEntity baseEntity = wsClient.getValidCode(
							"serviceBaseService", params, params_int);

					// Server state 0 becomes message 0 and state 1 becomes message 1; any other
					// state posts nothing, so the dialog is not closed here.
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						// Set before the message is sent, so by the time handler case 1 runs,
						// submit already sees the requested number.
						scu_phonenum = userTelNum;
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

	/* 后台上传信息修改 */
	private void modifyUserInfo(final String userName, final String code,
			final String userTelNum, final String idCard,
			final String userEmail, final String userTrueName,
			final String address) {
		// State 0 maps to handler case 2 (show server message) and state 1 to case 3 (success,
		// then refresh).
		dialog_save = myapp.dialog(this, "正在上传修改数据...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("userName", userName);
				params.put("userTelNum", userTelNum);
				// This is "" on the unchanged-number path and the server-returned code on the
				// changed-number path.
				params.put("code", code);
				params.put("idCard", idCard);
				params.put("userEmail", userEmail);
				params.put("userTrueName", userTrueName);
				params.put("address", address);

				try {
					BaseEntity baseEntity = wsClient.modifyUserInfo(
							"serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 3;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							myapp.close(dialog_save);
						}
					});
				}
			}
		}).start();
	}

	// 验证密码正确与否
	private boolean isPassword(String password) {
		// True only when the MD5 of the given password equals the value stored in preferences.
		boolean b = false;
		String oldpassword = SharePferenceUtil
				.getpassword(Update_MyAcount_Activity.this);
		if (MD5_JiaMi.MD5(password).equals(oldpassword)) {
			b = true;
		}
		return b;
	}

	/* 保存userid */
	private void setUserId(String userinfojson) {
		// Copies fields from the first array element into preferences, but only when "userid" is
		// present. The portrait path is prefixed with Constants.getPicUrl, and the ID card is read
		// from the key "idCard", unlike the "userCardno" key used in onCreate.
		try {
			JSONArray userList = new JSONArray(userinfojson);
			JSONObject o = userList.getJSONObject(0);

			if (!o.isNull("userid")) {
				String userid = o.getString("userid");
				SharePferenceUtil
						.setuserid(Update_MyAcount_Activity.this, userid);
				if (!o.isNull("potraitImgAdd")) {
					String potraitImgAdd = o.getString("potraitImgAdd");
					String picUrl = Constants
							.getPicUrl(Update_MyAcount_Activity.this);
					SharePferenceUtil.setpotraitImgAdd(
							Update_MyAcount_Activity.this, picUrl
									+ potraitImgAdd);
				}

				if (!o.isNull("truename")) {
					String setTrueName = o.getString("truename");
					SharePferenceUtil.setTrueName(
							Update_MyAcount_Activity.this, setTrueName);
				}

				if (!o.isNull("telnum")) {
					String telnum = o.getString("telnum");
					SharePferenceUtil
							.settelnum(Update_MyAcount_Activity.this, telnum);
				}

				if (!o.isNull("address")) {
					String address = o.getString("address");
					SharePferenceUtil.setaddress(Update_MyAcount_Activity.this,
							address);
				}

				if (!o.isNull("email")) {
					String email = o.getString("email");
					SharePferenceUtil.setemail(Update_MyAcount_Activity.this,
							email);
				}

				if (!o.isNull("idCard")) {
					String idCard = o.getString("idCard");
					SharePferenceUtil.setidCard(Update_MyAcount_Activity.this,
							idCard);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/* 后台登陆 获取信息 */
	private void checkLogin_getInfo(final String userName,
			final String password) {
		// Sends the stored username and password again to fetch the updated profile. State 0 maps
		// to handler case 4 and state 1 to case 5.
		dialog_userinfo = myapp.dialog(this, "正在获取信息...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("userName", userName);
				params.put("userPassword", password);

				try {
					BaseEntity baseEntity = wsClient.checkLogin(
							"serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.what = 4;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 5;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							myapp.close(dialog_userinfo);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Receives the results of all three worker requests: 0/1 for getValidCode, 2/3 for
	 * modifyUserInfo and 4/5 for checkLogin_getInfo. Each case first closes the dialog its request
	 * opened.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				myapp.close(dialog);
				BaseEntity obj = (BaseEntity) msg.obj;
				// A refused code request hides the code row again.
				layout_getcode.setVisibility(View.GONE);
				break;

			case 1:
				myapp.close(dialog);
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String content = baseEntity.getContent();
				if (content != null && !content.equals("")
						&& !content.equals("null")) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						// A code is shown only when the content JSON has a non-empty "validCode";
						// malformed content is logged and the row keeps its current visibility.
						if (!jsonObject.isNull("validCode")) {
							String validCode = jsonObject
									.getString("validCode");
							if (validCode != null && !validCode.equals("")
									&& !validCode.equals("null")) {
								txt_getcode.setText(validCode);
								layout_getcode.setVisibility(View.VISIBLE);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			case 2:
				myapp.close(dialog_save);
				BaseEntity baseEntity2 = (BaseEntity) msg.obj;
				Toast.makeText(Update_MyAcount_Activity.this,
						baseEntity2.getMsg(), Toast.LENGTH_LONG).show();

				break;

			// A successful save chains into a fresh login, so cached profile data is rebuilt from
			// the server rather than from the form.
			case 3:
				myapp.close(dialog_save);
				BaseEntity obj3 = (BaseEntity) msg.obj;
				Toast.makeText(Update_MyAcount_Activity.this, "信息修改成功",
						Toast.LENGTH_LONG).show();

				String username = SharePferenceUtil
						.getusername(Update_MyAcount_Activity.this);
				String password = SharePferenceUtil
						.getpassword(Update_MyAcount_Activity.this);

				checkLogin_getInfo(username, password);
				break;

			case 4:
				myapp.close(dialog_userinfo);
				BaseEntity baseEntity4 = (BaseEntity) msg.obj;
				Toast.makeText(Update_MyAcount_Activity.this,
						baseEntity4.getMsg(), 0).show();
				break;
			case 5:
				myapp.close(dialog_userinfo);
				BaseEntity baseEntity6 = (BaseEntity) msg.obj;
				// Cached fields are cleared first, so any field missing from the new JSON stays ""
				// after setUserId runs.
				SharePferenceUtil
						.setuserinfojson(Update_MyAcount_Activity.this, "");
				SharePferenceUtil.setTrueName(Update_MyAcount_Activity.this, "");
				SharePferenceUtil.settelnum(Update_MyAcount_Activity.this, "");
				SharePferenceUtil.setaddress(Update_MyAcount_Activity.this, "");
				SharePferenceUtil.setemail(Update_MyAcount_Activity.this, "");

				Toast.makeText(Update_MyAcount_Activity.this, "用户信息更新成功",
						Toast.LENGTH_SHORT).show();
				String userinfojson6 = baseEntity6.getContent();
				SharePferenceUtil.setuserinfojson(
						Update_MyAcount_Activity.this, userinfojson6);
				// Writes the new profile fields to preferences before the screen closes.
				setUserId(userinfojson6);
				finish();

				break;
			}
		}
	};

	// 地址信息
	private void showAddressInfo(String address) {
		// A simple message dialog whose only button dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				Update_MyAcount_Activity.this);
		builder.setMessage(address);
		builder.setTitle("地址详细信息");
		builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
	 * 获取手机验证码
	 */
	private void getMimazh(String userTel){
		// The code is made on the calling thread before the worker starts, so a submit that
		// follows right away compares against it even if sending fails.
		verificationCode = WSClient.getVerificationCode();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// LinkedHashMap keeps the order userTel, then content, for the request.
				Map<String,String> params = new LinkedHashMap<String, String>();
				params.put("userTel", userTel);
				params.put("content", verificationCode);
				BaseEntity baseEntity = wsClient.getMimazh(params);
				// A null result is sent as state 0, which handler_mimazh ignores, so the user sees
				// no toast for a failed send.
				if(baseEntity != null){
					handler_mimazh.sendEmptyMessage(baseEntity.getState());
				}else{
					handler_mimazh.sendEmptyMessage(0);
				}
			}
		}).start();
	}

}
