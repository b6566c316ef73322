/*
 * Tests the WoYaoWen_Activity tab: common questions, consultations and complaints, their longer
 * lists, keyword and name searches, sending a letter as a logged-in user, and the checks of the
 * two-step form. Screens are driven through their shown texts. The find() helper walks the view
 * tree, shown() waits for a text to appear, clickText() clicks that text's parent, and
 * scrollToEnd() brings a list's footer into view. Started intents are taken with nextStarted and
 * started by hand, and toasts are waited for because some of them come from background threads.
 */
package com.selvaza.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.controller.webservice.SharePferenceUtil;
import com.eldarix.communservice.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 我要问 tab: common questions, consultations and complaints. */
public class WenTest extends AppTestBase {

	/** The district the portal's home tab stores before this tab opens (the first area, 湖北省). */
	@Before
	public void districtChosen() {
		SharePferenceUtil.set_QuHuaJson(app, "{\"id\":\"420000\",\"name\":\"湖北省\",\"pId\":\"0\"}");
	}

	@Test
	public void commonQuestionsOpenTheirAnswerAndTheLongerList() {
		WoYaoWen_Activity tab = start(WoYaoWen_Activity.class);
		clickText(tab, "身份证丢失了怎么补办？");
		Intent detail = nextStarted(tab);
		assertEquals("1", detail.getStringExtra("Id"));
		Problem_Details_Activity answer = start(Problem_Details_Activity.class, detail);
		waitUntil(() -> text(answer, R.id.textView_huida_contents).contains("户政窗口"));

		// The footer with the longer-list entry is reached only after the list is scrolled to its
		// end.
		scrollToEnd(tab, "身份证丢失了怎么补办？");
		clickText(tab, "更多常见问题");
		Activity more = start(More_Problems_ListViewActivity.class, nextStarted(tab));
		ListView list = scrollToEnd(more, "身份证丢失了怎么补办？");
		// The longer list holds 12 questions; selecting position 11 brings the last row into view
		// before its text is clicked.
		waitUntil(() -> list.getCount() == 12);
		list.setSelection(11);
		clickText(more, "公积金提取有哪些情形？");
		assertEquals("12", nextStarted(more).getStringExtra("Id"));
	}

	@Test
	public void questionSearchByKeyword() {
		WoYaoWen_Activity tab = start(WoYaoWen_Activity.class);
		click(tab, R.id.layout_changjianwenti);
		click(tab, R.id.editText_search);
		Activity search = start(Search_ProblemList_MainActivity.class, nextStarted(tab));
		type(search, R.id.edit_keyname, "护照");
		click(search, R.id.layout_search);
		clickText(search, "护照办理需要多久？");
		assertEquals("11", nextStarted(search).getStringExtra("Id"));

		// A keyword with no hits shows a toast and empties the list.
		type(search, R.id.edit_keyname, "火星");
		click(search, R.id.layout_search);
		toastIs("没有找到相关问题");
		assertEquals(0, ((ListView) search.findViewById(R.id.listView_data)).getCount());// the earlier results are gone
	}

	@Test
	public void consultationsWithTheirRepliesAndTheLongerList() {
		WoYaoWen_Activity tab = start(WoYaoWen_Activity.class);
		click(tab, R.id.layout_zixun);
		// The first tap shows the tip dialog. After confirm, a second tap shows no new dialog, so
		// the latest dialog is still the same one.
		Dialog tip = ShadowDialog.getLatestDialog();
		assertEquals(tab.getString(R.string.consult_tips), ((TextView) tip.findViewById(R.id.tv_tip)).getText().toString());
		tip.findViewById(R.id.bt_confirm).performClick();
		click(tab, R.id.layout_zixun);
		assertSame(tip, ShadowDialog.getLatestDialog());

		clickText(tab, "灵活就业人员如何缴纳社保？");
		Intent detail = nextStarted(tab);
		assertEquals("1", detail.getStringExtra("consultId"));
		shown(start(ZiXun_Details_Activity.class, detail), "湖北省人力资源和社会保障厅");

		scrollToEnd(tab, "灵活就业人员如何缴纳社保？");
		clickText(tab, "更多咨询内容");
		Intent more = nextStarted(tab);
		// flag_int tells the shared list screen what to show: 0 for consultations here, 1 for
		// complaints below.
		assertEquals(0, more.getIntExtra("flag_int", -1));
		Activity list = start(More_ZiXun_Or_TouSu_ListViewActivity.class, more);
		clickText(list, "驾驶证到期换证可以异地办理吗？");
		assertEquals("2", nextStarted(list).getStringExtra("consultId"));
	}

