// Stand-in for the ZXing scanner screen: plain stand-in for the camera, where the user types the code it would have read; written for this project
package com.google.zxing.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Returns the typed code as the extra "scan_result" with RESULT_OK; back leaves with RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {
	private EditText codeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		codeText = new EditText(this);
		codeText.setHint("请输入二维码内容");
		layout.addView(codeText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		Button confirm = new Button(this);
		confirm.setText("确定");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = codeText.getText().toString().trim();
				if (code.length() == 0) {
					return;
				}
				Intent data = new Intent();
				data.putExtra("scan_result", code);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		layout.addView(confirm, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
	}
}
