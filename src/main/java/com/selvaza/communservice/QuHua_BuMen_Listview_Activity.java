/*
 * Shows the departments of one district as a tappable list and forwards the chosen department to
 * ZiXun_Or_TouSu_Activity. onCreate picks the district id from the saved QuHua JSON.
 * getDepartmentsByAreaId then calls the web service on a worker thread and posts the result to
 * handler. handler runs on the main thread, closes the loading dialog and fills the ListView
 * through Department_Adapter. The flag_int extra received at start is passed on unchanged to the
 * next activity.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.selvaza.controller.utils.MyApp;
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

public class QuHua_BuMen_Listview_Activity extends Activity implements OnClickListener{
	private ImageView top_back=null;
	//标题
	private TextView txt_city_center=null;
	//列表
	private ListView listView=null;
	//数据
	private ArrayList<Department> departments=null;
	private Department_Adapter  department_Adapter=null;
	
	private WSClient wsClient=null;
	private MyApp myapp=null;
	
	private ProgressDialog dialog=null;
	private String districtId = null;
	/**
	 * Stays 0 when the starting intent has no "flag_int" extra; this class only forwards it and
	 * never reads it.
	 */
	private int flag_int;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_bumenlistview_main);
		wsClient =new WSClient(this);
		myapp =new MyApp(this);
		// getExtras returns null when the intent carries no extras, hence the null check before
		// containsKey.
		Bundle bundle=getIntent().getExtras();
		if (bundle!=null&&bundle.containsKey("flag_int")) {
			flag_int=bundle.getInt("flag_int");
		}
		// Views must be bound before the request starts, because handler's case 1 calls setAdapter
		// on listView.
		initedview();
		

		// A non-empty saved QuHua JSON supplies the district id; a null or empty value falls back
		// to the fixed id below.
		String QuHuaJson = SharePferenceUtil.get_QuHuaJson(this);
		if (QuHuaJson != null && !QuHuaJson.equals("")) {
			Gson gson = new Gson();
			QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
			districtId = quHua.getId();
		}else{
			districtId = "420000";  		
		}
		getDepartmentsByAreaId(districtId);
		
	}
	private void initedview() {
		top_back =(ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center =(TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("部门列表");
		listView =(ListView) findViewById(R.id.listView_data);
	}
	
	/* (非 Javadoc)
	 *<p>Title: onClick</p> 
	 *<p>Description:点击事件 </p> 
	 * @param v 
	 * @see android.view.View.OnClickListener#onClick(android.view.View) 
	 */ 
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
	/**
	 * 根据区域id获取部门列表
	 * @Title: getDepartmentsByAreaId
	 * @param districtId 查询参数
	 * @return void 
	 */
	private void getDepartmentsByAreaId(final String districtId){
		// The dialog opened here is closed only by the handler for state 0 or 1, or after a
		// JSONException, so any other state leaves it showing.
		dialog =myapp.dialog(QuHua_BuMen_Listview_Activity.this,"正在加载...");
		 
		// The web service call runs off the main thread, and its results return only through
		// handler, so no view is touched from this thread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params=new HashMap<String, String>();
				Map<String, Integer> params_int=new HashMap<String, Integer>();
				params.put("districtId", districtId);
				
				
				try {
					BaseEntity baseEntity=wsClient.getDepartmentsByAreaId("serviceBaseService", params, params_int);
					// Only states 0 and 1 send a message; any other state sends nothing.
					int state=baseEntity.getState();
					//没有数据
					if (state==0) {
						Message msg =Message.obtain();
						msg.obj =baseEntity;
						msg.what =0;
						handler.sendMessage(msg);
						//有数据
					}else if (state==1) {
						Message msg =Message.obtain();
						msg.what =1;
						msg.obj =baseEntity;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							myapp.close(dialog);
							Toast.makeText(QuHua_BuMen_Listview_Activity.this, "加载失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
				
			}
		}).start();
	}
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * main looper and may touch views. A what of 0 carries a BaseEntity whose msg is shown as a
	 * Toast; a what of 1 carries one whose content is a JSON array of departments.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		//没有数据
		case 0:
			BaseEntity baseEntity=(BaseEntity)msg.obj;
			Toast.makeText(QuHua_BuMen_Listview_Activity.this, baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
			myapp.close(dialog);
			break;
			//有数据
		case 1:
			myapp.close(dialog);
			BaseEntity baseEntity2=(BaseEntity)msg.obj;
			String jsonstr=baseEntity2.getContent();
			// With null content the dialog still closes, but the list keeps whatever adapter it
			// had, which is none on first load.
			if (jsonstr!=null) {
				departments=get_Department(jsonstr);
				
				//构造适配器
				department_Adapter =new Department_Adapter(QuHua_BuMen_Listview_Activity.this, departments);
				//把适配器设置给listview显示
				listView.setAdapter(department_Adapter);
			}
			break;
			
		default:
			break;
		}
	};
	};
	/**
	 * 解析部门json字符串
	 * @Title: get_Department
	 * @param jsonstr 
	 * @return ArrayList<Department> 
	 */
	private ArrayList<Department> get_Department(String jsonstr) {
		// Items are appended as they parse, so a failure part way keeps those already read. For an
		// array of three where the third lacks "departmentName", getString throws and the returned
		// list holds two departments. A string that is not a JSON array gives an empty list.
		ArrayList<Department> list=new ArrayList<Department>();
		try {
			JSONArray jsonArray =new JSONArray(jsonstr);
			int size=jsonArray.length();
			for (int i = 0; i < size; i++) {
				Department department=new Department();
				JSONObject jsonObject=jsonArray.getJSONObject(i);
				// getString throws when the key is missing, which ends the loop through the catch
				// below.
				department.setDepartmentId(jsonObject.getString("departmentId"));
				department.setDepartmentName(jsonObject.getString("departmentName"));;
				list.add(department);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	

	
	
	
	/**
	 * @ClassName: Department_Adapter
	 * @Description:部门列表适配器
	 */
	class Department_Adapter extends BaseAdapter{
		/**
		 * The same ArrayList the activity stores in departments; the adapter only reads it.
		 */
		private ArrayList<Department> list=null;
		private Context context=null;
		private LayoutInflater inflater=null;
		
		public Department_Adapter(Context context,ArrayList<Department> list) {
			this.context=context;
			inflater=LayoutInflater.from(context);
			this.list=list;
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
			// The row position serves as the item id, since Department ids are strings.
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			// A recycled convertView already carries a ViewHolder in its tag, so the findViewById
			// lookups run only when a row is first inflated.
			if (convertView==null) {
				holder =new ViewHolder();
				convertView=inflater.inflate(R.layout.txt_item, null);
				holder.layout=(LinearLayout) convertView.findViewById(R.id.layout);
				holder.textView=(TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(holder);
			}else{
				holder =(ViewHolder) convertView.getTag();
			}
			Department department=list.get(position);
			//title_item
			String title_item=department.getDepartmentName();
			String departmentId =department.getDepartmentId();
			holder.textView.setText(title_item);
			
			// A new listener is set on every bind, so a recycled row opens the department it now
			// shows rather than the one it was first built for.
			holder.layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent(QuHua_BuMen_Listview_Activity.this, ZiXun_Or_TouSu_Activity.class);
					intent.putExtra("departmentId", departmentId);
					intent.putExtra("flag_int", flag_int);
					startActivity(intent);
					//切换效果
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					// finish removes this list from the back stack, so going back from the next
					// screen skips it.
					finish();
				}
			});
			
			
			return convertView;
		}
		/**
		 * @ClassName: ViewHolder
		 * @Description:缓存类
		 */
		class ViewHolder{
			LinearLayout layout=null;
			TextView textView=null;
		}
	}
}
