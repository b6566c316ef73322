/*
 * Fills a grid of eight fixed bill-payment entries whose labels come from a built-in array,
 * pairing each position with its own icon in getView. A tap opens the payment web view with a
 * hard-coded URL passed as the url extra. The gas and heating entries at positions 2 and 3 instead
 * show a short toast saying the service is not yet offered. Position alone links label, icon and
 * action, so all three must stay aligned when entries are added or reordered.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvaza.communservice.Payment.PaymentWebViewActivity;
import com.eldarix.communservice.R;

import java.util.ArrayList;

public class MatterPayAdapter  extends BaseAdapter {
	
	private LayoutInflater layoutInflater;
	private Context context;
	/**
	 * The array length fixes the item count; positions 0 to 7 here must match the icon cases and
	 * click cases in getView.
	 */
	private String [] funcName={"手机充值","电费","燃气","供暖","有线电视","社保","流量充值","QQ币充值"};
	private ArrayList<String> aList;
	
	public MatterPayAdapter(Context context){		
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
					R.layout.girdview_item_payment01, null);
			holder.re_payment = (RelativeLayout) convertView.findViewById(R.id.re_payment);
			holder.txtView = (TextView) convertView.findViewById(R.id.text);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Label and icon are reapplied on every bind, so a recycled cell always shows its current
		// position's content.
		switch (position) {
		case 0:
			holder.txtView.setText(funcName[position]);
			holder.img.setBackground(context.getResources().getDrawable(R.drawable.charge));
			break;	
		case 1:
			holder.txtView.setText(funcName[position]);
			holder.img.setBackground(context.getResources().getDrawable(R.drawable.electirc));
			break;
		case 2:
			holder.txtView.setText(funcName[position]);
			holder.img.setBackground(context.getResources().getDrawable(R.drawable.gas));
			break;
		case 3:
			holder.txtView.setText(funcName[position]);
			holder.img.setBackground(context.getResources().getDrawable(R.drawable.warm));
			break;
		case 4:
			holder.txtView.setText(funcName[position]);
			holder.img.setBackground(context.getResources().getDrawable(R.drawable.wire_tv));
			break;
		case 5:
			holder.txtView.setText(funcName[position]);
			holder.img.setBackground(context.getResources().getDrawable(R.drawable.secrue));
			break;
		case 6:
			holder.txtView.setText(funcName[position]);
			holder.img.setBackground(context.getResources().getDrawable(R.drawable.flow));
			break;
		case 7:
			holder.txtView.setText(funcName[position]);
			holder.img.setBackground(context.getResources().getDrawable(R.drawable.tv));
			break;
		default:
			break;	
		}
		
		// A new listener is set on every bind and captures this call's final position, so recycled
		// cells route taps to their current entry.
		holder.re_payment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Example: tapping position 1, the electricity entry, starts the web view with
				// that category's URL, while position 2 only shows the toast.
				switch (position) {
				case 0:
					Intent intent01=new Intent(context,PaymentWebViewActivity.class);
			        intent01.putExtra("url", "https://billcloud.unionpay.com/ccfront/entry/query?category=IA&insId=9800_000B");
			        context.startActivity(intent01);
			        break;	
				case 1:
					Intent intent02=new Intent(context,PaymentWebViewActivity.class);
			        intent02.putExtra("url", "https://billcloud.unionpay.com/ccfront/entry/query?category=D1&insId=1900_0401");
			        context.startActivity(intent02);
					break;
				case 2:
					// Gas and heating have no payment link; the toast text says the service is not
					// yet offered.
					Toast.makeText(context, "暂未提供此服务",Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(context, "暂未提供此服务",Toast.LENGTH_SHORT).show();
					break;
				case 4:
					Intent intent05=new Intent(context,PaymentWebViewActivity.class);
			        intent05.putExtra("url", "https://billcloud.unionpay.com/ccfront/entry/query?category=I2&insId=1900_0809");
			        context.startActivity(intent05);
					break;
				case 5:
					Intent intent06=new Intent(context,PaymentWebViewActivity.class);
			        intent06.putExtra("url", "https://billcloud.unionpay.com/ccfront/loc/UP1900/search?category=S2");
			        context.startActivity(intent06);
					break;
				case 6:
					Intent intent07=new Intent(context,PaymentWebViewActivity.class);
			        intent07.putExtra("url", "https://billcloud.unionpay.com/ccfront/entry/query?category=I9&insId=9800_0007");
			        context.startActivity(intent07);
					break;
				case 7:
					Intent intent08=new Intent(context,PaymentWebViewActivity.class);
			        intent08.putExtra("url", "https://billcloud.unionpay.com/ccfront/entry/query?category=IQ&insId=9800_000Q");
			        context.startActivity(intent08);
					break;
				default:
					break;	
				}
			}
		});
		
		return convertView;
	}
 
	/**
	 * Holds the cell's child views, cached in the view tag at inflation.
	 */
	class ViewHolder {
		ImageView img;
		TextView txtView;
		RelativeLayout re_payment;
	}

}
