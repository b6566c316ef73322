/*
 * Form screen that submits either a consultation (flag_int 0) or a complaint (flag_int 1) for a
 * department. onCreate loads the district id from a saved JSON string, reads the mode and
 * department from the extras and builds the views. A submit tap validates title and content and
 * requires a saved user id unless the checkbox is ticked. It then runs postConsult or
 * postComplaint on a worker thread, sending contact details held in static fields of
 * ZiXun_Or_TouSu_Activity. The handler turns the service state into a toast; on success it sets
 * result code 1 and finishes.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.entity.QuHua;
import com.eldarix.communservice.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * ZiXunOr_TouSu_Activity 的下个Activity
 *这是发咨询和发投诉的下个界面
 *
 */
public class Next_ZiXunOr_TouSu_Activity extends Activity implements View.OnClickListener{
	private ImageView top_back=null;
	private TextView txt_city_center=null;
	private TextView tijiao=null;
	private WSClient wsClient=null;
	private String departmentId=null;
	private String title=null;
	private String content=null;
	/**
	 * Set to "1" on every submit, so the email-notice flag sent to the service is always the same.
	 */
	private String isEmailNotice=null;
	/**
	 * Set to "1" in initedview, but the displayFlag actually sent is built from the checkbox state
	 * at submit time.
	 */
	private String displayFlag=null;
	//投诉内容
	private EditText edit_content=null;
	//投诉标题
	private EditText edit_title=null;
	//匿名
	private LinearLayout layout_bottom=null;
	private LinearLayout Linearlayout_top=null;
	private LinearLayout layout_gongkai=null;
	private RelativeLayout layout_tijiao=null;
	/**
	 * 0 means consultation and 1 means complaint; without the extra it stays 0, so the screen
	 * behaves as a consultation form.
	 */
	private int flag_int;
	private CheckBox radioButton_yuanyi;
	/**
	 * Sent as "quhua" with every submission; the default is replaced when a saved QuHua JSON
	 * exists.
	 */
	private String districtId="420000";	//区划id
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_main_layout_tousu_zixun);
		//获取区划ID
		String QuHuaJson=SharePferenceUtil.get_QuHuaJson(this);
		if (QuHuaJson!=null&&!QuHuaJson.equals("")) {
			Gson gson=new Gson();
			// Gson maps the saved string onto QuHua, and only its id is kept.
			QuHua quHua=gson.fromJson(QuHuaJson, QuHua.class);
			districtId=quHua.getId();
		}
		wsClient=new WSClient(this);
		Bundle bundle=this.getIntent().getExtras();
		if (bundle!=null&&bundle.containsKey("flag_int")) {
			flag_int=bundle.getInt("flag_int");	//flag_int==0 是咨询，等于1 是投诉
			// departmentId is read only when "flag_int" is present; it is forwarded when going
			// back, while submissions use the static value on ZiXun_Or_TouSu_Activity.
			departmentId=bundle.getString("departmentId");
		}
		// Runs after flag_int is read, because the header text is chosen from it.
		initedview();
	}
	private void initedview(){
		//提交按钮
		layout_tijiao=(RelativeLayout) findViewById(R.id.layout_tijiao);	
		layout_tijiao.setOnClickListener(this);
		//发表或者非匿名
		layout_gongkai=(LinearLayout) findViewById(R.id.layout_gongkai);
		top_back=(ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center=(TextView) findViewById(R.id.txt_city_center);
		tijiao=(TextView) findViewById(R.id.tijiao);
		tijiao.setOnClickListener(this);
		// Hidden, so submitting goes through layout_tijiao.
		tijiao.setVisibility(View.GONE);
		// Any other flag value leaves the header text as it is in the layout.
		if (flag_int==0) {
			txt_city_center.setText("发表咨询");
		}else if (flag_int==1) {
			txt_city_center.setText("发表投诉");
		}
		edit_content=(EditText) findViewById(R.id.edit_content);
		edit_title=(EditText) findViewById(R.id.edit_title);
		radioButton_yuanyi=(CheckBox) findViewById(R.id.radioButton_yuanyi);
		//匿名公开 0--匿名
		displayFlag="1";
		layout_bottom=(LinearLayout) findViewById(R.id.layout_bottom);
		Linearlayout_top=(LinearLayout) findViewById(R.id.Linearlayout_top);
		Linearlayout_top.setVisibility(View.GONE);
		layout_bottom.setVisibility(View.VISIBLE);
		
	}
	@Override
	public void onClick(View v) {
		Intent intent_back;
		switch (v.getId()) {
		case R.id.top_back:	//返回
		{
			// Back starts a fresh ZiXun_Or_TouSu_Activity with the same department and mode, then
			// finishes this one.
			intent_back=new Intent(this, ZiXun_Or_TouSu_Activity.class);
			intent_back.putExtra("departmentId", departmentId);
			intent_back.putExtra("flag_int", flag_int);
			startActivity(intent_back);
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
		}
		break;
		case R.id.layout_tijiao:	//提交
		{
			// The animation plays on every tap, before validation.
			layout_tijiao.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
			boolean is_ok=true;
			// Trimming makes whitespace-only input count as empty; title is checked first, so at
			// most one toast appears.
			title=edit_title.getText().toString().trim();
			content=edit_content.getText().toString().trim();
			isEmailNotice="1";
			//先判断输入内容。。。。。。。。。。。
			if (title==null||title.equals("")) {
				is_ok=false;
				Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();;
			}else if (content==null||content.equals("")) {
				is_ok=false;
				Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();;
			}
			
			if (is_ok) {	
				//发送请求。。。。。。。
				int is_yuanyi=0;
				// A ticked box sends displayFlag "1" and also lets the request go out without a
				// user id.
				if (radioButton_yuanyi.isChecked()) {
					is_yuanyi=1;
				}
				String userid=SharePferenceUtil.getuserid(this);
				// With no saved user id and the box unticked, the login screen opens with the
				// "zixin_tousi" extra and nothing is sent; this screen stays open.
				if ((userid==null||userid.equals(""))&&is_yuanyi==0) {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();;
					Intent intent=new Intent(this, LoginActivity.class);
					intent.putExtra("zixin_tousi", "zixin_tousi");
					startActivity(intent);
				}else {
					if (flag_int==0) {	//执行发表咨询
						// Contact fields and department come from static fields of
						// ZiXun_Or_TouSu_Activity, and userid may be empty when the box is ticked.
						postConsult(ZiXun_Or_TouSu_Activity.departmentId,ZiXun_Or_TouSu_Activity.userName,ZiXun_Or_TouSu_Activity.telNum,ZiXun_Or_TouSu_Activity.email,ZiXun_Or_TouSu_Activity.postalCode,ZiXun_Or_TouSu_Activity.adress
								,title,content,isEmailNotice,is_yuanyi+"", userid);
					}else if (flag_int==1) {	//发表投诉
						postComplaint(ZiXun_Or_TouSu_Activity.departmentId,ZiXun_Or_TouSu_Activity.userName,ZiXun_Or_TouSu_Activity.telNum,ZiXun_Or_TouSu_Activity.email,ZiXun_Or_TouSu_Activity.postalCode,ZiXun_Or_TouSu_Activity.adress,title,content,isEmailNotice,is_yuanyi+"", userid);
					}
				}
			}
		}
		break;
		default:
			break;
		}
	}
	
	/**
	 * Created on the main thread, so results arrive on the UI thread; 0 and 1 are consultation
	 * failure and success, 2 and 3 the same for complaints.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:	//发表咨询失败
			{
				BaseEntity baseEntity=(BaseEntity) msg.obj;
				Toast.makeText(Next_ZiXunOr_TouSu_Activity.this, baseEntity.getMsg(), Toast.LENGTH_SHORT).show();;
			}
			break;
			case 1:	//发表咨询成功
			{	
				BaseEntity baseEntity=(BaseEntity) msg.obj;
				String content=baseEntity.getContent();
				Toast.makeText(Next_ZiXunOr_TouSu_Activity.this, "发表咨询成功", Toast.LENGTH_LONG).show();
				
				Intent intent=new Intent(Next_ZiXunOr_TouSu_Activity.this, ZiXun_Or_TouSu_Activity.class);
				// A caller that started this screen for a result receives code 1 before it closes.
				setResult(1, intent);
				finish();
			}
			break;
			case 2:	//发表投诉失败
			{
				BaseEntity baseEntity=(BaseEntity) msg.obj;
				Toast.makeText(Next_ZiXunOr_TouSu_Activity.this, baseEntity.getMsg(), Toast.LENGTH_SHORT).show();;
			}
			break;
			case 3:	//发表投诉成功
			{	
				BaseEntity baseEntity=(BaseEntity) msg.obj;
				String content=baseEntity.getContent();
				Toast.makeText(Next_ZiXunOr_TouSu_Activity.this, "发表投诉成功", Toast.LENGTH_LONG).show();
				
				Intent intent=new Intent(Next_ZiXunOr_TouSu_Activity.this, ZiXun_Or_TouSu_Activity.class);
				setResult(1, intent);
				finish();
			}
			break;
			default:
				break;
			}
		}
	};
	
	/** 点击发表咨询  执行联网操作 */
	private void postConsult(final String departmentId,
			final String userName,final String telNum,final String email,final String postalCode,final String adress,final String title,final String content,
			final String isEmailNotice,final String displayFlag,final String userId){
		// Each tap that passes the checks starts its own thread, and no progress dialog is shown.
		new Thread(new Runnable() { 
			public void run() {
				com.selvaza.model.BaseEntity baseEntity;
				Looper.prepare();
				Map<String, String> params=new HashMap<String, String>();
				Map<String, Integer> params_int=new HashMap<String, Integer>();
				params.put("departmentId", departmentId);
				params.put("userName", userName);
				params.put("telNum", telNum);
				params.put("email",email );
				params.put("postalCode",postalCode );
				params.put("adress",adress );
				params.put("title",title );
				// districtId is read from the field when the thread runs, so it carries the value
				// loaded in onCreate.
				params.put("quhua",districtId );
				params.put("content",content );
				params.put("isEmailNotice",isEmailNotice );
				params.put("displayFlag",displayFlag );
				params.put("userId",userId );
				try {
					baseEntity=wsClient.postConsult("serviceBaseService", params, params_int);	//请求联网
					int state=baseEntity.getState();
					// Only states 0 and 1 send a message; any other state gives no feedback.
					if (state==0) {	//失败
						Message msg=Message.obtain();
						msg.obj=baseEntity;
						msg.what=0;
						handler.sendMessage(msg);
					}else if (state==1) {
						Message msg=Message.obtain();
						msg.what=1;
						msg.obj=baseEntity;
						handler.sendMessage(msg);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse failure shows a toast through handler.post, because the toast must
					// be made on the UI thread.
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(Next_ZiXunOr_TouSu_Activity.this, "发表咨询失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			     
			}
		}).start();
	}
	/** 点击发表投诉  执行联网操作   */
	private void postComplaint(final String departmentId,
			final String userName,final String telNum,final String email,final String postalCode,final String adress,final String title,final String content,
			final String isEmailNotice,final String displayFlag,final String userId){
		// Builds the same parameters as postConsult but calls the complaint endpoint and reports
		// with codes 2 and 3.
		new Thread(new Runnable() { 
			public void run() {
				com.selvaza.model.BaseEntity baseEntity;
				Looper.prepare();
				Map<String, String> params=new HashMap<String, String>();
				Map<String, Integer> params_int=new HashMap<String, Integer>();
				params.put("departmentId", departmentId);
				params.put("userName", userName);
				params.put("telNum", telNum);
				params.put("email",email );
				params.put("postalCode",postalCode );
				params.put("adress",adress );
				params.put("title",title );
				params.put("quhua",districtId );
				params.put("content",content );
				params.put("isEmailNotice",isEmailNotice );
				params.put("displayFlag",displayFlag );
				params.put("userId",userId );
				try {
					baseEntity=wsClient.postComplaint("serviceBaseService", params, params_int);	//请求联网
					int state=baseEntity.getState();
					if (state==0) {//失败
						Message msg=Message.obtain();
						msg.obj=baseEntity;
						msg.what=2;
						handler.sendMessage(msg);
					}else if (state==1) {
						Message msg=Message.obtain();
						msg.what=3;
						msg.obj=baseEntity;
						handler.sendMessage(msg);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(Next_ZiXunOr_TouSu_Activity.this, "发表投诉失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}
}
