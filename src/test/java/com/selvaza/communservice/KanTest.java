/*
 * Robolectric tests cover the 我要看 tab and the screens behind it: the home notice list with its
 * carousel, the paged full notice list, district reloads and pull-to-refresh, offline news, the
 * filtered power list, the negative and supervision lists, and the statistics figures. rows and
 * clickRow count and tap rows net of header and footer views, which loading footers add and
 * remove. choose, statistics and district wrap multi-step UI flows. Tests that add records to
 * server.store() remove them in a finally block, so the other tests see the usual data. Settings
 * in SharePferenceUtil and picture files under Constants.SDPATH are shared with the screens under
 * test.
 */
package com.selvaza.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.controller.webservice.Constants;
import com.controller.webservice.SharePferenceUtil;
import com.eldarix.communservice.R;
import com.google.gson.JsonObject;
import com.selvaza.db.dao.impl.NoticeDaoImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDate;

/** The 我要看 tab, its notices, news, lists and statistics. */
public class KanTest extends AppTestBase {

	/**
	 * The first notice's title, expected on both the carousel and the notice detail.
	 */
	private static final String TITLE = "湖北政务服务网上办事大厅正式上线";

	@SuppressWarnings("unchecked")
	private static <T extends View> T view(Activity a, int id) {
		return (T) a.findViewById(id);
	}

