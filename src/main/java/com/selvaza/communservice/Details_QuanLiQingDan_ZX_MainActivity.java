/*
 * Shows the title, main body and basis of one entry, fetched by the "serviceId" extra this screen
 * is started with. onCreate inflates the same layout as Details_QuanLiQingDan_MainActivity and
 * starts a worker thread that calls WSClient.getPowerContent; results return to the main thread
 * through handler. Case 1 parses the JSON via get_PowerEntityByJson into the powerEntity field and
 * fills the three text views. This screen does not bind sub-items to a list.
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
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.WSClient;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.db.model.PowerEntity;
import com.selvaza.db.model.PowerSubItem;
import com.selvaza.model.BaseEntity;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权力清单
 */
public class Details_QuanLiQingDan_ZX_MainActivity extends Activity implements
		OnClickListener {

	private ImageView top_back = null;
	private TextView txt_city_center = null;
	private TextView leibie = null;
	private TextView shishizhuti = null;
	private TextView yiju = null;
	private TextView beizhu = null;
	private RelativeLayout layout_search = null;

	private Animation animation = null;

	private MyApp myapp = null;
	private ProgressDialog dialog = null;

	// webservice
	private WSClient wsClient = null;
	private ArrayList<PowerEntity> powerEntities = null;
	/**
	 * Looked up from R.id.listView_data in viewInited.
	 */
	private ListView listView_data = null;

	/**
	 * Replaced by get_PowerEntityByJson and read by handler case 1 right after, both on the main
	 * thread.
	 */
	private PowerEntity powerEntity = null;

	// 传递过来的值
	private String serviceId = null;
	private Bundle bundle = null;
	// 适配器
	private PowerEntity_Adapter powerEntity_Adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same layout resource as the parent screen; viewInited here looks up listView_data
		// instead of mylistview.
		setContentView(R.layout.details_dingji_quanliqingdan);
		// Must exist before getPowerContent starts the worker thread that uses it.
		wsClient = new WSClient(this);
		viewInited();

		// 获取bundle传递过来的数据
		bundle = getIntent().getExtras();
		// Details_QuanLiQingDan_MainActivity puts this key when a sub-item is tapped; without it
		// no request is made.
		if (bundle != null) {
			if (bundle.containsKey("serviceId")) {
				serviceId = bundle.getString("serviceId");
				getPowerContent(serviceId);
			}
		}
	}

	/**
	 * Must run after setContentView, since findViewById searches the layout set there.
	 */
	private void viewInited() {
		myapp = new MyApp(this);

		top_back = (ImageView) this.findViewById(R.id.top_back);
		top_back.setOnClickListener(this);

		txt_city_center = (TextView) this.findViewById(R.id.txt_city_center);
		txt_city_center.setText("清单详细信息");

		leibie = (TextView) findViewById(R.id.leibie);
		shishizhuti = (TextView) findViewById(R.id.shishizhuti);
		yiju = (TextView) findViewById(R.id.yiju);
		beizhu = (TextView) findViewById(R.id.beizhu);

		leibie = (TextView) findViewById(R.id.leibie);
		shishizhuti = (TextView) findViewById(R.id.shishizhuti);
		yiju = (TextView) findViewById(R.id.yiju);
		beizhu = (TextView) findViewById(R.id.beizhu);

		listView_data = (ListView) findViewById(R.id.listView_data);
	}

	@Override
	public void onClick(View v) {
		// Only top_back registers this listener; finishing returns to the parent screen.
		switch (v.getId()) {
		case R.id.top_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	// 获取权力清单详细信息
	private void getPowerContent(final String serviceId) {
		// The network call runs off the main thread; view changes go through handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Gives this worker thread its own Looper; handler still delivers on the main
				// thread's Looper.
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("serviceId", serviceId);
				try {
					BaseEntity baseEntity = wsClient.getPowerContent(
							"serviceBaseService", params,
							params_int);
					// Only states 0 and 1 reach the handler. Other states produce no message and
					// no UI change; a JSONException shows an error toast.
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
					// Posting a Runnable to handler puts the toast on the main thread without a
					// message code, so handleMessage has no error case.
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(Details_QuanLiQingDan_ZX_MainActivity.this,
									"数据解析失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * touch views.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			BaseEntity baseEntity = null;
			String jsonstring = null;
			switch (msg.what) {
			// State 0 shows the server's message text as a toast; nothing is parsed.
			case 0:
				baseEntity = (BaseEntity) msg.obj;
				Toast.makeText(Details_QuanLiQingDan_ZX_MainActivity.this,
						baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				baseEntity = (BaseEntity) msg.obj;
				jsonstring = baseEntity.getContent();
				// A null content leaves the views unchanged.
				if (jsonstring != null) {
					// The return value is ignored; the result is read from the powerEntity field
					// this call sets.
					get_PowerEntityByJson(jsonstring);

					leibie.setText(powerEntity.getPowerTitle());
					shishizhuti.setText(powerEntity.getPowerMainBody());
					yiju.setText(powerEntity.getPowerBasis());
				}
				break;
			default:
				break;
			}
		}
	};

	// 解析json对象
	private PowerEntity get_PowerEntityByJson(String jsonstr) {
		// A fresh PowerEntity is built on each call; absent or JSON-null keys are skipped. A
		// sub-item missing serviceId or serviceName throws, the catch logs it, and the sub-item
		// list is never set, while fields parsed before keep their values.
		powerEntity = new PowerEntity();
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);

			if (!jsonObject.isNull("powerTitle")) {
				powerEntity.setPowerTitle(jsonObject.getString("powerTitle"));
			}

			if (!jsonObject.isNull("powerMainBody")) {
				powerEntity.setPowerMainBody(jsonObject
						.getString("powerMainBody"));
			}

			if (!jsonObject.isNull("powerBasis")) {
				powerEntity.setPowerBasis(jsonObject.getString("powerBasis"));
			}

			// Sub-items are parsed into powerEntity, but handler reads only the title, main body
			// and basis.
			if (!jsonObject.isNull("powerSubItem")) {
				JSONArray jsonArray = jsonObject.getJSONArray("powerSubItem");
				int length = jsonArray.length();
				ArrayList<PowerSubItem> powerSubItems = new ArrayList<PowerSubItem>();
				for (int i = 0; i < length; i++) {
					PowerSubItem powerSubItem = new PowerSubItem();
					JSONObject jsonObject1 = jsonArray.getJSONObject(i);
					powerSubItem.setServiceId(jsonObject1.getString("serviceId"));
					powerSubItem.setServiceName(jsonObject1
							.getString("serviceName"));
					powerSubItems.add(powerSubItem);
				}
				powerEntity.setPowerSubItems(powerSubItems);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return powerEntity;
	}

	/**
	 * Same row binding as the parent screen's adapter, but getView sets no click listener, so rows
	 * open nothing.
	 */
	class PowerEntity_Adapter extends BaseAdapter {
		private ArrayList<PowerSubItem> list = null;
		private Context context = null;
		private LayoutInflater inflater = null;

		public PowerEntity_Adapter(Context context, ArrayList<PowerSubItem> list) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			// The list must be non-null because size is called on it.
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The row position doubles as its id.
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates txt_item only when no recycled row is given, and keeps its views in a
			// ViewHolder tag so recycled rows skip findViewById.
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
			String title_item = list.get(position).getServiceName();
			holder.textView.setText(title_item);
			return convertView;
		}

		class ViewHolder {
			LinearLayout layout = null;
			TextView textView = null;
		}
	}
}
