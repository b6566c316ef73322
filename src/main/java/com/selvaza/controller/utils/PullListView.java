/*
 * Drives a header TextView from touches. The header's visible height follows half the downward
 * drag from the top of the list. State moves from PULL_TO_REFRESH to RELEASE_TO_REFRESH once the
 * height reaches headHeight, and release either starts REFRESHING or collapses the header. Touches
 * are not tracked while no listener is set or a refresh is running.
 */
package com.selvaza.controller.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新的ListView：列表在顶部时向下拉，头部显示“下拉刷新”，拉过头部高度后显示“松开刷新”，
 * 松开后显示“正在刷新”并调用OnRefreshListener.onRefresh()，数据加载完后调用onRefreshComplete()收起头部。
 */
public class PullListView extends ListView {
	/** 手指移动距离与头部露出高度之比 */
	private static final int RATIO = 2;

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private TextView headView;
	/** 头部文字高度 */
	private int textHeight;
	/** 头部下边距 */
	private int padding;
	/** 头部完全露出时的高度，拉过它松开即刷新 */
	private int headHeight;
	private int state = DONE;
	/** 开始下拉时手指的位置，-1表示未开始 */
	private float startY = -1;

	private OnRefreshListener refreshListener;

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public PullListView(Context context) {
		super(context);
		init(context);
	}

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// 12 dp in pixels, for example 36 px at density 3.
		padding = (int) (12 * density);
		headView = new TextView(context);
		headView.setGravity(Gravity.CENTER);
		headView.setTextSize(15);
		headView.setText("下拉刷新");
		// Measured before layout so that headHeight is known from the start.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		textHeight = headView.getMeasuredHeight();
		headHeight = textHeight + 2 * padding;
		setHeadHeight(0);
		// Not selectable, so taps on the header do not count as list clicks.
		addHeaderView(headView, null, false);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/** 刷新完成，收起头部 */
	public void onRefreshComplete() {
		state = DONE;
		headView.setText("下拉刷新");
		setHeadHeight(0);
	}

	/** 头部露出的高度：上边距为负时头部被收起 */
	private void setHeadHeight(int height) {
		// The view's height is (height - textHeight - padding) + textHeight + padding, which
		// equals height, so 0 hides the header fully.
		headView.setPadding(0, height - textHeight - padding, 0, padding);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshListener != null && state != REFRESHING) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull counts only from the top of the list; -1 waits for the list to reach it.
				startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// The list may reach the top during the move, and the pull then starts from that
				// point.
				if (startY < 0 && getFirstVisiblePosition() == 0) {
					startY = ev.getY();
				}
				if (startY >= 0) {
					// For example, a 200 px drag shows 100 px of header.
					int height = (int) ((ev.getY() - startY) / RATIO);
					if (height > 0 && getFirstVisiblePosition() == 0) {
						setHeadHeight(height);
						state = height >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
						headView.setText(state == RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
					} else if (state != DONE) {
						// Dragging back up, or scrolling away from the top, collapses the header.
						onRefreshComplete();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startY = -1;
				if (state == RELEASE_TO_REFRESH) {
					state = REFRESHING;
					headView.setText("正在刷新...");
					setHeadHeight(headHeight);
					// The header stays open in REFRESHING until the caller calls
					// onRefreshComplete.
					refreshListener.onRefresh();
				} else if (state == PULL_TO_REFRESH) {
					onRefreshComplete();
				}
				break;
			}
		}
		// Always passed on, so the list scrolls as usual during a pull.
		return super.onTouchEvent(ev);
	}
}
