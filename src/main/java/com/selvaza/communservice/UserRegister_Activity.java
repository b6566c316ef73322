/*
 * Runs the user-registration screen: it collects account fields, texts an SMS verification code,
 * registers the user with the web service and then logs in automatically. Each blocking web call
 * runs on a new worker thread. Results come back as Message codes to handler (registration, server
 * code, login) or to handler_mimazh (SMS send), which run on the main thread and update toasts,
 * preferences and navigation. The typed code must match verificationCode, which only getMimazh
 * sets, so the get-code button has to be pressed before registering. A successful registration
 * calls checkLogin with the MD5 password, and a successful login stores the profile and opens
 * New_MainActivity.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.Constants;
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

public class UserRegister_Activity extends Activity implements View.OnClickListener {
	private ImageView top_back = null;
	private TextView txt_city_center = null;
	
	private TextView txt_getcode = null; //没有获取验证码
	private EditText edit_userName = null;
	private EditText edit_password = null;
	private EditText edit_userTelNum = null;
	private EditText edit_userEmail = null;
	private EditText edit_userTrueName = null;
	private EditText edit_address = null; //地址
	private EditText edit_userCardId = null;  //身份证号
	
	 
	
	
	private RelativeLayout layout_Register = null;
	private Animation animation = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	private WSClient wsClient = null;
	/**
	 * Set only by the register click, just before userReg starts, so it is non-null by the time
	 * message 1 reads it.
	 */
	private UserInfo userInfo = null;
	
	
	private CountButton btn_get_yanzhengma = null;
	//填写验证码
	private EditText  edit_msgcode = null; 
	/**
	 * Code read from the server reply in message 3. It stays null if that reply never arrives or
	 * fails to parse, and is then sent as a null code in the register request.
	 */
	private String  validateCode = null; //验证码
	
	/**
	 * Copied from the form on each register click; message 1 passes it to checkLogin and message 6
	 * stores it in preferences.
	 */
	private String userName = null;
	
	private boolean net_flag = false;  //判断网络状态
	
	/**
	 * Code generated locally in getMimazh and texted to the phone, and the register click compares
	 * the typed code with it. It starts empty and an empty typed code is rejected, so registration
	 * fails until a code has been sent.
	 */
	private String  verificationCode = "";
	

	/**
	 * Created during activity construction on the main thread, so handleMessage runs on the UI
	 * thread. Workers post 0 for register refused, 1 for registered, 2 or 3 for the server code
	 * reply, 4 for a register error, 5 or 6 for the login reply and 7 for a login parse error.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:

				// Closes the progress dialog opened in userReg; the userReg outcomes 0, 1 and 4
				// each close it.
				myapp.close(dialog);

				BaseEntity baseEntity = (BaseEntity) msg.obj;

				Toast.makeText(UserRegister_Activity.this,
						"注册失败" + baseEntity.getMsg(), Toast.LENGTH_LONG)
						.show();

				break;
			case 1:

				myapp.close(dialog);

				baseEntity = (BaseEntity) msg.obj;
				String userid = baseEntity.getUserid();
				// The userid from the registration reply is stored first; message 6 can overwrite
				// it later through setUserId.
				SharePferenceUtil.setuserid(UserRegister_Activity.this, userid);

				SharePferenceUtil.setusername(UserRegister_Activity.this,
						userInfo.getUserName());

				// The hash is recomputed from the plain text kept in userInfo, because the hash
				// made in onClick was a local variable. The stored value and the value sent to
				// checkLogin are therefore the same MD5 that userReg sent.
				String password = userInfo.getPassword();
				password = MD5_JiaMi.MD5(password);
				SharePferenceUtil.setpassword(UserRegister_Activity.this,
						password);

				checkLogin(userName, password);

				break;
				
			case 2:  //发送验证码	
				 baseEntity = (BaseEntity) msg.obj;
				String Msg = baseEntity.getMsg();				
					Toast.makeText(UserRegister_Activity.this,
							Msg, Toast.LENGTH_SHORT).show();	
				// A state-0 reply to the server code request clears any code typed so far.
				edit_msgcode.setText("");	
				
				break;
			case 3:  //发送验证码	
				baseEntity = (BaseEntity) msg.obj;
				String content =  baseEntity.getContent();
				try {
					JSONObject jsonObject = new JSONObject(content);
					// getString throws if validCode is missing; the exception is only printed and
					// validateCode keeps its previous value.
					validateCode = jsonObject.getString("validCode");	
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			case 4:
				myapp.close(dialog);
				Toast.makeText(UserRegister_Activity.this,
						"注册失败", Toast.LENGTH_LONG).show();
				break;
			case 7: // checklogin 解析失败
				Toast.makeText(UserRegister_Activity.this,
						"注册成功，自动登录失败，请手动登录", Toast.LENGTH_LONG).show();
				break;
			case 5: // checklogin 返回错误
				 baseEntity = (BaseEntity) msg.obj;
				 String text = baseEntity.getMsg();
				// Shows nothing when the server reply carries no message text.
				if (text != null) {
					Toast.makeText(UserRegister_Activity.this,
							text, Toast.LENGTH_LONG)
							.show();
				}  
				break;
			case 6:  //checklogin 返回正确
				 baseEntity = (BaseEntity) msg.obj;
				String userinfojson = baseEntity.getContent();
				SharePferenceUtil.setusername(UserRegister_Activity.this,
						userName);
				SharePferenceUtil
						.setuserinfojson(UserRegister_Activity.this,
								userinfojson);
				
				// setUserId catches its own JSON errors, so the navigation below still happens
				// even when the profile cannot be parsed.
				setUserId(userinfojson);

				Intent intent = new Intent(UserRegister_Activity.this, New_MainActivity.class);
				startActivity(intent);
				
				// Finishing removes the registration screen, so Back from the main screen does not
				// return to it.
				finish();
				
				break;
			default:
				break;

			}

		}

	};
	

	/**
	 * Receives getMimazh's result state as msg.what. Only 1 shows the sent toast; 0, which also
	 * stands for a null result, and every other state are ignored.
	 */
	private Handler handler_mimazh = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Toast.makeText(UserRegister_Activity.this, "验证码已发送到您手机中，请查收", Toast.LENGTH_SHORT).show();
				
				break;
				
			default:
				break;

			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.zf_main_register_layout);

		viewInited();

		wsClient = new WSClient(this);

	}

	private void viewInited() {

		myapp = new MyApp(UserRegister_Activity.this);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		
		txt_city_center.setText("用户注册");

		edit_userName = (EditText) findViewById(R.id.edit_userName);
		edit_userTelNum = (EditText) findViewById(R.id.edit_userTelNum);
		edit_userEmail = (EditText) findViewById(R.id.edit_userEmail);
		
		
		edit_password = (EditText) findViewById(R.id.edit_password);
		edit_userTrueName = (EditText) findViewById(R.id.edit_userTrueName);

		edit_userCardId = (EditText) findViewById(R.id.edit_userCardId);
		layout_Register = (RelativeLayout) findViewById(R.id.layout_Register);
		
		layout_Register.setOnClickListener(this);
		
		
		edit_address = (EditText) findViewById(R.id.edit_address);
		
		btn_get_yanzhengma = (CountButton) findViewById(R.id.btn_get_yanzhengma);
		// Sets the labels the countdown button shows while idle and while counting, and a length
		// of 60*1000 = 60000.
		btn_get_yanzhengma.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(60*1000);
		btn_get_yanzhengma.setOnClickListener(this);
		
		
		
		edit_msgcode = (EditText) findViewById(R.id.edit_msgcode);
		 txt_getcode  = (TextView) findViewById(R.id.txt_getcode);
		 txt_getcode.setVisibility(View.INVISIBLE);
		 
	 
			// 失去焦点时校验手机号并获取验证码
			edit_userTelNum.setOnFocusChangeListener(new View.OnFocusChangeListener(){

				@Override
				public void onFocusChange(View arg0, boolean bool) {		 
						
					// Runs when the phone field loses focus. A valid number requests a code from
					// the server through getNewUserValidCode, and that reply updates validateCode,
					// not verificationCode.
					if(!bool){
						
						//判断网络状态
						net_flag = SharePferenceUtil.get_WSisOK(UserRegister_Activity.this);
						if (net_flag) {
							
							String telNum = edit_userTelNum.getText().toString().trim(); 						 
							Log.e("telNum", telNum);
							if (telNum != null && !telNum.equals("")) {
								boolean b1 = SharePferenceUtil.isCellphone(telNum);
								if (b1) {
									btn_get_yanzhengma.setStateClick(true);
									
									getNewUserValidCode(telNum);		//发送验证码
									
								} else {
									btn_get_yanzhengma.setStateClick(false);
									Toast.makeText(UserRegister_Activity.this, "抱歉，手机号格式不正确", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(UserRegister_Activity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(UserRegister_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
						}	
					 
					}
				}
					
				
			});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:

			finish();

			break;
			
		case R.id.btn_get_yanzhengma:  //获取验证码			 
		 
			//判断网络状态
			net_flag = SharePferenceUtil.get_WSisOK(UserRegister_Activity.this);
			if (net_flag) {
				
				String telNum = edit_userTelNum.getText().toString().trim(); 
				
				
				Log.e("telNum", telNum);
				if (telNum != null && !telNum.equals("")) {
					// These are the same checks as in the focus listener, but here a valid number
					// calls getMimazh, which creates and texts verificationCode.
					boolean b1 = SharePferenceUtil.isCellphone(telNum);
					if (b1) {
						btn_get_yanzhengma.setStateClick(true);
						
						getMimazh(telNum);//发送验证码
						
					} else {
						btn_get_yanzhengma.setStateClick(false);
						Toast.makeText(UserRegister_Activity.this, "抱歉，手机号格式不正确", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(UserRegister_Activity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(UserRegister_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			}			
			
			
			break;

		case R.id.layout_Register:

			layout_Register.startAnimation(new AnimationUtil(this).getAlphaAnimation(
					UserRegister_Activity.this, 1));
			

			//判断网络状态
				net_flag = SharePferenceUtil.get_WSisOK(UserRegister_Activity.this);
				if (net_flag) {
					
					String edt_strcode = edit_msgcode.getText().toString().trim(); 
				 
					// Compares with verificationCode from getMimazh, not with validateCode from
					// the server. Before any code is sent, verificationCode is empty and a
					// non-empty typed code fails the match.
					if(edt_strcode.equals("") || !edt_strcode.equals(verificationCode)){
						
						 Toast.makeText(UserRegister_Activity.this, "验证码错误", Toast.LENGTH_SHORT).show();
						return ;
					}
					
					userName = edit_userName.getText().toString().trim();
					String password = edit_password.getText().toString().trim(); 
					String userTelNum = edit_userTelNum.getText().toString().trim();
					String userEmail = edit_userEmail.getText().toString().trim();
					String userTrueName = edit_userTrueName.getText().toString()
							.trim();
					String address = edit_address.getText().toString().trim();
 					String cardID = edit_userCardId.getText().toString().trim();
					
					
					 
					
					// Address is the only form field allowed to be empty; the email format is
					// checked only after all these fields pass.
					if (password != null && !password.equals("") && userTelNum != null 
							&& !userTelNum.equals("") && userName != null
							&& !userName.equals("") && userEmail != null
							&& !userEmail.equals("") && userTrueName != null
							&& !userTrueName.equals("") && cardID != null
							&& !cardID.equals("")  ) {

						boolean b = SharePferenceUtil.isEmail(userEmail);
						if (b) {

							userInfo = new UserInfo();
							userInfo.setUserName(userName);			 
							userInfo.setPassword(password);
							userInfo.setEmail(userEmail);
							userInfo.setTelnum(userTelNum);
							userInfo.setTruename(userTrueName);
							userInfo.setAddress(address);
							userInfo.setIDCard(cardID);

							// userReg receives the MD5 hash, while userInfo keeps the plain text
							// for message 1 to hash again.
							password = MD5_JiaMi.MD5(userInfo.getPassword());
							userReg(userName, password, userTelNum, userEmail,
									userTrueName,validateCode,address,cardID);

						} else {
							Toast.makeText(UserRegister_Activity.this, "抱歉，邮箱格式不正确", Toast.LENGTH_SHORT).show();
						}
					} else {			
						 
						
						// Reports only the first empty field, in this order. For example, with the
						// password and email both empty, only the password toast appears.
						if (userName == null || userName.equals("")) {
							Toast.makeText(UserRegister_Activity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
						} else if (password == null || password.equals("")) {
							Toast.makeText(UserRegister_Activity.this, "登录密码不能为空", Toast.LENGTH_SHORT).show();
						} else if (userTelNum == null || userTelNum.equals("")) {
							Toast.makeText(UserRegister_Activity.this, "联系电话不能为空", Toast.LENGTH_SHORT).show();
						} else if (userEmail == null || userEmail.equals("")) {
							Toast.makeText(UserRegister_Activity.this, "邮箱地址不能为空", Toast.LENGTH_SHORT).show();
						} else if (userTrueName == null || userTrueName.equals("")) {
							Toast.makeText(UserRegister_Activity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
						} else if (cardID == null || cardID.equals("")) {
							Toast.makeText(UserRegister_Activity.this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
						} 
						
					}
					
				} else {
					Toast.makeText(UserRegister_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
				

			break;

		default:
			break;
		}
	}
	//获取验证码
	private void getNewUserValidCode(final String userTel) {

		// Each request gets its own thread, so leaving the phone field repeatedly starts several
		// concurrent requests.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Looper.prepare gives this worker thread a Looper, which Android requires before
				// a Handler is created on it; loop() is never called here.
				Looper.prepare();

				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("userTel", userTel);				 

				try {
					BaseEntity baseEntity = wsClient.getNewUserValidCode("serviceBaseService", params,
							params_int);

					// State 0 becomes message 2 and state 1 becomes message 3; any other state, or
					// a JSONException, sends no message.
					int state = baseEntity.getState();

					if (state == 0) {
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {   //state为1
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 3;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}
	
	private void userReg(final String userName,
				final String password, 
				final String userTelNum,
				final String userEmail, 
				final String userTrueName,
				final String code,final String address,final String cardID) {

		// The dialog is shown on the main thread before the worker starts, and handler cases 0, 1
		// and 4 close it.
		dialog = myapp.dialog(UserRegister_Activity.this, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {

				Looper.prepare();

				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("userName", userName);
				params.put("password", password);
				params.put("userTelNum", userTelNum);
				params.put("userEmail", userEmail);
				params.put("userTrueName", userTrueName);
				// code is validateCode from the server reply and may be null; HashMap accepts null
				// values.
				params.put("code", code);
				params.put("address", address);
				params.put("userCardno", cardID);
				try {
					BaseEntity baseEntity = wsClient.userReg(
							"serviceBaseService", params, params_int);

					// Each branch here sends one message that closes the dialog: 0 for state 0, 1
					// for state 1, and 4 for any other state or for a JSONException.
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
					} else {
						handler.sendEmptyMessage(4);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4);
				}
			}
		}).start();
	}

	/**
	 * Reads the first object of the login reply's JSON array and copies its profile fields into
	 * preferences. Nothing is stored when userid is absent or null, and each other field is
	 * skipped when it is absent or null. A non-array string or an empty array throws
	 * JSONException, which is printed and ignored.
	 */
	private void setUserId(String userinfojson) {

		try {
			JSONArray jsonArray = new JSONArray(userinfojson);
			JSONObject jsonObject = jsonArray.getJSONObject(0);

			if (!jsonObject.isNull("userid")) {
				String userid = jsonObject.getString("userid");
				SharePferenceUtil.setuserid(UserRegister_Activity.this, userid);
				
				if(!jsonObject.isNull("potraitImgAdd")){
					String potraitImgAdd=jsonObject.getString("potraitImgAdd");

					// The stored portrait is the picture base URL from Constants joined directly
					// with the relative path; no separator is added.
					SharePferenceUtil.setpotraitImgAdd(UserRegister_Activity.this, Constants.getPicUrl(UserRegister_Activity.this)+potraitImgAdd);

				}
				
				if(!jsonObject.isNull("truename")){
					String trueName=jsonObject.getString("truename");
					SharePferenceUtil.setTrueName(UserRegister_Activity.this, trueName);
				}
				
				if(!jsonObject.isNull("telnum")){
					String telnum=jsonObject.getString("telnum");
					SharePferenceUtil.settelnum(UserRegister_Activity.this, telnum);
				}
				
				
				if(!jsonObject.isNull("address")){
					String address=jsonObject.getString("address");
					SharePferenceUtil.setaddress(UserRegister_Activity.this, address);
				}
				
				if(!jsonObject.isNull("email")){
					String email=jsonObject.getString("email");
					SharePferenceUtil.setemail(UserRegister_Activity.this, email);
				}
				
				if(!jsonObject.isNull("idCard")){
					String idCard=jsonObject.getString("idCard");
					SharePferenceUtil.setidCard(UserRegister_Activity.this, idCard);
				}
			 

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends userName and the already hashed password. State 0 maps to message 5, state 1 to
	 * message 6 and a JSONException to message 7; other states send nothing.
	 */
	private void checkLogin(final String userName, final String password) {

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
						msg.what = 5;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 6;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(7);
				}

			}
		}).start();

	}
	
	/**
	 * The new code is assigned on the main thread before the worker starts, so the register check
	 * uses it at once, even if the SMS send later fails.
	 */
	private void getMimazh(final String userTel) {
		
		
		verificationCode = WSClient.getVerificationCode();
		
		 
		new Thread(new Runnable() {
			@Override
			public void run() {
			 
				// LinkedHashMap keeps userTel ahead of content in iteration order.
				Map<String, String> params = new LinkedHashMap<String, String>();
				
				 params.put("userTel", userTel);
				 params.put("content", verificationCode);
				 
				BaseEntity baseEntity = wsClient.getMimazh(params);
				
				 
				
				// A null result is reported as state 0, which handler_mimazh ignores.
				if (baseEntity != null) {
					handler_mimazh.sendEmptyMessage(baseEntity.getState());
				} else {
					handler_mimazh.sendEmptyMessage(0);
				}
			}
		}).start();
	}

 

}
