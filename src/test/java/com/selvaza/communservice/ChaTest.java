/*
 * Robolectric tests drive the 我要查 tab and check the intent each tap starts: the guide pager grids,
 * the department list, the three look-up icons, the QR scan button and the progress-query screen.
 * Each check consumes the next started intent through nextStarted, so taps and checks must
 * alternate in the order the screen starts activities. scan needs the scan button clicked first,
 * because it takes that button's request as the scanner's intent. It runs the real scanner and
 * passes the scanner's result back to the calling screen. Expected counts and names come from the
 * test server's data.
 */
package com.selvaza.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.controller.webservice.SharePferenceUtil;
import com.eldarix.communservice.R;
import com.google.zxing.ui.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The 我要查 tab, the screens it opens and the progress-query screen. */
public class ChaTest extends AppTestBase {

	/**
	 * Consumes the next started intent and compares only its target class. A screen started
	 * earlier and left unchecked would be compared here instead.
	 */
	private void opens(Activity from, Class<?> screen) {
		assertEquals(screen.getName(), nextStarted(from).getComponent().getClassName());
	}

	/** Hands the request to the real scanner screen; the user types a code, or leaves with back. */
	private void scan(Activity from, String code) {
		Intent request = nextStarted(from);
		assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());
		// The scanner starts from the caller's own request, so it sees the same extras and the
		// result can be matched to that request.
		CaptureActivity capture = start(CaptureActivity.class, request);
		// A null code means cancelling: back leaves the scanner with whatever result onBackPressed
		// sets, and the last test expects no screen and no toast from it.
		if (code == null) {
			capture.onBackPressed();
		} else {
			// The form is found by position: the first child of the content root, whose child 0 is
			// the code field and child 1 the confirm button. Reordering that layout breaks this
			// helper.
			ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
			((TextView) form.getChildAt(0)).setText(code);
			form.getChildAt(1).performClick();
		}
		// Hands the scanner's result code and intent to the caller as onActivityResult would,
		// keyed by the original request. Without this the caller never learns of the scan.
		shadowOf(from).receiveResult(request, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
	}

	@Test
	public void guidePagesLeadToTheGuideListsAndTheIconsToTheLookUps() {
		WoYaoCha_Activity cha = start(WoYaoCha_Activity.class);
		ViewPager pager = (ViewPager) cha.findViewById(R.id.guidePages);
		GridView geren = (GridView) pager.getChildAt(0).findViewById(R.id.gridView1);
		// The grid's adapter is set only after its data loads, so an earlier click would reach an
		// empty grid.
		waitUntil(() -> geren.getAdapter() != null);
		geren.performItemClick(null, 1, 1);
		Intent list = nextStarted(cha);
		assertEquals("户籍", list.getStringExtra("theme"));
		assertTrue(list.getStringExtra("json_contents").contains("居民身份证补领"));

		// Switching tabs through the header text brings the enterprise grid onto pager page 1.
		click(cha, R.id.txt_qiye);
		GridView qiye = (GridView) pager.getChildAt(1).findViewById(R.id.gridView1);
		waitUntil(() -> qiye.getAdapter() != null);
		qiye.performItemClick(null, 1, 1);
		assertTrue(nextStarted(cha).getStringExtra("json_contents").contains("食品经营许可"));

		click(cha, R.id.txt_bumen);
		// The department list exists only once this tab has inflated it, so the test waits first
		// for the view and then for its 4 rows.
		waitUntil(() -> cha.findViewById(R.id.listView_data) != null);
		ListView departments = (ListView) cha.findViewById(R.id.listView_data);
		waitUntil(() -> departments.getAdapter() != null && departments.getCount() == 4);
		// Clicks row 2's own view from the adapter rather than the list, so the row's click
		// listener is the one that starts the screen.
		departments.getAdapter().getView(2, null, departments).performClick();
		Intent bumen = nextStarted(cha);
		assertEquals(BuMen_BanShiZhiNan_ListViewActivity.class.getName(), bumen.getComponent().getClassName());
		assertEquals("湖北省民政厅", bumen.getStringExtra("theme"));

		click(cha, R.id.image_zixun_new);
		opens(cha, Search_ZiXun_MainActivity.class);
		click(cha, R.id.image_tousu_new);
		opens(cha, Search_MyComplaint_MainActivity.class);
		click(cha, R.id.image_banshi);
		opens(cha, Search_BanShi_MainActivity.class);
	}

	@Test
	public void departmentListFollowsADistrictPickedWhileAway() {
		// Built through a controller rather than start so the test can pause and resume this same
		// instance.
		ActivityController<WoYaoCha_Activity> tab = Robolectric.buildActivity(WoYaoCha_Activity.class).setup();
		click(tab.get(), R.id.txt_bumen);
		waitUntil(() -> tab.get().findViewById(R.id.listView_data) != null);
		ListView departments = (ListView) tab.get().findViewById(R.id.listView_data);
		waitUntil(() -> departments.getAdapter() != null && departments.getCount() == 4);
		// Stands for a district picked on another screen; pause and resume make the tab reread it,
		// and the list drops from 4 departments to 2.
		SharePferenceUtil.set_QuHuaJson(app, "{\"id\":\"420500\",\"name\":\"宜昌市\",\"flag\":\"1\"}");
		tab.pause().resume();
		waitUntil(() -> departments.getCount() == 2);
	}

	@Test
	public void qrCodeOpensItsCaseUnlessUnknownOrCancelled() {
		WoYaoCha_Activity cha = start(WoYaoCha_Activity.class);
		click(cha, R.id.search_right);
		scan(cha, "420106160401002");
		Intent details = nextStarted(cha);
		assertEquals(Details_BanJian_MainActivity.class.getName(), details.getComponent().getClassName());
		assertTrue(details.getStringExtra("contentjson").contains("武昌区民政局"));

		click(cha, R.id.search_right);
		// A code that matches no case shows the toast and opens no details.
		scan(cha, "http://example.com/unknown");
		shows("二维码没有对应的办件");

		// The toast count is taken before cancelling so the test can show that cancelling adds
		// none.
		int toasts = ShadowToast.shownToastCount();
		click(cha, R.id.search_right);
		scan(cha, null);
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertNull(shadowOf(cha).getNextStartedActivity());
	}

	@Test
	public void progressQueryPagesOpenTheResultAndShowTheScannedCode() {
		JinDuChaXun_MainActivity jindu = start(JinDuChaXun_MainActivity.class);
		click(jindu, R.id.btn_sreach);
		// The result screen is started from the intent that the search button produced.
		ChaXunJieGuo_MainActivity result = start(ChaXunJieGuo_MainActivity.class, nextStarted(jindu));
		assertEquals("查询结果", text(result, R.id.txt_city_center));

		click(jindu, R.id.btn_banjianchaxun);
		ViewPager pager = (ViewPager) jindu.findViewById(R.id.viewpager);
		// The 办件查询 button moves the pager to page 1, and the search button on that page also opens
		// the result screen.
		assertEquals(1, pager.getCurrentItem());
		pager.getChildAt(1).findViewById(R.id.btn_sreach).performClick();
		opens(jindu, ChaXunJieGuo_MainActivity.class);

		click(jindu, R.id.erweima_img_right);
		scan(jindu, "420102160315001");
		assertEquals("扫描成功：420102160315001", toast());
	}
}
