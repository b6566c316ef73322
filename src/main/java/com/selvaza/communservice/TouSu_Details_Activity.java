/*
 * Shows the details of one complaint. onCreate binds the views, reads the complaintId extra and
 * starts a background request. The worker thread posts the outcome to handler as what 0, 1 or 2.
 * On the main thread, handler parses the JSON content with get_TouSu_Details and fills in the
 * title, date and body. It also puts any replies into Reply_Adapter on the reply list. Tapping a
 * reply row fades it and opens its full text through showTouSuReback.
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
import com.selvaza.model.TouSu_Details;
import com.eldarix.communservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, but only the back arrow registers it.
 */
public class TouSu_Details_Activity extends Activity implements View.OnClickListener {

	
	
	
	private ImageView   top_back=null ;
	private TextView 	txt_title=null;
	
	
	
	private TextView  textView_title=null;
	private TextView  textView_title_date=null;
	private TextView  textView_huida_contents=null;
	/**
	 * Stays null when the extra is missing; the request is then still sent, with a null
	 * complaintId value in params.
	 */
	private String    complaintId=null; 
    
	
	
	
	/**
	 * wsClient and myapp are created in onCreate. The worker thread uses wsClient, and every
	 * handler branch uses myapp to close the dialog.
	 */
	private WSClient  wsClient=null;
	private MyApp    myapp=null;
	private ProgressDialog dialog=null;
	private Reply_Listview mylistview=null;
	private Reply_Adapter   reply_Adapter=null;
	private LinearLayout   layout_list=null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_main_zixundetails_layout);
		// Views are looked up before the request starts, so the handler's later writes find these
		// fields set.
		initedView();
		
		    Bundle bundle = getIntent().getExtras();
		    if (bundle!=null){
		    	if(bundle.containsKey("complaintId")){
		    		complaintId = bundle.getString("complaintId");
		    		
		    	}
		    }
		    
		    myapp=new MyApp(TouSu_Details_Activity.this);
	        wsClient=new WSClient(TouSu_Details_Activity.this);
	        // Called last, after wsClient and myapp exist, because the worker thread and the
	        // handler both use them.
	        getComplaintContent(complaintId);
	 
	}
	
	private void initedView()
	{
		
		
		top_back=(ImageView)findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_title=(TextView)findViewById(R.id.txt_city_center);
		txt_title.setText("投诉内容");
		
		
		textView_title=(TextView)findViewById(R.id.textView_title);  //投诉标题
		textView_title_date=(TextView)findViewById(R.id.textView_title_date);   //投诉日期
		textView_huida_contents=(TextView)findViewById(R.id.textView_huida_contents); //显示投诉内容
		mylistview=(Reply_Listview)findViewById(R.id.mylistview); //listView
		layout_list=(LinearLayout)findViewById(R.id.layout_list);
		
		
				
	}

	@Override
	public void onClick(View v) {
		
		
		// Only top_back is handled; a click from any other view does nothing.
		switch(v.getId())
		{
		
		case R.id.top_back:
			finish();
			break;
		
		
		}
		
		
	}

	 /**
	  * Created while the activity is constructed on the main thread, so handleMessage runs there
	  * and can touch the views. Every branch closes the dialog through myapp.
	  */
	 Handler handler = new Handler(){
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				
				switch (msg.what) {
				case 0:
					BaseEntity errorEntity = (BaseEntity) msg.obj;
					Toast.makeText(TouSu_Details_Activity.this,errorEntity.getMsg(), Toast.LENGTH_SHORT).show();
					myapp.close(dialog);
					break;
				case 2:
					myapp.close(dialog);
					Toast.makeText(TouSu_Details_Activity.this,"数据解析失败", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					myapp.close(dialog);
					BaseEntity contentEntity = (BaseEntity) msg.obj;
					String jsonString = contentEntity.getContent();
					    // A null content string ends this branch silently: the dialog is closed
					    // but no toast appears and no view changes.
					    if(jsonString!=null)
					    {
					    	
					      TouSu_Details  touSu_Details=get_TouSu_Details(jsonString);
					      if(touSu_Details==null)
					      {
					    	  Toast.makeText(TouSu_Details_Activity.this,"数据解析失败", Toast.LENGTH_SHORT).show();
					    	  // Leaves the switch, so on a parse failure the title, date, content
					    	  // and reply list keep what the layout had.
					    	  break;
					      }
					      textView_title.setText(touSu_Details.getTousuTitle());
					      // Date and content get a leading space as padding.
					      textView_title_date.setText(" "+touSu_Details.getTousuDate());
					      textView_huida_contents.setText(" "+touSu_Details.getTousuContent());
					      ArrayList<Reply> newArrayList=touSu_Details.getReplies();    //获得投诉回复列表
					       // The reply container is shown only when there is at least one reply. A
					       // null or empty list hides it.
					       if(newArrayList!=null&&newArrayList.size()>0)
					       {
					    	   reply_Adapter=new Reply_Adapter(TouSu_Details_Activity.this,newArrayList);
			    			   mylistview.setAdapter(reply_Adapter);
			    			   layout_list.setVisibility(View.VISIBLE);
					       }else
					       {
					    	    layout_list.setVisibility(View.GONE);
					       }
					    	
					    	
					    }
					break;
				
				}
				
			};
		};
		
		
		
	 
	 
		
		/**
		 * Fetches on a background thread and reports back through handler: what=0 on state 0,
		 * what=1 on state 1. A JSONException sends what=2. Any other state sends nothing, so the
		 * progress dialog is not closed by this request.
		 */
		private void getComplaintContent(final String complaintId) {
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					Map<String, String> params = new HashMap<String, String>();
					// Sent empty; only the string map carries the complaintId.
					Map<String, Integer> params_int = new HashMap<String, Integer>();
					params.put("complaintId", complaintId);
					
					try {
						BaseEntity baseEntity = wsClient.getComplaintContent("serviceBaseService", params, params_int);
						int state=baseEntity.getState();
						if (state == 0) { //错误
							Message msg = Message.obtain();
							msg.obj = baseEntity;
							msg.what = 0;
							handler.sendMessage(msg);
						} else if (state==1) {
							Message msg = Message.obtain();
							msg.what =1;
							msg.obj = baseEntity;
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(2);
					}
				}
			}).start();
		}
		
		
		/**
		 * Parses the complaint detail payload. Any JSONException, for example a missing
		 * letterCode, searchCode or tousuTitle, stops parsing at that key and returns null, so no
		 * partly filled object is shown.
		 */
		private TouSu_Details get_TouSu_Details(String jsonstr)
		{
			
			
			TouSu_Details   touSu_Details=new TouSu_Details();
			try {
				JSONObject jsonObject = new JSONObject(jsonstr);
				touSu_Details.setLetterCode(jsonObject.getString("letterCode"));
				touSu_Details.setSearchCode(jsonObject.getString("searchCode"));
				
				// isNull is true both for a missing key and for a JSON null. For example,
				// {"displayFlag":null} stores "0", while {"displayFlag":"1"} stores "1".
				if(jsonObject.isNull("displayFlag"))
				{
					touSu_Details.setDisplayFlag("0");
				}else
				{
                    touSu_Details.setDisplayFlag(jsonObject.getString("displayFlag"));					
				}
				
				
				if(jsonObject.isNull("isMsNotice"))
				{
					touSu_Details.setIsMsNotice("0");
				}else
				{
                    touSu_Details.setIsMsNotice(jsonObject.getString("isMsNotice"));					
				}
				
				
				
				// Unlike displayFlag and isMsNotice, these three keys are required; a missing one
				// throws and the whole parse returns null.
				touSu_Details.setTousuTitle(jsonObject.getString("tousuTitle"));
				touSu_Details.setTousuDate(jsonObject.getString("tousuDate"));
				touSu_Details.setTousuContent(jsonObject.getString("tousuContent"));
				// When replys is absent or null, setReplies is never called, so the replies stay
				// whatever TouSu_Details starts with.
				if(!jsonObject.isNull("replys"))
				{
					JSONArray jsonArray=jsonObject.getJSONArray("replys");
					int length=jsonArray.length();
					ArrayList<Reply> replies=new ArrayList<Reply>();
					for(int i=0;i<length;i++)
					{
						Reply reply=new Reply();
						JSONObject jsonObject1=jsonArray.getJSONObject(i);
						// Each reply field is optional; a missing or null key leaves that field
						// unset on the Reply.
						if(!jsonObject1.isNull("orgName")){
		    		        String OrgName=jsonObject1.getString("orgName") ;
		    		        reply.setOrgName(OrgName);
						}
		    		        
		    		    if(!jsonObject1.isNull("replyDate")){
			    		        String ReplyDate=jsonObject1.getString("replyDate");
			    		        reply.setReplyDate(ReplyDate);
		    		        }
		    		    
		    		    if(!jsonObject1.isNull("content")){
		    	        	   String Content=jsonObject1.getString("content");  
		    		        reply.setContent(Content);
		    		        
		    		    }
		    		    	
						// Every array element becomes a Reply, even one with no fields. Such a row
						// shows with empty text and its content label hidden.
						replies.add(reply);
					}
					touSu_Details.setReplies(replies);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			return touSu_Details;
		}
		
		
		
		
		  /**
		   * Shows a reply's full text in a modal dialog whose single button dismisses it. It is
		   * only reached from a reply row's click listener.
		   */
		  private void showTouSuReback(String message)
			{
				AlertDialog.Builder builder=new AlertDialog.Builder(TouSu_Details_Activity.this);
				builder.setMessage(message);
				builder.setTitle("回复信息");
				builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();		
					}
				});
			   
				builder.create().show();
			}
			
			
		  
		  /**
		   * An inner adapter, so it can call showTouSuReback. It keeps the list it is given and
		   * reads from it for both rows and clicks.
		   */
		  class Reply_Adapter extends BaseAdapter
		  {
			  public Context context=null;
			  private LayoutInflater  inflater=null;
			  private  ArrayList<Reply> newArrayList=null;	
			  public Reply_Adapter(Context context,ArrayList<Reply> newArrayList) {
				 this.context=context;
				 inflater=LayoutInflater.from(this.context);
				 this.newArrayList=newArrayList;
			  }
			@Override
			public int getCount() {
				
				return newArrayList.size();
			}

			@Override
			public Object getItem(int arg0) {
				
				return newArrayList.get(arg0);
			}

			@Override
			public long getItemId(int arg0) {
				
				// The row position doubles as the item id.
				return arg0;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup arg2) {
				ViewHolder holder;
				 // A new row is inflated only when there is no view to recycle. Its child views
				 // are cached in a ViewHolder set as the tag, and recycled rows fetch that holder
				 // from the tag.
				 if(convertView==null)
				 {
					 holder=new ViewHolder();
					 convertView=inflater.inflate(R.layout.main_replay_listview_main_layout_new, null);
					 holder.txt_answer=(TextView)convertView.findViewById(R.id.txt_answer);
					 holder.txt_from=(TextView)convertView.findViewById(R.id.txt_from);
					 holder.txt_date=(TextView)convertView.findViewById(R.id.txt_date);
					 holder.layout=(LinearLayout)convertView.findViewById(R.id.layout);
					 holder.txt_label=(TextView)convertView.findViewById(R.id.txt_label);
					 convertView.setTag(holder);
				 }else
				 {   
					 holder=(ViewHolder)convertView.getTag();
				 }
				
				 Reply  reply=newArrayList.get(position);
				 
				 String Content=reply.getContent();
				 // Content counts as absent when it is null, empty or the literal text "null". For
				 // example, a reply whose content is "null" hides both txt_answer and txt_label.
				 if(Content!=null&&!Content.equals("")&&!Content.equals("null"))
				 {
					 holder.txt_answer.setText(Content);  //投诉回复内容
					 holder.txt_answer.setVisibility(View.VISIBLE);
					 holder.txt_label.setVisibility(View.VISIBLE);
					 
				 }else
				 {
					 // The text is cleared as well as hidden, so a recycled row keeps nothing from
					 // its previous reply.
					 holder.txt_answer.setText("");  //投诉回复内容
					 holder.txt_answer.setVisibility(View.GONE);
					 holder.txt_label.setVisibility(View.GONE);
				 }
				 
				 String come=reply.getOrgName(); //投诉回复单位
				 // Like the date below, an empty orgName clears txt_from, so a recycled row
				 // does not show the organisation of an earlier reply.
				 if(come!=null&&!come.equals(""))
				 {
                     holder.txt_from.setText(reply.getOrgName());	 
				 }else
				 {
					 holder.txt_from.setText("");
				 }
				
				 String ReplyDate=reply.getReplyDate(); //投诉回复日期
				 if(ReplyDate!=null&&!ReplyDate.equals(""))
				 {
                     // A non-empty date is shown after two leading spaces; otherwise the field is
                     // cleared for the same recycling reason.
                     holder.txt_date.setText("  "+ReplyDate);
				 }else
				 {
					 holder.txt_date.setText("");
				 }
				 
				
				 // A final copy lets the anonymous listener reach this row's holder.
				 final ViewHolder holder1=holder;
				 // The listener is replaced on every bind and captures the current position, so a
				 // recycled row opens the reply it now shows.
				 holder.layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						holder1.layout.startAnimation(new AnimationUtil(TouSu_Details_Activity.this).getAlphaAnimation(TouSu_Details_Activity.this, 1));	
						// The content is reread at click time and filtered the same way as in the
						// display check, so a row whose answer is hidden opens no dialog.
						String message=newArrayList.get(position).getContent();
						if(message!=null&&!message.equals("")&&!message.equals("null"))
						{
							showTouSuReback(message);
						}
						
						
					}
				});
				 
				
				
				return convertView;
			}
			
	/**
	 * Caches one row's child views, so recycled rows skip repeated findViewById calls.
	 */
	class ViewHolder{
				TextView txt_from=null;
				TextView txt_date=null;
				TextView txt_answer=null;
				TextView txt_label=null;
				LinearLayout layout=null;
			}
		  }
}
