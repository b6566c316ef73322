/*
 * Shows a ViewPager that turns its page every 3000 ms, over either resource images or a list of
 * URIs, with optional title text and indicator dots. startRoll sets the adapter and page listener
 * once, then posts ViewPagerTask. The task steps currentItem round the page count and messages the
 * handler, which shows that page and calls startRoll again, so the loop keeps itself going.
 * Touches pause the loop on down or move and restart it on up or cancel, and a short press reports
 * a click. Detaching from the window removes every pending task and message.
 */
package com.selvaza.communservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvaza.db.model.News;
import com.eldarix.communservice.R;

import java.util.ArrayList;

public class RollViewPager extends ViewPager {

	/**
	 * Page count in resource mode; setResImageIds switches to this mode.
	 */
	private int[] resImageIds;
	private String TAG = "RollViewPager";

	/**
	 * Page count in URI mode, the default mode.
	 */
	private ArrayList<String> uriList;

	// 是否展示资源图片 false : 展示网络图片
	private boolean isShowResImage = false;

	/**
	 * Time of the last ACTION_DOWN, compared on ACTION_UP to tell a click from a drag.
	 */
	private long start = 0;

	private Context context;
	// 需要传进来的小圆点, 不传也可以
	private ArrayList<View> dots;
	// 选中时和未选中时的小圆点资源id
	private int dot_focus_resId, dot_normal_resId;
	// 当前页面
	private int currentItem;
	// 广告标题
	private TextView title;
	private ArrayList<News> list = null; // ViewPager页面的宣传title
	/**
	 * One shared instance, so handler.removeCallbacks(viewPagerTask) can find and cancel the
	 * posted task.
	 */
	ViewPagerTask viewPagerTask;
	MyOnTouchListener myOnTouchListener;

	/**
	 * The dots may be null. No adapter is set here; that waits for the first startRoll.
	 */
	public RollViewPager(Context context, ArrayList<View> dots,
			int dot_focus_resId, int dot_normal_resId,
			OnPagerClickCallback onPagerClickCallback) {
		super(context);
		this.context = context;
		this.dots = dots;
		this.dot_focus_resId = dot_focus_resId;
		this.dot_normal_resId = dot_normal_resId;
		this.onPagerClickCallback = onPagerClickCallback;

		viewPagerTask = new ViewPagerTask();
		myOnTouchListener = new MyOnTouchListener();
	}

	/**
	 * getCount reads the mode, so call this or setResImageIds before startRoll.
	 */
	public void setUriList(ArrayList<String> uriList) {
		isShowResImage = false;
		this.uriList = uriList;
	}

	public void setResImageIds(int[] resImageIds) {
		isShowResImage = true;
		this.resImageIds = resImageIds;
	}

	/**
	 * Only titles[0] is ever shown. Page changes update the title only from the News list given to
	 * setTitle_News.
	 */
	public void setTitle(TextView title, String[] titles) {
		this.title = title;
		if (this.title != null && titles != null && titles.length > 0) {
			this.title.setText(titles[0]);
		}
	}

	public void setTitle_News(TextView title, ArrayList<News> list) {
		this.title = title;
		this.list = list;
		if (this.title != null && list != null && list.size() > 0) {
			this.title.setText(list.get(0).getTitle() + "");
		}
	}

	/**
	 * Makes the adapter and page listener be set once; later startRoll calls only post the task
	 * again.
	 */
	private boolean hasSetAdapter = false;

	public void startRoll() {
		if (!hasSetAdapter) {
			hasSetAdapter = true;
			setOnPageChangeListener(new MyOnPageChangeListener());
			setAdapter(new ViewPagerAdapter());
		}
		// Each call posts one more task. A task already pending is not replaced, so each one still
		// advances a page when it runs.
		handler.postDelayed(viewPagerTask, 3000);
	}

	/**
	 * The handler is built when the view is created, and it runs on that thread's looper.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			setCurrentItem(currentItem);
			startRoll();
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		// A null token removes both the posted tasks and the queued messages, which ends the loop.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	/**
	 * 自动轮询的任务
	 */
	public class ViewPagerTask implements Runnable {

		@Override
		public void run() {
			// For example, with 3 pages and currentItem 2, (2+1)%3 gives 0, so the pager wraps to
			// the first page. The page count must not be zero.
			currentItem = (currentItem + 1)
					% (isShowResImage ? resImageIds.length : uriList.size());
			// The message carries nothing, because handleMessage reads currentItem.
			handler.obtainMessage().sendToTarget();

		}
	}

	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return isShowResImage ? resImageIds.length : uriList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Every page inflates a new view. The same view is returned as the page key, which
			// isViewFromObject checks by identity.
			View view = View.inflate(context, R.layout.viewpager_item, null);
			((ViewPager) container).addView(view);

			// 设置触摸事件,处理点击
			view.setOnTouchListener(myOnTouchListener);
			ImageView imageView = (ImageView) view.findViewById(R.id.image);
			// In URI mode the image view is left as inflated.
			if (isShowResImage) {
				imageView.setImageResource(resImageIds[position]);
			}
			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

	}

	/**
	 * 实现ViewPager.OnPageChangeListener接口，监听页面改变
	 */
	class MyOnPageChangeListener implements OnPageChangeListener {

		public MyOnPageChangeListener() {
		}

		/**
		 * The dot that was focused last; it starts at page 0.
		 */
		int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Syncing with swipes lets the next automatic step continue from the page the user
			// left.
			currentItem = position;
			if (title != null && list != null) {
				// Indexes list by page position, so when a title view and list are set the list
				// needs at least as many entries as there are pages.
				title.setText(list.get(position).getTitle() + "");
			}
			if (dots != null && dots.size() > 0) {
				// 切换滚动点
				dots.get(position).setBackgroundResource(dot_focus_resId);
				// The dots list needs at least as many entries as there are pages.
				dots.get(oldPosition).setBackgroundResource(dot_normal_resId);
			}
			oldPosition = position;
		}
	}

	public class MyOnTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				start = System.currentTimeMillis();
				// Cancels all pending steps so the page does not move under the finger.
				handler.removeCallbacksAndMessages(null);
				break;
			case MotionEvent.ACTION_UP:
				// 按下时间不超过400毫秒视为点击
				if (System.currentTimeMillis() - start <= 400) {
					if (onPagerClickCallback != null) {
						onPagerClickCallback.onPagerClick(currentItem);
					}
				}
				startRoll();
				break;
			case MotionEvent.ACTION_MOVE:
				handler.removeCallbacks(viewPagerTask);
				break;
			case MotionEvent.ACTION_CANCEL:
				startRoll();
				break;
			}
			// Returning true consumes every touch event on the page view.
			return true;
		}

	}

	private OnPagerClickCallback onPagerClickCallback;

	/**
	 * The position passed is currentItem at the moment of release.
	 */
	public interface OnPagerClickCallback {
		/**
		 * callback when viewpager was clicked
		 * 
		 * @param position
		 *            根据position处理点击事件
		 */
		public void onPagerClick(int position);
	}

}
