/*
 * Shows the current user's 15 newest stored messages and, when a row is tapped, fetches that
 * message from the web service before opening its detail screen. onCreate loads the rows from the
 * local table and binds them through My_Message_Adapter. A row tap records the message in
 * message_current and starts getMessage, which calls the service on a worker thread and posts a
 * result code (0, 1 or 2) to handler. Because handler was created on the main thread, it closes
 * the shared progress dialog there and reads message_current to build the detail Intent. On code 1
 * it first writes the returned text into the local row.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.db.dao.impl.My_MessageDaoImpl;
import com.selvaza.db.model.My_Message;
import com.selvaza.model.BaseEntity;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMessage_ListActivity extends Activity implements View.OnClickListener {
	private ImageView top_back = null;
	private TextView txt_city_center = null;
	private ListView listView_data = null;
	private ArrayList<My_Message> my_Messages_all = null;
	private My_Message_Adapter adapter = null;

	private WSClient wsClient = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	private My_MessageDaoImpl messageDao = null;
	/**
	 * Last row the user tapped; handler reads it when the reply arrives, so it always names the
	 * most recently tapped row.
	 */
	private My_Message message_current = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zf_banshizhinan_listview_main_layout);
		// 初始化消息表操作类
		messageDao = new My_MessageDaoImpl(this);
		myapp = new MyApp(this);
		wsClient = new WSClient(this);
		// Must run before the adapter is set below, because it assigns listView_data.
		viewinited();
		// The user id is bound as the single query parameter; ordering by Id descending with LIMIT
		// 15 keeps the 15 rows with the highest Id.
		my_Messages_all = (ArrayList<My_Message>) messageDao.rawQuery(
				"select * from T_My_Message where userid in (?) order by Id desc LIMIT 15 ",
				new String[] { SharePferenceUtil.getuserid(this) });
		// A null or empty result shows a toast and sets no adapter, so the list stays blank.
		if (my_Messages_all != null && my_Messages_all.size() > 0) {
			adapter = new My_Message_Adapter(this, my_Messages_all);
			listView_data.setAdapter(adapter);

		} else {
			Toast.makeText(this, "没有消息", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Turns a JSON array into messages; a key that is absent or JSON null leaves that field unset,
	 * e.g. [{"Title":"a","Date":null}] gives one message titled "a" with no date.
	 */
	private ArrayList<My_Message> get_DataByJson(String jsonstr) {
		ArrayList<My_Message> list = new ArrayList<My_Message>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				My_Message my_Message = new My_Message();
				if (!jsonObject.isNull("Title")) {
					my_Message.setTitle(jsonObject.getString("Title"));
				}
				if (!jsonObject.isNull("Date")) {
					my_Message.setDate(jsonObject.getString("Date"));
				}
				if (!jsonObject.isNull("Introduction")) {
					my_Message.setIntroduction(jsonObject
							.getString("Introduction"));
				}
				if (!jsonObject.isNull("messageId")) {
					my_Message.setMessageId(jsonObject.getString("messageId"));
				}

				list.add(my_Message);

			}

			
			// Both returns hand back the same list, so a malformed element partway through yields
			// the messages parsed before it.
			return list;
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return list;

	}

	private void viewinited() {
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("我的消息");
		listView_data = (ListView) findViewById(R.id.listView_data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Renders the list it was given; item ids are simply positions.
	 */
	class My_Message_Adapter extends BaseAdapter {
		private ArrayList<My_Message> list = null;
		private Context context = null;
		private LayoutInflater inflater = null;

		public My_Message_Adapter(Context context, ArrayList<My_Message> list) {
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
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row only when there is no recycled view, and caches its child views in a
			// ViewHolder stored as the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.zf_mymessage_listview_item, null);
				holder.textView_date = (TextView) convertView
						.findViewById(R.id.textView_date);
				holder.textView_jianjie = (TextView) convertView
						.findViewById(R.id.textView_jianjie);
				holder.layout_jianjie = (RelativeLayout) convertView
						.findViewById(R.id.layout_jianjie);
				holder.layout_date = (RelativeLayout) convertView
						.findViewById(R.id.layout_date);
				holder.textView_title = (TextView) convertView
						.findViewById(R.id.textView_title);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout);
				
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			My_Message my_Message = list.get(position);
			my_Message.getTitle();
			holder.textView_title.setText(my_Message.getTitle());
			// Visibility is set on both branches because a recycled row may still show the
			// previous row's date; a null or empty date hides the date block.
			if (my_Message.getDate() != null
					&& !my_Message.getDate().equals("")) {
				holder.textView_date.setText(my_Message.getDate());
				holder.layout_date.setVisibility(View.VISIBLE);;
			}else{
				holder.layout_date.setVisibility(View.GONE);
			}
			if (my_Message.getIntroduction() != null
					&& !my_Message.getIntroduction().equals("")) {
				holder.textView_jianjie.setText(my_Message.getIntroduction());
				holder.layout_jianjie.setVisibility(View.VISIBLE);;
			}else{
				holder.layout_jianjie.setVisibility(View.GONE);
			}
			// The listener is replaced on every bind so it captures this row's position, not the
			// one the recycled view had before.
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Stored before the request starts so the handler knows which message the
					// reply belongs to.
					message_current = list.get(position);
					String messageId = message_current.getMessageId();
					getMessage(messageId);
				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView textView_date = null;
			TextView textView_jianjie = null;
			TextView textView_title = null;
			RelativeLayout layout_jianjie = null;
			RelativeLayout layout_date = null;
			LinearLayout layout = null;

		}

	}

	private void getMessage(final String messageId) {
		// The dialog is kept in a field so the handler can close it on every result code.
		dialog = myapp.dialog(this, "正在加载...");
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("messageId", messageId);
				try {
					BaseEntity baseEntity = wsClient.getMessage(
							"serviceBaseService", params, params_int);
					// State 0 maps to code 0 and state 1 to code 1, each carrying the entity; any
					// other state or a JSONException sends code 2.
					int state = baseEntity.getState();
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
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Opens the detail screen without saving anything locally.
			case 0:
				myapp.close(dialog);
        		Intent intent=new Intent(MyMessage_ListActivity.this,Details_MyMessages_MainActivity.class);
        		intent.putExtra("messageId", message_current.getMessageId());
        		startActivity(intent);
				break;
			case 1:
				myapp.close(dialog);
				// Saves the returned text first; if it cannot be read the detail screen is not
				// opened.
				if (!getDataByJsonStr(((BaseEntity) msg.obj).getContent(), message_current)) {
					Toast.makeText(MyMessage_ListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
					break;
				}
				Intent intent_=new Intent(MyMessage_ListActivity.this,Details_MyMessages_MainActivity.class);
				intent_.putExtra("messageId", message_current.getMessageId());
        		startActivity(intent_);
				break;
			case 2:
				myapp.close(dialog);
				Toast.makeText(MyMessage_ListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				break;

			}

		}
	};

	/** Saves the message's text; false when the reply can't be read. */
	private boolean getDataByJsonStr(String jsostr, My_Message temp) {
		// A missing "messageCon" key throws before the update, so the stored row stays unchanged
		// and false is returned.
		try {
			JSONObject jsonObject = new JSONObject(jsostr);
			temp.setMessageCon(jsonObject.getString("messageCon"));
			messageDao.update(temp);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	private int getMessagesCon(String messageId) {
		return 0;
	}
}
