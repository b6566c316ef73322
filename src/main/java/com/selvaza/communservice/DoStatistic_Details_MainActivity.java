/*
 * Shows a grid of case statistics (today, this month, this year for each of five counts) for one
 * district, fetched from the web service when the screen opens. onCreate resolves the district id
 * from a saved QuHua JSON or a fixed fallback, then calls getDoStatistics, which shows a progress
 * dialog and asks WSClient for the data on a worker thread. The worker reports back through the
 * handler with a message code: 0 for a service-side message, 1 for content and 2 for any other
 * outcome. On code 1 the handler parses the content with getByJSONStr and writes the fifteen
 * numbers into the text views.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.db.model.DoStatistic;
import com.selvaza.model.BaseEntity;
import com.selvaza.model.entity.QuHua;
import com.eldarix.communservice.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoStatistic_Details_MainActivity extends Activity implements
		View.OnClickListener {
	private ImageView top_back = null;
	private TextView txt_city_center = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	private WSClient wsClient = null;
	private String districtId = null;
	/**
	 * Holds the most recently parsed statistics; getByJSONStr replaces it with a new object on
	 * every successful response.
	 */
	private DoStatistic doStatistic = null;

	private TextView textView_shenbao_today = null;
	private TextView textView_shenbao_thismonth = null;
	private TextView textView_shenbao_thisyear = null;

	private TextView textView_shouli_today = null;
	private TextView textView_shouli_thismonth = null;
	private TextView textView_shouli_thisyear = null;

	private TextView textView_noshouli_today = null;
	private TextView textView_noshouli_thismonth = null;
	private TextView textView_noshouli_thisyear = null;

	private TextView textView_banjie_today = null;
	private TextView textView_banjie_thismonth = null;
	private TextView textView_banjie_thisyear = null;

	private TextView textView_zaiban_today = null;
	private TextView textView_zaiban_thismonth = null;
	private TextView textView_zaiban_thisyear = null;
	/**
	 * Progress dialog text, read by getDoStatistics, so it must be loaded before that call.
	 */
	private String tishi_msg = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_detailsinfo_banjiantongji);
		wsClient = new WSClient(this);
		viewInited();
		// A saved QuHua JSON, when present and non-empty, supplies the district id through its
		// getId value.
		String QuHuaJson = SharePferenceUtil.get_QuHuaJson(this);
		if (QuHuaJson != null && !QuHuaJson.equals("")) {
			// 解析数据获得本地id
			Gson gson = new Gson();
			QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
			districtId = quHua.getId();
		} else {
			// Fallback district id used when nothing has been saved.
			districtId = "420000";
		}
		// Loaded before the request so the progress dialog opened by getDoStatistics has its text.
		tishi_msg = getResources().getString(R.string.netdoing);
		getDoStatistics(districtId);
	}

	private void viewInited() {
		myapp = new MyApp(this);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("办件统计");
		
		textView_shenbao_today = (TextView) findViewById(R.id.textView_shenbao_today);
		textView_shenbao_thismonth = (TextView) findViewById(R.id.textView_shenbao_thismonth);
		textView_shenbao_thisyear = (TextView) findViewById(R.id.textView_shenbao_thisyear);

		textView_shouli_today = (TextView) findViewById(R.id.textView_shouli_today);
		textView_shouli_thismonth = (TextView) findViewById(R.id.textView_shouli_thismonth);
		textView_shouli_thisyear = (TextView) findViewById(R.id.textView_shouli_thisyear);

		textView_noshouli_today = (TextView) findViewById(R.id.textView_noshouli_today);
		textView_noshouli_thismonth = (TextView) findViewById(R.id.textView_noshouli_thismonth);
		textView_noshouli_thisyear = (TextView) findViewById(R.id.textView_noshouli_thisyear);

		textView_banjie_today = (TextView) findViewById(R.id.textView_banjie_today);
		textView_banjie_thismonth = (TextView) findViewById(R.id.textView_banjie_thismonth);
		textView_banjie_thisyear = (TextView) findViewById(R.id.textView_banjie_thisyear);

		textView_zaiban_today = (TextView) findViewById(R.id.textView_zaiban_today);
		textView_zaiban_thismonth = (TextView) findViewById(R.id.textView_zaiban_thismonth);
		textView_zaiban_thisyear = (TextView) findViewById(R.id.textView_zaiban_thisyear);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs on the UI thread and may touch views; each branch closes the progress dialog first.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:// 异常
				myapp.close(dialog);
				// Code 0 carries the BaseEntity whose message is shown as a short toast.
				BaseEntity baseEntity0 = (BaseEntity) msg.obj;
				Toast.makeText(DoStatistic_Details_MainActivity.this,
						baseEntity0.getMsg(), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				myapp.close(dialog);
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String jsonstr = baseEntity.getContent();
				// A null content closes the dialog and leaves every view at its previous text;
				// otherwise the "" concatenation turns each number into text, for example 12
				// becomes "12".
				if (jsonstr != null) {
					doStatistic = getByJSONStr(jsonstr);
					textView_shenbao_today.setText(""+doStatistic.getSbnumd());
					textView_shenbao_thismonth.setText(""+doStatistic.getSbnumm());
					textView_shenbao_thisyear.setText(""+doStatistic.getSbnumy());
					
					textView_shouli_today.setText(""+doStatistic.getSlnumd());
					textView_shouli_thismonth.setText(""+doStatistic.getSlnumm());
					textView_shouli_thisyear.setText(""+doStatistic.getSlnumy());
					
					textView_noshouli_today.setText(""+doStatistic.getBslnumd());
					textView_noshouli_thismonth.setText(""+doStatistic.getBslnumm());
					textView_noshouli_thisyear.setText(""+doStatistic.getBslnumy());
					
					textView_banjie_today.setText(""+doStatistic.getBjnumd());
					textView_banjie_thismonth.setText(""+doStatistic.getBjnumm());
					textView_banjie_thisyear.setText(""+doStatistic.getBjnumy());
					
					textView_zaiban_today.setText(""+doStatistic.getZbnumd());
					textView_zaiban_thismonth.setText(""+doStatistic.getZbnumm());
					textView_zaiban_thisyear.setText(""+doStatistic.getZbnumy());
				}
				break;
			// Code 2 covers an unexpected state or a parse failure and only dismisses the dialog.
			case 2:
				myapp.close(dialog);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Opens the progress dialog on the UI thread, then runs the blocking web-service call on a new
	 * thread so the UI thread is not held up.
	 */
	private void getDoStatistics(final String districtId) {
		dialog = myapp
				.dialog(this,tishi_msg);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Looper.prepare may run only once per thread; each request gets a fresh thread,
				// so this call never repeats on the same one.
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				// No integer parameters are needed; the map is sent empty alongside the district
				// id.
				Map<String, Integer> params_int = new HashMap<String, Integer>();

				params.put("districtId", districtId);
				try {
					BaseEntity baseEntity = wsClient.getDoStatistics(
							"serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					// State 0 and state 1 both pass the BaseEntity to the handler, as codes 0 and
					// 1; any other state becomes an empty code 2.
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
					// A JSONException from the call is logged and reported as code 2 so the dialog
					// is still closed.
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	/**
	 * Expects a JSON array of objects and copies up to fifteen integer keys into a new
	 * DoStatistic, which it also stores in the doStatistic field. A key that is absent or JSON
	 * null is skipped, so that property keeps whatever default DoStatistic gives it.
	 */
	private DoStatistic getByJSONStr(String jsonstr) {
		doStatistic = new DoStatistic();
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			// An empty array skips the loop and returns a DoStatistic with nothing set.
			if (length > 0) {
				for (int i = 0; i < length; i++) {
					// Every pass reads element 0, so the values that land all come from the first
					// object.
					JSONObject jsonObject = jsonArray.getJSONObject(0);

					if (!jsonObject.isNull("sbnumd")) {
						// getInt accepts numbers and numeric strings such as "5"; any other value
						// throws, which ends the copying at that key.
						int sbnumd = jsonObject.getInt("sbnumd");
						doStatistic.setSbnumd(sbnumd);
					}
					if (!jsonObject.isNull("slnumd")) {
						int slnumd = jsonObject.getInt("slnumd");
						doStatistic.setSlnumd(slnumd);
					}
					if (!jsonObject.isNull("bslnumd")) {
						int bslnumd = jsonObject.getInt("bslnumd");
						doStatistic.setBslnumd(bslnumd);
					}
					if (!jsonObject.isNull("bjnumd")) {
						int bjnumd = jsonObject.getInt("bjnumd");
						doStatistic.setBjnumd(bjnumd);
					}
					if (!jsonObject.isNull("zbnumd")) {
						int zbnumd = jsonObject.getInt("zbnumd");
						doStatistic.setZbnumd(zbnumd);
					}
					
					if (!jsonObject.isNull("sbnumm")) {
						int sbnumm = jsonObject.getInt("sbnumm");
						doStatistic.setSbnumm(sbnumm);
					}
					if (!jsonObject.isNull("slnumm")) {
						int slnumm = jsonObject.getInt("slnumm");
						doStatistic.setSlnumm(slnumm);
					}
					if (!jsonObject.isNull("bslnumm")) {
						int bslnumm = jsonObject.getInt("bslnumm");
						doStatistic.setBslnumm(bslnumm);
					}
					if (!jsonObject.isNull("bjnumm")) {
						int bjnumm = jsonObject.getInt("bjnumm");
						doStatistic.setBjnumm(bjnumm);
					}
					if (!jsonObject.isNull("zbnumm")) {
						int zbnumm = jsonObject.getInt("zbnumm");
						doStatistic.setZbnumm(zbnumm);
					}
					
					if (!jsonObject.isNull("sbnumy")) {
						int sbnumy = jsonObject.getInt("sbnumy");
						doStatistic.setSbnumy(sbnumy);
					}
					if (!jsonObject.isNull("slnumy")) {
						int slnumy = jsonObject.getInt("slnumy");
						doStatistic.setSlnumy(slnumy);
					}
					if (!jsonObject.isNull("bslnumy")) {
						int bslnumy = jsonObject.getInt("bslnumy");
						doStatistic.setBslnumy(bslnumy);
					}
					if (!jsonObject.isNull("bjnumy")) {
						int bjnumy = jsonObject.getInt("bjnumy");
						doStatistic.setBjnumy(bjnumy);
					}
					if (!jsonObject.isNull("zbnumy")) {
						int zbnumy = jsonObject.getInt("zbnumy");
						doStatistic.setZbnumy(zbnumy);
					}
				}
			}
		} catch (JSONException e) {
			// On a parse error the object is returned with whichever keys were copied before the
			// failure.
			e.printStackTrace();
		}
		return doStatistic;
	}
	
	
}
