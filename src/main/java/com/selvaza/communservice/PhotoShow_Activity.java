/*
 * Shows one image file full screen with a back button; the title comes from an extra and falls
 * back to a fixed text.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldarix.communservice.R;

/**
 * 查看一张本地图片(extra "img_path"为文件的绝对路径,"currentpic_name"为标题)
 */
public class PhotoShow_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_photo_show);

		findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView txt_title = (TextView) findViewById(R.id.txt_city_center);
		String name = getIntent().getStringExtra("currentpic_name");
		txt_title.setText(name != null ? name : "查看图片");

		String img_path = getIntent().getStringExtra("img_path");
		if (img_path != null) {
			// 相机照片较大,按一半尺寸解码
			BitmapFactory.Options option = new BitmapFactory.Options();
			// Halves each side: a 4000 x 3000 photo decodes as 2000 x 1500, a quarter of the
			// pixels.
			option.inSampleSize = 2;
			ImageView iv_image = (ImageView) findViewById(R.id.iv_image);
			// decodeFile returns null for a missing or unreadable file, which leaves the view
			// empty.
			iv_image.setImageBitmap(BitmapFactory.decodeFile(img_path, option));
		}
	}
}
