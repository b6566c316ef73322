/*
 * Exercises the 我要办 tab and the screens it opens against the stub server. These are the category
 * and department grids, the paged guide lists, a guide's detail with its call and bookmark, the
 * district pickers, and the location offer and weather. The screens load on worker threads, so
 * each step waits through waitUntil for an adapter, a count or a dialog before checking it. The
 * helpers wait for the location dialog and the department grid, scroll a list to its end to ask
 * for the next page, read a picker's area names and tap a row.
 */
package com.selvaza.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.controller.webservice.LocationApplication;
import com.controller.webservice.SharePferenceUtil;
import com.eldarix.communservice.R;
import com.selvaza.childmodule_activity.Address_MainActivity;
import com.selvaza.childmodule_activity.Address_SecondActivity;
import com.selvaza.childmodule_activity.Address_ThirdActivity;
import com.selvaza.db.dao.impl.BSFW_GuideDaoImpl;
import com.selvaza.db.dao.impl.GuideListDaoImpl;
import com.selvaza.db.model.BSFW_Guide;
import com.selvaza.model.Department;
import com.selvaza.model.entity.QuHua;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The 我要办 tab's guides, a guide's detail, the district picker, location and weather. */
public class BanTest extends AppTestBase {

	/** The tab once its location fix has been looked up and the switch dialog is up. */
	private AlertDialog located(WoYaoBan_Activity ban) {
		// The location lookup runs on a worker thread, and the dialog exists only once it has
		// finished.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private GridView departments(WoYaoBan_Activity ban) {
		GridView grid = (GridView) ban.findViewById(R.id.gridview_bumen);
		waitUntil(() -> grid.getAdapter() != null);
		return grid;
	}

