/*
 * Reuses PaymentActivity's screen and grid as a tab: it retitles the screen, hides the back
 * button, and shows a community-shop row that opens Shop_Activity.
 */
package com.selvaza.communservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvaza.communservice.Payment.PaymentActivity;
import com.selvaza.communservice.shop.Shop_Activity;
import com.eldarix.communservice.R;

/**
 * 生活服务(MainUIActivity的标签页):缴费网格加社区商城入口
 */
public class LiveService_Activity extends PaymentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come first, because it sets the content view that the lookups below search.
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tv_title)).setText("生活服务");
		// 作为标签页时没有上一页可返回
		findViewById(R.id.back).setVisibility(View.GONE);
		View re_community = findViewById(R.id.re_community);
		// Only this subclass makes the row visible.
		re_community.setVisibility(View.VISIBLE);
		re_community.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LiveService_Activity.this, Shop_Activity.class));
			}
		});
	}
}
