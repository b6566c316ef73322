/*
 * Shows a list of power entries for one district, filtered by power type or by department.
 * onCreate reads the saved district from shared preferences and loads the first page. Tapping the
 * type or department label fetches the choices and shows them in a single-choice dialog; picking
 * one reloads the list. Each web call runs on its own worker thread and reports back through the
 * shared handler. The handler parses the JSON content into the fields list, departments or
 * powerEntities and updates views on the main thread. Tapping a row opens a details screen with
 * that row's serviceId.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.db.model.PowerEntity;
import com.selvaza.db.model.PowerType;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.Department;
import com.selvaza.model.entity.QuHua;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Search_PowerList_MainActivity extends Activity implements
		View.OnClickListener {
	private ImageView top_back = null;
	private TextView txt_city_center = null;
	private TextView txt_type = null;
	private TextView txt_bumen = null;
	private RelativeLayout layout_search = null;
	private Animation animation = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	private WSClient wsClient = null;
	private final CharSequence[] items = null;
	/**
	 * Power types from the last successful type fetch; showTypeData maps a dialog index back into
	 * this list, so its order must match the names array shown.
	 */
	private ArrayList<PowerType> list = null;
	/**
	 * Departments from the last successful department fetch, indexed by the department dialog in
	 * the same way as list is by the type dialog.
	 */
	private ArrayList<Department> departments = null;
	/**
	 * Set once in onCreate and passed to every list and department request.
	 */
	private String districtId = null;
	/**
	 * Only showTypeData reads pageNum and pageSize; they stay 1 and 10 here, the same values that
	 * onCreate and the department picker pass as literals.
	 */
	private int pageNum = 1;// 起始页
	private int pageSize = 10;// 每页显示多少条
	private ArrayList<PowerEntity> powerEntities = null;
	private PowerEntity_Adapter powerEntity_Adapter = null;
	private ListView listView_data = null;
	private PowerEntity powerEntity_current = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_quanliqingdan_main);
		wsClient = new WSClient(this);
		viewInited();
		String QuHuaJson = SharePferenceUtil.get_QuHuaJson(this);
		// A null or empty saved string falls back to the fixed district id below; otherwise the id
		// comes from the stored QuHua JSON.
		if (!(QuHuaJson == null || QuHuaJson.equals(""))) {
			Gson gson = new Gson();
			QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
			districtId = quHua.getId();
		} else {
			districtId = "420000";
		}
		// First load asks for page 1 of 10 with empty type and department strings, so only the
		// district narrows it.
		getPowerListByCondition(1, 10, "", "", districtId);
	}

	/**
	 * 初始化控件
	 */
	private void viewInited() {
		myapp = new MyApp(Search_PowerList_MainActivity.this);

		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);

		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("权利清单");

		animation = AnimationUtils.loadAnimation(this, R.anim.translate_tween);
		animation.setRepeatCount(0);

		layout_search = (RelativeLayout) findViewById(R.id.layout_search);
		layout_search.setOnClickListener(this);

		txt_type = (TextView) findViewById(R.id.txt_type);
		txt_bumen = (TextView) findViewById(R.id.txt_bumen);
		txt_type.setOnClickListener(this);
		txt_bumen.setOnClickListener(this);
		listView_data = (ListView) findViewById(R.id.listView_data);
	}

	@Override
	public void onClick(View v) {
		// Each label only starts a fetch; the picker dialog appears later, when the handler
		// receives a successful reply.
		switch (v.getId()) {
		case R.id.top_back:// 返回键
			finish();
			break;
		case R.id.txt_type:// 类别
			getPowerTypeList();
			break;
		case R.id.txt_bumen:// 部门
			getDepartmentsByAreaId(districtId);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取权力分类
	 */
	private void getPowerTypeList() {
		// The request runs off the main thread and hands its result to the handler. State 0 posts
		// what 0 (show message), state 1 posts what 1 (show the types). Any other state posts
		// nothing; a JSONException shows a connection-failure toast.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				try {
					BaseEntity baseEntity = wsClient.getPowerTypeList(
							"serviceBaseService", params, params_int);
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
					// handler belongs to the main thread, so posting the toast runs it there
					// instead of on this worker thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(Search_PowerList_MainActivity.this,
									"连接失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	/** 根据districtId获取部门列表 */
	private void getDepartmentsByAreaId(final String districtId) {
		// Same pattern as the type fetch, but replies use what 2 (message) and 3 (departments),
		// and a JSONException is only logged, so the user sees no toast.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("districtId", districtId);
				try {
					BaseEntity baseEntity = wsClient.getDepartmentsByAreaId(
							"serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 2;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.what = 3;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 根据条件 分页查询权力
	 */
	private void getPowerListByCondition(final int pageNum,
			final int pageSize, final String powerTypeId,
			final String orgId, final String districtId) {
		// The request carries three string filters and two paging numbers. Callers pass an empty
		// string for a filter they do not apply. Replies use what 4 and 5, which getPowerList
		// shares, so both requests refresh the same list view.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("powerTypeId", powerTypeId);
				params.put("orgId", orgId);
				params.put("districtId", districtId);
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				try {
					BaseEntity baseEntity = wsClient.getPowerListByCondition(
							"serviceBaseService", params,
							params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 4;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.what = 5;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 处理Handler传递过来的消息
	 */
	public Handler handler = new Handler() {
		// The handler is created as a field initializer while the activity is constructed on the
		// main thread, so the no-argument Handler binds to the main Looper and every case below
		// runs there, where views and dialogs may be touched. Even codes carry a failure message
		// and odd codes carry content: 0/1 types, 2/3 departments, 4/5 power list.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 获取权力类别
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String jsonstr = baseEntity.getContent();
				// When the content is null, nothing is parsed and no dialog shows. Otherwise the
				// parser fills the list field, which the dialog's click handler later indexes.
				if (jsonstr != null) {
					get_PowerType(jsonstr);
					String[] arrays = getStringArrayByPowerType(list);
					showTypeData(arrays);
				}
				break;
			case 0:// 连接失败
				BaseEntity baseEntity1 = (BaseEntity) msg.obj;
				Toast.makeText(Search_PowerList_MainActivity.this,
						baseEntity1.getMsg(), Toast.LENGTH_SHORT).show();
				break;
			case 3:// 获取部门列表
				BaseEntity baseEntity2 = (BaseEntity) msg.obj;
				String jsonstr2 = baseEntity2.getContent();
				if (jsonstr2 != null) {
					get_Department(jsonstr2);
					String[] arrays2 = getStringArrayByDepartment(departments);
					showBuMenData(arrays2);
				}
				break;
			case 2:// 连接失败
				BaseEntity baseEntity3 = (BaseEntity) msg.obj;
				Toast.makeText(Search_PowerList_MainActivity.this,
						baseEntity3.getMsg(), Toast.LENGTH_SHORT).show();
				break;
			case 5:// 获取权力列表
				BaseEntity baseEntity4 = (BaseEntity) msg.obj;
				String jsonstr4 = baseEntity4.getContent();
				if (jsonstr4 != null) {
					get_PowerEntity(jsonstr4);
					// A new adapter replaces the old one, so the view shows only the latest page
					// rather than adding it to earlier results.
					powerEntity_Adapter = new PowerEntity_Adapter(Search_PowerList_MainActivity.this, powerEntities);
					listView_data.setAdapter(powerEntity_Adapter);
				}
				break;
			case 4:// 连接失败
				BaseEntity baseEntity5 = (BaseEntity) msg.obj;
				Toast.makeText(Search_PowerList_MainActivity.this,
						baseEntity5.getMsg(), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/** 解析并获取PowerEntity实体 */
	private ArrayList<PowerEntity> get_PowerEntity(String jsonstr) {
		// The field is assigned before parsing so the handler can read it. A parse error keeps the
		// entries built so far; for example, if item 3 of 5 is not an object, the list holds 2.
		powerEntities = new ArrayList<PowerEntity>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				PowerEntity powerEntity = new PowerEntity();
				// isNull is true both for a missing key and for JSON null, so such fields stay
				// unset instead of throwing.
				if (!jsonObject.isNull("serviceId")) {
					powerEntity.setServiceId(jsonObject.getString("serviceId"));
				}
				if (!jsonObject.isNull("powerTitle")) {
					powerEntity
							.setPowerTitle(jsonObject.getString("powerTitle"));
				}
				if (!jsonObject.isNull("powerMainBody")) {
					powerEntity.setPowerMainBody(jsonObject
							.getString("powerMainBody"));
				}
				if (!jsonObject.isNull("powerSubItem")) {
					powerEntity.setPowerSubItem(jsonObject
							.getString("powerSubItem"));
				}
				powerEntities.add(powerEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return powerEntities;
	}

	/** 解析并获取PowerType实体 */
	private ArrayList<PowerType> get_PowerType(String jsonstr) {
		// Same approach as get_PowerEntity: the field is assigned first, and absent or null keys
		// are skipped.
		list = new ArrayList<PowerType>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				PowerType powerType = new PowerType();
				if (!jsonObject.isNull("powerTypeId")) {
					powerType
							.setPowerTypeId(jsonObject.getString("powerTypeId"));
				}
				if (!jsonObject.isNull("powerTypeName")) {
					powerType.setPowerTypeName(jsonObject
							.getString("powerTypeName"));
				}
				list.add(powerType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 解析并获取Department实体 */
	private ArrayList<Department> get_Department(String jsonstr) {
		departments = new ArrayList<Department>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				Department department = new Department();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// Unlike the other parsers, getString here throws on a missing key, which ends the
				// loop and keeps only the departments already added.
				department.setDepartmentId(jsonObject
						.getString("departmentId"));
				department.setDepartmentName(jsonObject
						.getString("departmentName"));
				departments.add(department);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return departments;
	}

	/**
	 * 根据PowerType集合 获取String[]
	 */
	private String[] getStringArrayByPowerType(ArrayList<PowerType> list) {
		String[] temp = null;
		// Returns null, not an empty array, for a null or empty list. Names keep list order, so
		// index i in the dialog maps to list.get(i).
		if (list != null && list.size() > 0) {
			int size = list.size();
			temp = new String[size];
			for (int i = 0; i < size; i++) {
				PowerType powerType = list.get(i);
				temp[i] = powerType.getPowerTypeName();
			}
			return temp;
		}
		return temp;
	}

	/**
	 * 根据Department集合 获取String[]
	 */
	private String[] getStringArrayByDepartment(ArrayList<Department> list) {
		// Same contract as getStringArrayByPowerType, with department names by position.
		String[] temp = null;
		if (list != null && list.size() > 0) {
			int size = list.size();
			temp = new String[size];
			for (int i = 0; i < size; i++) {
				Department department = list.get(i);
				temp[i] = department.getDepartmentName();
			}
			return temp;
		}
		return temp;
	}

	/**
	 * 显示部门列表对话框
	 */
	private void showBuMenData(final String[] arrays) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择部门");
		// -1 means no item starts checked. The click index is used both into arrays and into
		// departments, which lines up because arrays was built from departments in the same order.
		builder.setSingleChoiceItems(arrays, -1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						Toast.makeText(getApplicationContext(), arrays[item],
								Toast.LENGTH_SHORT).show();
						txt_bumen.setText(arrays[item]);
						String orgId = departments.get(item).getDepartmentId();
						// A department pick goes back to page 1 and sends an empty powerTypeId, so
						// an earlier type choice is not applied to this query.
						getPowerListByCondition(1, 10,
								"", orgId, districtId);
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * 显示类别列表对话框
	 */
	private void showTypeData(final String[] arrays) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择类别");
		builder.setSingleChoiceItems(arrays, -1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						Toast.makeText(getApplicationContext(), arrays[item],
								Toast.LENGTH_SHORT).show();
						txt_type.setText(arrays[item]);
						String powerTypeId = list.get(item).getPowerTypeId();
						// A type pick goes through getPowerList, which sends no orgId, so an
						// earlier department choice is dropped; paging comes from the fields
						// pageNum and pageSize.
						getPowerList(pageNum, pageSize, powerTypeId,
								districtId);
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * 根据权力类别获取权力列表
	 */
	private void getPowerList(final int pageNum, final int pageSize,
			final String powerTypeId, final String districtId) {
		// Same as getPowerListByCondition without the orgId entry and with a different client
		// method; it reuses what 4 and 5, so the handler treats both replies alike.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("powerTypeId", powerTypeId);
				params.put("districtId", districtId);
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				try {
					BaseEntity baseEntity = wsClient.getPowerList(
							"serviceBaseService", params,
							params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 4;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.what = 5;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 权力列表Adapter
	 */
	class PowerEntity_Adapter extends BaseAdapter {
		/**
		 * Holds the list passed in. get_PowerEntity builds a new list and the handler builds a new
		 * adapter for it, so this list is not replaced underneath the adapter.
		 */
		private ArrayList<PowerEntity> list = null;
		private Context context = null;
		private LayoutInflater inflater = null;

		public PowerEntity_Adapter(Context context, ArrayList<PowerEntity> list) {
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
			// The row position serves as the id.
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled. Only when no row is passed in is a new one inflated and its views
			// cached in a ViewHolder tag; reused rows read that tag back.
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
			PowerEntity powerEntity = list.get(position);
			String title_item = powerEntity.getPowerTitle();
			holder.textView.setText(title_item);
			// The listener is set again on every bind because a recycled row may now show a
			// different position. The final position captured here picks the entry whose serviceId
			// is sent.
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					powerEntity_current = list.get(position);
					Intent intent = new Intent(
							Search_PowerList_MainActivity.this,
							Details_QuanLiQingDan_MainActivity.class);
					// The details screen receives only the serviceId string, under the key
					// serviceId.
					intent.putExtra("serviceId", list.get(position).getServiceId());
					startActivity(intent);
					Search_PowerList_MainActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					Search_PowerList_MainActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				}
			});
			return convertView;
		}

		/**
		 * Caches a row's views so getView can skip findViewById when a row is recycled.
		 */
		class ViewHolder {
			LinearLayout layout = null;
			TextView textView = null;
		}
	}
}
