/*
 * Shows a progress dialog that cannot be cancelled, with its content replaced by a custom layout
 * showing a message from the caller, and later dismisses it through a Handler. Both show methods
 * build the same dialog and store it in one shared field. close ignores its argument and dismisses
 * whichever dialog is in that field, which is the one shown most recently.
 */
package com.selvaza.controller.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldarix.communservice.R;

public class MyApp {

	private ProgressDialog dialog;
	public MyApp myApp = null;
	private Context context;

	/**
	 * With no Looper argument, this handler binds to the looper of the thread that builds the
	 * object, so MyApp must be created on a thread that has one. Only what == 1 is acted on.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			}
		}
	};

	public MyApp(Context context) {
		super();
		this.context = context;

	}

	/**
	 * The cache is an instance field, so it is kept per object. Later calls return the first
	 * instance whatever context they pass.
	 */
	public MyApp getInstence(Context context) {
		if (myApp == null) {
			myApp = new MyApp(context);
		}
		return myApp;
	}



	public ProgressDialog dialog(Context context, String smg) {
		// The dialog is already visible with the default text when setContentView below swaps in
		// the custom layout.
		dialog = ProgressDialog.show(context, "", "正在加载，请稍等...", true);
		View v = LayoutInflater.from(context).inflate(
				R.layout.new_progressbar_show, null);
		LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.layout_close);
		TextView show = (TextView) v
				.findViewById(R.id.textView_showinfo);
		show.setText(smg);
		ImageView img_close = (ImageView) v.findViewById(R.id.img_close);
		img_close.setVisibility(View.GONE);
		View img_viewline = v.findViewById(R.id.img_viewline);
		img_viewline.setVisibility(View.GONE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		// Only the layout_close subtree becomes the content, with its close image and divider
		// hidden. Because cancelling is disabled, only close can dismiss the dialog.
		dialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return dialog;
	}

	public ProgressDialog dialog_welcomeactivity(Context context, String smg) {
		dialog = ProgressDialog.show(context, "", "正在加载，请稍等...", true);
		View v = LayoutInflater.from(context).inflate(
				R.layout.new_progressbar_show, null);
		LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.layout_close);
		TextView show = (TextView) v
				.findViewById(R.id.textView_showinfo);
		show.setText(smg);
		ImageView img_close = (ImageView) v.findViewById(R.id.img_close);
		img_close.setVisibility(View.GONE);
		View img_viewline = v.findViewById(R.id.img_viewline);
		img_viewline.setVisibility(View.GONE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return dialog;
	}

	public void close(ProgressDialog dialog) {
		Message msg = Message.obtain();
		msg.what = 1;
		handler.sendMessage(msg);
	}

}
