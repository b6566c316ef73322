/*
 * Screen for finding the user's complaints by name and phone number. A search sends both fields
 * and fixed paging values to the web service on a worker thread. The result comes back to the
 * handler as a code. Code 0 shows the service's message and empties the list. Code 1 parses a JSON
 * array into ZiXun items and shows their titles. Code 2 only closes the dialog. The list adapter
 * is built with flag 1, so tapping a row opens TouSu_Details_Activity with that complaint's id.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.NetworkCheck;
import com.controller.webservice.WSClient;
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.ZiXun;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Search_MyComplaint_MainActivity extends Activity implements
		View.OnClickListener {

	private ImageView top_back = null;
	private TextView txt_city_center = null;

	private EditText edit_name = null;
	private EditText edit_shoujihao = null;
	private RelativeLayout layout_search = null;
	private Animation animation = null;

	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	private WSClient wsClient = null;
	private Bundle bundle = null;

	private String nameStr = null;
	private String shoujihao = null;
	// 当前页码 默认为1
	private int pageNum = 1;
	// 页显示条数 默认为10
	private int pageSize = 10;

	private ListView listView_data = null;
	/**
	 * Loading text shown in the dialog, read from resources in onCreate.
	 */
	private String tishi_msg = null;
	/**
	 * Replaced by a new adapter on each search that returns state 1.
	 */
	private ZiXun_Adapter ziXun_Adapter = null;
	private boolean net_flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_tousuchaxun_main);
		tishi_msg = getResources().getString(R.string.netdoing);
		wsClient = new WSClient(this);
		viewInited();
	}

	private void viewInited() {
		myapp = new MyApp(this);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);

		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("投诉查询");

		animation = AnimationUtils.loadAnimation(this, R.anim.translate_tween);
		animation.setRepeatCount(0);

		edit_shoujihao = (EditText) findViewById(R.id.edit_shoujihao);
		edit_name = (EditText) findViewById(R.id.edit_name);

		layout_search = (RelativeLayout) findViewById(R.id.layout_search);
		layout_search.setOnClickListener(this);

		listView_data = (ListView) findViewById(R.id.listView_data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.layout_search:
			layout_search.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
			net_flag = NetworkCheck.isWifi(this);
			if (net_flag == true) {
				nameStr = edit_name.getText().toString().trim();
				shoujihao = edit_shoujihao.getText().toString().trim();
				// Whichever branch runs, an empty field reaches the service as an empty string.
				// Both fields empty still sends a request.
				if (nameStr != null && !nameStr.equals("") && shoujihao == null) {
					getMyComplaintList(nameStr, "", pageNum, pageSize);
				} else if (shoujihao != null && !shoujihao.equals("")
						&& nameStr == null) {
					getMyComplaintList("", shoujihao, pageNum, pageSize);
				} else {
					getMyComplaintList(nameStr, shoujihao, pageNum, pageSize);
				}

			} else {
				Toast.makeText(this, getString(R.string.no_network),
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	private void getMyComplaintList(final String myName, final String myTel,
			final int pageNum, final int pageSize) {
		// The dialog is closed by the handler for codes 0, 1 and 2.
		dialog = myapp.dialog(this, tishi_msg);
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();

				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();

				// Text fields go in params and paging values in params_int, under the keys the
				// service call receives.
				params.put("myName", myName);
				params.put("myTel", myTel);

				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);

				BaseEntity baseEntity = null;
				try {
					baseEntity = wsClient.getMyComplaintList(
							"serviceBaseService", params, params_int);
					// State 0 carries a message, state 1 carries a JSON array in its content, and
					// any other state maps to code 2.
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 0;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				myapp.close(dialog);
				BaseEntity baseEntity0 = (BaseEntity) msg.obj;
				String msgstr = baseEntity0.getMsg();
				Toast.makeText(Search_MyComplaint_MainActivity.this, msgstr,
						Toast.LENGTH_SHORT).show();
				// Clearing the adapter removes results left from a previous search.
				listView_data.setAdapter(null);
				break;
			case 1:
				myapp.close(dialog);
				BaseEntity baseEntity1 = (BaseEntity) msg.obj;
				String jsonstring1 = baseEntity1.getContent();
				if (jsonstring1 != null) {
					// An empty result also replaces the previous adapter, so earlier results
					// are cleared.
					ArrayList<ZiXun> list = get_ZiXunsByJson(jsonstring1);
					if (list != null) {
						ziXun_Adapter = new ZiXun_Adapter(
								Search_MyComplaint_MainActivity.this, list, 1);
						listView_data.setAdapter(ziXun_Adapter);
					}
				}
				break;
			case 2:
				// Failure shows no toast, and the earlier results stay on screen.
				myapp.close(dialog);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Each element must have the keys id, Title, Date and Content. A JSONException stops parsing
	 * and returns the items built so far. For example, with 3 elements where the second lacks
	 * Date, the list holds 1 item. Text that is not a JSON array gives an empty list.
	 */
	private ArrayList<ZiXun> get_ZiXunsByJson(String jsonstr) {
		ArrayList<ZiXun> list = new ArrayList<ZiXun>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				ZiXun ziXun = new ZiXun();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				ziXun.setId(jsonObject.getString("id"));
				ziXun.setTitle(jsonObject.getString("Title"));
				ziXun.setDate(jsonObject.getString("Date"));
				ziXun.setContent(jsonObject.getString("Content"));
				list.add(ziXun);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	class ZiXun_Adapter extends BaseAdapter {

		private ArrayList<ZiXun> list = null;
		private Context context = null;
		private LayoutInflater inflater = null;
		/**
		 * Picks the details screen on tap: 0 opens consult details, 1 opens complaint details, and
		 * any other value does nothing.
		 */
		private int flag_int;

		public ZiXun_Adapter(Context context, ArrayList<ZiXun> list,
				int flag_int) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.list = list;
			this.flag_int = flag_int;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses its ViewHolder, so findViewById runs only when a row is first
			// inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.txt_item, null);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout);
				holder.textView = (TextView) convertView
						.findViewById(R.id.textView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ZiXun ziXun = list.get(position);
			String title_item = ziXun.getTitle();

			holder.textView.setText(title_item);

			// A new listener is set on each bind, so a recycled row always opens the item at its
			// current position.
			holder.layout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					if (flag_int == 0) {
						String consultId = list.get(position).getId();
						Intent intent = new Intent(
								Search_MyComplaint_MainActivity.this,
								ZiXun_Details_Activity.class);
						// Consult details also receive flag_int, while complaint details receive
						// only the id.
						intent.putExtra("consultId", consultId);
						intent.putExtra("flag_int", flag_int);
						startActivity(intent);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
					} else if (flag_int == 1) {
						String complaintId = list.get(position).getId();
						Intent intent = new Intent(
								Search_MyComplaint_MainActivity.this,
								TouSu_Details_Activity.class);
						intent.putExtra("complaintId", complaintId);
						startActivity(intent);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			LinearLayout layout = null;
			TextView textView = null;
		}
	}
}
