package com.selvaza.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvaza.bean.ShopBean;
import com.selvaza.communservice.shop.GoodsListActivity;
import com.eldarix.communservice.R;

import java.util.ArrayList;

/**
 * Adapter for the list of a shop category's sub-categories; a tap on a row opens GoodsListActivity
 * with the sub-category's id and name. A category without sub-categories hands on no list: it shows none.
 */
public class ShopListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ShopBean> aList;

	public ShopListAdapter(Context context, ArrayList<ShopBean> aList) {
		this.context = context;
		this.aList = aList;
	}

	@Override
	public int getCount() {
		return aList == null ? 0 : aList.size();
	}

	@Override
	public Object getItem(int position) {
		return aList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shoplist_txt_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.txt_name);
		name.setText(aList.get(position).getClasssName());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodsListActivity.class);
				intent.putExtra("id", aList.get(position).getId());
				intent.putExtra("name", aList.get(position).getClasssName());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
