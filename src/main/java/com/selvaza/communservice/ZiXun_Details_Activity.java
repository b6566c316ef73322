/*
 * Loads one consultation by the id passed in the starting intent and shows its title, date, body
 * and any replies. onCreate binds the views, then getConsultContent calls WSClient on a background
 * thread and sends the result to the handler. The handler closes the loading dialog, parses the
 * JSON with get_ZiXun_Details and fills the views. Replies go into a Reply_Adapter, and tapping a
 * row opens a dialog with the full reply text.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.WSClient;
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.controller.utils.Reply_Listview;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.Reply;
import com.selvaza.model.ZiXun_Details;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询内容
 */
public class ZiXun_Details_Activity extends Activity implements View.OnClickListener
{
	private ImageView top_back = null;
	private TextView txt_title = null;
	private TextView textView_title = null;
	private TextView textView_title_date = null;
	private TextView textView_huida_contents = null;
	/**
	 * Stays null when the intent carries no "consultId" extra, and is still sent to the server as
	 * the request parameter.
	 */
	private String consultId = null;
	private WSClient wsClient = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	private Reply_Listview mylistview = null ;
	private Reply_Adapter reply_Adapter = null;
	private LinearLayout layout_list = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initedView must run before the request starts, since the handler writes into these
		// views. myapp and wsClient must exist before getConsultContent, because the dialog and
		// the worker thread use them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_main_zixundetails_layout);
		initedView();
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){			
			if(bundle.containsKey("consultId")){			
				consultId = bundle.getString("consultId");
			}
		}
		myapp = new MyApp(this);
		wsClient = new WSClient(this);
		
		getConsultContent(consultId);
	}
	private void initedView()
	{
		top_back = (ImageView)findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_title = (TextView)findViewById(R.id.txt_city_center);
		txt_title.setText("咨询内容");
		textView_title = (TextView) findViewById(R.id.textView_title);
		textView_title_date = (TextView) findViewById(R.id.textView_title_date);
		textView_huida_contents = (TextView) findViewById(R.id.textView_huida_contents);
		mylistview = (Reply_Listview)findViewById(R.id.mylistview);
		layout_list = (LinearLayout)findViewById(R.id.layout_list);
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
	/**
	 * This handler is created while the activity is being constructed on the main thread, so
	 * handleMessage runs on the UI thread. That is why the worker thread posts its results here
	 * instead of touching views itself.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Any server state other than 1: the entity's message is shown as a toast and the loading
			// dialog is closed.
			case 0:{
				BaseEntity baseEntity = (BaseEntity)msg.obj;
				Toast.makeText(ZiXun_Details_Activity.this, baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
				myapp.close(dialog);
			}
				break;
			case 1:{
				//获得回调的Json数据，首先关闭等待
				myapp.close(dialog);
				//获得信息实体BaseEntity
				BaseEntity baseEntity = (BaseEntity)msg.obj;
				String jsonstring = baseEntity.getContent();
				// If the content is null, the dialog is still closed but the title, date and body
				// views stay empty.
				if(jsonstring != null)
				{
					ZiXun_Details ziXun_Details = get_ZiXun_Details(jsonstring);
					textView_title.setText(ziXun_Details.getZixunTitle());
					textView_title_date.setText(" "+ziXun_Details.getZixunDate());
					textView_huida_contents.setText(" "+ziXun_Details.getZixunContent());
					ArrayList<Reply> newArrayList = ziXun_Details.getReplies() ;
					// The reply section is shown only when there is at least one reply. A null or
					// empty list hides it entirely.
					if(newArrayList != null && newArrayList.size() >0)
					{
						reply_Adapter = new Reply_Adapter(ZiXun_Details_Activity.this,newArrayList) ;
						mylistview.setAdapter(reply_Adapter);
						layout_list.setVisibility(View.VISIBLE);
					}else
					{
						layout_list.setVisibility(View.GONE);
					}
				}
			}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 获得咨询详细资料
	 * @param consultId
	 */
	private void getConsultContent(final String consultId){
		// The dialog is stored in the field so that the handler can close it once a state 0 or 1
		// message arrives.
		dialog = myapp.dialog(this, "正在加载...");
		
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>() ;
				Map<String, Integer> params_int = new HashMap<String, Integer>() ;
				params.put("consultId", consultId);

				try {
					// A blocking web-service call, which is why it runs on this worker thread
					// rather than on the UI thread.
					BaseEntity baseEntity = wsClient.getConsultContent("serviceBaseService",params, params_int);
					int state = baseEntity.getState();
					// State 1 posts the data. Any other state posts the error message, and a
					// JSONException closes the loading dialog.
					if(state != 1){
						//从服务器获取了错误的数据
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 0;
						handler.sendMessage(msg);
					}else if(state == 1){
						//获得从服务器放回来的json数据
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = baseEntity ;
						handler.sendMessage(msg);
					}
					
					
				} catch (JSONException e1) {
					e1.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							myapp.close(dialog);
							Toast.makeText(ZiXun_Details_Activity.this, "加载失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
		
	}
	/**
	 * 解析Json数据
	 * @param jsonstr
	 * @return
	 */
	private ZiXun_Details get_ZiXun_Details(String jsonstr)
	{
		// A missing text field becomes an empty string, so the other fields and the replies are
		// still read. Malformed JSON jumps to the catch and the object is still returned.
		ZiXun_Details ziXun_Details = new ZiXun_Details();
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);
			ziXun_Details.setLetterCode(jsonObject.optString("letterCode"));
			ziXun_Details.setSearchCode(jsonObject.optString("searchCode"));
			//displayFlag  is null??
			if(jsonObject.isNull("displayFlag"))
			{
				ziXun_Details.setDisplayFlag("0");
			}else
			{
				ziXun_Details.setDisplayFlag(jsonObject.getString("displayFlag"));
			}
			//isMsNotice  is null??
			if(jsonObject.isNull("isMsNotice"))
			{
				ziXun_Details.setIsMsNotice("0");
			}else
			{
				ziXun_Details.setIsMsNotice(jsonObject.getString("isMsNotice"));
			}
			
			ziXun_Details.setZixunTitle(jsonObject.optString("zixunTitle"));
			ziXun_Details.setZixunDate(jsonObject.optString("zixunDate"));
			ziXun_Details.setZixunContent(jsonObject.optString("zixunContent"));
			
			// Replies are attached only when "replys" is present and not JSON null. Otherwise
			// setReplies is never called.
			if(!jsonObject.isNull("replys"))
			{
				JSONArray jsonArray = jsonObject.getJSONArray("replys");
				int length = jsonArray.length();
				ArrayList<Reply> replies = new ArrayList<Reply>() ;
				for(int i = 0 ;i<length;i++)
				{
					Reply reply = new Reply() ;
					JSONObject jsonObject1 = jsonArray.getJSONObject(i);
					// Each reply field is set only when its key exists and is non-null. Absent
					// fields keep whatever default Reply has.
					if(!jsonObject1.isNull("orgName"))
					{
						String orgname = jsonObject1.getString("orgName");
						reply.setOrgName(orgname);
					}
					if(!jsonObject1.isNull("replyDate"))
					{
						String orgname = jsonObject1.getString("replyDate");
						reply.setReplyDate(orgname);
					}
					if(!jsonObject1.isNull("content"))
					{
						String orgname = jsonObject1.getString("content") ;
						reply.setContent(orgname);
					}
					replies.add(reply) ;
				}
				ziXun_Details.setReplies(replies) ;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ziXun_Details;
	}
	
	/**
	 * Shows the full text of a reply in a titled dialog whose single button just dismisses it.
	 */
	private void showZiXunReback(String message)
	{
		AlertDialog.Builder  builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle("回复信息");
		builder.setPositiveButton("关闭",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	/**
	 * Adapter over the parsed replies. It keeps the list it is given by reference and reads items
	 * by position.
	 */
	class Reply_Adapter extends BaseAdapter
	{
		private LayoutInflater inflater = null;
		public Context context = null;
		private ArrayList<Reply> newArrayList = null ;
		public Reply_Adapter(Context c,ArrayList<Reply> newArrayList)
		{
			context = c;
			inflater = LayoutInflater.from(context);
			this.newArrayList = newArrayList ;
		}
		@Override
		public int getCount() {
			return newArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return newArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder ;
			// Row views are inflated once and then reused. The ViewHolder stored in the tag saves
			// repeating the findViewById lookups on each bind.
			if(convertView == null)
			{
				holder = new ViewHolder() ;
				convertView = inflater.inflate(R.layout.main_replay_listview_main_layout_new, null);
				holder.txt_answer = (TextView)convertView.findViewById(R.id.txt_answer);
				holder.txt_from = (TextView)convertView.findViewById(R.id.txt_from) ;
				holder.txt_date = (TextView)convertView.findViewById(R.id.txt_date);
				holder.layout = (LinearLayout)convertView.findViewById(R.id.layout);
				holder.txt_label = (TextView)convertView.findViewById(R.id.txt_label) ;
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag() ;
			}
			Reply reply = newArrayList.get(position);
			String Content = reply.getContent() ;
			// The literal text "null" counts as empty, the same as null or "". When there is no
			// answer, the answer and its label are hidden together.
			if(Content != null && !Content.equals("") && !Content.equals("null"))
			{
				holder.txt_answer.setText(Content) ;
				holder.txt_answer.setVisibility(View.VISIBLE);
				holder.txt_label.setVisibility(View.VISIBLE);
			}else
			{
				holder.txt_answer.setText("");
				holder.txt_answer.setVisibility(View.GONE);
				holder.txt_label.setVisibility(View.GONE);
			}
			String come = reply.getOrgName() ;
			if(come != null && !come.equals(""))
			{
				holder.txt_from.setText(reply.getOrgName()) ;
			}else
			{
				holder.txt_from.setText("");
			}
			String ReplyDate = reply.getReplyDate() ;
			// The date is prefixed with two spaces, and otherwise cleared so that a reused row
			// does not keep a previous reply's date.
			if(ReplyDate != null && !ReplyDate.equals(""))
			{
				holder.txt_date.setText("  "+ReplyDate);
			}else
			{
				holder.txt_date.setText("");
			}
			// The listener is set again on every bind so that it captures this row's position. It
			// rereads the content and opens the dialog only when the same non-empty test as above
			// passes.
			holder.layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//获得实体，对实体内容进行分析
					holder.layout.startAnimation(new AnimationUtil(ZiXun_Details_Activity.this).getAlphaAnimation(ZiXun_Details_Activity.this, 1));
					Reply reply = newArrayList.get(position);
					String message = reply.getContent() ;
					if(message != null && !message.equals("") && !message.equals("null"))
					{
						showZiXunReback(message);
					}
				}
			});
			return convertView;
		}
		/**
		 * Caches the child views of one row layout.
		 */
		class ViewHolder
		{
			LinearLayout layout ;
			TextView txt_from = null;
			TextView txt_date = null;
			TextView txt_answer = null;
			TextView txt_label = null;
		}
	}
}