	@Test
	public void complaintsWithTheirRepliesAndTheLongerList() {
		WoYaoWen_Activity tab = start(WoYaoWen_Activity.class);
		click(tab, R.id.layout_tousu);
		clickText(tab, "超市售卖过期食品");
		Intent detail = nextStarted(tab);
		assertEquals("1", detail.getStringExtra("complaintId"));
		shown(start(TouSu_Details_Activity.class, detail), "湖北省市场监督管理局");

		scrollToEnd(tab, "超市售卖过期食品");
		clickText(tab, "更多投诉内容");
		Intent more = nextStarted(tab);
		assertEquals(1, more.getIntExtra("flag_int", -1));
		Activity list = start(More_ZiXun_Or_TouSu_ListViewActivity.class, more);
		clickText(list, "办证窗口排队时间过长");
		assertEquals("2", nextStarted(list).getStringExtra("complaintId"));
	}

	@Test
	public void consultationSentIsFoundByNameAndPhone() {
		WoYaoWen_Activity tab = loggedIn();
		click(tab, R.id.btn_zixun);
		send(tab, 0, "湖北省民政厅", "老年人优待证怎么办理？", "父亲今年满六十五岁。", "发表咨询成功");

		click(tab, R.id.editText_search);
		Activity search = start(Search_ZiXun_MainActivity.class, nextStarted(tab));
		type(search, R.id.edit_name, "李娜");
		type(search, R.id.edit_shoujihao, "13912345678");
		// The search uses both name and phone, while the complaint search below uses only the
		// name.
		click(search, R.id.layout_search);
		clickText(search, "老年人优待证怎么办理？");
		shown(start(ZiXun_Details_Activity.class, nextStarted(search)), "父亲今年满六十五岁。");

		type(search, R.id.edit_name, "无此人");
		click(search, R.id.layout_search);
		toastIs("没有查到您的咨询");
		assertEquals(0, ((ListView) search.findViewById(R.id.listView_data)).getCount());// the earlier results are gone
	}

	@Test
	public void complaintSentIsFoundByNameAndPhone() {
		WoYaoWen_Activity tab = loggedIn();
		click(tab, R.id.layout_tousu);
		click(tab, R.id.btn_tousu);
		send(tab, 1, "湖北省公安厅", "户籍窗口服务态度差", "窗口人员不耐烦。", "发表投诉成功");

		click(tab, R.id.editText_search);
		Activity search = start(Search_MyComplaint_MainActivity.class, nextStarted(tab));
		type(search, R.id.edit_name, "李娜");
		click(search, R.id.layout_search);
		clickText(search, "户籍窗口服务态度差");
		shown(start(TouSu_Details_Activity.class, nextStarted(search)), "窗口人员不耐烦。");

		type(search, R.id.edit_name, "无此人");
		click(search, R.id.layout_search);
		toastIs("没有查到您的投诉");
		assertEquals(0, ((ListView) search.findViewById(R.id.listView_data)).getCount());// the earlier results are gone
	}

