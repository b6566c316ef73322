/*
 * Shows a login form, hashes the entered password with MD5_JiaMi and checks it through
 * WSClient.checkLogin on a worker thread. The target screen after login depends on intent extras
 * read in onResume. Worker threads report back by sending integer codes to the handler field,
 * which runs on the main thread: 0 and 1 for a normal login, 5 and 6 for the edit-profile
 * verification mode, and 2, 3 and 4 for the service-materials lookup. On success the handler saves
 * the credentials and profile fields through SharePferenceUtil, then opens a follow-up screen. The
 * username and userpassword fields are written on the worker thread before the success message is
 * sent, and the handler reads them.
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

import com.controller.webservice.Constants;
import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.controller.utils.LogUtils;
import com.selvaza.controller.utils.MD5_JiaMi;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.materials.MaterialsActivity;
import com.selvaza.model.BaseEntity;
import com.eldarix.communservice.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: LoginActivity
 * @Description: 登录、验证界面
 */

public class LoginActivity extends Activity implements View.OnClickListener {
 
	private ImageView top_back = null;
	private TextView txt_city_center = null;
	private TextView text_Register = null;
	private TextView text_findMyPassword = null;
	private EditText edit_username = null;
	private EditText edit_password = null;

	private RelativeLayout layout_denglu = null;

	private Animation animation = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	private WSClient wsClient = null;
	/**
	 * Together with userpassword, assigned only by the login workers when the server state is 1,
	 * just before the success message is queued; the handler then saves both. userpassword
	 * therefore holds the MD5 hash, not the typed text.
	 */
	private String username = null;
	private String userpassword = null;
	/**
	 * Service guide id from the launching intent; when non-empty after a login,
	 * getServiceMaterials is called and the id is passed on to the next screen.
	 */
	private String GuideId = null;

