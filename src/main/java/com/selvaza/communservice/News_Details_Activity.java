/*
 * Shows one news item's title, date and HTML body in a WebView, taking the item either from the
 * service or from the local news table. onCreate picks the source from the intent extras. If both
 * "newsId" and "net_flag" are present and NetworkCheck.isWifi passes, getNewsContent fetches on a
 * worker thread and hands the result to handler on the UI thread. The handler's get_Details then
 * parses it, replaces the stored row and fills the views. If only "newsId" is present,
 * getBDByNewsId looks the item up in the database instead. The news and dialog fields are shared
 * between these paths.
 */
package com.selvaza.communservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.db.dao.impl.NewsDaoImpl;
import com.selvaza.db.model.News;
import com.selvaza.model.BaseEntity;
import com.eldarix.communservice.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻的详细界面
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class News_Details_Activity extends Activity implements View.OnClickListener{
	private ImageView top_back=null;
	private TextView txt_title=null;
	private TextView textView_title=null;
	private TextView textView_date=null;
	private TextView textView_imgaddress=null;
	private String newsId=null;
	private WSClient wsClient=null;
	private MyApp myapp=null;
	private ProgressDialog dialog=null;
	private ProgressDialog dialog_net=null;
	/**
	 * Item currently shown; written by getBDByNewsId and get_Details and read by onCreate and the
	 * handler.
	 */
	private News news=null;
	private ImageView gonggao_pic=null;
	private NewsDaoImpl newsDao=null;
	private WebView webView1=null;
	/**
	 * Set from NetworkCheck.isWifi in onCreate, not from the "net_flag" extra, whose presence
	 * alone selects the network branch.
	 */
	private boolean net_flag=false;	//判断有无网络
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_news_info_details_layout);
		textView_imgaddress=(TextView) findViewById(R.id.textView_imgaddress);
		textView_imgaddress.setVisibility(View.GONE);
		
		myapp=new MyApp(this);
		// Must run before either branch below, because it looks up the views that both of them
		// fill.
		initedView();
		net_flag=NetworkCheck.isWifi(this);	//判断网络
		Bundle bundle=this.getIntent().getExtras();
		newsDao=new NewsDaoImpl(this);
		// With both keys the data comes from the service, with only "newsId" it comes from the
		// local table, and with no "newsId" the screen stays blank.
		if (bundle!=null&&bundle.containsKey("newsId")&&bundle.containsKey("net_flag")) {
			newsId=bundle.getString("newsId");
			// wsClient is created only in this branch, and getNewsContent's worker thread depends
			// on it.
			wsClient=new WSClient(this);
			if (net_flag) {	//判断有网络
				getNewsContent(newsId);
			}else {		//否则提示没有网络
				Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();;
			}
		}else if(bundle!=null&&bundle.containsKey("newsId")&&!bundle.containsKey("net_flag")){	//没有net_flag时读取本地数据库
			newsId=bundle.getString("newsId");
			// The return value is ignored; the match, if any, is left in the news field checked
			// next.
			getBDByNewsId(newsId);	//传一个新闻ID过来。
			if (news!=null) {
				textView_title.setText(news.getTitle());
				textView_date.setText(news.getDate());
				String htmlData=news.getContent();
				if (htmlData!=null) {

					try {
						// Round-trips through the platform default charset; on Android that
						// default is UTF-8, so the text comes out unchanged.
						String html_data=new String(htmlData.getBytes(), "utf-8");
						// A null base URL makes the WebView treat the page as about:blank, so the
						// HTML is rendered straight from the string.
						webView1.loadDataWithBaseURL(null, html_data, "text/html", "utf-8", null);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				}
			}
		}
	}
	
	/** 传一个新闻ID过来。 得到了一个新闻*/
	private News getBDByNewsId(String newsId){
		// Linear scan of every stored row; the first row with an equal id is kept in news and
		// returned, and with no match news is returned as it was (null on a first call).
		ArrayList<News> list=(ArrayList<News>) newsDao.find();
		News temp=null;
		if (list!=null&&list.size()>0) {
			int num=list.size();
			for (int i = 0; i < num; i++) {
				 temp=list.get(i);
				 if (temp.getNewsId().equals(newsId)) {
					news=list.get(i);
					return news;
				}
			}
		}
		return news;
	}
	
	private void initedView(){
		top_back=(ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_title=(TextView) findViewById(R.id.txt_city_center);
		txt_title.setText("新闻内容");
		textView_title=(TextView) findViewById(R.id.textView_title);
		textView_date=(TextView) findViewById(R.id.textView_date);
		gonggao_pic=(ImageView) findViewById(R.id.gonggao_pic);
		gonggao_pic.setVisibility(View.GONE);
		
		webView1=(WebView) findViewById(R.id.webView1);
		// 0 is fully transparent ARGB, letting the layout background show through the page.
		webView1.setBackgroundColor(0); // 设置背景色
		WebSettings ws = webView1.getSettings();
		ws.setJavaScriptEnabled(true); // 启用js
		ws.setAllowFileAccess(true); // 允许访问文件
		ws.setBuiltInZoomControls(true); // 显示放大缩小 controler
		ws.setSupportZoom(true); // 支持缩放
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 自适应屏幕
		ws.setDefaultTextEncodingName("utf-8");// 设置编码
		ws.setAppCacheEnabled(false);
	}
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * UI thread; what 0 is failure, 1 is success, and any other code falls to default.
	 */
	public Handler handler=new Handler(){
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:	//获取新闻内容失败
			{
				myapp.close(dialog);
				BaseEntity baseEntity=(BaseEntity) msg.obj;
				Toast.makeText(News_Details_Activity.this, baseEntity.getMsg(), Toast.LENGTH_SHORT).show();;
			}
				break;
			case 1:	//获取新闻内容成功
			{	
				myapp.close(dialog);
				BaseEntity baseEntity=(BaseEntity) msg.obj;
				String content=baseEntity.getContent();
				if (content!=null) {
					// Besides parsing, get_Details rewrites this item in the local table, so a
					// later open without "net_flag" can show it.
					news=get_Details(content);
					textView_title.setText(news.getTitle());
					textView_date.setText(news.getDate());
					String netpath=news.getNewsPictureSrc();
					if (netpath!=null&&!netpath.equals("")&&!netpath.equals("null")) {
						netpath="http://"+SharePferenceUtil.get_IP(News_Details_Activity.this)+":"+SharePferenceUtil.get_PORT(News_Details_Activity.this)+netpath;
						show_NewsImg(netpath);
					}
					
					//将新闻的HTML显示在webview，不直接显示图片
					webView1.setBackgroundColor(0); // 设置背景色
					String htmlData=news.getContent();
					if (htmlData!=null) {
						try {
							String html_data=new String(htmlData.getBytes(), "utf-8");
							webView1.loadDataWithBaseURL(null, html_data, "text/html", "utf-8", null);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					
					
				}
			}
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:	//点击返回
		{
			finish();
		}
		break;
		default:
			break;
		}
	}
	/**获取新闻内容*/
	private void getNewsContent(final String newsId){
		// The dialog opens here on the UI thread and is closed by the handler or by the JSON
		// failure path below.
		dialog=myapp.dialog(this, "正在加载...");
		new Thread(new Runnable() { 
			public void run() {
				BaseEntity baseEntity;
				// Gives the worker thread its own Looper; loop() is never called on it.
				Looper.prepare();
				Map<String, String> params=new HashMap<String, String>();
				Map<String, Integer> params_int=new HashMap<String, Integer>();
				params.put("newsId", newsId);
				try {
					baseEntity=wsClient.getNewsContent("serviceBaseService", params, params_int);	//获取新闻详细内容
				    int state=baseEntity.getState();
					// Only states 0 and 1 send a message; the handler closes the dialog in both
					// cases.
					if (state==0) {	//失败
						Message msg=Message.obtain();
						msg.obj=baseEntity;
						msg.what=0;
						handler.sendMessage(msg);
					}else if (state==1) {
						Message msg=Message.obtain();
						msg.what=1;
						msg.obj=baseEntity;
						handler.sendMessage(msg);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					// On a parse failure only the dialog is closed, posted back to the UI thread,
					// and no toast appears.
					handler.post(new Runnable() {
						public void run() {
							myapp.close(dialog);
						}
					});
				}
			     
			}
		}).start();
	}
	@SuppressWarnings("unused")
	private void commentNews(final String newsId,final String commentContent){

		dialog=myapp.dialog(this, "正在加载...");
		new Thread(new Runnable() { 
			
			public void run() {
				BaseEntity baseEntity;
				Looper.prepare();
				Map<String, String> params=new HashMap<String, String>();
				Map<String, Integer> params_int=new HashMap<String, Integer>();
				params.put("newsId", newsId);	//评论的新闻ID
				params.put("commentContent", commentContent);	//评论内容
				try {
					baseEntity=wsClient.commentNews("serviceBaseService", params, params_int);	//发表评论
					int state=baseEntity.getState();
					if (state==0) {	//失败
						Message msg=Message.obtain();
						msg.obj=baseEntity;
						msg.what=2;
						handler.sendMessage(msg);
					}else if (state==1) {
						Message msg=Message.obtain();
						msg.what=3;
						msg.obj=baseEntity;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							myapp.close(dialog);
						}
					});
				}
			}
		}).start();
	}	 
	
	/** 解析新闻内容 并存数据库*/
	private News get_Details(String jsonstr){
		// The field is replaced even if parsing fails; a missing key throws inside the try,
		// leaving a partly filled News and skipping the database write.
		news=new News();
		try {
			JSONObject jsonObject=new JSONObject(jsonstr);
			String newsId=jsonObject.getString("newsId");
			news.setNewsId(newsId);
			news.setContent(jsonObject.getString("content"));
			news.setTitle(jsonObject.getString("title"));
			news.setDate(jsonObject.getString("date"));
			// isNull is true for both an absent key and a JSON null, and the literal string "null"
			// is also skipped, so the picture path stays unset in those cases.
			if (!jsonObject.isNull("newsPictureSrc")) {
				String newsPictureSrc=jsonObject.getString("newsPictureSrc");
				if (newsPictureSrc!=null&&!newsPictureSrc.equals("null")) {
					news.setNewsPictureSrc(newsPictureSrc);
				}
			}
			News news_temp=news;
			// Deleting by id before inserting keeps the table from gaining another copy of this
			// item on each reload.
			String sql="delete from T_News where newsId =?";
			newsDao.rawQuery(sql, new String[]{newsId});
			newsDao.insert(news_temp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return news;
	}
	
	/** 显示新闻配图*/
	private void show_NewsImg(String netpath){
		// Only reveals the picture view; the path argument is not applied to it.
		gonggao_pic.setVisibility(View.VISIBLE);
	}
}