	@Test
	public void formChecksAndTheNotLoggedInUser() {
		// A departmentId is passed in without a login, so the form starts empty and submitting
		// ends at the login screen.
		Intent i = new Intent(app, ZiXun_Or_TouSu_Activity.class).putExtra("flag_int", 0).putExtra("departmentId", "42000003");
		Activity form = start(ZiXun_Or_TouSu_Activity.class, i);
		click(form, R.id.layout_next);
		toastIs("姓名不能为空");
		type(form, R.id.edit_username, "张伟");
		type(form, R.id.edit_phone_lianxi, "12345");
		View phone = form.findViewById(R.id.edit_phone_lianxi);
		// The phone format is checked in a focus-change listener, which is called directly because
		// focus never moves in the test.
		phone.getOnFocusChangeListener().onFocusChange(phone, false);
		toastIs("抱歉，联系电话格式不正确");
		type(form, R.id.edit_email, "zhangwei@");
		click(form, R.id.layout_next);
		toastIs("抱歉，邮箱格式不正确");
		assertNull(shadowOf(form).getNextStartedActivity());

		// The second step is started with the same intent, so its checks run without going through
		// the first step.
		Activity next = start(Next_ZiXunOr_TouSu_Activity.class, i);
		click(next, R.id.layout_tijiao);
		toastIs("标题不能为空");
		type(next, R.id.edit_title, "咨询");
		click(next, R.id.layout_tijiao);
		toastIs("内容不能为空");
		type(next, R.id.edit_content, "内容");
		click(next, R.id.radioButton_yuanyi);
		click(next, R.id.layout_tijiao);
		// Without a logged-in user, submitting starts LoginActivity with the zixin_tousi extra.
		Intent login = nextStarted(next);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("zixin_tousi", login.getStringExtra("zixin_tousi"));
	}

	/** The tab with a user of the test's own logged in. */
	private WoYaoWen_Activity loggedIn() {
		// newUser takes the user name followed by field and value pairs. These values later
		// prefill the contact form.
		newUser("lina", "truename", "李娜", "telnum", "13912345678", "address", "武汉市武昌区友谊大道18号",
				"email", "lina@example.com");
		nextStarted(login(new Intent(app, LoginActivity.class), "lina", "abc123"));
		settle();
		return start(WoYaoWen_Activity.class);
	}

	/** From the department list that the tab started: the department, the prefilled contact form, the letter. */
	private void send(WoYaoWen_Activity tab, int flag, String department, String title, String content, String done) {
		// The intent the tab started when its send button was clicked; it must carry the same
		// flag_int.
		Intent toDepartments = nextStarted(tab);
		assertEquals(flag, toDepartments.getIntExtra("flag_int", -1));
		Activity departments = start(QuHua_BuMen_Listview_Activity.class, toDepartments);
		clickText(departments, department);
		Activity form = start(ZiXun_Or_TouSu_Activity.class, nextStarted(departments));
		// The form is prefilled with the logged-in user's truename and telnum.
		assertEquals("李娜", text(form, R.id.edit_username));
		assertEquals("13912345678", text(form, R.id.edit_phone_lianxi));
		click(form, R.id.layout_next);
		Activity next = start(Next_ZiXunOr_TouSu_Activity.class, nextStarted(form));
		type(next, R.id.edit_title, title);
		type(next, R.id.edit_content, content);
		click(next, R.id.layout_tijiao);
		toastIs(done);
		assertTrue(next.isFinishing());
	}

	/** Waits for this toast (the tab also toasts from its own threads). */
	private void toastIs(String text) {
		// Checks for null first because no toast may have been shown yet.
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && text.equals(ShadowToast.getTextOfLatestToast().toString()));
	}

	/** Waits until a view of the screen shows the text, and returns it. */
	private View shown(Activity a, String text) {
		// A one-element array carries the result out of the lambda.
		View[] v = new View[1];
		waitUntil(() -> (v[0] = find(a.getWindow().getDecorView(), text)) != null);
		return v[0];
	}

	/** Clicks the row or footer that shows the text (its parent holds the listener). */
	private void clickText(Activity a, String text) {
		((View) shown(a, text).getParent()).performClick();
	}

	/** Scrolls the list that shows the row to its end, as a user does to reach its footer. */
	private ListView scrollToEnd(Activity a, String row) {
		View v = shown(a, row);
		// Walks up from the row's text view to the ListView that holds it.
		while (!(v instanceof ListView)) {
			v = (View) v.getParent();
		}
		ListView list = (ListView) v;
		// Selects the last position twice with a wait in between, so that rows added after the
		// first scroll are reached as well.
		list.setSelection(list.getCount() - 1);
		waitUntil(() -> true);
		list.setSelection(list.getCount() - 1);
		return list;
	}

	private static View find(View v, String text) {
		// A depth-first search in child order that returns the first TextView whose trimmed text
		// matches exactly.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
