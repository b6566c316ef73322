/*
 * Searches the user's consultations by name and phone number and opens a chosen one. Tapping the
 * search area checks for Wi-Fi and reads both fields. It then calls `getMyConsultList`, which
 * shows a loading dialog and queries WSClient on a worker thread. The worker reports through
 * `handler`, which closes the dialog and shows the results with a ZiXun_Adapter built with flag 0.
 * Tapping a row then opens ZiXun_Details_Activity with that row's id.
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
import android.view.View.OnClickListener;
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

/**
 * Both the back icon and the search area use this activity as their click listener.
 */
public class Search_ZiXun_MainActivity extends Activity implements
		OnClickListener {
	// 声明组件
	private ImageView top_back = null;
	private TextView txt_city_center = null;

	private EditText edit_name = null; // 名称
	private EditText edit_shoujihao = null; // 手机号码
	private RelativeLayout layout_search = null;

	// 动画组件声明
	private Animation animation = null;
	// 声明自定义组件
	private MyApp myapp = null;
	// dialog
	private ProgressDialog dialog = null;
	// 声明webservice客户端
	private WSClient wsClient = null;
	// 声明数据中心
	private Bundle bundle = null;
	// 声明关键值
	private String nameStr = null;
	// 声明shoujihao
	private String shoujihao = null;
	// 声明pageNum
	private int pageNum = 1;
	// 声明pageSize
	private int pageSize = 10;

	// 声明控件实例
	private ListView listView_data = null;
	// 声明提示文本
	private String tishi_msg = null;

	// 声明ziXun适配器
	private ZiXun_Adapter ziXun_Adapter = null;

	/**
	 * Holds only the result of the latest Wi-Fi check. Each search tap and each row tap overwrites
	 * it right before reading it.
	 */
	private boolean net_flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_zixunchaxun_main);
		tishi_msg = getResources().getString(R.string.netdoing);
		// 初始化客户端
		wsClient = new WSClient(this);
		// 执行初始化
		viewInited();
	}

	/**
	 * Must run after `setContentView`, because every `findViewById` here looks in the inflated
	 * layout.
	 */
	private void viewInited() {
		myapp = new MyApp(this);

		top_back = (ImageView) this.findViewById(R.id.top_back);
		top_back.setOnClickListener(this);

		txt_city_center = (TextView) this.findViewById(R.id.txt_city_center);
		txt_city_center.setText("咨询查询");

		animation = AnimationUtils.loadAnimation(this, R.anim.translate_tween);
		animation.setRepeatCount(0);

		edit_shoujihao = (EditText) this.findViewById(R.id.edit_shoujihao);
		edit_name = (EditText) this.findViewById(R.id.edit_name);
		layout_search = (RelativeLayout) this
				.findViewById(R.id.layout_search);
		layout_search.setOnClickListener(this);

		listView_data = (ListView) this.findViewById(R.id.listView_data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			this.finish();
			break;
		case R.id.layout_search:
			layout_search.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
			net_flag = NetworkCheck.isWifi(this);
			if (net_flag) {
				// Both fields are trimmed, and a field left blank becomes an empty string, which
				// is what gets sent for it.
				nameStr = edit_name.getText().toString().trim();
				shoujihao = edit_shoujihao.getText().toString().trim();
				// 执行网络请求
				if(nameStr != null && !nameStr.equals("") && shoujihao == null){
					getMyConsultList(nameStr, "", pageNum, pageSize);
				}else if(shoujihao != null && !shoujihao.equals("") && nameStr == null){
					getMyConsultList("", shoujihao, pageNum, pageSize);
				}else {
					getMyConsultList(nameStr, shoujihao, pageNum, pageSize);
				}
			} else {
				Toast.makeText(this, getString(R.string.no_network), 0)
						.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the loading dialog on the calling (main) thread before the worker starts. A
	 * JSONException sends no message and only closes the dialog.
	 */
	private void getMyConsultList(final String myName, final String myTel,
			final int pageNum, final int pageSize) {
		// The dialog is kept in the field, because the handler and the error path both close it
		// through that reference.
		dialog = myapp.dialog(this, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				// String parameters go in `params` and the paging numbers go in `params_int`,
				// matching the two maps `WSClient.getMyConsultList` takes.
				params.put("myName", myName);
				params.put("myTel", myTel);
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				try {
					BaseEntity baseEntity = wsClient
							.getMyConsultList("serviceBaseService",
									params, params_int);
					// Only states 0 and 1 are forwarded; any other state sends no message.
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
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Closing goes through `handler.post` so that it runs on the main thread,
					// which owns the dialog.
					handler.post(new Runnable() {
						public void run() {
							myapp.close(dialog);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Runs on the main thread that created it. State 1 fills the list and state 0 shows the
	 * service message and empties the list.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				myapp.close(dialog);
				BaseEntity baseEntity1 = (BaseEntity) msg.obj;
				String jsonstring1 = baseEntity1.getContent();
				// If the content is null, the previous adapter stays in place; an empty array
				// clears the list.
				if (jsonstring1 != null) {
					ArrayList<ZiXun> list = get_ZiXunsByJson(jsonstring1);
					if (list != null) {
						// Flag 0 makes a row tap open the consultation detail screen.
						ziXun_Adapter = new ZiXun_Adapter(Search_ZiXun_MainActivity.this, list, 0);
						listView_data.setAdapter(ziXun_Adapter);
					}
				}
				break;
			case 0:
				myapp.close(dialog);
				BaseEntity baseEntity0 = (BaseEntity) msg.obj;
				String msgstr = baseEntity0.getMsg();
				Toast.makeText(Search_ZiXun_MainActivity.this, msgstr, 0)
						.show();
				listView_data.setAdapter(null);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Unlike the lookups with `isNull`, each `getString` here throws when its key is missing. That
	 * ends the loop, and the rows added so far are returned. Example: if the second of three
	 * objects lacks "Date", the result holds only the first row, because the second is never
	 * added. The result is never null.
	 */
	private ArrayList<ZiXun> get_ZiXunsByJson(String jsonstr) {
		ArrayList<ZiXun> list = new ArrayList<ZiXun>();
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsonstr);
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
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * `flag_int` decides what a row tap opens. With 0 it opens ZiXun_Details_Activity with
	 * "consultId" and the flag; with 1 it opens TouSu_Details_Activity with "complaintId". Any
	 * other value makes the tap do nothing.
	 */
	class ZiXun_Adapter extends BaseAdapter {
		private ArrayList<ZiXun> list = null;
		private Context context = null;
		private LayoutInflater inflater = null;
		private int flag_int;

		public ZiXun_Adapter(Context context, ArrayList<ZiXun> list, int flag_int) {
			this.context = context;
			inflater = LayoutInflater.from(context);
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
			// A row view is inflated only when no recycled view is given; otherwise its cached
			// ViewHolder is taken from the tag.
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
			ZiXun ziXun = list.get(position);
			String title_item = ziXun.getTitle();
			holder.textView.setText(title_item);
			// The listener is rebuilt on every bind and reads `list.get(position)` when tapped, so
			// it always uses the item now shown in the row.
			holder.layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Wi-Fi is checked again at tap time, because it may have changed since the
					// search.
					net_flag = NetworkCheck.isWifi(Search_ZiXun_MainActivity.this);
					if (net_flag) {
						if(flag_int==0){
							String consultId = list.get(position).getId();
							Intent intent = new Intent(
									Search_ZiXun_MainActivity.this,
									ZiXun_Details_Activity.class);
							intent.putExtra("consultId", consultId);
							intent.putExtra("flag_int", flag_int);
							startActivity(intent);
							overridePendingTransition(android.R.anim.fade_in,
									android.R.anim.fade_out); // 淡入淡出效果
							overridePendingTransition(android.R.anim.fade_in,
									android.R.anim.fade_out);
						}else if (flag_int==1) {
							String complaintId = list.get(position).getId();
							Intent intent = new Intent(
									Search_ZiXun_MainActivity.this,
									TouSu_Details_Activity.class);
							intent.putExtra("complaintId", complaintId);
							startActivity(intent);
							overridePendingTransition(android.R.anim.fade_in,
									android.R.anim.fade_out); // 淡入淡出效果
							overridePendingTransition(android.R.anim.fade_in,
									android.R.anim.fade_out);
						}
					} else {
						Toast.makeText(Search_ZiXun_MainActivity.this, getResources().getString(R.string.no_network),
								0).show();
					}
				}
			});
			return convertView;
		}

		/**
		 * Caches the row's click area and its title view, so `getView` does not search for them
		 * again when a row is recycled.
		 */
		class ViewHolder {
			LinearLayout layout = null;
			TextView textView = null;
		}
	}

}
