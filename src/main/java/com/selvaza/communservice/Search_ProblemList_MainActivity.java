/*
 * Lets the user search common problems by keyword and open one of them. Tapping the search area
 * checks for Wi-Fi and reads the keyword. It takes a district id from the saved QuHua JSON, or a
 * fixed fallback when none is saved. A worker thread then calls WSClient and reports back through
 * `handler` with `what` 0, 1 or 3, and the handler updates the ListView on the main thread.
 * `pageNum` and `pageSize` are never changed here, so each search asks for page 1 with 10 rows.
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
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.CommonProblem;
import com.selvaza.model.entity.QuHua;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One click listener serves both the back icon and the search area, and `onClick` tells them apart
 * by view id.
 */
public class Search_ProblemList_MainActivity extends Activity implements OnClickListener {
	// 声明组件
	private ImageView top_back = null;
	private TextView txt_city_center = null;

	private EditText edit_keyname = null;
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
	private String keynameStr = null;
	// 声明pageNum
	private int pageNum = 1;
	// 声明pageSize
	private int pageSize = 10;

	// 声明控件实例
	private ListView listView_data = null;
	// 声明提示文本
	private String tishi_msg = null;

	// 声明区划id
	private String districtId = null;

	// 声明commonProblem适配器
	private CommonProblem_Adapter commonProblem_Adapter = null;

