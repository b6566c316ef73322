/*
 * Fills a grid with one cell per ShopBean in the supplied list. Each cell shows the bean's class
 * name as text and an icon chosen by comparing that name against fixed category strings. getView
 * inflates a cell only when Android passes no recycled view, and caches the child views in a
 * ViewHolder stored as the view's tag. It then rebinds the text, icon and click listener on every
 * call, and a tap opens ShopListActivity with the bean at that position as the "data" extra. The
 * list is held by reference, so changes the caller makes to it appear after notifyDataSetChanged.
 */
package com.selvaza.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvaza.bean.ShopBean;
import com.selvaza.communservice.shop.ShopListActivity;
import com.eldarix.communservice.R;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ShopBean> aList;

	public ShopAdapter(Context context, ArrayList<ShopBean> aList) {
		this.context = context;
		this.aList = aList;
	}

	@Override
	public int getCount() {
		return aList.size();
	}

	@Override
	public Object getItem(int position) {
		return aList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the three child views found once per inflated cell, so a recycled cell is rebound
	 * without calling findViewById again.
	 */
	class ViewHolder {
		private ImageView imageV;
		private TextView name;
		private LinearLayout itemID;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.zf_gridview_item, null);
			viewHolder.itemID = (LinearLayout) convertView
					.findViewById(R.id.itemID);
			viewHolder.imageV = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			// The tag is the only link back to the holder, and the cast on reuse assumes every
			// recycled view came from this adapter's layout.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Placeholder drawable that setImage below replaces, since getView only runs while the
		// list has at least one item.
		viewHolder.imageV.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_launcher));
		viewHolder.name.setText(aList.get(position).getClasssName());
		
		setImage(aList, aList.get(position).getClasssName(), viewHolder.imageV);
		// The listener is replaced on each bind so that a recycled cell opens the bean at its
		// current position, not the one it showed before.
		viewHolder.itemID.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(context, ShopListActivity.class);
				// The cast requires ShopBean to implement Serializable; otherwise a
				// ClassCastException is thrown when the cell is tapped, not when it is bound.
				intent.putExtra("data",(Serializable) aList.get(position));
				context.startActivity(intent);
				
			}
		});
		return convertView;
	}

	/**
	 * The chosen drawable depends only on classsName, not on the loop index, so every pass sets
	 * the same one. For example, "汽车服务" ends on shop_car. Any unlisted name, or null (equals on
	 * the literal returns false), falls to shop_food.
	 */
	private void setImage(
			ArrayList<ShopBean> list, 
			String classsName,
			ImageView imageV){
		for(int i=0;i<list.size(); i++){
			if("购物".equals(classsName)){
				imageV.setImageDrawable(context.getResources().getDrawable(R.drawable.shop_shop));
			}else if("餐饮美食".equals(classsName)){
				imageV.setImageDrawable(context.getResources().getDrawable(R.drawable.shop_food));
			}else if("酒店住宿".equals(classsName)){
				imageV.setImageDrawable(context.getResources().getDrawable(R.drawable.shop_hotel));
			}else if("运动休闲".equals(classsName)){
				imageV.setImageDrawable(context.getResources().getDrawable(R.drawable.shop_enteriment));
			}else if("旅游".equals(classsName)){
				imageV.setImageDrawable(context.getResources().getDrawable(R.drawable.shop_travel));
			}else if("汽车服务".equals(classsName)){
				imageV.setImageDrawable(context.getResources().getDrawable(R.drawable.shop_car));
			}else if("都市丽人".equals(classsName)){
				imageV.setImageDrawable(context.getResources().getDrawable(R.drawable.shop_city));
			}else if("生活服务".equals(classsName)){
				imageV.setImageDrawable(context.getResources().getDrawable(R.drawable.shop_service));
			}else{
				imageV.setImageDrawable(context.getResources().getDrawable(R.drawable.shop_food));
			}
		}
	}
	/**
	 * Matches only the first two literals, giving shop_shop or shop_food; any other name leaves
	 * the view's current drawable untouched.
	 */
	private void setImage(String classsName,ImageView imageV){
		if("购物".equals(classsName)){
			imageV.setImageDrawable(context.getResources().getDrawable(R.drawable.shop_shop));
		}
		if("餐饮美食".equals(classsName)){
			imageV.setImageDrawable(context.getResources().getDrawable(R.drawable.shop_food));
		}
		if("餐饮美食".equals(classsName)){
			imageV.setImageDrawable(context.getResources().getDrawable(R.drawable.shop_food));
		}
		if("餐饮美食".equals(classsName)){
			imageV.setImageDrawable(context.getResources().getDrawable(R.drawable.shop_food));
		}
		if("餐饮美食".equals(classsName)){
			imageV.setImageDrawable(context.getResources().getDrawable(R.drawable.shop_food));
		}
		
		if("餐饮美食".equals(classsName)){
			imageV.setImageDrawable(context.getResources().getDrawable(R.drawable.shop_food));
		}
		if("餐饮美食".equals(classsName)){
			imageV.setImageDrawable(context.getResources().getDrawable(R.drawable.shop_food));
		}
		if("餐饮美食".equals(classsName)){
			imageV.setImageDrawable(context.getResources().getDrawable(R.drawable.shop_food));
		}
		if("餐饮美食".equals(classsName)){
			imageV.setImageDrawable(context.getResources().getDrawable(R.drawable.shop_food));
		}
		if("餐饮美食".equals(classsName)){
			imageV.setImageDrawable(context.getResources().getDrawable(R.drawable.shop_food));
		}
	}

}
