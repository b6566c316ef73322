/*
 * Tests the GeRen_Activity tab's records: the message badge and list, pending cases with their
 * result code back to the tab, a handled case's folding sections online and from cache, rating a
 * case, favourites kept in the local guide DAO, and the downloaded avatar. The tests add users,
 * messages and cases to the server store and then read them back through the screens. Helpers open
 * a screen and check its target class, wait for list rows and build them through the adapter, and
 * confirm dialogs. The login helper must run before tab() wherever a test needs the user's own
 * data.
 */
package com.selvaza.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.controller.webservice.Constants;
import com.controller.webservice.SharePferenceUtil;
import com.eldarix.communservice.R;
import com.google.gson.JsonObject;
import com.selvaza.activity_personalcenter.GeRen_Activity;
import com.selvaza.db.dao.impl.BSFW_GuideDaoImpl;
import com.selvaza.db.model.BSFW_Guide;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The 个人 tab's records: messages, pending and handled cases, a case and its rating, favourites, avatar. */
public class RecordsTest extends AppTestBase {

	/**
	 * Sets the WSisOK flag, runs the base class's login flow, takes the activity the login starts
	 * off the queue, and settles pending work so that later screens see the stored user.
	 */
	private void login(String name, String password) {
		SharePferenceUtil.set_WSisOK(app, true);
		nextStarted(login(new Intent(app, LoginActivity.class), name, password));
		settle();
	}

	/** The 个人 tab, once its badges are loaded. */
	private GeRen_Activity tab() {
		// Settles after the start because the badge counts are filled in asynchronously.
		GeRen_Activity geren = start(GeRen_Activity.class);
		settle();
		return geren;
	}

	/**
	 * Asserts the explicit target class first, so a wrong target fails here with a clear message
	 * instead of inside start().
	 */
	private <T extends Activity> T open(Activity from, int id, Class<T> type) {
		click(from, id);
		Intent next = nextStarted(from);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	/** Row i of a screen's list, as its adapter draws it. */
	private View row(Activity a, int list, int i) {
		ListView l = (ListView) a.findViewById(list);
		// Lists are filled from asynchronous replies, so the test waits until row i exists.
		// getView with a null convertView inflates a fresh row that is not attached to the list,
		// and clicks go straight to the row's own listeners.
		waitUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() > i);
		return l.getAdapter().getView(i, null, l);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}


	private void confirm() {
		// Waits until the dialog has closed so that its action has run before the caller checks
		// the list.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void newMessageShowsOnTheBadgeAndOpensWithItsText() {
		// A fresh user has no messages, so the list screen shows both of its empty messages.
		String id = newUser("liming", "potraitImgAdd", "/head/default.png");
		login("liming", "abc123");
		GeRen_Activity geren = tab();
		open(geren, R.id.Layout_xiaoxi, MyMessage_ListActivity.class);
		shows("没有新消息");
		shows("没有消息");

		JsonObject m = new JsonObject();
		// Takes the store's next message id so the new message does not clash with the seeded
		// ones.
		m.addProperty("messageId", String.valueOf(server.store().next("messages")));
		m.addProperty("userid", id);
		m.addProperty("Date", "2016-05-20");
		m.addProperty("Introduction", "您的居住证已制作完成");
		m.addProperty("messageCon", "请到江岸区政务服务中心领取。");
		server.store().add("messages", m);
		GeRen_Activity again = tab();
		// One message for this user makes the message badge read "1".
		waitUntil(() -> text(again, R.id.message).equals("1"));
		// one more arrives while the tab is open: 消息 stores it once
		JsonObject later = m.deepCopy();
		later.addProperty("messageId", String.valueOf(server.store().next("messages")));
		later.addProperty("Introduction", "您的结婚登记已受理");
		server.store().add("messages", later);
		MyMessage_ListActivity list = open(again, R.id.Layout_xiaoxi, MyMessage_ListActivity.class);
		waitUntil(() -> ((ListView) list.findViewById(R.id.listView_data)).getAdapter() != null);
		// Two rows, one for each message; row 0 is the later one.
		assertEquals(2, ((ListView) list.findViewById(R.id.listView_data)).getAdapter().getCount());
		View first = row(list, R.id.listView_data, 0);
		assertEquals("您的结婚登记已受理", text(first, R.id.textView_title));
		first.findViewById(R.id.layout).performClick();
		Details_MyMessages_MainActivity details = start(Details_MyMessages_MainActivity.class, nextStarted(list));
		assertEquals("请到江岸区政务服务中心领取。", text(details, R.id.textView_contents));
	}