	/**
	 * Holds only the result of the latest Wi-Fi check. Each search tap and each row tap overwrites
	 * it right before reading it.
	 */
	private boolean net_flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.problems_search_layout);
		tishi_msg = getResources().getString(R.string.netdoing);
		// 初始化客户端
		wsClient = new WSClient(this);
		// 执行初始化
		viewInited();
	}

	/**
	 * Must run after `setContentView`, because every `findViewById` here looks in the layout that
	 * call inflated.
	 */
	private void viewInited() {
		myapp = new MyApp(this);

		top_back = (ImageView) this.findViewById(R.id.top_back);
		top_back.setOnClickListener(this);

		txt_city_center = (TextView) this.findViewById(R.id.txt_city_center);
		txt_city_center.setText("常见问题查询");

		animation = AnimationUtils.loadAnimation(this, R.anim.translate_tween);
		animation.setRepeatCount(0);

		edit_keyname = (EditText) this.findViewById(R.id.edit_keyname);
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
			// No request is made unless `NetworkCheck.isWifi` returns true; otherwise only the
			// no-network toast appears.
			net_flag = NetworkCheck.isWifi(this);
			if (net_flag) {
				// Leading and trailing spaces are dropped, and a blank field is still sent as an
				// empty keyword.
				keynameStr = edit_keyname.getText().toString().trim();
				// A null or empty stored string skips Gson parsing and uses the fixed district id
				// instead.
				String QuHuaJson = SharePferenceUtil.get_QuHuaJson(this);
				if (QuHuaJson != null && !QuHuaJson.equals("")) {
					Gson gson = new Gson();
					QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
					districtId = quHua.getId(); // 区划id
				} else {
					districtId = "420000";
				}
				// 执行网络请求
				getProblemListByKeyValue(pageNum, pageSize, keynameStr,
						districtId);
			} else {
				Toast.makeText(this, getResources().getString(R.string.no_network), 0)
						.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the string parameters (keyValue, districtId) and the integer parameters (pageNum,
	 * pageSize) in two separate maps. It calls the service off the main thread and hands the
	 * outcome to `handler` as a Message.
	 */
	private void getProblemListByKeyValue(final int pageNum,
			final int pageSize, final String keyValue, final String districtId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Gives this worker thread its own Looper, so code on it that creates a Handler
				// does not throw.
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				params.put("keyValue", keyValue);
				params.put("districtId", districtId);
				try {
					BaseEntity baseEntity = wsClient
							.getProblemListByKeyValue("serviceBaseService",
									params, params_int);
					// State 0 and state 1 are forwarded with the BaseEntity attached. Any other
					// state sends no message, so the screen stays as it was.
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
					Message msg = Message.obtain();
					msg.what = 3;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Created as a field while the activity is built on the main thread, so it is bound to the
	 * main Looper. Its `handleMessage` can therefore touch the ListView safely.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// State 1 carries a JSON array in the content, whose rows replace the earlier results;
			// an empty one clears them.
			case 1:
				myapp.close(dialog);
				BaseEntity baseEntity1 = (BaseEntity) msg.obj;
				String jsonstring1 = baseEntity1.getContent();
				// When the content is null, the adapter already on screen is kept.
				if (jsonstring1 != null) {
					ArrayList<CommonProblem> list = get_CommonProblemByJson(jsonstring1);
					if (list != null) {
						commonProblem_Adapter = new CommonProblem_Adapter(Search_ProblemList_MainActivity.this, list);
						listView_data.setAdapter(commonProblem_Adapter);
					}
				}
				break;
			case 3:
				myapp.close(dialog);
				Toast.makeText(Search_ProblemList_MainActivity.this, "暂无问题", 0).show();
				break;
			// State 0 shows the service's own message as a toast and clears the earlier results.
			case 0:
				myapp.close(dialog);
				BaseEntity baseEntity0 = (BaseEntity) msg.obj;
				String msgstr = baseEntity0.getMsg();
				Toast.makeText(Search_ProblemList_MainActivity.this, msgstr, 0)
						.show();
				listView_data.setAdapter(null);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Reads `askTitle` and `askId` from each object; a key that is missing or null leaves that
	 * field unset instead of failing. Example: `[{"askTitle":"A","askId":"7"},{"askId":null}]`
	 * gives two items, and the second has neither title nor id. On a parse error it returns the
	 * rows read so far, so the result is never null.
	 */
	private ArrayList<CommonProblem> get_CommonProblemByJson(String jsonstr) {
		ArrayList<CommonProblem> list = new ArrayList<CommonProblem>();
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				CommonProblem commonProblem = new CommonProblem();
				if (!jsonObject.isNull("askTitle")) {
					String Title = jsonObject.getString("askTitle");
					commonProblem.setTitle(Title);
				}
				if (!jsonObject.isNull("askId")) {
					String id = jsonObject.getString("askId");
					commonProblem.setId(id);
				}
				list.add(commonProblem);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Shows one row per CommonProblem from the list it was given and reads that list by position.
	 */
	class CommonProblem_Adapter extends BaseAdapter {
		private ArrayList<CommonProblem> list = null;
		private Context context = null;
		private LayoutInflater inflater = null;

		public CommonProblem_Adapter(Context context,
				ArrayList<CommonProblem> list) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.list = list;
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
			// The row position is used as the item id.
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates `txt_item` only when no recycled view is offered; otherwise it reuses the
			// views cached in the ViewHolder stored as the tag.
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.txt_item, null);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout);
				holder.textView_title = (TextView) convertView // 主题
						.findViewById(R.id.textView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// `Id` is captured as final for the listener below. The listener is replaced on every
			// bind, so a recycled row opens the item now shown in it, not an earlier one.
			final CommonProblem commonProblem = list.get(position);
			String title_item = commonProblem.getTitle();
			final String Id = commonProblem.getId();
			holder.textView_title.setText(title_item);
			holder.layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Wi-Fi is checked again at tap time, because it may have changed since the
					// search.
					net_flag = NetworkCheck.isWifi(Search_ProblemList_MainActivity.this);
					if (net_flag) {
						Intent intent = new Intent(
								Search_ProblemList_MainActivity.this,
								Problem_Details_Activity.class);
						// The detail screen receives the problem id under the extra key "Id".
						intent.putExtra("Id", Id);
						startActivity(intent);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out); // 淡入淡出效果
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
					} else {
						Toast.makeText(Search_ProblemList_MainActivity.this,
								getResources().getString(R.string.no_network), 0)
								.show();
					}
				}
			});
			return convertView;
		}

		/**
		 * `getView` fills in only `layout` and `textView_title`.
		 */
		class ViewHolder {
			LinearLayout layout = null;
			TextView textView_title = null;
			TextView txt_wenti = null; // 展示问题
			TextView txt_huida = null; // 展示回答
		}
	}

}
