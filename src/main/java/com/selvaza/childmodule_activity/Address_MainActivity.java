/*
 * Lets the user pick an administrative region by drilling down up to three levels from a top
 * region saved earlier in preferences. Each level has its own list: the first row is the parent
 * region and the remaining rows are its children. getAreaByParentId fetches those children on a
 * worker thread and hands them back through handler. Tapping row 0, or any row at level 3, selects
 * that region if its flag is "1", saves it as JSON and opens New_MainActivity. Tapping another row
 * sets flag to the next level, seeds that level's list with the tapped region and starts the
 * fetch, while the back button steps flag down a level and shows the list kept for it.
 */
package com.selvaza.childmodule_activity;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.selvaza.communservice.New_MainActivity;
import com.selvaza.controller.utils.LogUtils;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.entity.QuHua;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Address_MainActivity extends Activity implements View.OnClickListener{
	private TextView txt_title=null;
	private ImageView img_top_back=null;
	
	private ListView listView=null;
	private WSClient wsClient=null;
	private MyApp myapp=null;
	private ProgressDialog dialog=null;
	private String parentId=null;
	private Data_Adapter data_Adapter=null;
	private String temp_city=null;
	
	private QuHua quHua=null;
	
	/**
	 * In each level list, index 0 is the parent region, added before its children are fetched,
	 * which is why row 0 acts as the select entry.
	 */
	private ArrayList<QuHua> list_all_1;
	private ArrayList<QuHua> list_all_2;
	private ArrayList<QuHua> list_all_3;
	
	private QuHua quHua_dengji=null;
	
	/**
	 * Current level, 1 to 3, read by the click listener, the back button and handler. It must be
	 * set before a fetch starts, because handler uses it to pick the list that receives the rows.
	 */
	private int flag=1;
	private android.os.Bundle bundle=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_address_main_ui);
		String QuHuaJson_DingJi=SharePferenceUtil.get_QuHuaJson_DingJi(this);		
		// quHua_dengji stays null when no top-level region has been saved, and the activity then
		// closes.
		if(QuHuaJson_DingJi!=null&&!QuHuaJson_DingJi.equals("")){
			LogUtils.ShowMN("QuHuaJson_DingJi==",QuHuaJson_DingJi);
			Gson gson=new Gson();
			quHua_dengji=gson.fromJson(QuHuaJson_DingJi, QuHua.class);
		}
		if(quHua_dengji==null){
			finish();
			return;
		}
		// Order matters: initParams must fill list_all_1 before viewInited hands it to the
		// adapter. viewInited also creates wsClient and myapp, which getAreaByParentId uses.
		initParams();
		viewInited();
		getAreaByParentId(quHua_dengji.getId(),1);
	}
	
	private void initParams() {
		list_all_1=new ArrayList<QuHua>();
		// The top region itself becomes row 0 of level 1, so it can be selected directly.
		list_all_1.add(quHua_dengji);
		
		list_all_2=new ArrayList<QuHua>();
		list_all_3=new ArrayList<QuHua>();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	private void viewInited() {
		wsClient=new WSClient(this);
		myapp=new MyApp(this);
		
		txt_title=(TextView)findViewById(R.id.txt_city_center);
		txt_title.setText("区划列表");
		
		img_top_back=(ImageView)findViewById(R.id.top_back);
		img_top_back.setOnClickListener(this);
		
		listView=(ListView)findViewById(R.id.listView_data);
		// The adapter holds the list object itself, so rows that handler appends to list_all_1
		// appear after notifyDataSetChanged without another setQuHuans.
		data_Adapter=new Data_Adapter(this, list_all_1);
		listView.setAdapter(data_Adapter);		
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.top_back:
			// Going up refetches nothing, because descending clears only the next level's list and
			// the previous list keeps its rows. From level 3, back shows list_all_2 as it was and
			// sets flag to 2.
			if(flag==1){
				finish();
			}else if(flag==2){
				flag=1;
				data_Adapter.setQuHuans(list_all_1);
				data_Adapter.notifyDataSetChanged();
			}else if(flag==3){
				flag=2;
				data_Adapter.setQuHuans(list_all_2);
				data_Adapter.notifyDataSetChanged();
			}			
			break;	
		default:
			break;
		}
	}
	
	/**
	 * Runs on the main thread and gets the result of getAreaByParentId. what 1 means success and 0
	 * means failure, matching the state sent by the worker thread; 2, a reply that can't be read,
	 * runs the end of case 1.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// There is no break here, so after the rows are appended, control continues into the
			// case 2 code that rebinds the list and closes the dialog.
			case 1:
				BaseEntity baseEntity_json1=(BaseEntity)msg.obj;
				
				String content1=baseEntity_json1.getContent();
				if(content1!=null){
					try {
						// Each element must have id, name, code, pId and flag. A missing key makes
						// getString throw, and rows parsed before that element stay in the list.
						JSONArray jArray=new JSONArray(content1);
						int len=jArray.length();
						
					for(int i=0;i<len;i++){
							JSONObject jsonObj=jArray.getJSONObject(i);
							QuHua temp=new QuHua();							
							String id=jsonObj.getString("id");
							String name=jsonObj.getString("name");
							String code=jsonObj.getString("code");
							String pId=jsonObj.getString("pId");
							// This local String shadows the level field, which is why the field is
							// read below as Address_MainActivity.this.flag.
							String flag=jsonObj.getString("flag");
							
							temp.setCode(code);
							temp.setId(id);
							temp.setName(name);
							temp.setpId(pId);
							
							temp.setFlag(flag);
							
							if(Address_MainActivity.this.flag==1){
								list_all_1.add(temp);
							}else if(Address_MainActivity.this.flag==2){
								list_all_2.add(temp);
							}else if(Address_MainActivity.this.flag==3){
								list_all_3.add(temp);
							}
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}					
				}
			case 2:
				if(flag==1){
					data_Adapter.setQuHuans(list_all_1);
				}else if(flag==2){
					data_Adapter.setQuHuans(list_all_2);
				}else if(flag==3){
					data_Adapter.setQuHuans(list_all_3);
				}	
				
				data_Adapter.notifyDataSetChanged();
				myapp.close(dialog);
				break;
			// On failure, the server message is shown and the current list is rebound; after a
			// descent, that list holds only the tapped region as row 0.
			case 0:
				BaseEntity baseEntity=(BaseEntity)msg.obj;
				Toast.makeText(Address_MainActivity.this, baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
				if(flag==1){
					data_Adapter.setQuHuans(list_all_1);
				}else if(flag==2){
					data_Adapter.setQuHuans(list_all_2);
				}else if(flag==3){
					data_Adapter.setQuHuans(list_all_3);
				}				
				data_Adapter.notifyDataSetChanged();
				myapp.close(dialog);
				break;
			default:
				break;
			}
			
		};
	};
		
		/**
		 * An inner class, so its click listener reads and changes the activity's flag and level
		 * lists directly.
		 */
		public class Data_Adapter extends BaseAdapter{
			private Context context=null;
			private LayoutInflater inflater;
			private ArrayList<QuHua> quHuas;
			
			class ViewHolder {
				TextView txt_show = null;
				LinearLayout layout = null;
			}
			
			public Data_Adapter(Context context,ArrayList<QuHua> quHuas){
				this.context=context;
				inflater=LayoutInflater.from(context);
				this.quHuas=quHuas;
			}

			/**
			 * Swaps the list reference only, so callers must follow it with notifyDataSetChanged.
			 */
			public void setQuHuans(ArrayList<QuHua> quHuas) {
				this.quHuas=quHuas;
			}

			@Override
			public int getCount() {
				return quHuas.size();
			}

			@Override
			public Object getItem(int position) {
				return quHuas.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View view, ViewGroup parent) {
				ViewHolder viewHolder = null;
				if (view == null) {
					viewHolder = new ViewHolder();
					view = inflater.inflate(
							R.layout.zf_address_listview_item, parent,
							false);
					viewHolder.layout = (LinearLayout) view
							.findViewById(R.id.layout);
					viewHolder.txt_show = (TextView) view
							.findViewById(R.id.txt_show);
					
					view.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) view.getTag();
				}				
				final QuHua quhua=quHuas.get(position);
				final String temp_name=quHuas.get(position).getName();
				final String id=quHuas.get(position).getId();
				final String pId=quHuas.get(position).getpId();
				final String Code=quHuas.get(position).getCode();
				
				// A flag of "0" is drawn in new_txt_color and any other value in black; the same
				// field, when "1", is what allows the row to be selected.
				if("0".equals(quhua.getFlag())){
					viewHolder.txt_show
							.setTextColor(context.getResources().getColor(R.color.new_txt_color));
				}else{
					viewHolder.txt_show
							.setTextColor(context.getResources().getColor(R.color.black));
				}				

				viewHolder.txt_show.setText(temp_name);
				viewHolder.layout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						LogUtils.ShowMN("MyTAG", "flag=="+flag);
						if (flag == 1) {
							if(position==0){ 	//第一条数据是选择的
								
								if("1".equals(quhua.getFlag())){
									Gson gson=new Gson();
									String QuHuaJson=gson.toJson(quHuas.get(position));
									// The chosen region is saved as Gson JSON before
									// New_MainActivity starts, and the intent carries its id,
									// name, pId and Code as extras.
									SharePferenceUtil.set_QuHuaJson(context,QuHuaJson);
									
									Intent intent=new Intent(context,New_MainActivity.class);
									intent.putExtra("id", id);
									intent.putExtra("name", temp_name);
									intent.putExtra("pId", pId);
									intent.putExtra("Code", Code);
									context.startActivity(intent);
								}else{
									Toast.makeText(Address_MainActivity.this, "此区划下没有事项", Toast.LENGTH_SHORT).show();
								}
							}else{
								// flag changes first so that handler appends the fetched children
								// to list_all_2. Clearing the list drops rows from any earlier
								// descent, and the tapped region becomes its row 0.
								flag = 2;
								final QuHua quHua1 = quHuas.get(position);
								list_all_2.clear();
								
									list_all_2.add(quHua1);
									getAreaByParentId(quHua1.getId(), 2);
							}							
						} 
						else if (flag == 2) {
							if (position == 0) {
								if("1".equals(quhua.getFlag())){
									Gson gson=new Gson();
									String QuHuaJson=gson.toJson(quHuas.get(position));
									SharePferenceUtil.set_QuHuaJson(context,QuHuaJson);																
									Intent intent=new Intent(context,New_MainActivity.class);
									intent.putExtra("id", id);
									intent.putExtra("name", temp_name);
									intent.putExtra("pId", pId);
									intent.putExtra("Code", Code);
									context.startActivity(intent);
								}else{
									Toast.makeText(Address_MainActivity.this, "此区划下没有事项", Toast.LENGTH_SHORT).show();
								}							
							}else{
								flag = 3;
								QuHua quHua1 = quHuas.get(position);
								list_all_3.clear();									
									
									list_all_3.add(quHua1);
									getAreaByParentId(quHua1.getId(), 3);								 
							}
						} else if (flag == 3) {
							// Level 3 is the deepest, so any row here is a selection attempt
							// rather than a descent.
							if("1".equals(quhua.getFlag())){
								Gson gson=new Gson();
								String QuHuaJson=gson.toJson(quHuas.get(position));
								SharePferenceUtil.set_QuHuaJson(context,QuHuaJson);
								Intent intent=new Intent(context,New_MainActivity.class);
								intent.putExtra("id", id);
								intent.putExtra("name", temp_name);
								intent.putExtra("pId", pId);
								intent.putExtra("Code", Code);
								context.startActivity(intent);
							}else{
								Toast.makeText(Address_MainActivity.this, "此区划下没有事项", Toast.LENGTH_SHORT).show();
							}
						}						
					}
				});
				
				return view;
			}
			
			
		}
	
	/**
	 * Shows a progress dialog, then calls wsClient on a new thread and posts the outcome to
	 * handler: state 0 as what 0, state 1 as what 1, and a JSONException as an empty what 2. Any
	 * other state posts nothing, so the dialog stays open. The level that receives the rows comes
	 * from flag, which the caller sets before this call.
	 */
	private void getAreaByParentId(final String parentId,final int index) {
		dialog=myapp.dialog(this, "正在加载...");		
	    new Thread(new Runnable() {			
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
	        	Map<String, Integer> params_int = new HashMap<String, Integer>();
	        	// Only parentId goes into params, and params_int is sent empty.
	        	params.put("parentId", parentId);
	        	LogUtils.ShowMN("MyTAG", "parentId=="+parentId);
				try {
					BaseEntity baseEntity=wsClient.getAreaByParentId("serviceBaseService", params, params_int);
					int state=baseEntity.getState();
					if(state==0){
					    Message msg=Message.obtain();
			            msg.obj=baseEntity; 
			            msg.what=0;
			            handler.sendMessage(msg);
					}else if(state==1){
						Message msg=Message.obtain();
						msg.what=1;
						msg.obj=baseEntity;
						handler.sendMessage(msg);
					}
					
					
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
		
	}
	
}
