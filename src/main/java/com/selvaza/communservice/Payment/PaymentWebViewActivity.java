/*
 * Opens the page named by the "url" extra in a JavaScript-enabled WebView, with a fixed title and
 * a back button that finishes the activity.
 */
package com.selvaza.communservice.Payment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldarix.communservice.R;

/**
 * 缴费页面:在WebView中打开传入的缴费地址(extra "url")
 */
public class PaymentWebViewActivity extends Activity {
	private WebView webView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paymentwebview);

		ImageView top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView txt_title = (TextView) findViewById(R.id.txt_city_center);
		txt_title.setText("在线缴费");

		webView1 = (WebView) findViewById(R.id.webView1);
		WebSettings settings = webView1.getSettings();
		// Scripts on loaded pages can run; WebView leaves them off by default.
		settings.setJavaScriptEnabled(true);
		// 页面内的链接仍在本WebView中打开
		webView1.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		String url = getIntent().getStringExtra("url");
		// Without the extra the WebView stays blank.
		if (url != null) {
			webView1.loadUrl(url);
		}
	}
}
