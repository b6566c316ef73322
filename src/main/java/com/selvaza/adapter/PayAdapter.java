/*
 * Fills a grid of eight fixed payment entries from a built-in label array, assigning each position
 * an icon and a tap action inside getView. Taps on positions 0, 2, 5, 6 and 7 open the payment web
 * view with a hard-coded url extra. Water, gas and heating at positions 1, 3 and 4 only show a
 * short not-yet-offered toast. It inflates its own item layout with a LinearLayout as the tappable
 * cell, and label, icon and action are linked only by position.
 */
package com.selvaza.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvaza.communservice.Payment.PaymentWebViewActivity;
import com.eldarix.communservice.R;

public class PayAdapter extends BaseAdapter {
	
	private LayoutInflater layoutInflater;
	private Context context;
	/**
	 * Order defines positions: water sits at index 1, so every later entry is one slot later than
	 * in MatterPayAdapter, and the icon and click switches follow that shift.
	 */
	private String [] funcName={"手机充值","水费","电费","燃气","供暖","有线电视","社保","流量充值"};
	
	public PayAdapter(Context context){		
		this.context=context;
		layoutInflater=LayoutInflater.from(context);
	} 

	@Override
	public int getCount() {
		return funcName.length;
	}
	@Override
	public Object getItem(int position) {
		return funcName[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.girdview_item_payment02, null);
			// The cell root in this layout is cast to LinearLayout; the cast throws if that view
			// has another type.
			holder.re_payment = (LinearLayout) convertView.findViewById(R.id.re_payment);
			holder.txtView = (TextView) convertView.findViewById(R.id.text);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each case reapplies both label and icon, so a recycled cell never keeps a previous
		// position's icon.
		switch (position) {
		case 0:
			holder.txtView.setText(funcName[position]);
			holder.img.setBackground(context.getResources().getDrawable(R.drawable.charge));
			break;	
		case 1:
			holder.txtView.setText(funcName[position]);
			holder.img.setBackground(context.getResources().getDrawable(R.drawable.water));
			break;
		case 2:
			holder.txtView.setText(funcName[position]);
			holder.img.setBackground(context.getResources().getDrawable(R.drawable.electirc));
			break;
		case 3:
			holder.txtView.setText(funcName[position]);
			holder.img.setBackground(context.getResources().getDrawable(R.drawable.gas));
			break;
		case 4:
			holder.txtView.setText(funcName[position]);
			holder.img.setBackground(context.getResources().getDrawable(R.drawable.warm));
			break;
		case 5:
			holder.txtView.setText(funcName[position]);
			holder.img.setBackground(context.getResources().getDrawable(R.drawable.wire_tv));
			break;
		case 6:
			holder.txtView.setText(funcName[position]);
			holder.img.setBackground(context.getResources().getDrawable(R.drawable.secrue));
			break;
		case 7:
			holder.txtView.setText(funcName[position]);
			holder.img.setBackground(context.getResources().getDrawable(R.drawable.flow));
			break;
		default:
			break;	
		}
		
		// Replaced on each bind and capturing the final position, so a recycled cell always acts
		// for the entry it now shows.
		holder.re_payment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Example: position 2, electricity, opens the web view with its URL, while
				// position 1, water, only shows the toast.
				switch (position) {
				case 0:
					Intent intent01=new Intent(context,PaymentWebViewActivity.class);
			        intent01.putExtra("url", "https://billcloud.unionpay.com/ccfront/entry/query?category=IA&insId=9800_000B");
			        context.startActivity(intent01);
			        break;	
				case 1:
					Toast.makeText(context, "暂未提供此服务",Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Intent intent02=new Intent(context,PaymentWebViewActivity.class);
			        intent02.putExtra("url", "https://billcloud.unionpay.com/ccfront/entry/query?category=D1&insId=1900_0401");
			        context.startActivity(intent02);
					break;
				case 3:
					Toast.makeText(context, "暂未提供此服务",Toast.LENGTH_SHORT).show();
					break;
				case 4:
					Toast.makeText(context, "暂未提供此服务",Toast.LENGTH_SHORT).show();
					break;
				case 5:
					Intent intent05=new Intent(context,PaymentWebViewActivity.class);
			        intent05.putExtra("url", "https://billcloud.unionpay.com/ccfront/entry/query?category=I2&insId=1900_0809");
			        context.startActivity(intent05);
					break;
				case 6:
					Intent intent06=new Intent(context,PaymentWebViewActivity.class);
			        intent06.putExtra("url", "https://billcloud.unionpay.com/ccfront/loc/UP1900/search?category=S2");
			        context.startActivity(intent06);
					break;
				case 7:
					Intent intent07=new Intent(context,PaymentWebViewActivity.class);
			        intent07.putExtra("url", "https://billcloud.unionpay.com/ccfront/entry/query?category=I9&insId=9800_0007");
			        context.startActivity(intent07);
					break;
				default:
					break;	
				}
			}
		});
		
		return convertView;
	}
 
	/**
	 * Child views cached in the cell's tag at inflation.
	 */
	class ViewHolder {
		ImageView img;
		TextView txtView;
		LinearLayout re_payment;
	}
}