	@Test
	public void pendingCasesListAndTheirCountGoBackToTheBadge() {
		String id = newUser("chenjing", "potraitImgAdd", "/head/default.png");
		login("chenjing", "abc123");
		GeRen_Activity geren = tab();
		open(geren, R.id.Layout_daibanli, MyBanShi_ListViewActivity.class);
		shows("暂无待办事项");

		// Case 2 is the template, with a fresh id and this user's id, so it counts as one pending
		// case of the new user.
		JsonObject c = server.store().find("cases", "caseId", "2");
		c.addProperty("caseId", String.valueOf(server.store().next("cases")));
		c.addProperty("userid", id);
		server.store().add("cases", c);
		click(geren, R.id.Layout_daibanli);
		// The intent is kept because receiveResult has to match it to hand the result back.
		Intent asked = nextStarted(geren);
		MyBanShi_ListViewActivity pending = start(MyBanShi_ListViewActivity.class, asked);
		View first = row(pending, R.id.listView_data, 0);
		assertEquals("结婚登记", text(first, R.id.textView_shixiangname));
		first.findViewById(R.id.layout).performClick();
		assertEquals("该办件暂未受理，无法查看详细信息", toast());
		click(pending, R.id.top_back);
		// Going back sets result code 2. Robolectric does not deliver the result by itself, so the
		// next line passes it to the tab, whose pending badge then reads "1".
		assertEquals(2, shadowOf(pending).getResultCode());
		shadowOf(geren).receiveResult(asked, 2, shadowOf(pending).getResultIntent());
		assertEquals("1", text(geren, R.id.main_tab_new_message_daiban));
	}

	@Test
	public void handledCaseOpensWithItsFoldingSectionsAndMaterials() {
		// Uses a seeded user whose handled cases already exist in the store.
		login("zhangming", "zm123456");
		GeRen_Activity geren = tab();
		MyBanShi_ListViewActivity done = open(geren, R.id.layout_wodebanshi, MyBanShi_ListViewActivity.class);
		assertEquals("居住证申领", text(row(done, R.id.listView_data, 0), R.id.textView_shixiangname));
		row(done, R.id.listView_data, 1).findViewById(R.id.layout).performClick();
		MyWorkContent_MainActivity work = start(MyWorkContent_MainActivity.class, nextStarted(done));
		waitUntil(() -> text(work, R.id.textView_shenbaohao).equals("420102160315001"));
		assertEquals("张明户口迁入", text(work, R.id.textView_sihixiangname));
		assertEquals("户口迁移登记", text(work, R.id.textView_banjianname));
		// The sections fold on click: jiben hides layout_info_top, while shenqinginfo and cailiao
		// show their sections.
		click(work, R.id.RelativeLayout_jiben);
		assertEquals(View.GONE, work.findViewById(R.id.layout_info_top).getVisibility());
		click(work, R.id.RelativeLayout_shenqinginfo);
		assertEquals(View.VISIBLE, work.findViewById(R.id.layout_info_midle).getVisibility());
		assertEquals("13871234567", text(work, R.id.textView_lianxidianhua));
		click(work, R.id.RelativeLayout_cailiao);
		assertEquals(View.VISIBLE, work.findViewById(R.id.layout_list).getVisibility());
		assertEquals("已收取", text(row(work, R.id.mylistview, 0), R.id.textView_sfsq));

		// With WSisOK false, the second screen still shows case 1's number and materials, which
		// were kept from the first visit.
		SharePferenceUtil.set_WSisOK(app, false);
		MyWorkContent_MainActivity cached = start(MyWorkContent_MainActivity.class, new Intent(app,
				MyWorkContent_MainActivity.class).putExtra("caseId", "1"));
		assertEquals("420102160315001", text(cached, R.id.textView_shenbaohao));
		click(cached, R.id.RelativeLayout_cailiao);
		assertEquals(View.VISIBLE, cached.findViewById(R.id.layout_list).getVisibility());
		assertEquals("户口簿", text(row(cached, R.id.mylistview, 1), R.id.textView_name));
		assertEquals("已收取", text(row(cached, R.id.mylistview, 0), R.id.textView_sfsq));
	}

