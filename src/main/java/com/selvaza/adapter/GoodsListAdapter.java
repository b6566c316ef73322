/*
 * Binds a list of goods beans to rows showing name, store price, a struck-through goods price and
 * a thumbnail, and opens a shop detail screen with the tapped bean on click. Thumbnails load
 * asynchronously through the shared image loader at a 100×100 target size, then are clipped or
 * scaled to 100×65 and set as the image view's background. A per-request token on the image view
 * ties each callback to the bind that started it. Holders cached in view tags let recycled rows
 * skip the layout lookups.
 */
package com.selvaza.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selvaza.bean.GoodsListBean;
import com.selvaza.communservice.shop.ShopInfoActivity;
import com.selvaza.controller.utils.ImageUtils;
import com.eldarix.communservice.R;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<GoodsListBean> aList;
	private ImageSize imageSize;
	private DisplayImageOptions displayImageOptions;

	public GoodsListAdapter(Context context, ArrayList<GoodsListBean> aList,
			DisplayImageOptions displayImageOptions) {
		super();
		this.context = context;
		this.aList = aList;
		// Decode target size handed to the image loader; the shown bitmap is resized to 100×65
		// separately in the callbacks.
		imageSize = new ImageSize(100, 100);

		// the options passed in are ignored; the list always uses its own
		this.displayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher).showImageForEmptyUri(R.drawable.default_noimg)
				.showImageOnFail(R.drawable.default_noimg)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).handler(new Handler())
				.build();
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_goodslist, null);
			holder.reLayout = (RelativeLayout) convertView
					.findViewById(R.id.layout);
			holder.txt_name = (TextView) convertView
					.findViewById(R.id.txt_name);
			holder.txt_price = (TextView) convertView
					.findViewById(R.id.txt_price);
			holder.txt_goodsprice =
					 (TextView) convertView.findViewById(R.id.txt_goodsprice);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);

			// Set once at inflation, so the strike-through flag stays on the view when it is
			// recycled for other rows.
			holder.txt_goodsprice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txt_name.setText(aList.get(position).getGoodName());
		// The store price is appended after the yuan sign as-is, so if the getter returns null the
		// row shows the text null.
		holder.txt_price.setText("¥" + aList.get(position).getStorePrice());

		String str_price = aList.get(position).getGoodsPrice();
		// Shown only when non-empty and not the literal string null; otherwise the field is
		// cleared, which also wipes text left over from a recycled row. Example: null, empty or
		// "null" give an empty field, while 25 gives ¥25.
		if (str_price != null && !str_price.equals("")
				&& !str_price.equals("null")) {
			holder.txt_goodsprice.setText("¥" + str_price);
		} else {
			holder.txt_goodsprice.setText("");
		}

		// The holder is copied into a final local so the async callbacks can reach it; the image
		// view is tagged per request so a late callback for a recycled row is ignored.
		final ViewHolder holder2 = holder;
		final Object loadToken = new Object();
		holder.imageView.setTag(loadToken);
		ImageLoader.getInstance().loadImage(
				aList.get(position).getGoods_main_photoUrl(), imageSize,
				displayImageOptions, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						if (holder2.imageView.getTag() != loadToken) {
							return;
						}
						// A completed load with no bitmap falls back to the bundled no-image
						// drawable, scaled to 100×65 as on the failure path.
						if (loadedImage != null) {
							// Loaded bitmaps go through clipImage while the fallback image goes
							// through scaleImage; both target 100 by 65.
							Bitmap bitmap = ImageUtils.clipImage(loadedImage,
									100, 65);
							holder2.imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
						} else {
							Bitmap bitmap = BitmapFactory.decodeResource(
									context.getResources(),
									R.drawable.default_noimg);
							bitmap = ImageUtils.scaleImage(bitmap, 100, 65);
							holder2.imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
						}
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						// Calls the base listener first, then applies the same stale-request check
						// and default-image fallback as the empty-bitmap case.
						super.onLoadingFailed(imageUri, view, failReason);
						if (holder2.imageView.getTag() != loadToken) {
							return;
						}
						Bitmap bitmap = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.default_noimg);
						bitmap = ImageUtils.scaleImage(bitmap, 100, 65);
						holder2.imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
					}
				});

		holder.reLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, ShopInfoActivity.class);
				// The bean is passed whole under key data; the cast throws at runtime if
				// GoodsListBean is not Serializable.
				intent.putExtra("data", (Serializable) aList.get(position));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	class ViewHolder {
		private RelativeLayout reLayout;
		private TextView txt_name;
		private TextView txt_price;
		private TextView txt_goodsprice;
		private ImageView imageView;
	}
}
