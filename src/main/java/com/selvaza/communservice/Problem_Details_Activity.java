/*
 * Shows one common problem and its answer. onCreate takes the question id from the Id extra and
 * calls getProblemContent, which opens a loading dialog and queries the web service on a worker
 * thread. The handler runs on the main thread and covers three cases. For state 0 it toasts the
 * server message, for state 1 it parses the returned JSON and fills the title and answer views,
 * and for anything else it toasts 加载失败.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.WSClient;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.CommonProblem;
import com.eldarix.communservice.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Problem_Details_Activity extends Activity implements OnClickListener {

	private ImageView top_back = null;// 返回
	private TextView txt_title = null;// 标题

	private TextView textView_title = null;//问题标题显示
	private TextView textView_huida_contents = null;// 问题回答内容显示

	/**
	 * Stays null when the intent has no Id extra; the request is still sent, with a null askId.
	 */
	private String askId = null;// 需要加载的ID
	private WSClient wsClient = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_wenti_details_info_layout);
		initedView();
		Bundle bundle = Problem_Details_Activity.this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("Id")) {
				askId = bundle.getString("Id");
			}
		}
		// myapp and wsClient must exist before getProblemContent runs, since it uses one for the
		// dialog and the other for the request.
		myapp = new MyApp(this);
		wsClient = new WSClient(this);
		getProblemContent(askId);
	}

	private void initedView() {
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);

		txt_title = (TextView) findViewById(R.id.txt_city_center);
		txt_title.setText("问题内容");

		textView_title = (TextView) findViewById(R.id.textView_title);
		textView_huida_contents = (TextView) findViewById(R.id.textView_huida_contents);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			Problem_Details_Activity.this.finish();
			break;
		default:
			break;
		}
	}

	/******************问题详细内容****************************/
	private void getProblemContent(final String askId) {
		// The dialog is shown here and closed in handler cases 0, 1 and 2. Any other state, or a
		// JSONException in the thread, goes to case 2.
		dialog = myapp.dialog(this, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("askId", askId);
				try {
					BaseEntity baseEntity = wsClient.getProblemContent("serviceBaseService", params,
							params_int);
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
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// 错误分支
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				Toast.makeText(Problem_Details_Activity.this, baseEntity.getMsg(),
						Toast.LENGTH_SHORT).show();
				myapp.close(dialog);
				break;
			case 1:
				// 正常流程
				myapp.close(dialog);
				BaseEntity baseEntity_c = (BaseEntity) msg.obj;
				String jsonString = baseEntity_c.getContent();
				// A null or empty content string skips parsing and leaves both text views as the
				// layout set them, with no toast.
				if (jsonString != null && !jsonString.equals("")) {
					// askId, askContent and Date are copied into the object as well, but only the
					// title and the answer reach the screen; a key that is missing or JSON null
					// leaves its setter uncalled, so setText gets the getter's value for an unset
					// field.
					CommonProblem commonProblem = new CommonProblem();
					try {
						JSONObject jsonObject = new JSONObject(jsonString);
						/****************** 问题内容及回答*****************************/
						if (!jsonObject.isNull("askId")) {
							commonProblem.setAskId(jsonObject.getString("askId"));
						}
						if (!jsonObject.isNull("askTitle")) {
							commonProblem.setAskTitle(jsonObject.getString("askTitle"));
						}
						if (!jsonObject.isNull("askContent")) {
							commonProblem.setAskContent(jsonObject.getString("askContent"));
						}
						if (!jsonObject.isNull("Date")) {
							commonProblem.setDate(jsonObject.getString("Date"));
						}
						if (!jsonObject.isNull("answer")) {
							commonProblem.setAnswer(jsonObject.getString("answer"));
						}
						
						/** 显示问题标题和回答内容文本框 **/
						textView_title.setText(commonProblem.getAskTitle());
						textView_huida_contents.setText(commonProblem.getAnswer());
						
					} catch (JSONException e) {
						// A malformed JSON string is only logged; the views keep their previous
						// text and the user sees no error.
						e.printStackTrace();
					}
				}
				break;
			case 2:
				// 加载失败
				myapp.close(dialog);
				Toast.makeText(Problem_Details_Activity.this, "加载失败",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
}
