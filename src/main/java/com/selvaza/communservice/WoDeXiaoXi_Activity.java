/*
 * Shows one of two fixed-length lists, "my messages" or "my to-do items", chosen by the integer
 * "num" extra in the launching intent. A back button finishes the screen. Each list uses the inner
 * DataAdapter, which reports a row count given at construction and inflates a plain item layout
 * for each row.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldarix.communservice.R;

public class WoDeXiaoXi_Activity extends Activity implements View.OnClickListener
{
	private ImageView top_back = null; 
	private TextView txt_city_center = null ; 
	private ListView listView = null ; 
	private DataAdapter dataAdapter_xiaoxi = null ; 
	private DataAdapter dataAdapter_daiban = null ; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_wodexiaoxi_main_listview_layout);
		// Row counts are fixed: 2 for messages and 3 for to-do items.
		dataAdapter_xiaoxi = new DataAdapter(WoDeXiaoXi_Activity.this, 2); // 我的消息
		dataAdapter_daiban = new DataAdapter(WoDeXiaoXi_Activity.this, 3); // 我的待办
		viewInited();
		
		Bundle bundle = getIntent().getExtras();
		// Without the extra, or with a value other than 0 or 1, no adapter is set, so the list
		// stays empty and the title keeps its layout text.
		if (bundle != null && bundle.containsKey("num")) {
			int temp = bundle.getInt("num");
			if (temp == 0)
			{
				txt_city_center.setText("我的消息");
				listView.setAdapter(dataAdapter_xiaoxi);
			}
			else if (temp == 1)
			{
				txt_city_center.setText("我的待办");
				listView.setAdapter(dataAdapter_daiban);
			}
		}
	} 
	
	private void viewInited() 
	{
		top_back = (ImageView) findViewById(R.id.top_back);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		listView = (ListView) findViewById(R.id.listView_data);
		
		top_back.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.top_back :
			{
				this.finish();
			}
				break ;
		}
	}
	
	class DataAdapter extends BaseAdapter
	{
		private Context context = null ;
		private LayoutInflater inflater = null;
		private int Count;
		
		public DataAdapter(Context context, int Count)
		{
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.Count = Count;
		}
		
		@Override
		public int getCount() {
			// The count is the constructor argument, not a data size; getItem has no backing data
			// and returns null.
			return Count;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Inflates the row layout only when no recycled view is given, and stores the looked-up
		 * TextViews in the view's tag so reused rows skip findViewById. The returned row shows the
		 * item layout's own text.
		 */
		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			ViewHolder holder = null;
			if (convertView == null)
			{
				holder = new ViewHolder();
				
				convertView = inflater.inflate(R.layout.zf_xiaoxi_listview_item, null);
				holder.txt_contents = (TextView) convertView.findViewById(R.id.txt_contents);
				holder.txt_title = (TextView) convertView
						.findViewById(R.id.txt_title);
				
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			return convertView;
		}
		
		class ViewHolder
		{
			TextView txt_title = null;
			TextView txt_contents = null;

		}
		
	}
}