	/**
	 * Counts only data rows: for example, an adapter count of 12 with one header and one footer
	 * gives 10. It gives 0 before an adapter is set, so waitUntil can poll it safely.
	 */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Clicks row i as the user would: the row's own view, bound by the screen's adapter. */
	private static void clickRow(ListView list, int i) {
		// Adapter positions include headers, hence the offset. The click goes to R.id.layout
		// inside the row, where the screen puts its listener.
		list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list).findViewById(R.id.layout).performClick();
	}

	@Test
	public void tabListsNoticesWithCarouselAndOpensDetailAndPicture() {
		WoYaoKan_HomeActivity tab = start(WoYaoKan_HomeActivity.class);
		ListView list = view(tab, R.id.listView_data);
		ViewFlipper flipper = view(tab, R.id.viewflipper);
		// The list and the carousel fill separately, so the test waits for both before reading
		// either.
		waitUntil(() -> rows(list) == 10 && flipper.getChildCount() == 1);
		assertEquals(View.GONE, tab.findViewById(R.id.layout_quanliqingdan).getVisibility());
		// The same ten notices must also have been stored locally through NoticeDaoImpl.
		assertEquals(10, new NoticeDaoImpl(app).find().size());
		assertEquals(TITLE, text(tab, R.id.title));
		flipper.getChildAt(0).performClick();
		Details_GongGao_MainActivity details = start(Details_GongGao_MainActivity.class, nextStarted(tab));
		assertEquals(TITLE, text(details, R.id.textView_title));
		assertEquals("公示类型：通知公告", text(details, R.id.txt_gongshitype));
		assertEquals(View.VISIBLE, details.findViewById(R.id.gonggao_pic).getVisibility());
		click(details, R.id.gonggao_pic);
		ShowOneImageActivity2 picture = start(ShowOneImageActivity2.class, nextStarted(details));
		assertNotNull(((ImageView) view(picture, R.id.div_main)).getDrawable());
	}

	@Test
	public void footerOpensPagedNoticeListThatStopsPastItsLastPage() {
		WoYaoKan_HomeActivity tab = start(WoYaoKan_HomeActivity.class);
		ListView home = view(tab, R.id.listView_data);
		waitUntil(() -> rows(home) == 10 && ((ViewFlipper) view(tab, R.id.viewflipper)).getChildCount() == 1);
		// The adapter's last position is the 查看更多 item, tapped through its own view.
		home.getAdapter().getView(home.getAdapter().getCount() - 1, null, home).performClick();// 查看更多
		GongGao_ListActivity all = start(GongGao_ListActivity.class, nextStarted(tab));
		ListView list = view(all, R.id.listView_data);
		waitUntil(() -> rows(list) == 10);
		// Selecting the last loaded row asks for the next page, which adds 2 rows. Selecting row
		// 11 then asks past the end, which only shows the toast and leaves 12 rows.
		list.setSelection(9);
		waitUntil(() -> rows(list) == 12);
		list.setSelection(11);
		assertEquals("没有更多数据了", toast());
		assertEquals(12, rows(list));

		// a next page that can't be read takes its loading footer away
		GongGao_ListActivity again = start(GongGao_ListActivity.class, new Intent(all.getIntent()));
		ListView cut = view(again, R.id.listView_data);
		waitUntil(() -> rows(cut) == 10);
		// With the port at 1 the next-page request fails. The loading footer appears (count 1) and
		// is then removed (count 0), instead of staying. The port is restored so the rest of the
		// test reaches the server again.
		SharePferenceUtil.set_PORT(app, "1");// no server listens there
		cut.setSelection(9);
		waitUntil(() -> cut.getFooterViewsCount() == 1);
		waitUntil(() -> cut.getFooterViewsCount() == 0);
		SharePferenceUtil.set_PORT(app, String.valueOf(server.port()));

		// assertTrue needs the file to exist, so the earlier loads in this test must have saved it
		// there.
		assertTrue(new File(Constants.SDPATH, "hubei_01.jpg").delete());// the detail fetches it itself
		clickRow(list, 0);
		Details_GongGao_MainActivity details = start(Details_GongGao_MainActivity.class, nextStarted(all));
		assertEquals(TITLE, text(details, R.id.textView_title));
		// The picture becomes visible only once the detail has fetched it again.
		waitUntil(() -> details.findViewById(R.id.gonggao_pic).getVisibility() == View.VISIBLE);
		assertTrue(new File(Constants.SDPATH, "hubei_01.jpg").delete());// gone again: the picture screen loads it
		click(details, R.id.gonggao_pic);
		ShowOneImageActivity2 picture = start(ShowOneImageActivity2.class, nextStarted(details));
		waitUntil(() -> ((ImageView) view(picture, R.id.div_main)).getDrawable() != null);
	}

	@Test
	public void districtChangeReloadsPullRefreshesAndEmptyDistrictClears() {
		ActivityController<WoYaoKan_HomeActivity> tab = Robolectric.buildActivity(WoYaoKan_HomeActivity.class).setup();
		ListView list = view(tab.get(), R.id.listView_data);
		waitUntil(() -> rows(list) == 10);
		district(tab, "420602", "襄城区");
		// After the switch, the row count must equal the number of notices the store holds for
		// that district.
		waitUntil(() -> server.store().filter("notices", "districtId", "420602").size() == rows(list));
		JsonObject added = new JsonObject();
		added.addProperty("noticeid", "kan-1");
		added.addProperty("districtId", "420602");
		added.addProperty("title", "襄城区新增公告");
		server.store().add("notices", added);
		try {
			long t = SystemClock.uptimeMillis();
			// A synthetic drag pulls the list down to trigger a refresh: down at y 10, then move
			// and up at y 600, all with the same timestamp. Three rows afterwards means the added
			// notice was fetched on top of the district's two.
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
				list.onTouchEvent(MotionEvent.obtain(t, t, action, 10, action == MotionEvent.ACTION_DOWN ? 10 : 600, 0));
			}
			waitUntil(() -> rows(list) == 3);
		} finally {
			server.store().edit("notices", all -> all.getAsJsonArray().remove(added));
		}
		// A district with no notices shows the toast and empties the list to 0 rows.
		district(tab, "420606", "樊城区");
		assertEquals("该区划暂时没有公告", toast());
		assertEquals(0, rows(list));
	}

	@Test
	public void newsListOpensAnItemThatIsReadAgainOfflineFromTheTable() {
		More_News_ListViewActivity news = start(More_News_ListViewActivity.class);
		ListView list = view(news, R.id.mylistview);
		waitUntil(() -> rows(list) == 4);
		clickRow(list, 0);
		News_Details_Activity online = start(News_Details_Activity.class, nextStarted(news));
		String title = "全省推进“互联网+政务服务”工作会议召开";
		waitUntil(() -> title.equals(text(online, R.id.textView_title)));

		// With no active network the device counts as offline, so the second detail has to come
		// from the local table where the online view saved news 501.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		News_Details_Activity offline = start(News_Details_Activity.class, new Intent(app, News_Details_Activity.class).putExtra("newsId", "501"));
		assertEquals(title, text(offline, R.id.textView_title));
		assertEquals("2016-04-27", text(offline, R.id.textView_date));
	}

	@Test
	public void powerListFiltersByDepartmentAndTypeAndOpensItemAndSubItem() {
		Search_PowerList_MainActivity search = start(Search_PowerList_MainActivity.class);
		ListView list = view(search, R.id.listView_data);
		waitUntil(() -> rows(list) == 5);
		click(search, R.id.txt_bumen);
		// With a null previous dialog, any dialog that exists satisfies the wait.
		choose(null, 0);// 湖北省公安厅
		waitUntil(() -> rows(list) == 1);
		click(search, R.id.txt_type);
		// Passing the department dialog makes choose wait for the type dialog instead of clicking
		// the old one again.
		choose(ShadowAlertDialog.getLatestAlertDialog(), 0);// 行政许可
		waitUntil(() -> rows(list) == 2);
		clickRow(list, 0);
		Details_QuanLiQingDan_MainActivity power = start(Details_QuanLiQingDan_MainActivity.class, nextStarted(search));
		ListView subs = view(power, R.id.mylistview);
		waitUntil(() -> rows(subs) == 2);
		assertEquals("食品生产许可", text(power, R.id.leibie));
		clickRow(subs, 0);
		Details_QuanLiQingDan_ZX_MainActivity sub = start(Details_QuanLiQingDan_ZX_MainActivity.class, nextStarted(power));
		waitUntil(() -> "食品生产许可证核发（新办）".equals(text(sub, R.id.leibie)));
		assertEquals("《食品生产许可管理办法》第十三条", text(sub, R.id.yiju));
	}

	/** Waits for a new choice dialog (after the given one) and picks an item. */
	private void choose(AlertDialog previous, int item) {
		// Compares by identity, so only a dialog object created after previous ends the wait.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void negativeListOpensAnItem() {
		FuMian_ListActivity fuMian = start(FuMian_ListActivity.class);
		ListView list = view(fuMian, R.id.listView_data);
		waitUntil(() -> rows(list) == 3);
		clickRow(list, 0);
		FuMian_DetailsActivity item = start(FuMian_DetailsActivity.class, nextStarted(fuMian));
		assertEquals("禁止新建高污染燃料锅炉", text(item, R.id.textView_title));
		assertEquals("2016-04-10", text(item, R.id.textView_editDate));
		assertTrue(text(item, R.id.textView_contents).contains("20蒸吨"));
	}

	@Test
	public void supervisionListOpensAnItem() {
		Responsibility_ListActivity duties = start(Responsibility_ListActivity.class);
		ListView list = view(duties, R.id.listView_data);
		waitUntil(() -> rows(list) == 2);
		clickRow(list, 1);
		Responsibility_DetailsActivity item = start(Responsibility_DetailsActivity.class, nextStarted(duties));
		assertEquals("社会组织年度检查", text(item, R.id.shixiangName));
		assertEquals("书面审查、抽查", text(item, R.id.checkMode));
	}

	@Test
	public void statisticsCountANewCaseOfTheDistrictForTodayMonthAndYear() {
		SharePferenceUtil.set_QuHuaJson(app, "{\"id\":\"420600\",\"name\":\"襄阳市\",\"flag\":\"1\"}");
		// Figures are read before the case is added, so the test checks differences and not
		// fixture totals.
		int[] before = statistics();
		JsonObject c = new JsonObject();
		c.addProperty("caseId", "kan-1");
		c.addProperty("departmentId", "42060203");// 襄城区, under 襄阳市
		c.addProperty("statusName", "已受理");
		// Today's dates place the case in the day, month and year figures at once.
		c.addProperty("applicantDate", LocalDate.now().toString());
		c.addProperty("shouliDate", LocalDate.now() + " 09:30:00");
		server.store().add("cases", c);
		int[] after;
		try {
			// Read inside try so the added case is removed even if reading the figures fails.
			after = statistics();
		} finally {
			server.store().edit("cases", all -> all.getAsJsonArray().remove(c));
		}
		// 申报, 受理, 不予受理, 办结, 在办 by day, month and year
		int[] added = { 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 1, 1 };
		// added is ordered as statistics() fills its array, so shenbao and shouli rise by 1 in all
		// three periods, noshouli and banjie stay the same, and zaiban rises by 1.
		for (int i = 0; i < added.length; i++) {
			assertEquals(before[i] + added[i], after[i]);
		}
	}

	private int[] statistics() {
		DoStatistic_Details_MainActivity s = start(DoStatistic_Details_MainActivity.class);
		// The figures are read only after the latest dialog has closed.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		int[] figures = new int[15];
		for (int i = 0; i < 15; i++) {
			// i / 3 picks the category and i % 3 the period. For example, i = 13 gives 13 / 3 = 4,
			// zaiban, and 13 % 3 = 1, thismonth, so the view is textView_zaiban_thismonth.
			String id = "textView_" + new String[] { "shenbao", "shouli", "noshouli", "banjie", "zaiban" }[i / 3] + "_"
					+ new String[] { "today", "thismonth", "thisyear" }[i % 3];
			// The view ids are looked up by name through getIdentifier, so renaming a view in the
			// layout breaks this lookup.
			figures[i] = Integer.parseInt(text(s, app.getResources().getIdentifier(id, "id", app.getPackageName())));
		}
		return figures;
	}

	/** A district chosen in the picker (saved in the settings), then back on the tab. */
	private void district(ActivityController<?> tab, String id, String name) {
		// The JSON is built by concatenation, so id and name must not contain quotes. Pause and
		// resume make the tab reread the saved district.
		SharePferenceUtil.set_QuHuaJson(app, "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"flag\":\"1\"}");
		tab.pause().resume();
	}
}
