/*
 * Shows the signed-in user's account details from the "userinfojson" extra. onCreate parses the
 * first object of that JSON array into a UserInfo, and viewInited then copies it into the text
 * views along with the username from preferences. Tapping the address opens it in a dialog, and
 * the ID-card row is hidden when idCard is null. The parse must run before viewInited, which reads
 * userInfo.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.controller.webservice.SharePferenceUtil;
import com.selvaza.controller.utils.AlwaysMarqueeTextView;
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.model.UserInfo;
import com.eldarix.communservice.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCount_Activity extends Activity implements OnClickListener {
	
	private ImageView top_back = null; 
	private TextView txt_city_center = null;
	private RelativeLayout relativelayout_shoujibangding = null;
	private String userinfojson = null;
	private UserInfo userInfo = null;
	private TextView textView_username = null;
	private TextView textView_save=null;
	private TextView textView_truename = null;
	private TextView editText_email = null;
	private TextView editText_telnum = null;
	private TextView editText_shenfenzheng = null;
	private RelativeLayout layout_save = null;
	private AlwaysMarqueeTextView editText_address = null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_main_myacount_layout);
		
		// Looked up before parsing because the parse sets this row's visibility from idCard.
		relativelayout_shoujibangding = (RelativeLayout) findViewById(R.id.relativelayout_shoujibangding);
		
		relativelayout_shoujibangding.setOnClickListener(this);
		
		// If the extra is empty (no user logged in) or is not a JSON array, the JSONException is caught and the
		// fields stay unset.
		userinfojson=this.getIntent().getStringExtra("userinfojson");
		userInfo = new UserInfo();
		try {
			JSONArray jsonArray2=new JSONArray(userinfojson);
			JSONObject jsonObject=jsonArray2.getJSONObject(0);
			if (!jsonObject.isNull("truename")) {
				userInfo.setTruename(jsonObject.getString("truename"));
			}
			if (!jsonObject.isNull("email")) {
				String email=jsonObject.getString("email");
				// The literal text "null" and the empty string are both stored as "".
				if (email != null && !email.equals("null") && !email.equals("")) {
					userInfo.setEmail(email);
				}else{
					userInfo.setEmail("");
				}
			}
			if (!jsonObject.isNull("telnum")) {
				userInfo.setTelnum(jsonObject.getString("telnum"));
			}
			if (!jsonObject.isNull("address")) {
				// Any address containing "null" as a substring, such as "null" or "Road null 5",
				// is shown as "无"; a missing or JSON-null address also becomes "无".
				if (jsonObject.getString("address").contains("null")) {
					userInfo.setAddress("无");
				}else {
					userInfo.setAddress(jsonObject.getString("address"));
				}
			}else {
				userInfo.setAddress("无");
			}
			if (jsonObject.isNull("idCard")) {
				relativelayout_shoujibangding.setVisibility(View.GONE);
			}else {
				relativelayout_shoujibangding.setVisibility(View.VISIBLE);
				userInfo.setIDCard(jsonObject.getString("idCard"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		viewInited();
	}

	private void viewInited(){
		textView_truename = (TextView) findViewById(R.id.textView_truename);
		editText_shenfenzheng = (TextView) findViewById(R.id.editText_shenfenzheng);
		textView_username = (TextView) findViewById(R.id.textView_username);
		textView_save = (TextView) findViewById(R.id.textView_save);//保存按钮
		textView_save.setOnClickListener(this);
		layout_save = (RelativeLayout) findViewById(R.id.layout_save);
		layout_save.setOnClickListener(this);
		editText_email = (TextView) findViewById(R.id.editText_email);
		editText_address = (AlwaysMarqueeTextView) findViewById(R.id.editText_address);
		editText_address.setOnClickListener(this);
		editText_telnum = (TextView) findViewById(R.id.editText_telnum);
	
		String username=SharePferenceUtil.getusername(this);
		// A username that is empty or the literal "null" leaves the layout's default text.
		if (username != null && !username.equals("") && !username.equals("null")) {
			textView_username.setText(username);
		}
		textView_truename.setText(userInfo.getTruename());
		editText_email.setText(userInfo.getEmail());
		editText_address.setText(userInfo.getAddress());
		editText_telnum.setText(userInfo.getTelnum());
		editText_address.setText(userInfo.getAddress()+"");
		
		
		
		String IDCard=userInfo.getIDCard();
		// The ID card number is written only when it holds a real value; otherwise the field keeps
		// its layout text.
		if (IDCard != null && !IDCard.equals("") && !IDCard.equals("null")) {
			editText_shenfenzheng.setText(IDCard);
		}
		
		
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("我的账号");
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_back:
				finish();
				break;
			case R.id.editText_address://Dialog显示地址详细信息
				// getText().toString() is never null here, so only empty text or "null" stops the
				// dialog; the "无" placeholder still opens it.
				String address = editText_address.getText().toString().trim();
				if (address!=null && !address.equals("") && !address.equals("null")) {
					showAddressInfo(address);
				}
				
				break;
			case R.id.layout_save:
				// Saving only plays an alpha animation on the layout; nothing is sent or stored.
				layout_save.startAnimation(new AnimationUtil(this).getAlphaAnimation(this,1));
				break;

			default:
				break;
		}
	}

	
	/**
	 * 方法名：showAddressInfo
	 * 功  能：用Dialog显示地址详细信息
	 * 参  数：@param address
	 * 参  数：@return void
	 */
	private void showAddressInfo(String address){
		// The single close button dismisses the dialog; nothing is returned to the activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(address);
		builder.setTitle("地址详细信息");
		builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
}
