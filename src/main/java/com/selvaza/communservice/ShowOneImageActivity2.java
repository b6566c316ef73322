/*
 * Shows one image in a DragImageView, taken from a local file when one matches and downloaded from
 * a URL otherwise. initView reads the fileName and downloadurl extras. A name containing jpg whose
 * file exists under Constants.SDPATH is decoded and shown directly; in every other case server()
 * starts an ImageLoader load, and its completion callback calls imageManger. Both paths hand the
 * view this activity and, on a layout pass, the screen size minus the status bar height. onResume
 * attaches a touch listener that flips isDisplay on each press.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.controller.webservice.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selvaza.controller.utils.DragImageView;
import com.eldarix.communservice.R;

import java.io.File;

/**
 * 查看图片
 * 
 */
public class ShowOneImageActivity2 extends Activity {
	/** 图片下载路径 */
	private String imageUrl;
	/** 拖动的view */
	private DragImageView dragImageView;
	/** 下载完成的图片 */
	private Bitmap bitmap;
	/** 窗口宽高,状态栏高 */
	private int window_width, window_height, state_height;

	/**
	 * Flipped on each ACTION_DOWN; nothing in this class reads it.
	 */
	private boolean isDisplay;
	private ViewTreeObserver viewTreeObserver;

	private ImageView top_back = null;
	private TextView txt_topname = null;
	private String fileName = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_one_image3);
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		setListenner();
	}

	private void getBitMap() {
		if (imageUrl != null && !imageUrl.equals("")) {
			ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {

				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// ImageLoader calls this when loading finishes; it stores the bitmap in the
					// field that imageManger then sets on the view.
					bitmap = loadedImage;
					Log.i("hck", "lodimage");
					imageManger();
				};
			});
		}
	}

	private void initView() {
		isDisplay = true;
		WindowManager windowManager = getWindowManager();
		// Full display size in pixels; the status bar height is subtracted from the height later,
		// before it goes to the view.
		window_width = windowManager.getDefaultDisplay().getWidth();
		window_height = windowManager.getDefaultDisplay().getHeight();
		dragImageView = (DragImageView) findViewById(R.id.div_main);

		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setVisibility(View.VISIBLE);
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowOneImageActivity2.this.finish();
			}
		});

		txt_topname = (TextView) findViewById(R.id.txt_city_center);
		txt_topname.setText("查看图片");

		boolean localShown = false;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("downloadurl")) {
			imageUrl = bundle.getString("downloadurl");
		}
		if (bundle != null && bundle.containsKey("fileName")) {
			fileName = bundle.getString("fileName");

			// Rejects the literal text null as well as empty names, and contains accepts jpg
			// anywhere in the name, not only as the extension.
			if (fileName != null && !fileName.equals("null") && !fileName.equals("") && fileName != null
					&& fileName.contains("jpg")) {
				String filePath = Constants.SDPATH + fileName;

				File mfile = new File(filePath);
				if (mfile.exists()) {

					localShown = true;
					Bitmap bitmap = BitmapFactory.decodeFile(filePath);
					// Any bitmap the view already holds is recycled before the new one is set,
					// which frees its memory; a null drawable is skipped.
					BitmapDrawable bitmapDrawable = (BitmapDrawable) dragImageView.getDrawable();

					if (bitmapDrawable != null) {
						if (!bitmapDrawable.getBitmap().isRecycled()) {
							bitmapDrawable.getBitmap().recycle();
						}
					}
					dragImageView.setVisibility(View.VISIBLE);

					dragImageView.setImageBitmap(bitmap);
					dragImageView.setmActivity(ShowOneImageActivity2.this);
					viewTreeObserver = dragImageView.getViewTreeObserver();
					viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							// The listener fires on every layout, but the size is pushed only
							// while state_height is still 0, so later layouts skip it once
							// frame.top has been recorded.
							if (state_height == 0) {
								// 获取状况栏高度
								Rect frame = new Rect();
								getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
								state_height = frame.top;
								dragImageView.setScreen_H(window_height - state_height);
								dragImageView.setScreen_W(window_width);
							}
						}
					});
				}
			}

		}
		// The download runs whenever no local file was shown, including when the fileName extra is
		// absent.
		if (!localShown) {
			server();
		}
	}

	private void setListenner() {
		dragImageView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (isDisplay) {
						isDisplay = false;
					} else {
						isDisplay = true;
					}
					break;
				}
				// Returning false leaves the event unconsumed, so the view's own onTouchEvent
				// still handles it.
				return false;
			}
		});
	}

	private void server() {
		getBitMap();
	}

	private void imageManger() {
		dragImageView.setImageBitmap(bitmap);
		dragImageView.setmActivity(this);
		viewTreeObserver = dragImageView.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				if (state_height == 0) {
					// 获取状况栏高度
					Rect frame = new Rect();
					getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
					state_height = frame.top;
					dragImageView.setScreen_H(window_height - state_height);
					dragImageView.setScreen_W(window_width);
				}
			}
		});

	}
}
