/*
 * Hosts a two-page ViewPager with two tab buttons and an add icon that opens
 * ZiXunTouSu_FaBu_Activity. int_flag is the shared state: the tab buttons and
 * GuidePageChangeListener set it and recolor the buttons, and the add icon passes it on as the
 * "is_flag" extra. The header views are looked up on the inflated root before setContentView, and
 * the adapter is attached after it.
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

import com.selvaza.controller.utils.AnimationUtil;
import com.eldarix.communservice.R;

import java.util.ArrayList;

public class ZiXunTouSu_MainActivity extends Activity {

	private ImageView top_back = null;

	private ImageView add_zixuntousu_img_right = null;

	private Button btn_zixun = null;

	private Button btn_tousu = null;

	private ViewPager viewPager = null;

	/**
	 * Holds the page views, inflated once and reused by GuidePageAdapter for the life of the
	 * activity.
	 */
	private ArrayList<View> pageViews = null;

	private ViewGroup main = null;

	private int int_flag = 0; // 0代表咨询 1代表投诉

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<View>();
		// Runs three times, but only i == 0 and i == 1 add a view, so pageViews holds two pages
		// and getCount returns 2.
		for (int i = 0; i < 3; i++) {
			if (i == 0) {
				pageViews.add(inflater.inflate(R.layout.zf_listview_main_layout,
						null));
			} else if (i == 1) {
				pageViews.add(inflater.inflate(R.layout.zf_listview_main_layout,
						null));
			}
		}
		main = (ViewGroup) inflater.inflate(
				R.layout.zf_main_zixuntousu_layout, null);
		viewPager = (ViewPager) main.findViewById(R.id.viewpager);
		top_back = (ImageView) main.findViewById(R.id.top_back);
		add_zixuntousu_img_right = (ImageView) main
				.findViewById(R.id.add_zixuntousu_img_right);
		add_zixuntousu_img_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				add_zixuntousu_img_right.startAnimation(new AnimationUtil(
						ZiXunTouSu_MainActivity.this).getAlphaAnimation(
						ZiXunTouSu_MainActivity.this, 1));
				Intent intent = new Intent(ZiXunTouSu_MainActivity.this,
						ZiXunTouSu_FaBu_Activity.class);
				// The flag is read at click time, so the page or tab chosen last decides which
				// title the next screen shows.
				intent.putExtra("is_flag", int_flag);
				startActivity(intent);
			}
		});
		btn_zixun = (Button) main.findViewById(R.id.btn_zixun);
		btn_tousu = (Button) main.findViewById(R.id.btn_tousu);
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZiXunTouSu_MainActivity.this.finish();
			}
		});
		btn_zixun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int_flag = 0;
				// The chosen button takes the first color and the other button the second; the
				// tousu button and the page listener repeat this pairing.
				btn_zixun.setBackgroundColor(Color.parseColor("#F97914"));
				btn_tousu.setBackgroundColor(Color.parseColor("#0185CF"));
				viewPager.setCurrentItem(0);
			}
		});
		btn_tousu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int_flag = 1;
				btn_tousu.setBackgroundColor(Color.parseColor("#F97914"));
				btn_zixun.setBackgroundColor(Color.parseColor("#0185CF"));
				viewPager.setCurrentItem(1);
			}
		});
		setContentView(main);
		viewPager.setAdapter(new GuidePageAdapter());
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	class GuidePageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity comparison works because instantiateItem returns the page view itself as
			// the key object.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Removes the view but keeps it in pageViews, so instantiateItem can add the same instance
		 * again later.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pageViews.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			View view = pageViews.get(arg1);
			((ViewPager) arg0).addView(pageViews.get(arg1));
			return pageViews.get(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager saves no adapter state.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// arg0 is the position of the leftmost visible page. So while swiping from page 1 back
			// to page 0, the flag and colors switch to page 0 as soon as it enters view, before
			// the swipe settles.
			if (arg0 == 0) {
				int_flag = 0;
				btn_zixun.setBackgroundColor(Color.parseColor("#F97914"));
				btn_tousu.setBackgroundColor(Color.parseColor("#0185CF"));
			} else if (arg0 == 1) {
				int_flag = 1;
				btn_tousu.setBackgroundColor(Color.parseColor("#F97914"));
				btn_zixun.setBackgroundColor(Color.parseColor("#0185CF"));
			}
		}

		@Override
		public void onPageSelected(int arg0) {
		}
	}
}
