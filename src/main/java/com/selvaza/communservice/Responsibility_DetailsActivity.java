/*
 * Shows the details of one Responsibility, received as a Gson JSON string under the "jsonstr"
 * extra that Responsibility_ListActivity builds. viewInited binds the text views before onCreate
 * fills them from the parsed object, and the back arrow closes the screen.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvaza.db.model.Responsibility;
import com.eldarix.communservice.R;

public class Responsibility_DetailsActivity extends Activity implements
		OnClickListener {
	private ImageView top_back = null;
	// 标题
	private TextView txt_city_center = null;
	// 传入参数
	private Bundle bundle = null;
	// 获取数据
	private String jsonstr = null;
	private Responsibility responsibility = null;
	//事项名称
	private TextView shixiangName=null;
	//服务描述
	private TextView serviceDescribe =null;
	//检查对象
	private TextView checkObject =null;
	//检查内容
	private TextView checkContent =null;
	//检查方式
	private TextView checkMode =null;
	//检查步骤
	private TextView checkStep =null;
	//处理
	private TextView checkDispose =null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout_details_jianguan);
		// Must run before the extras are read, since the fields set below are null until bound
		// here.
		viewInited();
		bundle = getIntent().getExtras();
		// Without the "jsonstr" extra, the detail views keep whatever text the layout gives them.
		if (bundle != null && bundle.containsKey("jsonstr")) {
			jsonstr = bundle.getString("jsonstr");
			Gson gson = new Gson();
			responsibility = gson.fromJson(jsonstr, Responsibility.class);
			// Appending "" turns a null field into the text "null" rather than passing null to
			// setText.
			shixiangName.setText(responsibility.getTitle()+"");
			serviceDescribe.setText(responsibility.getDescribe()+"");
			checkObject.setText(responsibility.getCheckObject()+"");
			checkContent.setText(responsibility.getCheckContent()+"");
			checkMode.setText(responsibility.getCheckMod()+"");
			checkStep.setText(responsibility.getCheckStep()+"");
			checkDispose.setText(responsibility.getCheckDispose()+"");
		}
	}

	private void viewInited() {
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("清单详细信息");
		shixiangName =(TextView) findViewById(R.id.shixiangName);
		serviceDescribe =(TextView) findViewById(R.id.serviceDescribe);
		checkObject =(TextView) findViewById(R.id.checkObject);
		checkContent =(TextView) findViewById(R.id.checkContent);
		checkMode =(TextView) findViewById(R.id.checkMode);
		checkStep =(TextView) findViewById(R.id.checkStep);
		checkDispose =(TextView) findViewById(R.id.checkDispose);

	}

	/*
	 * (非 Javadoc) <p>Title: onClick</p>
	 * <p>
	 * Description:点击事件
	 * </p>
	 * 
	 * @param v
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */

	@Override
	public void onClick(View v) {
		// Only the back arrow is registered with this listener, so only that id leads to finish.
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		default:
			break;
		}
	}

}
