/*
 * Shows a titled list of fixed text entries chosen by the caller: onCreate reads theme and
 * int_flag from the launching intent, picks one of seven string arrays by int_flag, and hands it
 * to Data_Adapter. Tapping a row opens NetDongThing_DetailsActivity with that row's text as both
 * theme and title_content. The back image finishes the activity through the activity's own
 * onClick.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldarix.communservice.R;

public class ListView_MeIs_Activity extends Activity implements
		android.view.View.OnClickListener {

	private ImageView top_back = null;
	private TextView txt_city_center = null;
	private Bundle bundle = null;
	private ListView listView = null;

	/**
	 * These arrays are the only data source; each int_flag value from 0 to 6 in onCreate selects
	 * exactly one of them.
	 */
	private String[] shenfenzheng_arrys = { "身份证办理", "换证", "丢失补办","临时身份证办理" };
	private String[] jihuashengyu_arrys = { "计划生育服务证办理", "再生育审批登记" };
	private Data_Adapter data_Adapter = null;
	private String[] lvyouteshe_arrys = { "襄阳农家乐旅游", "襄阳美食特色" };
	private String[] waijitouzi_zhiyin_arrys = { "外籍投资指引", "境外投资流程", "外籍投资回报" };
	private String[] city_gaikuang_arrys = { "襄阳概况" };
	private String[] youeryuanbiao_arrys = { "林旭幼儿园", "育华幼儿园", "晨曦幼儿园", "红星幼儿园", "锦绣幼儿园", "金睿幼儿园", "桥头中心幼儿园" };
	private String[] ruyuanzhinan_arrys = { "林旭幼儿园入园指南", "育华幼儿园入园指南", "晨曦幼儿园入园指南", "红星幼儿园入园指南", "锦绣幼儿园入园指南", "金睿幼儿园入园指南","桥头中心幼儿园入园指南" };
	private int int_flag;
	private String theme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before viewInited, because its findViewById calls look up views
		// in the current content view.
		setContentView(R.layout.zf_main_mybanshi_layout);
		viewInited();
		bundle = getIntent().getExtras();
		// With no extras, int_flag keeps its default 0 and theme stays null, so the screen falls
		// back to jihuashengyu_arrys; getInt also gives 0 when the key is missing.
		if (bundle != null) {
			theme = bundle.getString("theme");
			int_flag = bundle.getInt("int_flag");
		}
		// Maps int_flag to an array: for example, int_flag 5 gives youeryuanbiao_arrys and seven
		// rows, while a value outside 0 to 6 sets no adapter and leaves the list empty.
		if (int_flag == 0) {
			data_Adapter = new Data_Adapter(ListView_MeIs_Activity.this,
					jihuashengyu_arrys, int_flag);
			listView.setAdapter(data_Adapter);
		} else if (int_flag == 1) {
			data_Adapter = new Data_Adapter(ListView_MeIs_Activity.this,
					shenfenzheng_arrys, int_flag);
			listView.setAdapter(data_Adapter);
		} else if (int_flag == 2) {
			data_Adapter = new Data_Adapter(ListView_MeIs_Activity.this,
					lvyouteshe_arrys, int_flag);
			listView.setAdapter(data_Adapter);
		} else if (int_flag == 3) {
			data_Adapter = new Data_Adapter(ListView_MeIs_Activity.this,
					city_gaikuang_arrys, int_flag);
			listView.setAdapter(data_Adapter);
		} else if (int_flag == 4) {
			data_Adapter = new Data_Adapter(ListView_MeIs_Activity.this,
					waijitouzi_zhiyin_arrys, int_flag);
			listView.setAdapter(data_Adapter);
		} else if (int_flag == 5) {
			data_Adapter = new Data_Adapter(ListView_MeIs_Activity.this,
					youeryuanbiao_arrys, int_flag);
			listView.setAdapter(data_Adapter);
		} else if (int_flag == 6) {
			data_Adapter = new Data_Adapter(ListView_MeIs_Activity.this,
					ruyuanzhinan_arrys, int_flag);
			listView.setAdapter(data_Adapter);
		}

		// The header shows the caller's theme, not the text of any row.
		txt_city_center.setText(theme);

	}

	private void viewInited() {
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);

		txt_city_center = (TextView) findViewById(R.id.txt_city_center);

		listView = (ListView) findViewById(R.id.listView_data);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Binds one string per row; the count and the items come straight from arrayString, and the
	 * row id is just the position.
	 */
	class Data_Adapter extends BaseAdapter {
		private Context context = null;
		private LayoutInflater inflater = null;
		private String[] arrayString = null;
		private int int_flag;

		public Data_Adapter(Context context, String[] arrayString, int int_flag) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.arrayString = arrayString;
			this.int_flag = int_flag;
		}

		@Override
		public int getCount() {
			return arrayString.length;
		}

		@Override
		public Object getItem(int position) {
			return arrayString[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder viewHolder;
			// Inflates the row and caches its views in a ViewHolder only for a new row; a recycled
			// convertView reuses the holder from its tag, which skips repeated findViewById calls.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.zf_address_listview_item, null);
				viewHolder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout);

				viewHolder.txt_show = (TextView) convertView
						.findViewById(R.id.txt_show);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The listener is replaced on every bind and captures this row's text, so a recycled
			// row never opens the entry of the position it showed earlier.
			final String tempaddress = arrayString[position];
			viewHolder.txt_show.setText(tempaddress);
			viewHolder.layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Starts from the adapter's context, which is this activity, so no new-task
					// flag is needed.
					Intent intent = new Intent(context,
							NetDongThing_DetailsActivity.class);
					intent.putExtra("theme", tempaddress);
					intent.putExtra("title_content", tempaddress);
					context.startActivity(intent);
				}
			});

			return convertView;
		}

		/**
		 * Holds the row's text view and clickable container so getView can reach them through the
		 * row's tag.
		 */
		class ViewHolder {
			TextView txt_show = null;
			LinearLayout layout = null;

		}
	}
}
