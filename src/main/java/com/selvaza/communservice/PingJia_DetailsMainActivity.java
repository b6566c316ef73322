/*
 * Lets the user rate a case. onCreate reads the case id and a JSON array of rating types from the
 * intent. get_PJType parses that array into list_all, and PJType_Adapter shows one row for each
 * type. Tapping a row stores that type's name and value in fields and calls postEvaluation, which
 * sends them with the case id to the web service on a worker thread. The result returns as a
 * Message to handler, which runs on the main thread, shows a toast and may close the screen.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.WSClient;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.db.model.PJType;
import com.selvaza.model.BaseEntity;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价
 */
public class PingJia_DetailsMainActivity extends Activity implements
		OnClickListener {
	private ImageView top_back = null;
	private TextView txt_city_center = null;

	private Bundle bundle = null;
	/**
	 * Case id from the netCaseId extra; every row tap reads it and sends it with the evaluation.
	 */
	private String netCaseId = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	private WSClient wsClient = null;
	private String tishi_msg = null;// 提示信息
	/**
	 * zxtd, pjContent, bsxl and fwtd hold the values for the evaluation parameters of the same
	 * names; in this class only pjContent and bsxl are assigned, from the tapped row.
	 */
	private String zxtd = null;
	private String pjContent = null;
	private String bsxl = null;
	private String fwtd = null;
	private ListView listView_data = null;
	private String PJjsonContent = null;//评价类型
	private PJType_Adapter pType_Adapter = null;
	private ArrayList<PJType> list_all = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_main_layout_banshi_pingjia);
		myapp = new MyApp(this);
		wsClient = new WSClient(this);
		viewInited();

		/** 获取所有的信息 **/
		bundle = this.getIntent().getExtras();
		// The list is filled only when both netCaseId and Content are present; if either is
		// missing, no adapter is set and the list stays empty.
		if (bundle != null) {
			if (bundle.containsKey("netCaseId")) {
				netCaseId = bundle.getString("netCaseId");

				/** 获取所有的值 **/
				if (bundle.containsKey("Content")) {
					PJjsonContent = bundle.getString("Content");
					// The return value is not used: get_PJType also stores the parsed list in
					// list_all, and that field is what the adapter receives on the next line.
					get_PJType(PJjsonContent);
					
					pType_Adapter = new PJType_Adapter(this, list_all);
					listView_data.setAdapter(pType_Adapter);
				}
			}
		}
	}

	private void viewInited() {
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("办事评价");
		listView_data = (ListView) findViewById(R.id.listView_data);
	}

	/*************** 解析评价类型 ****************/
	private ArrayList<PJType> get_PJType(String str) {
		// Each call replaces list_all with a new list. A malformed string is caught below, and
		// list_all then keeps only the entries added before the failure, possibly none. For
		// [{"pjTypeName":"A","pjTypeValue":"1"}] the loop runs once and adds one PJType with name
		// A and value 1.
		list_all = new ArrayList<PJType>();
		try {
			JSONArray jArray = new JSONArray(str);
			int length = jArray.length();
			if (length > 0) {
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject = jArray.getJSONObject(i);
					PJType pjType=new PJType();
					// A key that is missing or JSON null skips its setter, so that field keeps the
					// value a new PJType starts with, but the entry is still added.
					if(!jsonObject.isNull("pjTypeName")){
						pjType.setPjTypeName(jsonObject.getString("pjTypeName"));
					}
					if(!jsonObject.isNull("pjTypeValue")){
						pjType.setPjTypeValue(jsonObject.getString("pjTypeValue"));
					}
					list_all.add(pjType);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list_all;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		default:
			break;
		}
	}

	/** 加载数据评价类型 */
	class PJType_Adapter extends BaseAdapter {

		private Context context = null;
		private LayoutInflater inflater = null;
		private ArrayList<PJType> list = null;

		public PJType_Adapter(Context context, ArrayList<PJType> ls_address) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.list = ls_address;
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
			return position;
		}

		@Override
		public View getView(final int index, View convertView, ViewGroup parent) {
			// Rows are recycled through the ViewHolder kept in the view's tag, so inflating and
			// findViewById happen only for newly created rows.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.zf_pingjia_ui_new, null);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				holder.txt_show = (TextView) convertView.findViewById(R.id.textView_pjTypeName);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String tempaddress = list.get(index).getPjTypeName();
			holder.txt_show.setText(tempaddress);
			// The listener is set again on every bind because a recycled row may now show another
			// position; it captures this call's index, so the tap reads the current row's PJType.
			// Each tap starts a new request.
			holder.layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PJType pjType = list.get(index);
					pjContent = pjType.getPjTypeName();
					bsxl = pjType.getPjTypeValue();
					/*************** 提交数据 *****************/
					postEvaluation(netCaseId, zxtd, pjContent, bsxl, fwtd);

				}
			});
			return convertView;

		}

		class ViewHolder {
			TextView txt_show = null;
			LinearLayout layout = null;
		}

	}

	/*************** 办事评价 ****************/
	private void postEvaluation(final String netCaseId, final String zxtd,
			final String pjContent, final String bsxl, final String fwtd) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("netCaseId", netCaseId);
				params.put("zxtd", zxtd);
				params.put("pjContent", pjContent);
				params.put("bsxl", bsxl);
				params.put("fwtd", fwtd);
				try {
					// The values arrive as final arguments copied at call time, so a later tap
					// that changes the fields does not alter a request already running.
					BaseEntity baseEntity = wsClient.postEvaluation("serviceBaseService", params,
							params_int);
					int state = baseEntity.getState();
					// States 0 and 1 post the server's message, and a JSONException posts a
					// failure message. Any other state ends the thread quietly, and the screen stays open.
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
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	/*************** 办事评价结果 ****************/
	public Handler handler = new Handler() {
		// handler is created while the activity is constructed on the main thread, so it is bound
		// to the main looper, and handleMessage can show toasts and finish the activity.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Both server outcomes show the server's message and close the screen. Only the toast text
			// tells success from failure.
			switch (msg.what) {
			case 0:
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String msgstr = baseEntity.getMsg();
				Toast.makeText(PingJia_DetailsMainActivity.this, msgstr,
						Toast.LENGTH_SHORT).show();
				PingJia_DetailsMainActivity.this.finish();
				break;
			case 1:
				BaseEntity baseEntity_f = (BaseEntity) msg.obj;
				String msgstr_f = baseEntity_f.getMsg();
				Toast.makeText(PingJia_DetailsMainActivity.this, msgstr_f,
						Toast.LENGTH_SHORT).show();
				PingJia_DetailsMainActivity.this.finish();
				break;
			// what 2 comes only from a JSONException in the worker; the screen stays open, so the
			// user can tap a row again.
			case 2:
				Toast.makeText(PingJia_DetailsMainActivity.this, "评价提交失败",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};
}
