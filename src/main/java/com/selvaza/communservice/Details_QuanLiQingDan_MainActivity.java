/*
 * Shows the title, main body and basis of one entry plus a tappable list of its sub-items.
 * onCreate reads the "serviceId" extra and, when present, starts a worker thread that calls
 * WSClient.getPowerContent; the result comes back as a Message to handler on the main thread. Case
 * 1 parses the JSON through get_PowerEntityByJson into the shared powerEntity field, fills the
 * text views and, when sub-items exist, binds them to mylistview through PowerEntity_Adapter.
 * Tapping a sub-item opens Details_QuanLiQingDan_ZX_MainActivity with that sub-item's serviceId.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.WSClient;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.controller.utils.Reply_Listview;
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
public class Details_QuanLiQingDan_MainActivity extends Activity implements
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
	private com.selvaza.controller.utils.Reply_Listview mylistview = null;

	/**
	 * Holds the latest parse result; get_PowerEntityByJson replaces it and handler case 1 reads it
	 * right after, both on the main thread.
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
		setContentView(R.layout.details_dingji_quanliqingdan);
		// Created before getPowerContent runs, so the worker thread finds wsClient set.
		wsClient = new WSClient(this);
		viewInited();

		// 获取bundle传递过来的数据
		bundle = getIntent().getExtras();
		// Without extras or without a "serviceId" key no request is made and the views stay as
		// inflated.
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

		mylistview = (Reply_Listview) findViewById(R.id.mylistview);
	}

	@Override
	public void onClick(View v) {
		// Only top_back registers this listener; finishing returns to the previous screen.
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
		// The network call runs off the main thread; results reach the views only through handler,
		// because views may only be changed on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Gives this worker thread its own Looper; the messages below still go to handler,
				// which belongs to the main thread's Looper.
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				// Sent empty; this request carries only the string serviceId.
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("serviceId", serviceId);
				try {
					BaseEntity baseEntity = wsClient.getPowerContent(
							"serviceBaseService", params,
							params_int);
					// Only states 0 and 1 post a message. Any other state ends the thread with no
					// visible result; a JSONException posts message 2.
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
					// Message 2 carries no object; handler case 2 shows a fixed failure toast.
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	/**
	 * Created during activity construction on the main thread, so it is bound to the main Looper
	 * and handleMessage may update views.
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
				Toast.makeText(Details_QuanLiQingDan_MainActivity.this,
						baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				baseEntity = (BaseEntity) msg.obj;
				jsonstring = baseEntity.getContent();
				// A null content leaves every view unchanged.
				if (jsonstring != null) {
					// The return value is ignored; the method also stores its result in
					// powerEntity, which the next lines read.
					get_PowerEntityByJson(jsonstring);

					leibie.setText(powerEntity.getPowerTitle());
					shishizhuti.setText(powerEntity.getPowerMainBody());
					yiju.setText(powerEntity.getPowerBasis());

					ArrayList<PowerSubItem> list = powerEntity
							.getPowerSubItems();
					// The list gets an adapter only when at least one sub-item was parsed; a
					// missing or empty powerSubItem array leaves it empty.
					if (list != null) {
						if (list.size() > 0) {
							powerEntity_Adapter = new PowerEntity_Adapter(
									Details_QuanLiQingDan_MainActivity.this,
									list);
							mylistview.setAdapter(powerEntity_Adapter);
						}
					}
				}
				break;
			case 2:
				Toast.makeText(Details_QuanLiQingDan_MainActivity.this,
						"获取数据失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	// 解析json对象
	private PowerEntity get_PowerEntityByJson(String jsonstr) {
		// A fresh PowerEntity is built on each call, so values from an earlier response never
		// carry into the next. Keys that are absent or JSON null are skipped. Each sub-item needs
		// both serviceId and serviceName; if one is missing, getString throws, the catch logs it
		// and the sub-item list is never set, while fields parsed before keep their values.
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

			// Example: {"powerTitle":"A","powerSubItem":[{"serviceId":"7","serviceName":"B"}]}
			// gives title A and one sub-item with id 7 and name B; body and basis stay unset.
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
	 * Binds PowerSubItem rows showing serviceName; the list must be non-null because getCount
	 * calls size on it.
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

			// A new listener is set on every bind, replacing the one from the row's earlier
			// position, so a click always uses the current position.
			holder.layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Passes the tapped sub-item's serviceId under "serviceId", the key the next
					// screen's onCreate reads.
					Intent intent = new Intent(Details_QuanLiQingDan_MainActivity.this, Details_QuanLiQingDan_ZX_MainActivity.class);
					intent.putExtra("serviceId", list.get(position).getServiceId());
					startActivity(intent);
					// Fade animations replace the default transition into the next screen.
					overridePendingTransition(android.R.anim.fade_in,
							android.R.anim.fade_out);
					overridePendingTransition(android.R.anim.fade_in,
							android.R.anim.fade_out);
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
