/*
 * Shows the details of one case record, passed in as a JSON array string in the "contentjson"
 * extra. onCreate binds the views first, then get_Data parses the first array element into the
 * banShiDetails field and sets the visibility of the reason row. onCreate then copies each field
 * into its TextView. Empty or missing values appear as "无", except the not-passed reason, which
 * appears as an empty string.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvaza.db.model.BanShiDetails;
import com.eldarix.communservice.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Details_BanJian_MainActivity extends Activity implements
		View.OnClickListener {
	//顶部返回按钮
	private ImageView top_back = null;
	//显示名称
	private TextView txt_city_center = null;
	
	//办件详细信息页面
	private Bundle bundle = null;
	private String contentjson = null;
	private BanShiDetails banShiDetails = null;
	
	private TextView textView_name = null;
	private TextView textView_bumen = null;
	private TextView textView_sqrname = null;
	private TextView textView_state = null;
	private TextView textView_shoulidate = null;
	private TextView textView_ybjdate = null;
	private TextView textView_sjdate = null;
	private TextView textView_beizhu = null;
	private TextView textView_notpassReason = null;
	private RelativeLayout Layout_notpassReason = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_banjian_details_layout);
		// Must run before get_Data, which sets the visibility of Layout_notpassReason and would
		// otherwise reach a null view.
		viewInited();
		//初始化传递过来的值
		bundle = this.getIntent().getExtras();
		// Without this extra the views keep their layout defaults and get_Data never runs.
		if (bundle != null && bundle.containsKey("contentjson")) {
			contentjson = bundle.getString("contentjson");
			//获取到信息封装对象
			get_Data(contentjson);
			//不为空封装
			if (banShiDetails != null) {
				// get_Data always assigns a new object, so this branch is taken whenever the extra
				// exists. Each label below shows its value only when it is non-null and non-empty,
				// and otherwise falls back to "无".
				if (banShiDetails.getServiceName() != null && !banShiDetails.getServiceName().equals("")) {
					textView_name.setText(banShiDetails.getServiceName()+"");
				} else {
					textView_name.setText("无");
				}
				if (banShiDetails.getSouLiOrgan() != null && !banShiDetails.getSouLiOrgan().equals("")) {
					textView_bumen.setText(banShiDetails.getSouLiOrgan()+"");
				} else {
					textView_bumen.setText("无");
				}
				if (banShiDetails.getSqrName() != null && !banShiDetails.getSqrName().equals("")) {
					textView_sqrname.setText(banShiDetails.getSqrName()+"");
				} else {
					textView_sqrname.setText("无");
				}
				// Status also treats the literal text "null" as missing, so a status string "null"
				// displays as "无".
				if (banShiDetails.getCaseStatus() != null && !banShiDetails.getCaseStatus().equals("") && !banShiDetails.getCaseStatus().equals("null")) {
					textView_state.setText(banShiDetails.getCaseStatus()+"");
				} else {
					textView_state.setText("无");
				}
				if (banShiDetails.getYbjDate() != null && !banShiDetails.getYbjDate().equals("")) {
					textView_ybjdate.setText(banShiDetails.getYbjDate()+"");
				} else {
					textView_ybjdate.setText("无");
				}
				if (banShiDetails.getSouLiDate() != null && !banShiDetails.getSouLiDate().equals("")) {
					textView_shoulidate.setText(banShiDetails.getSouLiDate()+"");
				} else {
					textView_shoulidate.setText("无");
				}
				if (banShiDetails.getShouldDate() != null && !banShiDetails.getShouldDate().equals("")) {
					textView_sjdate.setText(banShiDetails.getShouldDate()+"");
				} else {
					textView_sjdate.setText("无");
				}
				if (banShiDetails.getMark() != null && !banShiDetails.getMark().equals("")) {
					textView_beizhu.setText(banShiDetails.getMark()+"");
				} else {
					textView_beizhu.setText("无");
				}
				// Unlike the other fields, the reason falls back to an empty string; whether its
				// row is visible was already decided in get_Data.
				if (banShiDetails.getNotpassReason() != null && !banShiDetails.getNotpassReason().equals("")) {
					textView_notpassReason.setText(banShiDetails.getNotpassReason()+"");
				} else {
					textView_notpassReason.setText("");
				}
				
			}
			
		}
	}

	private void viewInited() {
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("办件详细信息");
		
		textView_name = (TextView) findViewById(R.id.textView_shixiangname);
		textView_bumen = (TextView) findViewById(R.id.textView_bumen);
		textView_sqrname = (TextView) findViewById(R.id.textView_sqrname);
		textView_state = (TextView) findViewById(R.id.textView_state);
		textView_shoulidate = (TextView) findViewById(R.id.textView_shoulidate);
		textView_ybjdate = (TextView) findViewById(R.id.textView_ybjdate);
		textView_sjdate = (TextView) findViewById(R.id.textView_sjdate);
		textView_beizhu = (TextView)findViewById(R.id.textView_beizhu);
		textView_notpassReason = (TextView)findViewById(R.id.textView_notpassReason);
		// Row holding the not-passed reason; its visibility is set in get_Data, not here.
		Layout_notpassReason = (RelativeLayout)findViewById(R.id.Layout_notpassReason);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		}
	}

	/**************************** Json数据 ********************************/
	// 获取详细办件信息
	private BanShiDetails get_Data(String jsonstr) {
		// A fresh object on every call, so a parse failure or an empty array leaves every field
		// unset rather than keeping earlier values.
		banShiDetails = new BanShiDetails();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			// Only the first element is read. isNull is true both for a missing key and for a JSON
			// null, and either case leaves that setter uncalled. With [] nothing is set and
			// Layout_notpassReason keeps its visibility from the layout.
			if (length > 0) {
				// 有数据
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				
				// 项目名称
				if (!jsonObject.isNull("serviceName")) {
					banShiDetails
							.setServiceName(jsonObject.getString("serviceName"));
				}
				// 部门名称
				if (!jsonObject.isNull("souLiOrgan")) {
					banShiDetails.setSouLiOrgan(jsonObject
							.getString("souLiOrgan"));
				}
				// 申请人姓名
				if (!jsonObject.isNull("sqrName")) {
					banShiDetails.setSqrName(jsonObject.getString("sqrName"));
				}
				// 办件状态
				if (!jsonObject.isNull("caseStatus")) {
					banShiDetails.setCaseStatus(jsonObject
							.getString("caseStatus"));
				}
				// 受理日期
				if (!jsonObject.isNull("souLiDate")) {
					banShiDetails.setSouLiDate(jsonObject
							.getString("souLiDate"));
				}
				// 预办结日期
				if (!jsonObject.isNull("ybjDate")) {
					banShiDetails
							.setYbjDate(jsonObject.getString("ybjDate"));
				}
				// 应收日期
				if (!jsonObject.isNull("shouldDate")) {
					banShiDetails.setShouldDate(jsonObject
							.getString("shouldDate"));
				}
				// 备注
				if (!jsonObject.isNull("mark")) {
					banShiDetails.setMark(
							jsonObject.getString("mark"));
				}
				//不通过的原因
				if (jsonObject.isNull("notpassReason")) {
					// Any non-null reason value, even an empty one, makes the row visible; e.g.
					// {"notpassReason":""} shows the row with empty text.
					Layout_notpassReason.setVisibility(View.GONE);
				}else{
					Layout_notpassReason.setVisibility(View.VISIBLE);
					banShiDetails.setNotpassReason(jsonObject.getString("notpassReason"));
				}
			}
		} catch (JSONException e) {
			// On a parse error the trace is printed and the empty or partly filled object is still
			// returned.
			e.printStackTrace();
		}
		return banShiDetails;
	}
}
