/*
 * Shows the details of one case, named by the "caseId" intent extra, from either a web service or
 * a local database. When the stored network preference is set, a worker thread fetches the case
 * and posts the result to handler. On the UI thread, handler calls getDataByJsonstr to build a
 * MyWorkContent, store it on first sight and fill the views through showData_net. Otherwise
 * getMyWorkContentBycaseId finds the stored row, and showData_DB fills the views, rebuilding the
 * material list from its saved JSON. Three collapsible sections share int flags between a header
 * row and its arrow icon, and the evaluation button fetches evaluation types before opening
 * PingJia_DetailsMainActivity.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.selvaza.controller.utils.LogUtils;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.controller.utils.Reply_Listview;
import com.selvaza.db.dao.impl.MyWorkContentDaoImpl;
import com.selvaza.db.model.MyWorkContent;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.MaterialContent;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWorkContent_MainActivity extends Activity implements
		View.OnClickListener {
	private ImageView top_back = null;
	private TextView txt_city_center = null;
	private TextView txt_pingjia = null;
	private Bundle bundle = null;
	private String caseId = null;
	private MyWorkContent myWorkContent = null;
	private WSClient wsClient = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	/**
	 * Set in onCreate from the stored preference and overwritten by a live Wi-Fi check when the
	 * evaluation button is pressed; after onCreate no other code reads it.
	 */
	private boolean net_flag = false;

	private TextView textView_sihixiangname = null; // 申请项目
	private TextView textView_bumen = null; // 部门
	private TextView textView_shenbaohao = null; // 申报号码
	private TextView textView_banjianname = null; // 办件名称
	private TextView textView_shenbaoshijian = null; // 申报时间
	private TextView textView_chaxunmima = null; // 查询秘密
	private TextView textView_state = null; // 状态
	private TextView textView_shoulidate = null; // 受理日期
	private TextView textView_cnbj_date = null; // 承认报件日期
	private TextView textView_sjdate = null; // 实际报接收
	private TextView textView_beizhu = null; // 备注

	private TextView textView_rendw = null; // 申请人单位
	private TextView textView_lianxiren = null; // 现场联系人
	private TextView textView_lianxidianhua = null; // 联系电话
	private TextView textView_address = null; // 住址

	private ImageView baseinfo_show = null;
	private ImageView shenbaoreninfo_show = null;
	private ImageView cailiaoinfo_show = null;

	private LinearLayout layout_info_top = null;
	private LinearLayout layout_info_midle = null;
	private LinearLayout layout_list = null;
	private Reply_Listview mylistview = null;

	/**
	 * Section state: 0 means expanded (icon_up, layout visible) and 1 means collapsed (icon_down,
	 * layout gone). Base info starts expanded and the other two start collapsed, matching the
	 * icons and visibility set in viewInited.
	 */
	private int baseinfo_flag = 0;
	private int shenbaoreninfo_flag = 1;
	private int cailiaoinfo_flag =1; 

	/**
	 * Materials currently bound to the list view; assigned in showData_net or showData_DB from
	 * myWorkContent.
	 */
	private ArrayList<MaterialContent> list = null;
	private MaterialContentAdapter materialContentAdapter = null;

	
	private RelativeLayout RelativeLayout_jiben = null;
	private RelativeLayout RelativeLayout_cailiao = null;
	private RelativeLayout RelativeLayout_shenqinginfo = null;
	private MyWorkContentDaoImpl myWorkContentDaoImpl = null;

	/**
	 * Built in a field initializer with the no-argument constructor, so it binds to the looper of
	 * the thread that creates the activity, the main thread. Code posted from the worker threads
	 * therefore runs here, where touching views is allowed.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String Msg;
			BaseEntity baseEntity;
			super.handleMessage(msg);
			switch (msg.what) {
			// Service answered with state 0: close the loading dialog and show the message the
			// service returned.
			case 0:
				myapp.close(dialog);
				 baseEntity = (BaseEntity) msg.obj;
				 Msg = baseEntity.getMsg();
				 Toast.makeText(MyWorkContent_MainActivity.this, Msg, Toast.LENGTH_SHORT).show();
				break;
			// State 1 carries the case JSON in the entity content.
			case 1:
				myapp.close(dialog);
				baseEntity = (BaseEntity) msg.obj;
				String jsonstr = baseEntity.getContent();
				if (jsonstr != null) {
					LogUtils.ShowMN("jsonstr==", jsonstr);
				}
				// Parsing must come first because it replaces myWorkContent, which showData_net
				// then reads.
				getDataByJsonstr(jsonstr, caseId);
				showData_net();
				break;
			// Sent for any other state or a JSONException; only the dialog is closed and the views
			// keep their empty text.
			case 2:
				myapp.close(dialog);
				break;
			// No dialog to close here: queryPjTypeList never opens one.
			case 100: //提示信息
				baseEntity = (BaseEntity) msg.obj;
				Toast.makeText(MyWorkContent_MainActivity.this, baseEntity.getMsg(), Toast.LENGTH_SHORT)
						.show();
				break;
			case 101: //查询到部门评价类型
				baseEntity = (BaseEntity) msg.obj;
				String Content = baseEntity.getContent();
				 // The raw content string is passed on unparsed, together with the case id, for
				 // the next screen to read.
				 Intent intent = new Intent(MyWorkContent_MainActivity.this,PingJia_DetailsMainActivity.class);
				 intent.putExtra("netCaseId", caseId);
				 intent.putExtra("Content", Content);
				 startActivity(intent);
				break;

			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_banshi_layout);
		
		myWorkContentDaoImpl = new MyWorkContentDaoImpl(this);
		// Reads the preference, not the current connection state; see the comment below on the two
		// paths.
		net_flag = SharePferenceUtil.get_WSisOK(MyWorkContent_MainActivity.this);

		 // If the extras lack "caseId", caseId stays null and is passed on as null to both loading
		 // paths.
		 bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("caseId")){
				caseId = bundle.getString("caseId");
			}
		}
		// Views must be bound before either display method runs, because both write straight into
		// these fields.
		viewInited();
		// The network flag comes from the stored preference, not a live check. myapp is created
		// only on this path, so the online handler cases rely on it having been taken.
		if (net_flag) {
			wsClient = new WSClient(MyWorkContent_MainActivity.this);
			myapp = new MyApp(MyWorkContent_MainActivity.this);
			getMyWorkContent(caseId);
		} else {
			myWorkContent = getMyWorkContentBycaseId(caseId);
			if (myWorkContent != null) {
				showData_DB();
			}
		}

	}

	private void viewInited() {
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("办事详情");

		txt_pingjia = (TextView) findViewById(R.id.txt_pingjia);
		txt_pingjia.setOnClickListener(this);
		txt_pingjia.setVisibility(View.VISIBLE);

		textView_sihixiangname = (TextView) findViewById(R.id.textView_sihixiangname);// 申请项目
		textView_bumen = (TextView) findViewById(R.id.textView_bumen);// 部门
		textView_shenbaohao = (TextView) findViewById(R.id.textView_shenbaohao);// 申报号码
		textView_banjianname = (TextView) findViewById(R.id.textView_banjianname);// 办件名称
		textView_shenbaoshijian = (TextView) findViewById(R.id.textView_shenbaoshijian);// 申报时间
		textView_chaxunmima = (TextView) findViewById(R.id.textView_chaxunmima);// 查询秘密
		textView_state = (TextView) findViewById(R.id.textView_state);// 状态
		textView_shoulidate = (TextView) findViewById(R.id.textView_shoulidate);// 受理日期
		textView_cnbj_date = (TextView) findViewById(R.id.textView_cnbj_date);// 承认报件日期
		textView_sjdate = (TextView) findViewById(R.id.textView_sjdate);// 实际报接收
		textView_beizhu = (TextView) findViewById(R.id.textView_beizhu);// 备注

		textView_rendw = (TextView) findViewById(R.id.textView_rendw);// 申请人单位
		textView_lianxiren = (TextView) findViewById(R.id.textView_lianxiren);// 现场联系人
		textView_lianxidianhua = (TextView) findViewById(R.id.textView_lianxidianhua);// 联系电话
		textView_address = (TextView) findViewById(R.id.textView_address);// 住址

		baseinfo_show = (ImageView) findViewById(R.id.baseinfo_show);
		baseinfo_show.setOnClickListener(this);
		shenbaoreninfo_show = (ImageView) findViewById(R.id.shenbaoreninfo_show);
		shenbaoreninfo_show.setOnClickListener(this);
		cailiaoinfo_show = (ImageView) findViewById(R.id.cailiaoinfo_show);
		cailiaoinfo_show.setOnClickListener(this);
		// Initial icons agree with the flags: base info up (expanded), the other two down
		// (collapsed).
		baseinfo_show.setImageResource(R.drawable.icon_up);
		shenbaoreninfo_show.setImageResource(R.drawable.icon_down);
		cailiaoinfo_show.setImageResource(R.drawable.icon_down);

		layout_info_top = (LinearLayout) findViewById(R.id.layout_info_top);
		layout_info_midle = (LinearLayout) findViewById(R.id.layout_info_midle);
		layout_list = (LinearLayout) findViewById(R.id.layout_list);
		mylistview = (Reply_Listview) findViewById(R.id.mylistview);
		
		RelativeLayout_jiben = (RelativeLayout) findViewById(R.id.RelativeLayout_jiben);
		RelativeLayout_cailiao = (RelativeLayout) findViewById(R.id.RelativeLayout_cailiao);
		RelativeLayout_shenqinginfo = (RelativeLayout) findViewById(R.id.RelativeLayout_shenqinginfo);
		RelativeLayout_jiben.setOnClickListener(this);
		RelativeLayout_cailiao.setOnClickListener(this);
		RelativeLayout_shenqinginfo.setOnClickListener(this);
		// Hidden at start to match shenbaoreninfo_flag and cailiaoinfo_flag both starting at 1.
		layout_info_midle.setVisibility(View.GONE);
		layout_list.setVisibility(View.GONE);

	}

	private void getMyWorkContent(final String caseId) {
		// The dialog is opened on the UI thread before the worker starts and is closed in handler
		// cases 0, 1 and 2.
		dialog = myapp.dialog(this, "正在加载...");
		// The web service call runs off the UI thread. Results go back through handler for
		// state 0 or 1; any other state, or a JSONException, only closes the loading dialog.
		Thread thread = new Thread(new Runnable() {

			public void run() {
				// Prepares a Looper for the worker thread; loop() is never called, so run ends
				// normally after one request.
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				BaseEntity baseEntity;
				Message msg;
				// The case id is the only parameter; params_int is sent empty.
				params.put("caseId", caseId);

				try {
					baseEntity =wsClient.getMyWorkContent("serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						msg = Message.obtain();
						msg.what = 0;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 1;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		});
		thread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		// The header row and its arrow icon run the same toggle on baseinfo_flag, so either can
		// open or close the section. For example, with the flag at 0, a tap sets icon_down, hides
		// layout_info_top and sets the flag to 1.
		case R.id.RelativeLayout_jiben:
			if (baseinfo_flag == 0) {
				baseinfo_show.setImageResource(R.drawable.icon_down);
				layout_info_top.setVisibility(View.GONE);
				baseinfo_flag = 1;
			} else if (baseinfo_flag == 1) {
				baseinfo_show.setImageResource(R.drawable.icon_up);
				layout_info_top.setVisibility(View.VISIBLE);
				baseinfo_flag = 0;
			}
			
			break;
		case R.id.baseinfo_show:
			if (baseinfo_flag == 0) {
				baseinfo_show.setImageResource(R.drawable.icon_down);
				layout_info_top.setVisibility(View.GONE);
				baseinfo_flag = 1;
			} else if (baseinfo_flag == 1) {
				baseinfo_show.setImageResource(R.drawable.icon_up);
				layout_info_top.setVisibility(View.VISIBLE);
				baseinfo_flag = 0;
			}
			break;
		// Same toggle pattern for the applicant section, driven by shenbaoreninfo_flag and
		// layout_info_midle.
		case R.id.RelativeLayout_shenqinginfo:
			if (shenbaoreninfo_flag == 0) {
				shenbaoreninfo_show.setImageResource(R.drawable.icon_down);
				layout_info_midle.setVisibility(View.GONE);
				shenbaoreninfo_flag = 1;
			} else if (shenbaoreninfo_flag == 1) {
				shenbaoreninfo_show.setImageResource(R.drawable.icon_up);
				layout_info_midle.setVisibility(View.VISIBLE);
				shenbaoreninfo_flag = 0;
			}
			break;
			
		case R.id.shenbaoreninfo_show:
			if (shenbaoreninfo_flag == 0) {
				shenbaoreninfo_show.setImageResource(R.drawable.icon_down);
				layout_info_midle.setVisibility(View.GONE);
				shenbaoreninfo_flag = 1;
			} else if (shenbaoreninfo_flag == 1) {
				shenbaoreninfo_show.setImageResource(R.drawable.icon_up);
				layout_info_midle.setVisibility(View.VISIBLE);
				shenbaoreninfo_flag = 0;
			}
			break;
		// The materials section opens only when the loaded case has a non-empty list; otherwise a
		// toast appears and cailiaoinfo_flag is left unchanged. Online, the list is set only when
		// the response held at least one material; offline, it is set by showData_DB.
		case R.id.RelativeLayout_cailiao:
			if (myWorkContent != null) {
				ArrayList<MaterialContent> list = myWorkContent.getList();
				if (list != null && list.size() > 0) {
					if (cailiaoinfo_flag == 0) {
						cailiaoinfo_show.setImageResource(R.drawable.icon_down);
						layout_list.setVisibility(View.GONE);
						cailiaoinfo_flag = 1;
					} else if (cailiaoinfo_flag == 1) {
						cailiaoinfo_show.setImageResource(R.drawable.icon_up);
						layout_list.setVisibility(View.VISIBLE);
						cailiaoinfo_flag = 0;
					}
				} else {
					Toast.makeText(this, "抱歉，材料不存在", Toast.LENGTH_SHORT)
							.show();
				}

			} else {
				Toast.makeText(this, "抱歉，材料不存在", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.cailiaoinfo_show:
			if (myWorkContent != null) {
				ArrayList<MaterialContent> list = myWorkContent.getList();
				if (list != null && list.size() > 0) {
					if (cailiaoinfo_flag == 0) {
						cailiaoinfo_show.setImageResource(R.drawable.icon_down);
						layout_list.setVisibility(View.GONE);
						cailiaoinfo_flag = 1;
					} else if (cailiaoinfo_flag == 1) {
						cailiaoinfo_show.setImageResource(R.drawable.icon_up);
						layout_list.setVisibility(View.VISIBLE);
						cailiaoinfo_flag = 0;
					}
				} else {
					Toast.makeText(this, "抱歉，材料不存在", Toast.LENGTH_SHORT)
							.show();
				}

			} else {
				Toast.makeText(this, "抱歉，材料不存在", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.txt_pingjia:
			// The evaluation button does a live network check instead of reusing the preference read
			// in onCreate, so a device without a connection shows the no-network toast.
			net_flag = NetworkCheck.isWifi(MyWorkContent_MainActivity.this);
			if (net_flag) {
				// wsClient is only created in onCreate on the online path, so a screen started
				// offline builds it here before the query.
				if (wsClient == null) {
					wsClient = new WSClient(MyWorkContent_MainActivity.this);
				}
				queryPjTypeList(); //部门评价的查询
				
			} else {
				Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Fetches the evaluation type list on a worker thread with no loading dialog. State 0 posts
	 * code 100 (show message) and state 1 posts code 101 (open the evaluation screen); any other
	 * state, or a JSONException, posts nothing, so the tap has no visible effect.
	 */
	private void queryPjTypeList() {
		Thread thread = new Thread(new Runnable() {

			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				Message msg;
				BaseEntity baseEntity;
				try {
					// Both parameter maps are sent empty.
					baseEntity = wsClient.queryPjTypeList("serviceBaseService",params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						msg = Message.obtain();
						msg.what = 100;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 101;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}


	/**
	 * 对返回的数据进行解析
	 * @param jsonstr
	 * @param caseId
	 */
	private void getDataByJsonstr(String jsonstr, String caseId) {
		// Each call replaces myWorkContent with a new object. Keys that are absent or JSON null
		// leave their field unset; showData_net then appends "" to the null getter result. For
		// example, a missing "organName" displays the text "null".
		myWorkContent = new MyWorkContent();
		myWorkContent.setCaseId(caseId);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonstr);
			if (!jsonObject.isNull("projectName")) {
				myWorkContent.setProjectName(jsonObject
						.getString("projectName"));
			}
			if (!jsonObject.isNull("organName")) {
				myWorkContent.setOrganName(jsonObject.getString("organName"));
			}
		 
			if (!jsonObject.isNull("applicantNo")) {
				myWorkContent.setApplicantNo(jsonObject
						.getString("applicantNo"));
			}
			if (!jsonObject.isNull("applicantMima")) {
				String applicantMima = jsonObject
						.getString("applicantMima");
				// The literal string "null" and the empty string are both stored as "", so the
				// display shows a blank rather than the word.
				if (applicantMima.equals("null")||applicantMima.equals("")) {
					myWorkContent.setApplicantMima("");
				}else {
					myWorkContent.setApplicantMima(applicantMima);
				}
			}
			if (!jsonObject.isNull("caseName")) {
				myWorkContent.setCaseName(jsonObject.getString("caseName"));
			}
			if (!jsonObject.isNull("actionYsStatus")) {
				myWorkContent.setActionYsStatus(jsonObject
						.getString("actionYsStatus"));
			}
			if (!jsonObject.isNull("shenqingDate")) {
				myWorkContent.setShenqingDate(jsonObject
						.getString("shenqingDate"));
			}
			if (!jsonObject.isNull("shouliDate")) {
				myWorkContent
						.setShouliDate(jsonObject.getString("shouliDate"));
			}
			if (!jsonObject.isNull("cnbjDate")) {
				myWorkContent.setCnbjDate(jsonObject.getString("cnbjDate"));
			}
			if (!jsonObject.isNull("sjbjDate")) {
				myWorkContent.setSjbjDate(jsonObject.getString("sjbjDate"));
			}
			if (!jsonObject.isNull("applicationDw")) {
				myWorkContent.setApplicationDw(jsonObject
						.getString("applicationDw"));
			}
			if (!jsonObject.isNull("linkerName")) {
				myWorkContent.setLinkerName(jsonObject
						.getString("linkerName"));
			}
			if (!jsonObject.isNull("linkTel")) {
				myWorkContent
						.setLinkTel(jsonObject.getString("linkTel"));
			}
			if (!jsonObject.isNull("address")) {
				myWorkContent
						.setAddress(jsonObject.getString("address"));
			}
			if (!jsonObject.isNull("mark")) {
				myWorkContent.setMark(jsonObject.getString("mark"));
			}
			// The key is read with the spelling "materails"; an absent key, a JSON null or an
			// empty array leaves the list unset.
			if (!jsonObject.isNull("materails")) {
				JSONArray jsonArray = jsonObject.getJSONArray("materails");
				int length = jsonArray.length();
				if (length > 0) {
					ArrayList<MaterialContent> list = new  ArrayList<MaterialContent>();
					for (int i = 0; i < length; i++) {
						JSONObject  jsonObject2 = jsonArray.getJSONObject(i);
						MaterialContent materialContent = new MaterialContent();
						if (!jsonObject2.isNull("materailName")) {
							materialContent.setMaterialName(jsonObject2.getString("materailName"));
						}
						if (!jsonObject2.isNull("sfsq")) {
							materialContent.setSfsq(jsonObject2.getString("sfsq"));
						}
						if (!jsonObject2.isNull("sqfs")) {
							materialContent.setSqfs(jsonObject2.getString("sqfs"));
						}
						list.add(materialContent);
					}
					// Insert only when no row with this caseId exists. A later fetch of the same
					// case therefore does not update the stored row. A case whose material array
					// is empty never reaches this point, so it is never stored and cannot be found
					// offline.
					int num = is_havedatabyMyWorkContent(caseId);
					if (num < 1) {
						// The materials are stored as one Gson JSON string in the row. getDataByDB
						// reads it back by the keys "materailName", "sfsq" and "sqfs", so the
						// MaterialContent field names must serialize to those keys.
						Gson gson =new Gson();
						String strlist = gson.toJson(list);
						myWorkContent.setMaterialContent(strlist);
						myWorkContentDaoImpl.insert(myWorkContent);
					}
					// Attached after the insert, so the in-memory object keeps the parsed list for
					// the display and the materials toggle.
					myWorkContent.setList(list);
				}
			}

		} catch (JSONException e) {
			 e.printStackTrace();
		}
	}

	/**
	 * Returns how many stored rows have this caseId, or 0 when the query returns null or no rows;
	 * callers only test it against 1.
	 */
	private int is_havedatabyMyWorkContent(String caseId) {
		int num_size = 0;
		List<MyWorkContent> list = myWorkContentDaoImpl.find(new String[] {"caseId"}, "caseId=?", new String[]{caseId}, null, null, null, null);
		if (list != null && list.size() > 0) {
			num_size = list.size();
		}
		return num_size;
	}

	/**
	 * Loads every stored row and scans them in order, returning the first whose caseId equals the
	 * argument. Returns null when there are no rows or no match.
	 */
	private MyWorkContent getMyWorkContentBycaseId(String caseId) {
		MyWorkContent myWorkContent = null;
		List<MyWorkContent> list = myWorkContentDaoImpl.find();
		if (list != null && list.size() > 0) {
			int num_size = list.size();
			for (int i = 0; i < num_size; i++) {
				String tempcaseid = list.get(i).getCaseId();
				if (caseId.equals(tempcaseid)) {
					myWorkContent = list.get(i);
					break;
				}
			}
		}

		return myWorkContent;
	}

	
	/**
	 * 展示网络数据
	 */
	private void showData_net() {
		if (myWorkContent != null) {
			// Appending "" turns a null getter result into the text "null" rather than clearing
			// the view.
			textView_sihixiangname.setText(myWorkContent.getProjectName() + "");// 申请项目
			textView_bumen.setText(myWorkContent.getOrganName() + "");// 单位
			textView_shenbaohao.setText(myWorkContent.getApplicantNo() + "");// 申报号码
			textView_banjianname.setText(myWorkContent.getCaseName() + "");// 办件名称
			// Only the application date is guarded: null, "" and the literal "null" all show as
			// blank, while the other fields show their raw value.
			if (myWorkContent.getShenqingDate() == null
					|| myWorkContent.getShenqingDate().equals("")||myWorkContent.getShenqingDate().equals("null")) {
				textView_shenbaoshijian.setText("");// 申报时间
			} else {
				textView_shenbaoshijian
						.setText(myWorkContent.getShenqingDate() + "");// 申报时间
			}
			textView_chaxunmima.setText(myWorkContent.getApplicantMima() + "");// 查询秘密
			textView_state.setText(myWorkContent.getActionYsStatus() + "");// 状态
			textView_shoulidate.setText(myWorkContent.getShouliDate() + "");// 受理日期
			textView_cnbj_date.setText(myWorkContent.getCnbjDate() + "");// 承认报件日期
			textView_sjdate.setText(myWorkContent.getSjbjDate() + "");// 实际报接收
			textView_beizhu.setText(myWorkContent.getMark() + "");// 备注
			textView_rendw.setText(myWorkContent.getApplicationDw() + "");// 申请人单位
			textView_lianxiren.setText(myWorkContent.getLinkerName() + "");// 现场联系人
			textView_lianxidianhua.setText(myWorkContent.getLinkTel() + "");// 联系电话
			textView_address.setText(myWorkContent.getAddress() + "");// 住址

			list = myWorkContent.getList();
			// The adapter is set only for a non-empty list; otherwise the list view keeps no
			// adapter and stays empty.
			if (list != null && list.size() > 0) {
				materialContentAdapter = new MaterialContentAdapter(
						MyWorkContent_MainActivity.this, list);
				mylistview.setAdapter(materialContentAdapter);
			}
		}

	}

	private void showData_DB() {
		if (myWorkContent != null) {
			textView_sihixiangname.setText(myWorkContent.getProjectName() + "");// 申请项目
			textView_bumen.setText(myWorkContent.getOrganName() + "");// 单位
			textView_shenbaohao.setText(myWorkContent.getApplicantNo() + "");// 申报号码
			textView_banjianname.setText(myWorkContent.getCaseName() + "");// 办件名称
			if (myWorkContent.getShenqingDate() == null
					|| myWorkContent.getShenqingDate().equals("")||myWorkContent.getShenqingDate().equals("null")  ) {
				textView_shenbaoshijian.setText("");// 申报时间
			} else {
				textView_shenbaoshijian
						.setText(myWorkContent.getShenqingDate() + "");// 申报时间
			}
			textView_chaxunmima.setText(myWorkContent.getApplicantMima() + "");// 查询秘密
			textView_state.setText(myWorkContent.getActionYsStatus() + "");// 状态
			textView_shoulidate.setText(myWorkContent.getShouliDate() + "");// 受理日期
			textView_cnbj_date.setText(myWorkContent.getCnbjDate() + "");// 承认报件日期
			textView_sjdate.setText(myWorkContent.getSjbjDate() + "");// 实际报接收
			textView_beizhu.setText(myWorkContent.getMark() + "");// 备注
			textView_rendw.setText(myWorkContent.getApplicationDw() + "");// 申请人单位
			textView_lianxiren.setText(myWorkContent.getLinkerName() + "");// 现场联系人
			textView_lianxidianhua.setText(myWorkContent.getLinkTel() + "");// 联系电话
			textView_address.setText(myWorkContent.getAddress() + "");// 住址

			// The materials were saved as one Gson JSON string when the case was first fetched;
			// here they are decoded and attached so the materials toggle sees them through
			// getList.
			String MaterialContent = myWorkContent.getMaterialContent();
			// With no stored string, the list field keeps its earlier value, null on first
			// display, and no adapter is set.
			if (MaterialContent != null) {
				list = getDataByDB(MaterialContent);
				myWorkContent.setList(list);
			}
			if (list != null && list.size() > 0) {
				materialContentAdapter = new MaterialContentAdapter(
						MyWorkContent_MainActivity.this, list);
				mylistview.setAdapter(materialContentAdapter);
			}
		}

	}
	/**
	 * Decodes a stored JSON array into material entries, reading each element's "materailName",
	 * "sqfs" and "sfsq" keys when present. For example, [{"materailName":"A","sfsq":"无"}] yields
	 * one entry named A with sfsq "无" and sqfs unset. On a JSONException the loop stops and the
	 * entries parsed so far are returned; an unparsable string gives an empty list, never null.
	 */
	private ArrayList<MaterialContent> getDataByDB(String jsonstr) {
		ArrayList<MaterialContent> list = new ArrayList<MaterialContent>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				MaterialContent materialContent = new MaterialContent();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if (!jsonObject.isNull("materailName")) {
					materialContent.setMaterialName(jsonObject.getString("materailName"));
				}
				if (!jsonObject.isNull("sqfs")) {
					materialContent.setSqfs(jsonObject.getString("sqfs"));
				}
				if (!jsonObject.isNull("sfsq")) {
					materialContent.setSfsq(jsonObject.getString("sfsq"));
				}
				list.add(materialContent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Adapter over the material entries. It is only built with a non-empty list, so getCount and
	 * getItem always have a list to read.
	 */
	class MaterialContentAdapter extends BaseAdapter {
		private Context context = null;
		private LayoutInflater inflater = null;
		private ArrayList<MaterialContent> list = null;

		public MaterialContentAdapter(Context context,
				ArrayList<MaterialContent> list) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the item id; the entries carry no id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are recycled. A new row is inflated once and its three text views are cached in
			// a ViewHolder tag; a recycled row reuses the tag. Every field is set on each call, so
			// no text from an earlier entry is left behind.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Inflated with a null parent, so the item layout's own root layout parameters are
				// not applied against the list view.
				convertView = inflater.inflate(
						R.layout.cailiaoinfo_listview_item, null);
				viewHolder.textView_name = (TextView) convertView
						.findViewById(R.id.textView_name);
				viewHolder.textView_sfsq = (TextView) convertView
						.findViewById(R.id.textView_sfsq);
				viewHolder.textView_sqfs = (TextView) convertView
						.findViewById(R.id.textView_sqfs);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.textView_name.setText(list.get(position)
					.getMaterialName());
			String sf = list.get(position).getSfsq();
			if (sf != null) {
				// An sfsq of exactly "无" means not collected; any other non-null value counts as
				// collected. A null sfsq clears the status view.
				if (sf.equals("无")) {
					viewHolder.textView_sfsq.setText("未收取");
				} else {
					viewHolder.textView_sfsq.setText("已收取");
				}
			} else {
				viewHolder.textView_sfsq.setText("");
			}
			// The sqfs value is shown as stored, with no mapping such as the one applied to sfsq
			// above.
			viewHolder.textView_sqfs.setText(list.get(position).getSqfs());
			return convertView;
		}

		/**
		 * Caches the three text views of one material row so recycled rows skip the findViewById
		 * lookups.
		 */
		class ViewHolder {
			TextView textView_name = null;
			TextView textView_sqfs = null;
			TextView textView_sfsq = null;
		}

	}

}
