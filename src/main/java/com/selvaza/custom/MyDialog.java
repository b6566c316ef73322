/*
 * Shows a one-button modal message: the static helper inflates dialoglayout, puts the given text
 * in the tip view, makes the confirm button dismiss the dialog, and installs that view as the
 * window content.
 */
package com.selvaza.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldarix.communservice.R;

public class MyDialog {
	public static void showAlertDialog(Context context, String strTip) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final AlertDialog mAlertDialog = builder.create();
		View view = LayoutInflater.from(context).inflate(R.layout.dialoglayout,
				null);
		TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
		Button bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
		tv_tip.setText(strTip);
		bt_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
			}
		});
		// show() has to come first, because the dialog builds its own layout when first shown and
		// would replace a view set earlier.
		mAlertDialog.show();
		mAlertDialog.getWindow().setContentView(view);
	}
}
