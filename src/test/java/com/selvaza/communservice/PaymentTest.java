/*
 * Robolectric tests tap cells of the payment grids, the launcher's own grid and the eight-cell one
 * behind 更多. A cell either starts the web page screen, whose WebView URL loadedUrl reads, or shows
 * a toast and starts nothing. tapCell clicks the re_payment view inside a laid-out cell.
 */
package com.selvaza.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.eldarix.communservice.R;
import com.selvaza.communservice.Payment.PaymentActivity;
import com.selvaza.communservice.Payment.PaymentWebViewActivity;

import org.junit.Test;

/** The launcher's payment grid and the fuller one behind 更多; UnionPay's pages are only loaded. */
public class PaymentTest extends AppTestBase {

	/** Clicks a cell of the screen's gv_function grid, as the user taps it. */
	private void tapCell(Activity a, int position) {
		((GridView) a.findViewById(R.id.gv_function)).getChildAt(position)
				.findViewById(R.id.re_payment).performClick();
	}

	/** The page activity started by a cell, and the URL its WebView loads. */
	private String loadedUrl(Activity from) {
		// Consumes the next started intent, so it must follow the tap directly.
		Intent next = nextStarted(from);
		assertEquals(PaymentWebViewActivity.class.getName(), next.getComponent().getClassName());
		PaymentWebViewActivity page = start(PaymentWebViewActivity.class, next);
		// The WebView shadow records the last URL it was asked to load, so no page is actually
		// fetched.
		return shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	@Test
	public void launcherCellLoadsItsPageAndWaterHasNoService() {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		tapCell(welcome, 2);
		assertEquals("https://billcloud.unionpay.com/ccfront/entry/query?category=D1&insId=1900_0401", loadedUrl(welcome));

		// Cell 1 has no page: it only shows the toast and starts no screen.
		tapCell(welcome, 1);
		assertEquals("暂未提供此服务", toast());
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void morePaymentsOpenTheFullerGrid() {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		click(welcome, R.id.tv_more_pay);
		Intent more = nextStarted(welcome);
		assertEquals(PaymentActivity.class.getName(), more.getComponent().getClassName());

		PaymentActivity payment = start(PaymentActivity.class, more);
		// The fuller grid has 8 entries; cell 7 is the last one.
		assertEquals(8, ((GridView) payment.findViewById(R.id.gv_function)).getAdapter().getCount());
		tapCell(payment, 7);
		assertEquals("https://billcloud.unionpay.com/ccfront/entry/query?category=IQ&insId=9800_000Q", loadedUrl(payment));

		// Cell 2 of this grid has no page either.
		tapCell(payment, 2);
		assertEquals("暂未提供此服务", toast());
		assertNull(shadowOf(payment).getNextStartedActivity());
	}
}
