/*
 * Screen for looking up the progress of one application by its number. Tapping search checks for a
 * connection and a non-empty number, then progressSelect calls the web service on a new thread.
 * The worker reports back through handler messages: code 0 shows the service's message, code 1
 * opens Details_BanJian_MainActivity with the returned content, and code 2 reports failure. A
 * loading dialog opens before the thread starts, and each of the three codes closes it.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.NetworkCheck;
import com.controller.webservice.WSClient;
import com.selvaza.controller.utils.AnimationUtil;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.model.BaseEntity;
import com.eldarix.communservice.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Looks up the progress of one application by its number. A request goes out only with a connection and
 * with a non-empty number.
 */
public class Search_BanShi_MainActivity extends Activity implements
		View.OnClickListener {

	private ImageView top_back = null;
	private TextView txt_city_center = null;

	private EditText edit_shenbaohao = null;
	private EditText edit_chaxunpassword = null;
	private RelativeLayout layout_search = null;
	private Animation animation = null;

	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	private WSClient wsClient = null;
	private Bundle bundle = null;

	/**
	 * The last number searched, trimmed of surrounding whitespace.
	 */
	private String doIdStr = null;
	private boolean net_flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_banshichaxun_main);
		wsClient = new WSClient(this);
		viewInited();
	}

	private void viewInited() {
		myapp = new MyApp(this);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);

		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("办事进度");

		animation = AnimationUtils.loadAnimation(this, R.anim.translate_tween);
		animation.setRepeatCount(0);

		edit_shenbaohao = (EditText) findViewById(R.id.edit_shenbaohao);
		edit_chaxunpassword = (EditText) findViewById(R.id.edit_chaxunpassword);

		layout_search = (RelativeLayout) findViewById(R.id.layout_search);
		layout_search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.layout_search:
			// Fades the search button as feedback before any checks run.
			layout_search.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
			// The query is sent only when NetworkCheck.isWifi reports a connection; otherwise a toast
			// says there is no network.
			net_flag = NetworkCheck.isWifi(this);
			if (net_flag == true) {
				// Trimming means a number of only spaces is rejected as empty.
				doIdStr = edit_shenbaohao.getText().toString().trim();
				if (doIdStr == null || doIdStr.equals("")) {
					Toast.makeText(this, "申报号不能为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					progressSelect(doIdStr);
				}
			} else {
				Toast.makeText(this, getString(R.string.no_network),
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	private void progressSelect(final String doIdStr) {
		// The dialog stays open until the handler receives code 0, 1 or 2.
		dialog = myapp.dialog(this, "正在加载...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Prepares a looper on the worker thread. loop() is never called, so this thread
				// processes no messages.
				Looper.prepare();

				Map<String, String> params = new HashMap<String, String>();
				// No integer parameters are sent; the empty map is passed as it is.
				Map<String, Integer> params_int = new HashMap<String, Integer>();

				params.put("doIdStr", doIdStr);

				BaseEntity baseEntity = null;
				try {
					// This is a blocking service call, which is why it runs off the UI thread.
					baseEntity = wsClient.progressSelect("serviceBaseService",
							params, params_int);
					// State 0 carries a message for the user and state 1 carries content. Any
					// other state is handled as a failure, code 2.
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 0;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A JSON error ends the same way as an unknown state, so the dialog still
					// closes.
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	/**
	 * Created on the UI thread along with the activity, so handleMessage can show toasts and start
	 * activities.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				myapp.close(dialog);
				BaseEntity baseEntity0 = (BaseEntity) msg.obj;
				String msgstr = baseEntity0.getMsg();
				Toast.makeText(Search_BanShi_MainActivity.this, msgstr,
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				myapp.close(dialog);
				BaseEntity baseEntity1 = (BaseEntity) msg.obj;
				// The content string is passed on unparsed, under the key contentjson.
				String Content = baseEntity1.getContent();
				Intent intent = new Intent(Search_BanShi_MainActivity.this,
						Details_BanJian_MainActivity.class);
				intent.putExtra("contentjson", Content);
				startActivity(intent);
				break;
			case 2:
				myapp.close(dialog);
				Toast.makeText(Search_BanShi_MainActivity.this, "查询失败",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};
}