	private Bundle bundle = null;
	/**
	 * The handler tests this, wobanshi and zixin_tousi only for null, so any value, even an empty
	 * string, selects the matching destination after login.
	 */
	private String chakangeren = null;
	private String zixin_tousi = null;
	private String wobanshi = null;
	/**
	 * Refreshed by NetworkCheck.isWifi on each click that needs the network; false blocks the
	 * action and shows the no_network toast.
	 */
	private boolean net_flag = false;
	/**
	 * A value other than null or empty switches the screen into verification mode and routes the
	 * login through checkLogin_XiuGaiYZ.
	 */
	private String xiugai = null;
	private TextView txt_denglushow= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zf_main_denglu_layout);
		wsClient = new WSClient(this);
		// Must run here, because onResume writes to edit_username, txt_city_center and the other
		// views, and it runs after onCreate.
		viewInited();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Extras are re-read on each resume, but a field is overwritten only when its key is
		// present, so values from an earlier resume remain.
		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("GuideId")) {
				GuideId = bundle.getString("GuideId");
			}
			if(bundle.containsKey("chakangeren")){
				chakangeren = bundle.getString("chakangeren");
			}
			if(bundle.containsKey("wobanshi")){
				wobanshi = bundle.getString("wobanshi");
			}
			if(bundle.containsKey("zixin_tousi")){
				zixin_tousi = bundle.getString("zixin_tousi");
			}
			if(bundle.containsKey("xiugai")){
				xiugai = bundle.getString("xiugai");
				// Verification mode: prefills the stored username, relabels the title and button,
				// and hides the register and find-password links.
				if(xiugai!=null && !xiugai.equals("")){
					//说明是修改用户资料跳转过来的
					String username = SharePferenceUtil.getusername(this);
					if(username!=null && !username.equals("")){
						edit_username.setText(username);
					}
					txt_city_center.setText("用户验证");
					txt_denglushow.setText("验  证");
					text_findMyPassword.setVisibility(View.GONE);
					text_Register.setVisibility(View.GONE);
				}
			}
		} else {
			// Only GuideId is reset when there are no extras; the other flags keep their earlier
			// values.
			GuideId = null;
		}
	}

	/**
	 * 初始化界面
	 */
	private void viewInited() {
		myapp = new MyApp(this);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);

		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("用户登录");

		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_password = (EditText) findViewById(R.id.edit_password);

		layout_denglu = (RelativeLayout) findViewById(R.id.layout_denglu);
		layout_denglu.setOnClickListener(this);

		text_Register = (TextView) findViewById(R.id.text_Register);
		text_Register.setOnClickListener(this);

		text_findMyPassword = (TextView) findViewById(R.id.text_findMyPassword);
		text_findMyPassword.setOnClickListener(this);
		txt_denglushow= (TextView) findViewById(R.id.txt_denglushow);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.layout_denglu:
			layout_denglu.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(LoginActivity.this, 1));
			// Each of the three network actions below runs only when this check returns true.
			net_flag = NetworkCheck.isWifi(this);
			if (net_flag) {
				// Shake effect for an empty field: moves horizontally from -30 to 30 pixels in 200
				// ms, repeated twice, so three passes in all.
				TranslateAnimation translateAnimation = new TranslateAnimation(
						-30, 30, 0, 0);
				translateAnimation.setDuration(200);
				translateAnimation.setRepeatCount(2);
				translateAnimation.setRepeatMode(0);
				String username = edit_username.getText().toString().trim();
				String password = edit_password.getText().toString()
						.trim();
				// Both values are trimmed first. The username field shakes whenever the username
				// is empty, and the toast text depends on whether the password is empty too. The
				// password field shakes only when a username was entered.
				if (username == null || username.equals("")) {
					if (password == null || password.equals("")) {
						edit_username.setAnimation(translateAnimation);
						translateAnimation.start();
						Toast.makeText(this, "请输入账号和密码",
								Toast.LENGTH_SHORT).show();
					} else {
						edit_username.setAnimation(translateAnimation);
						translateAnimation.start();
						Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT)
								.show();
					}

				} else if (password == null || password.equals("")) {
					edit_password.setAnimation(translateAnimation);
					translateAnimation.start();
					Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				} else {

					// The hash replaces the typed password, so only the hash is sent to the server
					// and later stored.
					password = MD5_JiaMi.MD5(password);
					// The literal string "null" also counts as not in verification mode.
					if (xiugai != null && !xiugai.equals("")&& !xiugai.equals("null")) {
						checkLogin_XiuGaiYZ(username, password);
					} else {
						checkLogin(username, password);
					}
				}
			} else {
				Toast.makeText(this, this.getResources().getString(R.string.no_network),
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.text_findMyPassword:
			net_flag = NetworkCheck.isWifi(this);
			if (net_flag) {
					Intent intent = new Intent(LoginActivity.this,
							Confirm_Acont_MainActivity.class);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			} else {
				Toast.makeText(this, this.getResources().getString(R.string.no_network),
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.text_Register:
			text_Register.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(LoginActivity.this, 1));
			net_flag = NetworkCheck.isWifi(this);
			if (net_flag) {
				Intent intent_Register = new Intent(this,
						UserRegister_Activity.class);
				startActivity(intent_Register);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			} else {
				Toast.makeText(this, this.getResources().getString(R.string.no_network),
						Toast.LENGTH_SHORT).show();
			}
			
			break;
		default:
			break;
		}

	}

	/**
	 * 获取指定ID的服务指南，用于显示
	 */
	public void getServiceMaterials(final String guideId) {
		// Server state 0 becomes code 2 and state 1 becomes code 3, both carrying the BaseEntity.
		// A JSONException sends code 4, which only closes the dialog. Any other state sends no
		// message.
		dialog = myapp.dialog(this, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Gives this worker thread a Looper, which any Handler or Toast created on the
				// thread needs.
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				// Sent empty; the request needs only the string parameters.
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("serviceId", guideId);
				try {
					BaseEntity baseEntity = wsClient.getServiceMaterials(
							"serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 2;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.what = 3;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4);
				}

			}
		}).start();
	}

	/**
	 * 检测登陆信息是否正确
	 */
	private void checkLogin(final String userName, final String password) {
		// Server state 0 maps to code 0 and state 1 to code 1. A JSONException is reported through
		// handler.post, so the dialog close and the failure toast run on the main thread.
		dialog = myapp.dialog(this, "正在登录...");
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
						msg.what = 0;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						// Assigned before the message is queued so the handler reads this login's
						// values when it saves the credentials.
						username = userName;
						userpassword = password;
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 1;
						handler.sendMessage(msg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							myapp.close(dialog);
							Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();

	}

	/**
	 * 
	 * 修改用户时验证用
	 */
	private void checkLogin_XiuGaiYZ(final String userName, final String password) {
		// Sends the same request as checkLogin, but uses codes 5 and 6 so the handler applies
		// verification-mode handling. On a JSON failure it only closes the dialog.
		dialog = myapp.dialog(this, "正在登录...");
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
						username = userName;
						userpassword = password;
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 6;
						handler.sendMessage(msg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4);
				}
			}
		}).start();

	}

	/**
	 * 从用户信息json中保存用户id及个人资料
	 * @param userinfojson
	 */
	private void setUserId(String userinfojson) {
		// The payload must be a JSON array; only its first element is used, and an empty array
		// throws and is caught here. Without a non-null userid nothing is stored. Each later field
		// is written only when present and not null. A parse error after some writes leaves those
		// earlier values saved.
		try {
			JSONArray jsonArray = new JSONArray(userinfojson);
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			// 设置用户id
			if (!jsonObject.isNull("userid")) {
				String userid = jsonObject.getString("userid");
				SharePferenceUtil.setuserid(this, userid);
				// 获取个人消息列表
				myAllMessageList(userid);

				// 设置用户头像
				if (!jsonObject.isNull("potraitImgAdd")) {
					String potraitImgAdd = jsonObject
							.getString("potraitImgAdd");
					// The relative image path is stored with the picture base URL from
					// Constants.getPicUrl in front of it.
					SharePferenceUtil.setpotraitImgAdd(this, Constants
							.getPicUrl(this) + potraitImgAdd);
				}
				// 设置用户真实姓名
				if (!jsonObject.isNull("truename")) {
					String trueName = jsonObject.getString("truename");
					SharePferenceUtil.setTrueName(this, trueName);
				}
				// 设置用户联系电话
				if (!jsonObject.isNull("telnum")) {
					String telnum = jsonObject.getString("telnum");
					SharePferenceUtil.settelnum(this, telnum);
				}
				// 设置用户联系地址
				if (!jsonObject.isNull("address")) {
					String address = jsonObject.getString("address");
					SharePferenceUtil.setaddress(this, address);
				}
				// 设置用户邮箱
				if (!jsonObject.isNull("email")) {
					String email = jsonObject.getString("email");
					SharePferenceUtil.setemail(this, email);
				}
				// 设置用户身份证号
				if (!jsonObject.isNull("userCardno")) {
					String idCard = jsonObject.getString("userCardno");
					SharePferenceUtil.setidCard(this, idCard);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 异步获取个人消息列表
	 * @param userIdStr 
	 */
	private void myAllMessageList(final String userIdStr) {
		// Fire-and-forget request; the result is not used by this activity, and failures are only
		// logged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				try {
					wsClient.myAllMessageList(userIdStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	 
	/**
	 * Created during field initialisation on the main thread, so it binds to the main Looper. That
	 * is why handleMessage can touch the dialog, toasts and activities.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// 登录失败，提示登录失败
				myapp.close(dialog);
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				// Code 0: the server's message is appended to the failure text.
				Toast.makeText(LoginActivity.this, "登录失败" + baseEntity.getMsg(), Toast.LENGTH_LONG)
						.show();
				break;
			case 1:
				// 登录成功
				myapp.close(dialog);
				BaseEntity baseEntity1 = (BaseEntity) msg.obj;
				Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
				// 取得待办
				SharePferenceUtil.setStateDaiban(LoginActivity.this, true);

				String userinfojson = baseEntity1.getContent();
				LogUtils.ShowMN("userinfojson1", userinfojson);
				// 保存用户账号和密码
				SharePferenceUtil.setusername(LoginActivity.this, username);
				SharePferenceUtil.setpassword(LoginActivity.this, userpassword);
				SharePferenceUtil
						.setuserinfojson(LoginActivity.this, userinfojson);
				// 设置用户id
				setUserId(userinfojson);
				// Routing priority: a non-empty GuideId first, then chakangeren, wobanshi and
				// zixin_tousi. The chakangeren screen opens only when the user JSON is non-empty.
				if ((GuideId != null && !GuideId.equals("")) || chakangeren != null || wobanshi != null || zixin_tousi != null) {
					if (GuideId != null && !GuideId.equals("")) {
						// This path leaves the activity open until code 2 or 3 arrives; both of
						// those finish it.
						getServiceMaterials(GuideId);
					}else if(chakangeren!=null){
						if (userinfojson != null && !userinfojson.equals("")) {
							Intent intent_zhanghao = new Intent(
									LoginActivity.this, MyCount_Activity.class);
							intent_zhanghao.putExtra("userinfojson",
									userinfojson);
							startActivity(intent_zhanghao);
							finish();
						}
					}else if(wobanshi != null){
						Intent intent_zhanghao = new Intent(
								LoginActivity.this, MyBanShi_ListViewActivity.class);
						startActivity(intent_zhanghao);
						finish();
					}else if(zixin_tousi!=null){
						Intent intent_zixin_tousi = new Intent(
								LoginActivity.this,
								Next_ZiXunOr_TouSu_Activity.class);
						startActivity(intent_zixin_tousi);
						finish();
					}else{
						finish();
					}
				} else {
					// Without any routing extra the home screen opens and this activity is not
					// finished, so it stays on the back stack.
					Intent intent = new Intent(LoginActivity.this,
							New_MainActivity.class);
					startActivity(intent);
				}
				break;
			case 2:
				myapp.close(dialog);
				// 未上传材料资源
				BaseEntity baseEntity_wsc = (BaseEntity) msg.obj;
				// Code 2 (materials state 0): shows the server message and opens online filing
				// with the same GuideId.
				Toast.makeText(LoginActivity.this, baseEntity_wsc.getMsg(),
						Toast.LENGTH_SHORT).show();
				// 未上传材料资源，跳回至在线申报
				Intent intent = new Intent(LoginActivity.this,
						OnlineShenBao_Activity.class);
				intent.putExtra("GuideId", GuideId);
				startActivity(intent);
				finish();

				break;
			case 3:
				myapp.close(dialog);
				// 已上传材料资源
				Intent intent_shenbao = new Intent(LoginActivity.this,
						MaterialsActivity.class);
				intent_shenbao.putExtra("GuideId", GuideId);
				startActivity(intent_shenbao);
				finish();
				break;
			case 4:
				myapp.close(dialog);
				break;
			case 5:
				myapp.close(dialog);
				// 登录失败，提示登录失败
				BaseEntity baseEntity_xiugai = (BaseEntity) msg.obj;
				// Code 5: verification failed, so only the server message is shown.
				Toast.makeText(LoginActivity.this, baseEntity_xiugai.getMsg(), Toast.LENGTH_LONG)
						.show();
				break;
			case 6:
				// 登录成功
				myapp.close(dialog);
				BaseEntity baseEntity_yz = (BaseEntity) msg.obj;
				//先将之前的用户信息置空 保证是最新的用户信息
				SharePferenceUtil.setpassword(LoginActivity.this, "");
				SharePferenceUtil.setuserid(LoginActivity.this, "");
				SharePferenceUtil.setuserinfojson(LoginActivity.this, "");
				SharePferenceUtil.setusername(LoginActivity.this, "");
				SharePferenceUtil.setTrueName(LoginActivity.this, "");
				SharePferenceUtil.settelnum(LoginActivity.this, "");
				SharePferenceUtil.setaddress(LoginActivity.this, "");
				SharePferenceUtil.setemail(LoginActivity.this, "");
				Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
				// 取得待办
				SharePferenceUtil.setStateDaiban(LoginActivity.this, true);

				String userinfojson_YZ = baseEntity_yz.getContent();
				// 保存用户账号和密码
				SharePferenceUtil.setusername(LoginActivity.this, username);
				SharePferenceUtil.setpassword(LoginActivity.this, userpassword);
				SharePferenceUtil
						.setuserinfojson(LoginActivity.this, userinfojson_YZ);
				// 设置用户id
				setUserId(userinfojson_YZ);
				// Opens the profile editor with the fresh JSON only in verification mode, and
				// clears xiugai so a later login in this instance takes the normal path.
				if(xiugai!=null && !xiugai.equals("")){
					Intent intent_xiugai = new Intent(LoginActivity.this,Update_MyAcount_Activity.class);
					intent_xiugai.putExtra("userinfojson", userinfojson_YZ);
					startActivity(intent_xiugai);
					xiugai = null;
					finish();
				}
				break;
			}
		}
	};

}
