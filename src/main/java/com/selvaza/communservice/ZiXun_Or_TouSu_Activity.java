/*
 * Collects a new consultation or complaint for one department, with flag_int choosing which: 0 is
 * a consultation, 1 a complaint. onCreate reads flag_int and departmentId from the intent, sets up
 * the form, and prefills contact details saved through SharePferenceUtil. The next button copies
 * the form into the static fields, checks name, phone and email, and then opens
 * Next_ZiXunOr_TouSu_Activity with the flag and the department. postConsult sends every field on a
 * background thread and reports the outcome through the handler.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.model.BaseEntity;
import com.eldarix.communservice.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ZiXun_Or_TouSu_Activity extends Activity implements View.OnClickListener
{
	private ImageView top_back = null;
	private TextView txt_city_center = null;
	private TextView tijiao = null;
	
	private WSClient wsClient = null;
	
	private EditText edit_username = null ; 
	private EditText edit_phone_lianxi = null ; 
	private EditText edit_email = null ;
	private EditText edit_postalCode = null ; 
	private EditText edit_address = null ;
	private EditText edit_content = null ; 
	private EditText edit_title = null ;
	
	/**
	 * Being static, these values outlive this activity instance and can be read from other
	 * classes. onClick overwrites them each time the next button is pressed.
	 */
	public static  String departmentId = null;
	public static  String userName = null;
	public static  String telNum = null;
	public static  String email = null;
	public static  String postalCode = null;
	public static  String adress = null;
	public static  String title = null;	
	public static  String content = null;
	public static  String isEmailNotice = null;
	
	private RelativeLayout layout_next = null;
	private LinearLayout layout_bottom = null;
	private LinearLayout Linearlayout_top = null ;
	/**
	 * Defaults to 0, a consultation, when the intent has no "flag_int" extra.
	 */
	private int flag_int;//flag_int==0为咨询，flag_int==1为投诉
	
	private LinearLayout layout_gongkai = null ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_main_layout_tousu_zixun);
		
		wsClient = new WSClient(this);
		
		Bundle bundle = getIntent().getExtras() ;
		if(bundle != null)
		{
			// departmentId is read only when flag_int is present. Otherwise it keeps its previous
			// static value.
			if(bundle.containsKey("flag_int"))
			{
				flag_int = bundle.getInt("flag_int");
				departmentId = bundle.getString("departmentId");
			}
		}
		
		// Must run after flag_int is read, because the header text depends on it.
		initedview();
		
		//联系方式数据显示
		dataInited();
	}
	private void initedview()
	{
		layout_gongkai = (LinearLayout)findViewById(R.id.layout_gongkai);
		
		layout_next = (RelativeLayout)findViewById(R.id.layout_next);
		layout_next.setVisibility(View.VISIBLE);
		layout_next.setOnClickListener(this);
		top_back = (ImageView)findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center = (TextView)findViewById(R.id.txt_city_center);
		tijiao = (TextView)findViewById(R.id.tijiao);
		tijiao.setVisibility(View.GONE);
		// A flag other than 0 or 1 leaves the header text as set by the layout.
		if(flag_int == 0)
		{
			txt_city_center.setText("发表咨询");
		}else if(flag_int == 1)
		{
			txt_city_center.setText("发表投诉");
		}
		edit_username = (EditText)findViewById(R.id.edit_username);
		edit_phone_lianxi = (EditText)findViewById(R.id.edit_phone_lianxi);
		// The phone format is checked only when the field loses focus, and a bad number just shows
		// a toast. Submitting is not blocked by it.
		edit_phone_lianxi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus)
				{
					String telnum = edit_phone_lianxi.getText().toString().trim() ;
					boolean istel = SharePferenceUtil.isCellphone(telnum) ;
					if(!istel)
					{
						Toast.makeText(ZiXun_Or_TouSu_Activity.this, "抱歉，联系电话格式不正确", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		edit_email = (EditText)findViewById(R.id.edit_email);
		edit_postalCode = (EditText)findViewById(R.id.edit_postalCode);
		edit_address = (EditText)findViewById(R.id.edit_address);
		edit_content = (EditText)findViewById(R.id.edit_content);
		edit_title = (EditText)findViewById(R.id.edit_title);
		
		layout_bottom = (LinearLayout)findViewById(R.id.layout_bottom);
		Linearlayout_top = (LinearLayout)findViewById(R.id.Linearlayout_top);
		//暂不需要这两个选项
		layout_bottom.setVisibility(View.GONE);
		layout_gongkai.setVisibility(View.GONE);
	}
	/**
	 * 用保存的联系方式填充输入框
	 */
	private void dataInited()
	{
				
		String userName = SharePferenceUtil.getTrueName(ZiXun_Or_TouSu_Activity.this);
		if(userName != null && !userName.equals("") && !userName.equals("null"))
		{
			edit_username.setText(userName);
		}
		String address = SharePferenceUtil.getaddress(ZiXun_Or_TouSu_Activity.this);
		if(address != null && !address.equals("") && !address.equals("null"))
		{
			edit_address.setText(address);
		}
		String telnum = SharePferenceUtil.gettelnum(ZiXun_Or_TouSu_Activity.this);
		if(telnum != null && !telnum.equals("") && !telnum.equals("null"))
		{
			edit_phone_lianxi.setText(telnum);
		}
		String email = SharePferenceUtil.getemail(ZiXun_Or_TouSu_Activity.this);
		if(email != null && !email.equals("") && !email.equals("null"))
		{
			edit_email.setText(email);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			// Back does not simply close this screen. It reopens the department list with the same
			// departmentId and flag_int, then finishes.
			Intent intent_back = new Intent(ZiXun_Or_TouSu_Activity.this,QuHua_BuMen_Listview_Activity.class);
			intent_back.putExtra("departmentId", departmentId);
			intent_back.putExtra("flag_int", flag_int);
			startActivity(intent_back);
			
			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			finish();
			break;
		case R.id.layout_next:
			layout_next.startAnimation(new AnimationUtil(ZiXun_Or_TouSu_Activity.this).getAlphaAnimation(ZiXun_Or_TouSu_Activity.this, 1));
			// The form is copied into the static fields before validation, so even a rejected
			// attempt replaces their earlier values.
			userName = edit_username.getText().toString().trim();
			telNum = edit_phone_lianxi.getText().toString().trim();
			title = edit_title.getText().toString().trim();
			content = edit_content.getText().toString().trim();
			
			// Email notification is always requested; no control in this screen changes it.
			isEmailNotice = "1" ;
			email = edit_email.getText().toString().trim();
			postalCode = edit_postalCode.getText().toString().trim();
			adress = edit_address.getText().toString().trim();
			//判断用户名
			boolean is_ok = true ;
			// An empty name breaks out of the switch at once, so the phone and email checks do not
			// run and no toast is shown for them.
			if(userName != null && !userName.equals(""))
			{
			}else
			{
				Toast.makeText(ZiXun_Or_TouSu_Activity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			//判断联系电话
			
			if(telNum != null && !telNum.equals(""))
			{
			}else
			{
				is_ok = false ;
				Toast.makeText(ZiXun_Or_TouSu_Activity.this, "联系电话不能为空", Toast.LENGTH_SHORT).show();
			}
			// Email is optional and is format-checked only when something was typed.
			if(email != null && !email.equals(""))
			{
				if(!SharePferenceUtil.isEmail(email))
				{
					is_ok = false ;
					Toast.makeText(ZiXun_Or_TouSu_Activity.this, "抱歉，邮箱格式不正确", Toast.LENGTH_SHORT).show();
				}
			}
			
			if(is_ok)
			{
				// Only the flag and the department travel as extras. The typed values stay in the
				// static fields.
				Intent intent = new Intent(ZiXun_Or_TouSu_Activity.this,Next_ZiXunOr_TouSu_Activity.class);
				intent.putExtra("flag_int", flag_int);
				intent.putExtra("departmentId", departmentId);
				startActivity(intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
	

	/**
	 * What codes 0 to 3 mean: 0 and 2 show the server's message, 1 confirms a consultation, and 3
	 * confirms a complaint.
	 */
	Handler handler = new Handler() {
	    @Override
	    public void handleMessage(android.os.Message msg) {
	    	super.handleMessage(msg);
	    	switch (msg.what) {
	    	case 0:{
				BaseEntity baseEntity = (BaseEntity)msg.obj;
				Toast.makeText(ZiXun_Or_TouSu_Activity.this, baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
			}
				break;
	    	case 1:{
				//获得信息实体BaseEntity
				BaseEntity baseEntity = (BaseEntity)msg.obj;
				//提交成功
				
				String replayinfo = baseEntity.getContent();
				Toast.makeText(ZiXun_Or_TouSu_Activity.this, "发表咨询成功",Toast.LENGTH_LONG).show();
								
			}
				break;
	    	case 2:{
				BaseEntity baseEntity = (BaseEntity)msg.obj;
				Toast.makeText(ZiXun_Or_TouSu_Activity.this, baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
			}
				break;
	    	case 3:{
				//获得信息实体BaseEntity
				BaseEntity baseEntity = (BaseEntity)msg.obj;
				//提交成功
				
				String replayinfo = baseEntity.getContent();
				Toast.makeText(ZiXun_Or_TouSu_Activity.this, "发表投诉成功",Toast.LENGTH_LONG).show();
								
			}
				break;
	    	default:
				break;
			}
	    	
	    }

	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes this screen when a request started with code 1 returns result code 1.
		if(requestCode == 1 && resultCode == 1)
		{
			finish();
		}
	}
	/**
	 * Sends all form fields as string parameters through WSClient on a worker thread. Server state
	 * 0 becomes handler code 0 and state 1 becomes code 1, so a success here always shows the
	 * consultation message, whatever flag_int is.
	 */
	private void postConsult(final String departmentId,final String userName,final String telNum,final String email
			,final String postalCode,final String adress,final String title,final String content,final String isEmailNotice
			,final String displayFlag)
	{
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>() ;
				Map<String, Integer> params_int = new HashMap<String, Integer>() ;
				params.put("departmentId", departmentId);
				params.put("userName", userName);
				params.put("telNum", telNum);
				params.put("email", email);
				params.put("postalCode", postalCode);
				params.put("adress", adress);
				params.put("title", title);
				params.put("content", content);
				params.put("isEmailNotice", isEmailNotice);
				params.put("displayFlag", displayFlag);

				try {
					BaseEntity baseEntity = wsClient.postConsult("serviceBaseService",params, params_int);
					int state = baseEntity.getState();
					if(state == 0){
						//从服务器获取了错误的数据
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 0;
						handler.sendMessage(msg);
					}else if(state == 1){
						//获得从服务器放回来的json数据
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = baseEntity ;
						handler.sendMessage(msg);
					}
					
					
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
			
			}
		}).start();
	}
	
}
