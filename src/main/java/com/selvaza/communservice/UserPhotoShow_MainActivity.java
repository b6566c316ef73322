/*
 * Shows a picture under a fixed title with a back button. The image is decoded at full size from
 * the path extra, or the bundled drawable is used instead.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldarix.communservice.R;

/**
 * 查看用户头像(可选extra "picPath"为头像文件路径,没有时显示默认头像)
 */
public class UserPhotoShow_MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_geren_img_layout);

		findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView txt_title = (TextView) findViewById(R.id.txt_city_center);
		txt_title.setText("我的头像");

		ImageView cover_user_photo = (ImageView) findViewById(R.id.cover_user_photo);
		String picPath = getIntent().getStringExtra("picPath");
		// A missing extra and a file that fails to decode both leave bitmap null.
		Bitmap bitmap = picPath != null ? BitmapFactory.decodeFile(picPath) : null;
		if (bitmap != null) {
			cover_user_photo.setImageBitmap(bitmap);
		} else {
			// So any failure to get a bitmap shows the default picture rather than an empty view.
			cover_user_photo.setImageResource(R.drawable.userpic);
		}
	}
}
