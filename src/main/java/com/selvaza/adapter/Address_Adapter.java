/*
 * Backs a list of address strings, one row per array entry, and turns a row tap into navigation
 * chosen by the level flag given at construction. Rows reuse inflated views through a holder
 * stored in the view's tag. Flags 1 and 2 open the next address screen with no data. Flag 3
 * records the tapped text both as an intent extra and in a static field of the main activity
 * before opening it.
 */
package com.selvaza.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvaza.childmodule_activity.Address_SecondActivity;
import com.selvaza.childmodule_activity.Address_ThirdActivity;
import com.selvaza.communservice.New_MainActivity;
import com.eldarix.communservice.R;

public class Address_Adapter extends BaseAdapter {
	private Context context = null;
	private LayoutInflater inflater = null;
	private String[] arrayString = null;
	/**
	 * Selects the click action: 1, 2 or 3 as handled in getView, while any other value leaves taps
	 * doing nothing.
	 */
	private int int_flag;

	public Address_Adapter(Context context, String[] arrayString, int int_flag) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.arrayString = arrayString;
		this.int_flag = int_flag;
	}

	@Override
	public int getCount() {
		// A null array passed to the constructor makes this throw NullPointerException.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.zf_address_listview_item,
					null);
			
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			holder.txt_show = (TextView) convertView.findViewById(R.id.txt_show);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Final so the click listener below captures this row's text; the listener is replaced on
		// every bind, so a recycled view always acts on its current item.
		final String tempaddress = arrayString[position];
		holder.txt_show.setText(tempaddress);

		holder.layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (int_flag == 1) {
					Intent intent = new Intent(context,
							Address_SecondActivity.class);
					context.startActivity(intent);

				} else if (int_flag == 2) {
					Intent intent = new Intent(context,
							Address_ThirdActivity.class);
					context.startActivity(intent);

				} else if (int_flag == 3) {
					Intent intent = new Intent(context,New_MainActivity.class);
					intent.putExtra("currentcity", tempaddress);
					New_MainActivity.currentcity = tempaddress;
					context.startActivity(intent);
					
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView txt_show = null;
		LinearLayout layout = null;
	}
}
