/*
 * Robolectric tests cover screens that no other app code starts. Each screen is started directly
 * with the extras its code reads, and the test checks what it shows or which intent it starts.
 * next checks the class of the next started screen. tapRow and rows work on any AdapterView by id.
 * ask calls a WSClient operation by reflection, so expected counts and strings come from the same
 * server answer the screen itself receives, not from constants. Several tests chain screens,
 * starting each from the intent the previous one produced.
 */
package com.selvaza.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.eldarix.communservice.R;
import com.selvaza.childmodule_activity.Address_MainActivity;
import com.selvaza.communservice.shop.Shop_Activity;
import com.selvaza.hotservice_activity.FaPiaoChaXun_Activity;
import com.selvaza.hotservice_activity.HotService_MainActivity;
import com.selvaza.meis_activity.*;
import com.selvaza.model.BaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The screens that nothing in the app starts, started as a host would with the extras their code reads. */
public class OrphanScreensTest extends AppTestBase {

	/** Waits for the next screen that a starts and checks its class. */
	private Intent next(Activity a, Class<?> type) {
		Intent next = nextStarted(a);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * getChildAt indexes only laid-out children, so the position is counted from the first visible
	 * row, and a position past the visible rows gives null.
	 */
	private void tapRow(Activity a, int listId, int position) {
		((AdapterView<?>) a.findViewById(listId)).getChildAt(position).performClick();
	}

	/**
	 * Counts every adapter item, including any header or footer the list adds.
	 */
	private int rows(Activity a, int listId) {
		return ((AdapterView<?>) a.findViewById(listId)).getAdapter().getCount();
	}

	/** The server's answer to an operation, through the app's own client, as the screens ask it. */
	private BaseEntity ask(String op, String... params) throws Exception {
		Map<String, String> p = new HashMap<String, String>();
		// params are read as name-value pairs; an odd count throws on the last name.
		for (int i = 0; i < params.length; i += 2) {
			p.put(params[i], params[i + 1]);
		}
		Map<String, Integer> pages = new HashMap<String, Integer>();
		pages.put("pageNum", 1);
		pages.put("pageSize", 10);
		// op can be any WSClient method taking a String and two Maps. A misspelt name throws
		// NoSuchMethodException, and the result must be a BaseEntity for the cast.
		return (BaseEntity) WSClient.class.getMethod(op, String.class, Map.class, Map.class)
				.invoke(new WSClient(app), "serviceBaseService", p, pages);
	}

	@Test
	public void audienceMenusOpenTheirTopicsAndATopicItsGuide() {
		// Each row holds the menu screen, the view to tap, and the theme and int_flag the topic
		// list must receive.
		Object[][] menus = { { MeIs_JuMin_Activity.class, R.id.layout_shengfenzheng, "身份证办理", 1 },
				{ MeIs_JiaZhangStudent_Activity.class, R.id.layout_ruyuanzhinan, "入园指南", 6 },
				{ MeIs_LvYouZhe_Activity.class, R.id.relativelayout_lvyouteshe, "旅游特色", 2 },
				{ MeIs_QiYe_Activity.class, R.id.layout_gongshangzhuce_dengji, "工商注册登记", 7 },
				{ MeIs_Vistors_Activity.class, R.id.layout_wenhua, "文化", 7 },
				{ MeIs_WaiJiRenShi_Activity.class, R.id.layout_waishangtouzi_zhiyin, "外籍投资指引", 4 } };
		for (Object[] m : menus) {
			@SuppressWarnings("unchecked")
			Activity menu = start((Class<Activity>) m[0]);
			click(menu, (Integer) m[1]);
			Intent topic = next(menu, ListView_MeIs_Activity.class);
			assertEquals(m[2], topic.getStringExtra("theme"));
			// The default of -1 makes a missing extra fail instead of matching a flag of 0.
			assertEquals(m[3], topic.getIntExtra("int_flag", -1));
		}
		// The list is started with the same extras that the first menu row produced.
		Intent idCard = new Intent(app, ListView_MeIs_Activity.class).putExtra("theme", "身份证办理").putExtra("int_flag", 1);
		ListView_MeIs_Activity list = start(ListView_MeIs_Activity.class, idCard);
		assertEquals("身份证办理", text(list, R.id.txt_city_center));
		assertEquals(4, rows(list, R.id.listView_data));
		tapRow(list, R.id.listView_data, 2);
		Intent detail = next(list, NetDongThing_DetailsActivity.class);
		assertEquals("丢失补办", detail.getStringExtra("title_content"));
	}

	@Test
	public void hotServicesOpenTheirGuideOrSayItIsNotPublished() throws Exception {
		HotService_MainActivity menu = start(HotService_MainActivity.class);
		click(menu, R.id.text_jiehundengji);
		assertEquals("结婚登记", next(menu, NetDongThing_DetailsActivity.class).getStringExtra("theme"));
		click(menu, R.id.text_fapiaochaxun);
		FaPiaoChaXun_Activity invoice = start(FaPiaoChaXun_Activity.class, next(menu, FaPiaoChaXun_Activity.class));
		assertEquals("发票查询", text(invoice, R.id.txt_city_center));

		// the host hands on the district's list as WoYaoBan's getHotServerList keeps it
		String hot = ask("getHotServerList", "districtId", "420000").getContent();
		HotService_ListActivity list = start(HotService_ListActivity.class,
				new Intent(app, HotService_ListActivity.class).putExtra("hotfuwu_jsonstr", hot));
		// The list must show one row for each hot service the store holds for that district.
		assertEquals(server.store().filter("hotServers", "districtId", "420000").size(), rows(list, R.id.listView_data));
		tapRow(list, R.id.listView_data, 0);
		Intent guide = next(list, NetDongThing_DetailsActivity.class);
		assertEquals("结婚登记", guide.getStringExtra("theme"));
		assertEquals("2", guide.getStringExtra("GuideId"));

		// Row 3 has no published guide, so it shows the toast and starts nothing.
		tapRow(list, R.id.listView_data, 3);
		assertEquals("该服务的办事指南暂未发布", toast());
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void personalCategoriesShowTheServersGuides() throws Exception {
		String types = ask("getGuideTypeByType", "type", "gr").getContent();
		GeRenFuWu_More_Activity more = start(GeRenFuWu_More_Activity.class,
				new Intent(app, GeRenFuWu_More_Activity.class).putExtra("gerenfuwu_jsonstr", types));
		// The grid shows one cell per entry of the JSON handed over, and cell 1 shows entry 1's
		// ServerName.
		assertEquals(new JSONArray(types).length(), rows(more, R.id.gridView1));
		AdapterView<?> grid = (AdapterView<?>) more.findViewById(R.id.gridView1);
		assertEquals(new JSONArray(types).getJSONObject(1).getString("ServerName"),
				((TextView) grid.getChildAt(1).findViewById(R.id.name)).getText().toString());
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// This asks after the click for the same guide list, which must equal the one the screen
		// handed on.
		BaseEntity guides = ask("getGuideList", "typeId", "gr02", "districtId", "420000");
		Intent next = next(more, BanShiZhiNan_ListViewActivity.class);
		assertEquals(guides.getContent(), next.getStringExtra("json_contents"));
		assertEquals("gr02", next.getStringExtra("first_ServerId"));

		// Clears earlier toasts, so any toast read later comes from this list screen.
		ShadowToast.reset();
		Intent byType = new Intent(app, BanShiZhiNan_Listview_GeRenBuMen_Activity.class)
				.putExtra("theme", "户籍").putExtra("ServerName", "户籍").putExtra("ServerId", "gr02");
		BanShiZhiNan_Listview_GeRenBuMen_Activity list = start(BanShiZhiNan_Listview_GeRenBuMen_Activity.class, byType);
		assertEquals("户籍", text(list, R.id.txt_city_center));
		// The guide list loads after the screen starts, so the count is read only once an adapter
		// exists.
		waitUntil(() -> ((AdapterView<?>) list.findViewById(R.id.listView_data)).getAdapter() != null);
		assertEquals(new JSONArray(guides.getContent()).length(), rows(list, R.id.listView_data));
		tapRow(list, R.id.listView_data, 0);
		JSONObject first = new JSONArray(guides.getContent()).getJSONObject(0);
		Intent guide = next(list, NetDongThing_DetailsActivity.class);
		assertEquals(first.getString("Title"), guide.getStringExtra("title_content"));
		assertEquals(first.getString("GuideId"), guide.getStringExtra("GuideId"));
		NetDongThing_DetailsActivity detail = start(NetDongThing_DetailsActivity.class, guide);
		// The handling time is filled only when the detail's own request returns.
		waitUntil(() -> text(detail, R.id.banlishixian).length() > 0);
	}

	@Test
	public void bottomTabHomeHasItsTabsDistrictPickerAndPersonalCentre() {
		MainUIActivity main = start(MainUIActivity.class);
		TabHost tabs = main.getTabHost();
		// The tab home opens on tab index 1, not the first tab.
		assertEquals(1, tabs.getCurrentTab());
		Class<?>[] pages = { WoYaoKan_HomeActivity.class, BanShiService_Activity.class, LiveService_Activity.class,
				SuQiuService_Activity.class, PersonCenter_Activity.class };
		for (int i = 0; i < pages.length; i++) {
			tabs.setCurrentTab(i);
			// Each tab's content is an intent, and its target class must match the page at that
			// index in pages.
			assertEquals(pages[i].getName(), shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
		}
		click(main, R.id.changebtn);
		IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Address_MainActivity.class.getName(), picker.intent.getComponent().getClassName());
		// The district picker is started for a result with request code 1.
		assertEquals(1, picker.requestCode);

		PersonCenter_Activity person = start(PersonCenter_Activity.class);
		click(person, R.id.relativelayout_daipingjia);
		assertEquals("daipingjia", next(person, MyBanShi_ListViewActivity.class).getStringExtra("daipingjia"));
		click(person, R.id.imageView_details);
		// Before login, the account screen shows an empty real name.
		assertEquals("", text(start(MyCount_Activity.class, next(person, MyCount_Activity.class)), R.id.textView_truename));
		login(new Intent(app, LoginActivity.class), "zhangming", "zm123456");
		shows("登录成功");
		// Clears the intents started so far, so next reads the account screen opened after login.
		shadowOf(person).clearNextStartedActivities();
		click(person, R.id.relativelayout_top);
		assertEquals("张明", text(start(MyCount_Activity.class, next(person, MyCount_Activity.class)), R.id.textView_truename));

		LiveService_Activity live = start(LiveService_Activity.class);
		assertEquals("生活服务", text(live, R.id.tv_title));
		click(live, R.id.re_community);
		next(live, Shop_Activity.class);
	}

	@Test
	public void smallScreensOpenWithTheirContent() {
		ZiXunTouSu_MainActivity ask = start(ZiXunTouSu_MainActivity.class);
		click(ask, R.id.btn_tousu);
		click(ask, R.id.add_zixuntousu_img_right);
		ZiXunTouSu_FaBu_Activity post = start(ZiXunTouSu_FaBu_Activity.class, next(ask, ZiXunTouSu_FaBu_Activity.class));
		assertEquals("投诉", text(post, R.id.txt_city_center));

		assertEquals("评价", text(start(PingJia_Activity.class), R.id.txt_city_center));
		assertEquals("绑定手机号码", text(start(ShouJi_BangDing_Activity.class), R.id.txt_city_center));
		WoDeXiaoXi_Activity todo = start(WoDeXiaoXi_Activity.class,
				new Intent(app, WoDeXiaoXi_Activity.class).putExtra("num", 1));
		assertEquals("我的待办", text(todo, R.id.txt_city_center));
		assertEquals(3, rows(todo, R.id.listView_data));
	}

	@Test
	public void identityCheckNeedsTheStoredAccountThenAsksForACode() throws Exception {
		XiuGaiYanZheng_UserInfo_Activity check = start(XiuGaiYanZheng_UserInfo_Activity.class);
		// The username is checked before the phone number, each with its own toast.
		click(check, R.id.btn_getcode);
		assertEquals("用户名不能为空", toast());
		SharePferenceUtil.setusername(check, "zhangming");
		click(check, R.id.btn_getcode);
		assertEquals("手机号码不能为空", toast());

		SharePferenceUtil.settelnum(check, "13871234567");
		// Reset so that the toast read below is the one from this click.
		ShadowToast.reset();
		click(check, R.id.btn_getcode);
		// The expected message comes from the server's answer to the same request.
		assertEquals(ask("getValidCode", "userName", "zhangming", "userTelNum", "13871234567").getMsg(), toast());
	}
}
