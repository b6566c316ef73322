/*
 * Shows one service guide fetched from a web service, lets the user save or remove it as a
 * favourite in a local SQLite table, call its contact number, and start an online application.
 * onCreate binds the views and starts getGuideCon on a background thread. That thread posts a
 * result code to the handler, which runs getNetData and then setData on the UI thread. getNetData
 * leaves the parsed guide in bsfw_Guides and the online-processing code in netBlId. The favourite
 * and apply buttons in onClick read both, and the apply path calls getServiceMaterials, which
 * reports back through the same handler.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.controller.utils.LogUtils;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.db.dao.impl.BSFW_GuideDaoImpl;
import com.selvaza.db.model.BSFW_Guide;
import com.selvaza.materials.MaterialsActivity;
import com.selvaza.model.BaseEntity;
import com.eldarix.communservice.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NetDongThing_DetailsActivity extends Activity 
           implements OnClickListener{
	/**
	 * Wi-Fi state; onCreate reads it and the apply button reads it again.
	 */
	private boolean net_flag;
	private ImageView top_back=null;
	private TextView txt_title_top=null;
	private TextView txt_title_content=null;
	private String title_top=null;
	private String title_content=null;
	private ImageView imageView_callphone=null;
	private ImageView imageView_shenban=null;
	private ImageView image_shoucang=null;
	private PopupWindow more_PopupWindow=null;
	private TextView textView_title=null;
	private TextView zhuguanbumen=null;
	private TextView shoulijigou=null;
	private TextView fawenriqi=null;
	private TextView lianxidianhua=null;
	private TextView banliduixiang=null;
	private TextView banlitiaojian=null;
	private TextView suoxucailiao=null;
	private TextView banlishixian=null;
	private TextView banshichuangkou=null;
	private TextView shoufeibiaozhun=null;
	private TextView wentijieda=null;
	private TextView banliyiju=null;
	
	private String json_content=null;
	
	/**
	 * Set only by getNetData, so it stays null until a guide response has been parsed; the
	 * favourite button does nothing while it is null.
	 */
	private BSFW_Guide bsfw_Guides=null;
	/**
	 * Created in getGuideCon and reused by getServiceMaterials, so getServiceMaterials relies on
	 * getGuideCon having run first.
	 */
	private WSClient wsClient=null;
	private ProgressDialog dialog = null;
	private MyApp myapp=null;
	/**
	 * Taken from the launching intent and passed on to the login, online application and materials
	 * screens.
	 */
	private String GuideId=null;
	/**
	 * Holds a number only when setData found a usable TelNum; otherwise the call button shows a
	 * toast.
	 */
	private String callphonenum=null;
	private BSFW_GuideDaoImpl bsfw_GuideDao=null;
	/**
	 * Number of favourite rows stored for this user and guide; any value above zero means the
	 * guide is saved.
	 */
	private int count=0;
	/**
	 * Stays -1 until a response carries netBlId; a value of 3 greys out the apply button and
	 * blocks online processing.
	 */
	private int netBlId=-1;
	
	/**
	 * Created while the activity is constructed, so it is bound to the main looper and its cases
	 * update views safely. Codes: 0 shows the server message, 1 fills the page, 2 shows the
	 * message and opens online application, 3 opens material upload.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				myapp.close(dialog);
				BaseEntity baseEntity0=(BaseEntity)msg.obj;
				Toast.makeText(NetDongThing_DetailsActivity.this, baseEntity0.getMsg(), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				myapp.close(dialog);
				BaseEntity baseEntity=(BaseEntity)msg.obj;
				String content=baseEntity.getContent();
				// With no content the fields keep their layout defaults, but the apply icon below
				// is still set.
				if (content!=null) {
					getNetData(content);
					setData(bsfw_Guides);
				}
				
				// The -1 test cannot change the outcome once netBlId equals 3, so only the value 3
				// picks the grey icon.
				if (netBlId==3&&netBlId!=-1) {
					imageView_shenban.setImageResource(R.drawable.zf_shenbanbtn_hui);
				} else {
					imageView_shenban.setImageResource(R.drawable.zf_shenbanbtn);
				}
				
				break;
				
			case 2:
				myapp.close(dialog);
				BaseEntity baseEntity2=(BaseEntity)msg.obj;
				Toast.makeText(NetDongThing_DetailsActivity.this, baseEntity2.getMsg(), Toast.LENGTH_SHORT).show();
			   
				Intent intent = new Intent(NetDongThing_DetailsActivity.this,OnlineShenBao_Activity.class);
				intent.putExtra("GuideId", GuideId);
				startActivity(intent);
				break;
			case 3:
				myapp.close(dialog);

				Intent intent_shenbao=new Intent(NetDongThing_DetailsActivity.this,MaterialsActivity.class);
				intent_shenbao.putExtra("GuideId", GuideId);
				startActivity(intent_shenbao);
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_online_netdongthing_details_main);
		net_flag=SharePferenceUtil.get_WSisOK(this);
		// Only this second assignment decides whether the screen loads; the stored web-service
		// flag read just above is overwritten, so without a connection no views are bound and every later
		// handler that touches them would fail.
		net_flag=NetworkCheck.isWifi(this);
		if (net_flag) {
			bsfw_GuideDao=new BSFW_GuideDaoImpl(this);
			myapp=new MyApp(this);
			viewInited();
			Bundle bundle=this.getIntent().getExtras();
			if (bundle!=null) {
				title_top=bundle.getString("theme");
				title_content=bundle.getString("title_content");
				GuideId=bundle.getString("GuideId");
				getGuideCon(GuideId);
				txt_title_top.setText(title_top);
				txt_title_content.setText(title_content);
			}
			// Runs even when no extras were passed, and then queries with a null GuideId. The star
			// icon reflects the local table, not the server.
			count=is_havedatabyBSFW_Guide(GuideId);
			if (count>0) {
				image_shoucang.setImageResource(R.drawable.global_favorite_light);
			} else {
				image_shoucang.setImageResource(R.drawable.global_favorite_gray);
			}
		}
		
	}
	
	/**
	 * Fetches guide details on a background thread and posts the result as message 0 or 1; any
	 * other state is posted as message 0, and a JSONException closes the progress dialog.
	 */
	private void getGuideCon(
			final String guideId) {
		// Each call replaces the client and the progress dialog; the dialog field is shared with
		// getServiceMaterials and closed by whichever result arrives.
		wsClient=new WSClient(this);
		dialog=myapp.dialog(this, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params=new HashMap<String, String>();
				Map<String, Integer> params_int=new HashMap<String, Integer>();
				params.put("guideId", guideId);
				try {
					// Only a JSONException is caught here; the dialog is then closed through the
					// handler, because this thread must not touch views.
					BaseEntity baseEntity=wsClient.getGuideCon("serviceBaseService",params, params_int);
					int state=baseEntity.getState();
					if (state==0) {
						Message msg=Message.obtain();
						msg.what=0;
						msg.obj=baseEntity;
						handler.sendMessage(msg);
					} else if(state==1){
						Message msg=Message.obtain();
						msg.what=1;
						msg.obj=baseEntity;
						handler.sendMessage(msg);
					} else {
						Message msg=Message.obtain();
						msg.what=0;
						msg.obj=baseEntity;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					closeDialogOnUi();
				}
				
			}
		}).start();
	}
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	/**
	 * Each field falls back to the text "无" when it is null, empty, or the literal string "null".
	 * For example, a TimeLimit of "5" shows as "5工作日".
	 */
	private void setData(BSFW_Guide bsfw_Guides) {
		String ChargeName=bsfw_Guides.getChargeName();
		if (ChargeName!=null&&!ChargeName.equals("null")&&!ChargeName.equals("")) {
			zhuguanbumen.setText(ChargeName);
		} else {
			zhuguanbumen.setText("无");
		}
		String AccIns=bsfw_Guides.getAccIns();
		if (AccIns!=null&&!AccIns.equals("null")&&!AccIns.equals("")) {
			shoulijigou.setText(AccIns);
		} else {
			shoulijigou.setText("无");
		}
		String IssueDate=bsfw_Guides.getIssueDate();
		if (IssueDate!=null&&!IssueDate.equals("null")&&!IssueDate.equals("")) {
			fawenriqi.setText(IssueDate);
		} else {
			fawenriqi.setText("无");
		}
		String TelNum=bsfw_Guides.getTelNum();
		if (TelNum!=null&&!TelNum.equals("null")&&!TelNum.equals("")) {
			lianxidianhua.setText(TelNum);
			// The call button is enabled only through this branch, and callphonenum keeps its
			// earlier value if a later response has no number.
			callphonenum=TelNum;
			imageView_callphone.setImageResource(R.drawable.zf_callphonebtn_ok);
		} else {
			lianxidianhua.setText("无");
			imageView_callphone.setImageResource(R.drawable.zf_callphonebtn);
		}
		String Object=bsfw_Guides.getObject();
		if (Object!=null&&!Object.equals("null")&&!Object.equals("")) {
			banliduixiang.setText(Object);
		} else {
			banliduixiang.setText("无");
		}
		String Conditions=bsfw_Guides.getConditions();
		if (Conditions!=null&&!Conditions.equals("null")&&!Conditions.equals("")) {
			banlitiaojian.setText(Conditions);
		} else {
			banlitiaojian.setText("无");
		}
		String Material=bsfw_Guides.getMaterial();
		if (Material!=null&&!Material.equals("null")&&!Material.equals("")) {
			suoxucailiao.setText(Material);
		} else {
			suoxucailiao.setText("无");
		}
		
		String TimeLimit=bsfw_Guides.getTimeLimit();
		if (TimeLimit!=null&&!TimeLimit.equals("null")&&!TimeLimit.equals("")) {
			banlishixian.setText(TimeLimit+"工作日");
		} else {
			banlishixian.setText("无");
		}
		String ServiceWin=bsfw_Guides.getServiceWin();
		if (ServiceWin!=null&&!ServiceWin.equals("null")&&!ServiceWin.equals("")) {
			banshichuangkou.setText(ServiceWin);
		} else {
			banshichuangkou.setText("无");
		}
		String Fee=bsfw_Guides.getFee();
		if (Fee!=null&&!Fee.equals("null")&&!Fee.equals("")) {
			shoufeibiaozhun.setText(Fee);
		} else {
			shoufeibiaozhun.setText("无");
		}
		
		String Problem=bsfw_Guides.getProblem();
		if (Problem!=null&&!Problem.equals("null")&&!Problem.equals("")) {
			wentijieda.setText(Problem);
		} else {
			wentijieda.setText("无");
		}
		String Basis=bsfw_Guides.getBasis();
		if (Basis!=null&&!Basis.equals("null")&&!Basis.equals("")) {
			banliyiju.setText(Basis);
		} else {
			banliyiju.setText("无");
		}
		
	}
	/**
	 * Builds a fresh guide for every response. A key is copied only when org.json's isNull reports
	 * it present and not JSON null, so missing keys leave the setter uncalled and setData shows
	 * "无".
	 */
	private void getNetData(String jsonstring){
		   try {
			JSONObject jsonObject=new JSONObject(jsonstring);
			bsfw_Guides=new BSFW_Guide();
			bsfw_Guides.setGuideId(GuideId);
			if (!jsonObject.isNull("Basis")) {
				String Basis=jsonObject.getString("Basis");
				bsfw_Guides.setBasis(Basis);
			}
			if (!jsonObject.isNull("Conditions")) {
				String Conditions=jsonObject.getString("Conditions");
				bsfw_Guides.setConditions(Conditions);
			}
			if (!jsonObject.isNull("IssueDate")) {
				String IssueDate=jsonObject.getString("IssueDate");
				bsfw_Guides.setIssueDate(IssueDate);
			}
			if (!jsonObject.isNull("ChargeName")) {
				String ChargeName=jsonObject.getString("ChargeName");
				bsfw_Guides.setChargeName(ChargeName);
			}
			// netBlId is kept on the activity, not on the guide, so it is not saved with a
			// favourite.
			if (!jsonObject.isNull("netBlId")) {
				netBlId=jsonObject.getInt("netBlId");
			}
			if (!jsonObject.isNull("Fee")) {
				String Fee=jsonObject.getString("Fee");
				bsfw_Guides.setFee(Fee);
			}
			if (!jsonObject.isNull("Material")) {
				String Material=jsonObject.getString("Material");
				bsfw_Guides.setMaterial(Material);
			}
			if (!jsonObject.isNull("TimeLimit")) {
				String TimeLimit=jsonObject.getString("TimeLimit");
				bsfw_Guides.setTimeLimit(TimeLimit);
			}
			if (!jsonObject.isNull("Problem")) {
				String Problem=jsonObject.getString("Problem");
				bsfw_Guides.setProblem(Problem);
			}
			if (!jsonObject.isNull("AccIns")) {
				String AccIns=jsonObject.getString("AccIns");
				bsfw_Guides.setAccIns(AccIns);
			}
			// WinProcess and NetProcess are stored on the guide but not displayed by setData.
			if (!jsonObject.isNull("WinProcess")) {
				String WinProcess=jsonObject.getString("WinProcess");
				bsfw_Guides.setWinProcess(WinProcess);
			}
			if (!jsonObject.isNull("NetProcess")) {
				String NetProcess=jsonObject.getString("NetProcess");
				bsfw_Guides.setNetProcess(NetProcess);
			}
			if (!jsonObject.isNull("ServiceWin")) {
				String ServiceWin=jsonObject.getString("ServiceWin");
				bsfw_Guides.setServiceWin(ServiceWin);
			}
			if (!jsonObject.isNull("Object")) {
				String Object=jsonObject.getString("Object");
				
				bsfw_Guides.setObject(Object);
			}
			if (!jsonObject.isNull("TelNum")) {
				String TelNum=jsonObject.getString("TelNum");
				bsfw_Guides.setTelNum(TelNum);
			}
			// The title from the intent is attached so a saved favourite carries the title shown
			// on this screen.
			if (title_content!=null) {
				bsfw_Guides.setTitle_content(title_content);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Must run before any setText call. It is called only when onCreate sees Wi-Fi, so with no
	 * Wi-Fi every view field stays null.
	 */
	private void viewInited() {
		textView_title=(TextView) findViewById(R.id.textView_title);
		zhuguanbumen=(TextView) findViewById(R.id.zhuguanbumen);
		shoulijigou=(TextView) findViewById(R.id.shoulijigou);
		fawenriqi=(TextView) findViewById(R.id.fawenriqi);
		lianxidianhua=(TextView) findViewById(R.id.lianxidianhua);
		banliduixiang=(TextView) findViewById(R.id.banliduixiang);
		banlitiaojian=(TextView) findViewById(R.id.banlitiaojian);
		suoxucailiao=(TextView) findViewById(R.id.suoxucailiao);
		banlishixian=(TextView) findViewById(R.id.banlishixian);
		banshichuangkou=(TextView) findViewById(R.id.banshichuangkou);
		shoufeibiaozhun=(TextView) findViewById(R.id.shoufeibiaozhun);
		wentijieda=(TextView) findViewById(R.id.wentijieda);
		banliyiju=(TextView) findViewById(R.id.banliyiju);
		
		top_back=(ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_title_top=(TextView) findViewById(R.id.txt_city_center);
		// Same view id as textView_title, so both fields refer to one TextView.
		txt_title_content=(TextView) findViewById(R.id.textView_title);
		imageView_callphone=(ImageView) findViewById(R.id.imageView_callphone);
		imageView_shenban=(ImageView) findViewById(R.id.imageView_shenban);
		image_shoucang=(ImageView) findViewById(R.id.image_shoucang);
		image_shoucang.setOnClickListener(this);
		imageView_callphone.setOnClickListener(this);
		imageView_shenban.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.imageView_callphone:
			     // When the number has a space, only the part before the first space is dialled;
			     // for example "12345 67890" dials "tel:12345". ACTION_CALL places the call
			     // directly rather than opening the dialler.
			     imageView_callphone.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
				if (callphonenum!=null&&!callphonenum.equals("")) {
					
					if (callphonenum.contains(" ")) {
						String[] phonenumarrys=callphonenum.split(" ");
						String phonenum_first=phonenumarrys[0];
						Intent intent=new Intent(Intent.ACTION_CALL);
					    intent.setData(Uri.parse("tel:"+phonenum_first));
					    startActivity(intent);
					} else {
						Intent intent=new Intent(Intent.ACTION_CALL);
					    intent.setData(Uri.parse("tel:"+callphonenum));
					    startActivity(intent);
					}
				} else {
					Toast.makeText(this, "抱歉，没有电话号码", Toast.LENGTH_SHORT).show();
				}
			break;
		case R.id.image_shoucang:
			image_shoucang.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
			 // Acts as a toggle: the row count is re-read on each tap so it matches the table even
			 // after another screen has changed it.
			 if (bsfw_Guides!=null) {
				 count=is_havedatabyBSFW_Guide(GuideId);
				 if (count>0) {
					 String GuideId=bsfw_Guides.getGuideId();
					 // Like the lookup above, this delete is limited to the current user.
					 String sql="delete from T_BSFW_Guide where userid=? and GuideId=?";
					 bsfw_GuideDao.execSql(sql, new String[] { SharePferenceUtil.getuserid(this), GuideId });
					 image_shoucang.setImageResource(R.drawable.global_favorite_gray);
					 Toast.makeText(this, "取消收藏", Toast.LENGTH_SHORT).show();
				} else {
					// The user id is set before inserting, because the lookup and the delete both
					// filter on userid.
					bsfw_Guides.setUserid(SharePferenceUtil.getuserid(this));
					bsfw_GuideDao.insert(bsfw_Guides);
					image_shoucang.setImageResource(R.drawable.global_favorite_light);
				    Toast.makeText(this, "收藏成功！", Toast.LENGTH_SHORT).show();
				    List<BSFW_Guide> temp=bsfw_GuideDao.find();
				    if (temp!=null&&temp.size()>0) {
						Gson gson=new Gson();
						gson.toJson(temp.get(0));
					}
				}
				
			}
			
			break;
		case R.id.imageView_shenban:
			imageView_shenban.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
			net_flag=NetworkCheck.isWifi(this);
			// A value of 3 blocks the apply flow before the login check, so a user who is not
			// logged in sees the "not supported" toast instead.
			if (netBlId==3&&netBlId!=-1) {
				Toast.makeText(this, "抱歉，暂不支持在线办理", Toast.LENGTH_SHORT).show();
			} else {
				// An empty or missing user id sends the user to login with GuideId, so the login
				// screen can return to this guide.
				String getuserid=SharePferenceUtil.getuserid(this);
				if (getuserid == null || getuserid.equals("")) {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
					
					Intent intent=new Intent(this,LoginActivity.class);
					intent.putExtra("GuideId", GuideId);
					startActivity(intent);
				} else {
					// net_flag was refreshed just above, so the connection is checked at tap time rather
					// than at creation.
					if (net_flag) {
						getServiceMaterials(GuideId);
					} else {
						Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			break;
		default:
			break;
		}
	}
	    
	//获取申办资料
	public void getServiceMaterials(final String  guideId) {
		// Uses the wsClient created in getGuideCon and the same dialog field, so a second tap
		// replaces the dialog that the pending result will close.
		dialog=myapp.dialog(this, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params=new HashMap<String, String>();
				Map<String, Integer> params_int=new HashMap<String, Integer>();
				// The server receives the guide id under the key "serviceId" here, but under
				// "guideId" in getGuideCon.
				params.put("serviceId", guideId);
				try {
					BaseEntity baseEntity=wsClient.getServiceMaterials("serviceBaseService",params, params_int);
					int state=baseEntity.getState();
					// State 0 shows the server message and opens online application; state 1 opens
					// material upload; any other state is shown as a failure.
					if (state==0) {
						//跳转去在线办理申办
						Message msg=Message.obtain();
						msg.obj=baseEntity;
						msg.what=2;
						handler.sendMessage(msg);
					} else if(state==1){
						//跳转去上传材料
						Message msg=Message.obtain();
						msg.what=3;
						msg.obj=baseEntity;
						handler.sendMessage(msg);
						
					} else {
						Message msg=Message.obtain();
						msg.what=0;
						msg.obj=baseEntity;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					closeDialogOnUi();
				}
				
			}
		}).start();
	}
	
	/**
	 * Posting to the handler moves the dialog close onto the main thread, as the worker threads
	 * call it from their catch blocks.
	 */
	private void closeDialogOnUi() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				myapp.close(dialog);
			}
		});
	}
	
	/**
	 * Returns how many favourite rows match the current user id and guide id, or 0 when the DAO
	 * returns null or an empty list. Each "in (?)" has a single bound value, so it works as an
	 * equality test.
	 */
	private int is_havedatabyBSFW_Guide(String GuideId) {
		int num_size = 0;
		List<BSFW_Guide> list = bsfw_GuideDao
				.rawQuery(
						"select * from T_BSFW_Guide where userid in (?)and GuideId in (?) ",
						new String[] { SharePferenceUtil.getuserid(this), GuideId });

		if (list != null && list.size() > 0) {
			num_size = list.size();

		}
		return num_size;

	}
	/**
	 * Builds a menu popup anchored 170 pixels below the top-right of R.id.layout_main. Each item
	 * dismisses the popup, and login and favourites also open their screens.
	 */
	private void show_MorePopupWindow() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View more_view = layoutInflater.inflate(R.layout.zf_more_foction_layout, null);
		more_PopupWindow = new PopupWindow(more_view,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A background drawable is set because, without one, a PopupWindow does not dismiss on
		// outside touches on older Android versions.
		more_PopupWindow.setBackgroundDrawable(new BitmapDrawable());
		more_PopupWindow.setFocusable(true);
		more_PopupWindow.setTouchable(true);
		more_PopupWindow.setOutsideTouchable(true);
		more_PopupWindow.showAtLocation(findViewById(R.id.layout_main),Gravity.TOP | Gravity.RIGHT, 0, 170);
		TextView txt_name=(TextView) more_view.findViewById(R.id.text_username);
		final Button btn_sigin_out=(Button) more_view.findViewById(R.id.btn_sigin_out);
		final ImageView image_top_search=(ImageView) more_view.findViewById(R.id.image_top_search);
		final ImageView image_top_favorite=(ImageView) more_view.findViewById(R.id.image_top_favorite);
		ImageView image_top_schedule=(ImageView) more_view.findViewById(R.id.image_top_schedule);
		// islogin is fixed at false, so the name is hidden and the button always reads "登录".
		boolean islogin=false;
		if (islogin) {
			txt_name.setText("demo_user01");
			btn_sigin_out.setText("退出");
		} else {
			txt_name.setVisibility(View.INVISIBLE);
			btn_sigin_out.setText("登录");
		}
		btn_sigin_out.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				btn_sigin_out.startAnimation(new AnimationUtil(NetDongThing_DetailsActivity.this).getAlphaAnimation(NetDongThing_DetailsActivity.this, 1));
				// The click handler decides what to do from the button's current label, not from a
				// login flag.
				String txt_name=btn_sigin_out.getText().toString();
				if (txt_name.equals("退出")) {
					more_PopupWindow.dismiss();
				} else if(txt_name.equals("登录")){
					more_PopupWindow.dismiss();
					Intent intent=new Intent(NetDongThing_DetailsActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		image_top_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				image_top_search.startAnimation(new AnimationUtil(NetDongThing_DetailsActivity.this).getAlphaAnimation(NetDongThing_DetailsActivity.this, 1));
				more_PopupWindow.dismiss();
			}
		});
		image_top_favorite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				image_top_favorite.startAnimation(new AnimationUtil(NetDongThing_DetailsActivity.this).getAlphaAnimation(NetDongThing_DetailsActivity.this, 1));
				more_PopupWindow.dismiss();
				Intent intent=new Intent(NetDongThing_DetailsActivity.this,ShouCang_Listview_Activity.class);
				startActivity(intent);
			}
		});
		image_top_schedule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				image_top_favorite.startAnimation(new AnimationUtil(NetDongThing_DetailsActivity.this).getAlphaAnimation(NetDongThing_DetailsActivity.this, 1));
				more_PopupWindow.dismiss();
			}
		});
		
	}
	/**
	 * Counts rows for GuideId across all users, unlike is_havedatabyBSFW_Guide. A null GuideId
	 * goes through String.valueOf and is bound as the text "null".
	 */
	private int getBSFW_Guide_DBNum(String GuideId) {
		int count=0;
		String sql="select * from T_BSFW_Guide where GuideId=?";
		SQLiteDatabase db=bsfw_GuideDao.getDbHelper().getReadableDatabase();
		Cursor cu=db.rawQuery(sql, new String[] { String.valueOf(GuideId) });
		// When moveToFirst fails, the cursor is empty and the count stays 0.
		if (cu.moveToFirst()) {
			count=cu.getCount();
		}
		cu.close();
		// Both the cursor and the database are closed here, so later DAO calls must open the
		// database again.
		db.close();
		return count;
	}
	/**
	 * Returns whatever follows "itemFile/" in the path; for example "upload/itemFile/a/b.jpg"
	 * gives "a/b.jpg". When there is no match it returns null.
	 */
	private String getNetImgUrl(String path) {
		LogUtils.ShowMN("path==", path);
		String url=null;
		Pattern p=Pattern.compile("itemFile/(.*)");
		Matcher m=p.matcher(path);
		// ".*" is greedy and stops at a line break, so on a single-line path one match runs to the
		// end. On a multi-line path, the match from the last line wins.
		while(m.find()){
			 url=m.group(1).toString();
		}
		LogUtils.ShowMN("url==", url);
		return url;
	}
}
