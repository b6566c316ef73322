/*
 * Tests the progress search screen. A known application number starts
 * Details_BanJian_MainActivity, which shows the matter's name, its state and the reason it was not
 * accepted. An empty number gives a toast and the screen stays. An unknown number also starts
 * nothing.
 */
package com.selvaza.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eldarix.communservice.R;

import org.junit.Test;

/** The progress of an application, looked up by its number (我要查 › 办事进度). */
public class ProgressQueryTest extends AppTestBase {

	@Test
	public void numberOpensTheCaseWithItsProgress() {
		Search_BanShi_MainActivity search = start(Search_BanShi_MainActivity.class);
		type(search, R.id.edit_shenbaohao, "420602160410003");
		click(search, R.id.layout_search);
		// The search only records the intent, so the test starts the details screen itself with
		// that same intent.
		Intent next = nextStarted(search);
		assertEquals(Details_BanJian_MainActivity.class.getName(), next.getComponent().getClassName());

		Details_BanJian_MainActivity details = start(Details_BanJian_MainActivity.class, next);
		assertEquals("个体工商户设立登记", text(details, R.id.textView_shixiangname));
		assertEquals("不予受理", text(details, R.id.textView_state));
		assertTrue(text(details, R.id.textView_notpassReason).contains("经营场所"));
	}

	@Test
	public void emptyOrUnknownNumberStaysWithAMessage() {
		Search_BanShi_MainActivity search = start(Search_BanShi_MainActivity.class);
		click(search, R.id.layout_search);
		assertEquals("申报号不能为空", toast());

		type(search, R.id.edit_shenbaohao, "999");
		click(search, R.id.layout_search);
		// The reply for "999" arrives asynchronously, so the test waits until the latest toast is
		// no longer the empty-number one. The toast text is non-null here because that message was
		// already shown.
		waitUntil(() -> !"申报号不能为空".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().toString()));
		assertNull(shadowOf(search).getNextStartedActivity());
	}
}