	/** Scrolls to the last row, where the lists ask for their next page. */
	private void scrollToEnd(ListView list) {
		// Selecting the last row and then advancing the main looper by 50 ms lets the scroll, and
		// the page request it posts, run.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static String names(ListView list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// Names are joined with spaces and trimmed, so an empty list gives an empty string.
			s.append(((QuHua) list.getItemAtPosition(i)).getName()).append(' ');
		}
		return s.toString().trim();
	}

	private static void tap(ListView list, int row) {
		// Clicks a freshly built row view, so only the click listener set on the row itself runs,
		// not the list's item click.
		list.getAdapter().getView(row, null, list).performClick();
	}

	@Test
	public void categoryListsItsGuidesPageByPageUntilTheLast() {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		// The tab is opened only after WelcomeActivity has stored QY as 1.
		waitUntil(() -> SharePferenceUtil.get_QY(welcome) == 1);
		WoYaoBan_Activity ban = start(WoYaoBan_Activity.class);
		GridView qiye = (GridView) ban.findViewById(R.id.gridview_qiye);
		assertEquals(8, qiye.getAdapter().getCount());
		click(ban, R.id.layout_qiyeservice);
		// The enterprise services button grows the grid from 8 to 9 items.
		assertEquals(9, qiye.getAdapter().getCount());
		click(ban, R.id.image_chujinrujin);
		assertEquals("抱歉，相关内容不存在", toast());
		click(ban, R.id.image_jiuyechuangye);
		assertTrue(nextStarted(ban).getStringExtra("json_contents").contains("失业登记"));
		GridView geren = (GridView) ban.findViewById(R.id.gridview_geren);
		// Item 2 of the personal grid has no guides, which a toast reports.
		geren.performItemClick(null, 2, 2);
		shows("没有相关的办事指南");

		geren.performItemClick(null, 1, 1);
		Intent next = nextStarted(ban);
		assertEquals("户籍", next.getStringExtra("theme"));
		ListView list = (ListView) start(BanShiZhiNan_ListViewActivity.class, next).findViewById(R.id.listView_data);
		// The first page holds 10 guides.
		assertEquals(10, list.getCount());
		scrollToEnd(list);
		// Scrolling to the end brings 2 more guides, 12 in all, and the footer goes.
		waitUntil(() -> list.getCount() == 12 && list.getFooterViewsCount() == 0);
		scrollToEnd(list);
		waitUntil(() -> list.getFooterViewsCount() == 0);
		// Further scrolls must neither add rows nor bring the footer back, and the 12 guides are
		// cached locally.
		scrollToEnd(list);
		assertEquals(0, list.getFooterViewsCount());
		assertEquals(12, list.getCount());
		assertEquals(12, new GuideListDaoImpl(app).find().size());
	}

	@Test
	public void departmentListsItsGuidesAndARowOpensOne() {
		WoYaoBan_Activity ban = start(WoYaoBan_Activity.class);
		// The location offer is declined before the grid is read.
		located(ban).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		GridView grid = departments(ban);
		assertEquals(4, grid.getAdapter().getCount());
		grid.getAdapter().getView(0, null, grid).performClick();
		Intent next = nextStarted(ban);
		assertEquals("湖北省公安厅", next.getStringExtra("theme"));

		BuMen_BanShiZhiNan_ListViewActivity bumen = start(BuMen_BanShiZhiNan_ListViewActivity.class, next);
		ListView list = (ListView) bumen.findViewById(R.id.listView_data);
		scrollToEnd(list);
		waitUntil(() -> list.getCount() == 12 && list.getFooterViewsCount() == 0);
		// Row 11 is the last of the 12 guides loaded over two pages.
		tap(list, 11);
		Intent detail = nextStarted(bumen);
		assertEquals(NetDongThing_DetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("户口簿补领", detail.getStringExtra("title_content"));
		assertEquals("15", detail.getStringExtra("GuideId"));
	}

	@Test
	public void guideDetailCallsItsFirstNumberAndIsBookmarked() {
		Intent intent = new Intent(app, NetDongThing_DetailsActivity.class).putExtra("GuideId", "3")
				.putExtra("title_content", "个体工商户设立登记");
		NetDongThing_DetailsActivity detail = start(NetDongThing_DetailsActivity.class, intent);
		waitUntil(() -> text(detail, R.id.banlishixian).length() > 0);
		assertEquals("襄城区市场监督管理局", text(detail, R.id.zhuguanbumen));
		assertEquals("3工作日", text(detail, R.id.banlishixian));
		assertTrue(text(detail, R.id.suoxucailiao).contains("经营场所使用证明"));

		click(detail, R.id.imageView_callphone);
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0710-3512315", call.getDataString());

		BSFW_GuideDaoImpl favourites = new BSFW_GuideDaoImpl(app);
		BSFW_Guide others = new BSFW_Guide();
		others.setGuideId("3");
		others.setUserid("2");
		// Another user's bookmark of the same guide is stored first, so the current user's
		// bookmark lands at index 1.
		favourites.insert(others);
		click(detail, R.id.image_shoucang);
		assertEquals("收藏成功！", toast());
		assertEquals("个体工商户设立登记", favourites.find().get(1).getTitle_content());
		click(detail, R.id.image_shoucang);
		assertEquals("取消收藏", toast());
		assertEquals("2", favourites.find().get(0).getUserid());// only this user's bookmark goes
		assertEquals(1, favourites.find().size());
	}

	@Test
	public void pickedDistrictIsStoredAndTheTabReloadsForIt() {
		// The controller is kept so that the tab can be paused and resumed after a district is
		// picked.
		ActivityController<WoYaoBan_Activity> tab = Robolectric.buildActivity(WoYaoBan_Activity.class).setup();
		WoYaoBan_Activity ban = tab.get();
		located(ban).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		departments(ban);
		click(ban, R.id.txt_city_center);
		Address_MainActivity picker = start(Address_MainActivity.class, nextStarted(ban));
		ListView list = (ListView) picker.findViewById(R.id.listView_data);
		waitUntil(() -> names(list).equals("湖北省 武汉市 宜昌市 襄阳市"));
		// Index 2 is 宜昌市, whose list then starts with itself followed by its three districts.
		tap(list, 2);
		waitUntil(() -> names(list).equals("宜昌市 西陵区 伍家岗区 夷陵区"));
		// Index 2 there is 伍家岗区, which lists only itself.
		tap(list, 2);
		waitUntil(() -> names(list).equals("伍家岗区"));
		tap(list, 0);
		assertEquals("此区划下没有事项", ShadowToast.getTextOfLatestToast());

		// top_back returns to the 宜昌市 list, where index 3 is 夷陵区.
		click(picker, R.id.top_back);
		tap(list, 3);
		waitUntil(() -> names(list).equals("夷陵区"));
		tap(list, 0);
		Intent portal = nextStarted(picker);
		assertEquals(New_MainActivity.class.getName(), portal.getComponent().getClassName());
		assertEquals("420506", portal.getStringExtra("id"));

		// The tab is paused and resumed to pick up the stored district, and the test waits for the
		// personal section to be hidden.
		tab.pause().resume();
		waitUntil(() -> ban.findViewById(R.id.ll_geren).getVisibility() == View.GONE);
		assertEquals("夷陵区", text(ban, R.id.txt_city_center));
	}

	@Test
	public void lowerLevelPickersListTheChildAreas() {
		Address_SecondActivity second = start(Address_SecondActivity.class);
		ListView list = (ListView) second.findViewById(R.id.listView_data);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals("湖北省", names(list));
		tap(list, 0);
		assertEquals("420000", nextStarted(second).getStringExtra("id"));
		// The third level is opened directly with an area id and lists its districts.
		Address_ThirdActivity third = start(Address_ThirdActivity.class, new Intent().putExtra("id", "420600"));
		ListView rows = (ListView) third.findViewById(R.id.listView_data);
		waitUntil(() -> rows.getAdapter() != null);
		assertEquals("襄城区 樊城区", names(rows));
	}

	@Test
	public void locatedDistrictIsOfferedAndConfirmingSwitchesToIt() {
		WoYaoBan_Activity ban = start(WoYaoBan_Activity.class);
		AlertDialog dialog = located(ban);
		assertEquals("当前定位地址是襄城区,是否切换为当前位置", shadowOf(dialog).getMessage().toString());
		// Confirming switches the grid to the located district's departments and stores that
		// district.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("襄城区民政局", ((Department) departments(ban).getAdapter().getItem(0)).getDepartmentName());
		assertEquals("襄城区", text(ban, R.id.txt_city_center));
		assertTrue(SharePferenceUtil.get_QuHuaJson(ban).contains("420602"));
	}

	@Test
	public void weatherOfTheLocatedPlaceIsShownAndCached() {
		((LocationApplication) app).mLocationClient.start();
		// The location client is started by hand, and the fix is stored as JSON in settings once
		// found.
		waitUntil(() -> SharePferenceUtil.get_Locationjsoninfo(app).contains("襄城区"));
		WoYaoBan_Activity ban = start(WoYaoBan_Activity.class);
		waitUntil(() -> text(ban, R.id.textView_cityname).length() > 0);
		assertEquals("襄城区", text(ban, R.id.textView_cityname));
		assertEquals("23 ~ 12℃", text(ban, R.id.textView_wendu));
		assertTrue(SharePferenceUtil.get_Weather(ban).contains("多云"));
		ImageView icon = (ImageView) ban.findViewById(R.id.weather_img);
		// With 多云 in the cached weather, the icon is weather_duoyun.
		assertEquals(R.drawable.weather_duoyun, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}
}
