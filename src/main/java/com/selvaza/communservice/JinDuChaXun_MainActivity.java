/*
 * Shows a two-tab progress query screen: two buttons sit above a ViewPager whose pages are
 * inflated once in onCreate and kept in pageViews. Tapping a button or swiping moves the pager and
 * recolors both buttons, so the current tab gets #F97914 and the other gets #0185CF. Each page's
 * search button opens ChaXunJieGuo_MainActivity. The top-right image starts CaptureActivity for a
 * result, which onActivityResult shows as a toast. The adapter and the page listener are inner
 * classes that read the activity's fields directly.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.ui.CaptureActivity;
import com.selvaza.controller.utils.AnimationUtil;
import com.eldarix.communservice.R;

import java.util.ArrayList;

public class JinDuChaXun_MainActivity extends Activity{ 

	private ImageView top_back = null;
	private ImageView erweima_img_right = null;// 二维码
	private Button btn_banshizhinanchaxun = null;
	private Button btn_banjianchaxun = null;
	private ViewPager viewPager = null;
	private ArrayList<View> pageViews = null;
	private ViewGroup main = null;
	/**
	 * Request code passed to startActivityForResult for the scan and matched again in
	 * onActivityResult.
	 */
	public static final int SCAN_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<View>();
		// Only indices 0 and 1 add a view, so pageViews ends with two pages and the adapter's
		// count is 2; the order here decides which pager index each tab button selects.
		for (int i = 0; i < 3; i++) {
			if (i == 0) {
				pageViews.add(inflater.inflate(
						R.layout.zf_banshizhinanchaxun_main_ui, null));
			} else if (i == 1) {
				pageViews.add(inflater.inflate(
						R.layout.zf_banjianchaxun_main_ui, null));
			}
		}
		
		// The buttons and pager are looked up in this inflated root before it becomes the content
		// view, so every findViewById below runs on main rather than on the activity.
		main = (ViewGroup) inflater.inflate(R.layout.zf_main_jinduchaxun_layout,
				null);
		viewPager = (ViewPager) main.findViewById(R.id.viewpager);
		top_back = (ImageView) main.findViewById(R.id.top_back);
		erweima_img_right = (ImageView) main.findViewById(R.id.erweima_img_right);
		erweima_img_right.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Plays the fade from AnimationUtil on the icon itself, then opens the scanner;
				// the reply comes back through onActivityResult under SCAN_CODE.
				erweima_img_right.startAnimation(new AnimationUtil(JinDuChaXun_MainActivity.this).getAlphaAnimation(JinDuChaXun_MainActivity.this, 1));
				// 二维码扫码
				Intent intent = new Intent(JinDuChaXun_MainActivity.this, CaptureActivity.class);
				startActivityForResult(intent, SCAN_CODE);
			}
		});
		btn_banshizhinanchaxun = (Button) main
				.findViewById(R.id.btn_banshizhinanchaxun);
		btn_banjianchaxun = (Button) main
				.findViewById(R.id.btn_banjianchaxun);
		
		top_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btn_banshizhinanchaxun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Selecting tab 0 paints this button #F97914 and the other #0185CF; the swipe
				// listener uses the same pair, so taps and swipes leave the buttons looking the
				// same.
				btn_banshizhinanchaxun.setBackgroundColor(Color
						.parseColor("#F97914"));
				btn_banjianchaxun.setBackgroundColor(Color
						.parseColor("#0185CF"));
				viewPager.setCurrentItem(0);

			}
		});
		btn_banjianchaxun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_banjianchaxun.setBackgroundColor(Color
						.parseColor("#F97914"));
				btn_banshizhinanchaxun.setBackgroundColor(Color
				.parseColor("#0185CF"));
				viewPager.setCurrentItem(1);

			}
		});
		
		setContentView(main);
		// The adapter is attached only after pageViews is filled, because getCount reads
		// pageViews.size().
		viewPager.setAdapter(new GuidePageAdapter());
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}
	  @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        switch (requestCode) {
	        case SCAN_CODE:
	            // Only a successful scan is reported; any other result code leaves the screen
	            // unchanged. The text comes from the scan_result extra and is shown in a long
	            // toast.
	            if(resultCode==RESULT_OK){
	                String result  = data.getStringExtra("scan_result");
	                Toast.makeText(this, "扫描成功："+result, Toast.LENGTH_LONG).show();
	            }
	            break;
	        }
	    }
	/**
	 * Serves the prebuilt views from pageViews instead of inflating new ones, so each page keeps
	 * its contents while the activity lives.
	 */
	class GuidePageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key object, so an identity
			// comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Detaches the cached view so a later instantiateItem can add the same instance again,
		 * since a view that still has a parent cannot be added to another.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pageViews.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			// Both pages have a btn_sreach, and both open ChaXunJieGuo_MainActivity with no
			// extras; the listener is set again each time the page is created, replacing the
			// previous one.
			View tempview = pageViews.get(arg1);
			if (arg1 == 0) {
				Button btn_sreach = (Button) tempview
						.findViewById(R.id.btn_sreach);
				btn_sreach.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(JinDuChaXun_MainActivity.this,
								ChaXunJieGuo_MainActivity.class);
						startActivity(intent);
					}
				});

			} else if (arg1 == 1) {
				Button btn_sreach = (Button) tempview
						.findViewById(R.id.btn_sreach);
				btn_sreach.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(JinDuChaXun_MainActivity.this,
								ChaXunJieGuo_MainActivity.class);
						startActivity(intent);
					}
				});
			}
			((ViewPager) arg0).addView(pageViews.get(arg1));
			return pageViews.get(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager saves no adapter state, and restoreState ignores
			// whatever it is given.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}

	}

	/**
	 * Keeps the tab buttons in step with swipes; onPageSelected and onPageScrollStateChanged do
	 * nothing.
	 */
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// arg0 is the index of the leftmost visible page. Swiping from page 0 toward page 1
			// keeps tab 0 highlighted until page 1 fills the screen and arg0 becomes 1, while
			// swiping back from 1 highlights tab 0 as soon as the scroll starts.
			if (arg0 == 0) {
				btn_banshizhinanchaxun.setBackgroundColor(Color
						.parseColor("#F97914"));
				btn_banjianchaxun.setBackgroundColor(Color.parseColor("#0185CF"));
			} else if (arg0 == 1) {
				btn_banjianchaxun.setBackgroundColor(Color
						.parseColor("#F97914"));
				btn_banshizhinanchaxun.setBackgroundColor(Color.parseColor("#0185CF"));
			}
		}

		@Override
		public void onPageSelected(int arg0) {

		}

	}

}