	@Test
	public void caseIsRatedWithTheChosenTypeAndNotBeforeOneIsChosen() {
		// Case 4 is finished and has no materials. Its rating screen stores nothing when the user
		// leaves without choosing.
		SharePferenceUtil.set_WSisOK(app, true);
		MyWorkContent_MainActivity work = start(MyWorkContent_MainActivity.class, new Intent(app,
				MyWorkContent_MainActivity.class).putExtra("caseId", "4"));
		waitUntil(() -> text(work, R.id.textView_state).equals("已办结"));
		click(work, R.id.RelativeLayout_cailiao);
		assertEquals("抱歉，材料不存在", toast());
		click(work, R.id.txt_pingjia);
		Intent rate = nextStarted(work);
		PingJia_DetailsMainActivity unchosen = start(PingJia_DetailsMainActivity.class, rate);
		click(unchosen, R.id.top_back);
		assertEquals(0, server.store().filter("evaluations", "netCaseId", "4").size());

		PingJia_DetailsMainActivity chosen = start(PingJia_DetailsMainActivity.class, rate);
		// Row index 1 is the 满意 entry, and the stored evaluation has bsxl "2", one more than the
		// index.
		View satisfied = row(chosen, R.id.listView_data, 1);
		satisfied.findViewById(R.id.layout).performClick();
		shows("评价成功，感谢您的评价");
		assertTrue(chosen.isFinishing());
		JsonObject e = server.store().find("evaluations", "netCaseId", "4");
		assertEquals("满意", e.get("pjContent").getAsString());
		assertEquals("2", e.get("bsxl").getAsString());
	}

	@Test
	public void favouritesOfTheUserAreOpenedDeletedAndCleared() {
		// Three local favourites: two belong to this user and one to user "2". The list shows only
		// the user's two rows.
		login("zhangming", "zm123456");
		BSFW_GuideDaoImpl dao = new BSFW_GuideDaoImpl(app);
		String me = SharePferenceUtil.getuserid(app);
		for (String[] g : new String[][] { { "11", "户口迁移登记", me }, { "12", "结婚登记", me }, { "13", "居住证申领", "2" } }) {
			BSFW_Guide guide = new BSFW_Guide();
			guide.setGuideId(g[0]);
			guide.setTitle_content(g[1]);
			guide.setUserid(g[2]);
			dao.insert(guide);
		}
		GeRen_Activity geren = tab();
		ShouCang_Listview_Activity favs = open(geren, R.id.layout_wodeshoucang, ShouCang_Listview_Activity.class);
		ListView list = (ListView) favs.findViewById(R.id.listView_data);
		assertEquals(2, list.getAdapter().getCount());
		row(favs, R.id.listView_data, 1).findViewById(R.id.layout).performClick();
		assertEquals("12", nextStarted(favs).getStringExtra("GuideId"));

		// Deleting row 0 removes guide 11, so 结婚登记 moves up to row 0. After clear_all only the
		// other user's guide is left in the DAO.
		row(favs, R.id.listView_data, 0).findViewById(R.id.image_delece_item).performClick();
		confirm();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("结婚登记", text(row(favs, R.id.listView_data, 0), R.id.txt_name));
		click(favs, R.id.clear_all);
		confirm();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("居住证申领", dao.find().get(0).getTitle_content());// the other user's stays
		start(ShouCang_Listview_Activity.class);
		// A new list screen with no favourites shows a toast.
		assertEquals("暂时没有收藏信息", toast());
	}

	@Test
	public void avatarIsDownloadedKeptAndShown() {
		login("zhangming", "zm123456");
		GeRen_Activity geren = tab();
		// The avatar is written to this file asynchronously after the tab starts, and the photo
		// screen gets its path as picPath.
		File saved = new File(Constants.sdPath + "1.jpg");
		waitUntil(saved::exists);
		UserPhotoShow_MainActivity photo = open(geren, R.id.cover_user_photo, UserPhotoShow_MainActivity.class);
		assertEquals(saved.getPath(), photo.getIntent().getStringExtra("picPath"));
		assertTrue(((ImageView) photo.findViewById(R.id.cover_user_photo)).getDrawable() instanceof BitmapDrawable);

		// A second user with a different portrait path makes the tab report that the avatar update
		// failed.
		newUser("zhaoyun", "potraitImgAdd", "/head/zhaoyun.png");
		login("zhaoyun", "abc123");
		tab();
		shows("头像更新失败");
	}
}
