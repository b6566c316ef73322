/*
 * Shows the detail page of one product passed in as a serializable GoodsListBean. Name, prices and
 * the stored class name fill the header at once, then a background thread fetches the detail JSON
 * by product id. On message 1 the JSON becomes a GoodsInfoBean whose picture list drives initDots,
 * which picks indicator dots, and downLoadPic, which starts one download thread per usable picture
 * URL. Each finished download posts message 3 with its file name, and the handler decodes that
 * file and appends it to the ViewFlipper. Horizontal flings then step through the pictures,
 * sharing num and size with setImage.
 */
package com.selvaza.communservice.shop;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.controller.webservice.Constants;
import com.controller.webservice.HtmlService;
import com.controller.webservice.SharePferenceUtil;
import com.selvaza.bean.GoodsInfoBean;
import com.selvaza.bean.GoodsListBean;
import com.selvaza.bean.PicBean;
import com.selvaza.communservice.RollViewPager;
import com.selvaza.controller.utils.ImageUtils;
import com.selvaza.controller.utils.ParseUtils;
import com.selvaza.downfile.HttpDownloader;
import com.selvaza.gonggao.viewutils.ScrollForeverTextView;
import com.eldarix.communservice.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class ShopInfoActivity extends Activity implements OnClickListener,OnGestureListener{
	private TextView value_time,text_name,text_classname;
	private TextView text_price,txt_detail,text_goodsprice;
	private ImageView top_back;
	private TextView txt_title;


	/**
	 * Ten fixed dot view ids, so at most ten pictures get indicator dots; above 10, initDots keeps
	 * all ten dots for the first ten pictures.
	 */
	private int[] dot_ID = {R.id.dot_0,R.id.dot_1,R.id.dot_2,R.id.dot_3,R.id.dot_4,
			R.id.dot_5,R.id.dot_6,R.id.dot_7,R.id.dot_8,R.id.dot_9
	};
	
	private GoodsInfoBean goodsInfoBean;
	private GoodsListBean goodsListBean;
	
	private String id;
	
	private ScrollForeverTextView picTitle;
	private LinearLayout layout_gonggao_top;
	private LinearLayout mViewPagerLay;


	private ViewFlipper viewflipper;

	/**
	 * Recreated on each getBitmap call, so it holds only the bitmap being added; the pictures
	 * accumulate as flipper children instead.
	 */
	private ArrayList<Bitmap> IMGList;

	/**
	 * num is the index of the shown picture, kept in [0, size) by onFling's wrap-around. size is
	 * the picture count set by initDots, and flinging needs it to be at least two.
	 */
	private int num = 0,size = 0;
	

	private View dot_0,dot_1,dot_2,dot_3,dot_4,dot_5,dot_6,dot_7,dot_8,dot_9;
	/**
	 * Dot views in use, filled by initDots in picture order and passed to RollViewPager; setImage
	 * highlights by index into this list.
	 */
	private ArrayList<View> dots;
	/**
	 * All ten dot views in dot_ID order, used to hide the dots past the picture count.
	 */
	private View[] viewDot;
	private HttpDownloader httpDownloader;

	/**
	 * Starts empty from init and is replaced by goodsInfoBean's picture list in initDots, which
	 * must run before downLoadPic walks it.
	 */
	private ArrayList<PicBean> aList;
	
	private LinearLayout layout_dot;
	private GestureDetector detector;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopinfo);
		
		init();
		initData();
	}

	private ArrayList<String> uriList = null;
	private RollViewPager mViewPager = null;


	/**
	 * Handles 0 (no-data toast), 1 (detail JSON in obj) and 3 (downloaded file name in obj); other
	 * what values do nothing. It binds to the main thread's Looper because the field is
	 * initialised while the activity is constructed there.
	 */
	private Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 0:
				Toast.makeText(ShopInfoActivity.this, "当前无数据", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				String jsonData = (String) msg.obj;
				goodsInfoBean = ParseUtils.getGoodsBean(jsonData);
				value_time.setText(goodsInfoBean.getGoods_validity_time());
				
				
					// Order matters: initDots swaps aList for the parsed picture list and sets
					// size, then downLoadPic iterates that list. Reversed, downLoadPic would see
					// the empty list from init.
					initDots();
					downLoadPic();

				
				// Built from dots after initDots has filled it, with the focus and normal
				// drawables for the indicator; the page-click callback does nothing.
				mViewPager = new RollViewPager(ShopInfoActivity.this, dots, 
						R.drawable.dot_focus, R.drawable.dot_normal,
						new RollViewPager.OnPagerClickCallback() {

							@Override
							public void onPagerClick(int position) {

							}
						});
				break;

			case 3:
				String fileName = (String) msg.obj;

				// Only names containing "jpg" are decoded, which every name from downLoadPic
				// satisfies because it appends ".jpg" to the picture id. The file must also exist
				// under Constants.sdPathShop.
				if(fileName!=null && fileName.contains("jpg")){
					String filePath = Constants.sdPathShop + fileName;
					File mfile = new File(filePath);
					if(mfile.exists()){
						Bitmap bitmap = BitmapFactory.decodeFile(filePath);

							getBitmap(bitmap);

					}
				}

				break;
			}
		}
	};

	/**
	 * 下载商品图片
	 */
	protected void downLoadPic() {
		
		// A URL is skipped when it is null, the literal text "null", or empty. Otherwise it is
		// saved as picID.jpg, so two pictures with the same id share one file.
		for (int i = 0; i < aList.size(); i++) {
			String picUrl = aList.get(i).getPicUrl();
			if(picUrl!=null){
				if(!picUrl.equals("null")){
					if(!picUrl.equals("")){
						getFileByServletNetPath(picUrl,aList.get(i).getPicID()+".jpg");
					}
				}
			}
		}
	}

	/**
	 * @param urlPath  下载地址
	 * @param fileName 保存的文件名
	 */
	private void getFileByServletNetPath(final String urlPath,final String fileName){
		httpDownloader = new HttpDownloader();
		// One thread per picture, so downloads run concurrently and message 3 can arrive in any
		// order. Pictures join the flipper in completion order, not list order.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				int num = httpDownloader.downFile(urlPath, Constants.sdPathShop, fileName);
				// downFile result -1 maps to message 2; 0 (downloaded) and 1 (already on disk) map
				// to message 3, which shows the picture.
				if(num==-1){

					Message msg = Message.obtain();
					msg.what = 2;
					myHandler.sendMessage(msg);
				
				
				}else if(num==0 || num==1){

					Message msg = Message.obtain();
					msg.what = 3;
					msg.obj = fileName;
					myHandler.sendMessage(msg);
				
				}
			}
		}).start();
	}
	private void getBitmap(Bitmap bitmap) {
		IMGList = new ArrayList<Bitmap>();
		IMGList.add(bitmap);
		
		for(int i=0; i<IMGList.size();i++){
			ImageView imageview = new ImageView(this);
			BitmapDrawable drawable = new BitmapDrawable(IMGList.get(i));
			imageview.setBackgroundDrawable(drawable);
			// The flipper gains one child per call; with no pictures the default image from
			// initDots is its only child.
			viewflipper.addView(imageview, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
		}
	}
	/**
	 * For 1 to 10 pictures it keeps the first size dots and hides the rest. For example, 3
	 * pictures keep dot_0 to dot_2 and hide dot_3 to dot_9. With one picture the dot row is
	 * hidden, though dot_0 still goes into dots. With none the row is hidden and a default image
	 * is shown instead.
	 */
	protected void initDots() {
		aList = goodsInfoBean.getaList();
		size = aList.size();
		switch(size){
		case 0:
			layout_dot.setVisibility(View.GONE);
			// With no pictures nothing is downloaded, so the no-image drawable, passed through
			// ImageUtils.scaleImage with 100 and 65, becomes the flipper's only picture.
			Bitmap bitmap = ImageUtils.scaleImage(BitmapFactory.decodeResource(getResources(), R.drawable.default_noimg), 100, 65);
			getBitmap(bitmap);
			
			break;
		case 1:
			layout_dot.setVisibility(View.GONE);
			for(int i= 0;i<size;i++){
				dots.add(findViewById(dot_ID[i]));
			}
			for(int i = (size);i<10;i++){
				viewDot[i].setVisibility(View.GONE);
			}
			break;
		case 2:
			for(int i= 0;i<size;i++){
				dots.add(findViewById(dot_ID[i]));
			}
			for(int i = (size);i<10;i++){
				viewDot[i].setVisibility(View.GONE);
			}
			break;
		case 3:
			for(int i= 0;i<size;i++){
				dots.add(findViewById(dot_ID[i]));
			}
			for(int i = (size);i<10;i++){
				viewDot[i].setVisibility(View.GONE);
			}
			break;
		case 4:
			for(int i= 0;i<size;i++){
				dots.add(findViewById(dot_ID[i]));
			}
			for(int i = (size);i<10;i++){
				viewDot[i].setVisibility(View.GONE);
			}
			break;
		case 5:
			for(int i= 0;i<size;i++){
				dots.add(findViewById(dot_ID[i]));
			}
			for(int i = (size);i<10;i++){
				viewDot[i].setVisibility(View.GONE);
			}
			break;
		case 6:
			for(int i= 0;i<size;i++){
				dots.add(findViewById(dot_ID[i]));
			}
			for(int i = (size);i<10;i++){
				viewDot[i].setVisibility(View.GONE);
			}
			break;
		case 7:
			for(int i= 0;i<size;i++){
				dots.add(findViewById(dot_ID[i]));
			}
			for(int i = (size);i<10;i++){
				viewDot[i].setVisibility(View.GONE);
			}
			break;
		case 8:
			for(int i= 0;i<size;i++){
				dots.add(findViewById(dot_ID[i]));
			}
			for(int i = (size);i<10;i++){
				viewDot[i].setVisibility(View.GONE);
			}
			break;
		case 9:
			for(int i= 0;i<size;i++){
				dots.add(findViewById(dot_ID[i]));
			}
			for(int i = (size);i<10;i++){
				viewDot[i].setVisibility(View.GONE);
			}
			break;
		case 10:
			for(int i= 0;i<size;i++){
				dots.add(findViewById(dot_ID[i]));
			}
			for(int i = (size);i<10;i++){
				viewDot[i].setVisibility(View.GONE);
			}
			break;
		default:
			for(int i= 0;i<dot_ID.length;i++){
				dots.add(findViewById(dot_ID[i]));
			}
			break;
		}
	}


	private void init() {

		txt_title = (TextView)findViewById(R.id.txt_title);
		text_name = (TextView)findViewById(R.id.text_name);
		text_classname = (TextView)findViewById(R.id.text_classname);
		value_time = (TextView)findViewById(R.id.value_time);
		text_price = (TextView)findViewById(R.id.text_price);
		text_goodsprice = (TextView)findViewById(R.id.text_goodsprice);
		//原价显示删除线
		text_goodsprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		txt_detail = (TextView)findViewById(R.id.txt_detail);
		top_back = (ImageView)findViewById(R.id.top_back);
		layout_gonggao_top = (LinearLayout)findViewById(R.id.layout_gonggao_top);
		picTitle = (ScrollForeverTextView)findViewById(R.id.title);

		viewflipper = (ViewFlipper)findViewById(R.id.viewflipper);


		layout_dot = (LinearLayout)findViewById(R.id.layout_dot);
		
		// The activity itself is the gesture listener; onTouchEvent forwards every touch here so
		// that onFling sees swipes.
		detector = new GestureDetector(this);
		
		picTitle.setVisibility(View.INVISIBLE);
		dot_0 = findViewById(R.id.dot_0);
		dot_1 = findViewById(R.id.dot_1);
		dot_2 = findViewById(R.id.dot_2);
		dot_3 = findViewById(R.id.dot_3);
		dot_4 = findViewById(R.id.dot_4);
		dot_5 = findViewById(R.id.dot_5);
		dot_6 = findViewById(R.id.dot_6);
		dot_7 = findViewById(R.id.dot_7);
		dot_8 = findViewById(R.id.dot_8);
		dot_9 = findViewById(R.id.dot_9);
		viewDot = new View[]{dot_0,dot_1,dot_2,dot_3,dot_4,dot_5,dot_6,dot_7,dot_8,dot_9};

		
		mViewPagerLay = (LinearLayout)findViewById(R.id.viewpager);
		


		// Placeholders so the fields are non-null before the response arrives; initData replaces
		// goodsListBean with the intent's "data" extra.
		goodsInfoBean =  new GoodsInfoBean();
		goodsListBean =  new GoodsListBean();
		aList = new ArrayList<PicBean>();
		dots = new ArrayList<View>();

		top_back.setOnClickListener(this);
	}
	private void initData() {
		// The "data" extra must hold a GoodsListBean, and its id keys the detail request.
		// ShopListActivity saves the class name with setStopClassName, and it is read back here
		// with getStopClassName.
		goodsListBean = (GoodsListBean)getIntent().getSerializableExtra("data");
		id = goodsListBean.getId();
		txt_title.setText("商品详情");
		String text = SharePferenceUtil.getStopClassName(this);
		text_classname.setText(text);
		text_name.setText(goodsListBean.getGoodName());
		text_price.setText(goodsListBean.getStorePrice());
		text_goodsprice.setText(goodsListBean.getGoodsPrice());

		// Unlike GoodsListActivity, a failed request or parse here also posts message 0, so the
		// user still sees the no-data toast.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String jsonData = HtmlService.getHtml("http://shop.example/ws/goodsDetails.htm?id=" + id);
					JSONObject jsonObj = new JSONObject(jsonData);
					String state = jsonObj.getString("state");
					Message msg = new Message();
					if("1".equals(state)){
						msg.obj = jsonData;
						msg.what = 1;
						myHandler.sendMessage(msg);
					}else{
						msg.what = 0;
						myHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					myHandler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_back:
			this.finish();
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);

	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	/**
	 * 左右滑动切换图片，并更新对应的圆点
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Acts only with at least two pictures and more than 120 px of horizontal travel. A
		// leftward swipe advances and wraps: with size 3 and num 2, num becomes 3 and then resets
		// to 0. A rightward swipe from 0 wraps to size-1. It returns true only when a swipe was
		// taken.
		boolean flag = false;
		if(size > 1){
			if (e1.getX() - e2.getX() > 120) {
				num++;
				if(num == size) num = 0;
				setImage(num);
				// Animations are set before showNext or showPrevious so the flipper uses the
				// direction matching this swipe.
				viewflipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.animation_right_in));
				viewflipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.animation_left_out));

				viewflipper.showNext();
				flag = true;
			} else if (e1.getX() - e2.getX() < -120) {
				num--;
				if(num < 0) num = size-1;
				setImage(num);
				viewflipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.animation_left_in));
				viewflipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.animation_right_out));
				viewflipper.showPrevious();
				flag = true;
			}
		}
		return flag;
	}
	/**
	 * Highlights the dot at num and resets all others; pictures past the last dot highlight
	 * none.
	 */
	private void setImage(int num) {
		for(int i=0;i<dots.size();i++){
			if(num == i){
				dots.get(i).setBackgroundResource(R.drawable.dot_focus);
			}else{
				dots.get(i).setBackgroundResource(R.drawable.dot_normal);
			}
		}
	}
}
