/*
 * Drives the account screens end to end against the stub server with the helpers of AppTestBase.
 * Each step types into a screen and clicks, then waits for what the app's worker threads produce:
 * a toast, a started intent or a stored setting. The local helpers wrap the login screen, the SMS
 * code lookup and the change-password form. A setting such as the port stays in effect for the
 * rest of a test, so a test that points the app elsewhere sets it back. Tests that change a
 * password use a user of their own from newUser, so the seeded users stay as they are.
 */
package com.selvaza.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.controller.webservice.SharePferenceUtil;
import com.eldarix.communservice.R;
import com.google.gson.JsonObject;
import com.selvaza.activity_personalcenter.GeRen_Activity;
import com.selvaza.controller.utils.MD5_JiaMi;
import com.selvaza.db.dao.impl.My_MessageDaoImpl;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


/** The 个人 tab's account: log in, register, reset and change the password, the profile, log out. */
public class AccountTest extends AppTestBase {

	private LoginActivity login(String name, String password) {
		// A bare intent, not one started by a screen that needs the account, so a successful login
		// goes on to New_MainActivity.
		return login(new Intent(app, LoginActivity.class), name, password);
	}

	/** The code that the app asked the server to send to the phone by SMS. */
	private String sms(String tel) {
		// The app asks for the code on a worker thread, so the server's record comes later.
		// waitUntil polls for it and fails with timed out after 15 seconds if none was stored for
		// that number.
		waitUntil(() -> server.store().find("sms", "userTel", tel) != null);
		return server.store().find("sms", "userTel", tel).get("content").getAsString();
	}


	/** Fills the change-password form (the new one twice) and presses 确认. */
	private void changePassword(ModifyPassword_Activity modify, String old, String now) {
		type(modify, R.id.edit_oldpassword, old);
		type(modify, R.id.edit_newpassword, now);
		type(modify, R.id.edit_confirmpassword, now);
		click(modify, R.id.layout_queren);
	}

	private static void assertStarts(Class<?> type, Intent intent) {
		// Only the class name of the explicit component is compared; extras are not checked.
		assertEquals(type.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void loginChecksItsFieldsStoresTheUserAndHisMessages() {
		GeRen_Activity geren = start(GeRen_Activity.class);
		click(geren, R.id.layout_wod_zhanghao);
		assertEquals("请先登录", toast());
		// This login screen is opened by the intent that the account row started, so it knows
		// where to go after success. It is kept for the last step of the test.
		LoginActivity login = login(nextStarted(geren), "", "");
		shows("请输入账号和密码");
		login(new Intent(app, LoginActivity.class), "zhangming", "zm654321");
		shows("登录失败用户名或密码错误");
		SharePferenceUtil.set_PORT(app, "1");// no server listens there
		login(new Intent(app, LoginActivity.class), "zhangming", "zm123456");
		shows("登录失败");
		// After the failed connection the progress dialog must have been closed again.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		SharePferenceUtil.set_PORT(app, String.valueOf(server.port()));

		connect(ConnectivityManager.TYPE_MOBILE);// on mobile data as on Wi-Fi
		assertStarts(New_MainActivity.class, nextStarted(login("zhangming", "zm123456")));
		assertEquals("1", SharePferenceUtil.getuserid(app));
		assertEquals("13871234567", SharePferenceUtil.gettelnum(app));
		// The portrait address is built with the configured port, so its end is checked against
		// the server's port.
		assertTrue(SharePferenceUtil.getpotraitImgAdd(app).endsWith(":" + server.port() + "/ptzwfw/head/default.png"));
		// The messages are written to the local database after the login, so the test waits for
		// both rows.
		waitUntil(() -> new My_MessageDaoImpl(app).find().size() == 2);
		assertEquals("您申报的户口迁移登记已办结", new My_MessageDaoImpl(app).find().get(0).getTitle());

		// opened by a screen that needs the account, the login goes on to that screen
		type(login, R.id.edit_username, "zhangming");
		type(login, R.id.edit_password, "zm123456");
		// The same credentials, pressed on the screen kept from the start of the test, whose
		// intent came from the account row, start MyCount_Activity rather than the main screen.
		click(login, R.id.layout_denglu);
		assertStarts(MyCount_Activity.class, nextStarted(login));
	}

	@Test
	public void registerChecksTheSmsCodeAndTheNameThenLogsIn() {
		SharePferenceUtil.set_WSisOK(app, true);
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.text_Register);
		UserRegister_Activity reg = start(UserRegister_Activity.class, nextStarted(login));
		type(reg, R.id.edit_userName, "zhangming");
		type(reg, R.id.edit_password, "ly2016");
		type(reg, R.id.edit_userTrueName, "刘洋");
		type(reg, R.id.edit_userCardId, "420602199205113321");
		type(reg, R.id.edit_userEmail, "liuyang@example.com");
		type(reg, R.id.edit_address, "襄阳市襄城区荆州街8号");
		type(reg, R.id.edit_userTelNum, "13600001111");
		View tel = reg.findViewById(R.id.edit_userTelNum);
		// setText moves no focus, so the focus-lost callback is called by hand, as leaving the
		// field would.
		tel.getOnFocusChangeListener().onFocusChange(tel, false);
		click(reg, R.id.btn_get_yanzhengma);
		String code = sms("13600001111");
		// A code sure to differ from the sent one: 000000, unless the sent code is 000000, in
		// which case 111111.
		type(reg, R.id.edit_msgcode, code.equals("000000") ? "111111" : "000000");
		click(reg, R.id.layout_Register);
		shows("验证码错误");
		type(reg, R.id.edit_msgcode, code);
		click(reg, R.id.layout_Register);
		// With the right code the name is checked next. zhangming is one of the server's seeded
		// users, so the registration is refused.
		shows("注册失败用户名已存在");

		type(reg, R.id.edit_userName, "liuyang");
		click(reg, R.id.layout_Register);
		assertStarts(New_MainActivity.class, nextStarted(reg));
		JsonObject user = server.store().find("users", "userName", "liuyang");
		assertEquals(user.get("userid").getAsString(), SharePferenceUtil.getuserid(app));
		// The server keeps the MD5 of the password, not the password.
		assertEquals(MD5_JiaMi.MD5("ly2016"), user.get("password").getAsString());
		assertEquals("420602199205113321", SharePferenceUtil.getidCard(app));
	}

	@Test
	public void forgottenPasswordIsResetAfterTheSmsCode() {
		newUser("zhaoli", "telnum", "13600002222");
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.text_findMyPassword);
		Confirm_Acont_MainActivity confirm = start(Confirm_Acont_MainActivity.class, nextStarted(login));
		type(confirm, R.id.edit_username, "nobody");
		click(confirm, R.id.layout_next);
		shows("该用户不存在");
		type(confirm, R.id.edit_username, "zhaoli");
		click(confirm, R.id.layout_next);
		ShouJiYanZheng_MainActivity phone = start(ShouJiYanZheng_MainActivity.class, nextStarted(confirm));
		// Only the first three and last four digits are shown: 13600002222 becomes 136****2222.
		assertEquals("136****2222", text(phone, R.id.edit_phonename));
		type(phone, R.id.edit_yanzhengcode, sms("13600002222"));
		click(phone, R.id.layout_next);

		Find_Password_MainActivity reset = start(Find_Password_MainActivity.class, nextStarted(phone));
		assertEquals("zhaoli", text(reset, R.id.edit_username));
		type(reset, R.id.edit_newpassword, "zl654321");
		type(reset, R.id.edit_confirmpassword, "zl654321");
		click(reset, R.id.layout_queren);
		assertStarts(New_MainActivity.class, nextStarted(reset));
		// logged in by the reset, the user changes the new password
		changePassword(start(ModifyPassword_Activity.class), "zl654321", "zl2016");
		shows("密码修改成功");
		assertEquals(MD5_JiaMi.MD5("zl2016"), server.store().find("users", "userName", "zhaoli").get("password").getAsString());
	}

	@Test
	public void changedPasswordWorksAtTheNextLoginAndTheOldOneNoLonger() {
		newUser("sunjie", "telnum", "13600004444");
		nextStarted(login("sunjie", "abc123"));
		GeRen_Activity geren = start(GeRen_Activity.class);
		click(geren, R.id.layout_xiugaipassword);
		ModifyPassword_Activity modify = start(ModifyPassword_Activity.class, nextStarted(geren));
		// abc124 is not the stored abc123, so the old password is refused.
		changePassword(modify, "abc124", "sj2016");
		shows("旧密码不正确");
		changePassword(modify, "abc123", "sj2016");
		shows("密码修改成功");
		assertTrue(modify.isFinishing());

		login("sunjie", "abc123");
		shows("登录失败用户名或密码错误");
		assertStarts(New_MainActivity.class, nextStarted(login("sunjie", "sj2016")));
	}

	@Test
	public void accountScreenShowsTheUsersData() {
		nextStarted(login("zhangming", "zm123456"));
		GeRen_Activity geren = start(GeRen_Activity.class);
		assertEquals("zhangming", text(geren, R.id.txt_name));
		click(geren, R.id.layout_wod_zhanghao);
		MyCount_Activity account = start(MyCount_Activity.class, nextStarted(geren));
		assertEquals("zhangming", text(account, R.id.textView_username));
		assertEquals("张明", text(account, R.id.textView_truename));
		assertEquals("13871234567", text(account, R.id.editText_telnum));
		assertEquals("420102198503121234", text(account, R.id.editText_shenfenzheng));
		assertEquals("武汉市江岸区解放大道1288号", text(account, R.id.editText_address));
	}

	@Test
	public void profileEditAsksThePasswordAndTheSmsCodeOfANewPhone() {
		SharePferenceUtil.set_WSisOK(app, true);
		newUser("zhoumin", "telnum", "13600005555");
		nextStarted(login("zhoumin", "abc123"));
		GeRen_Activity geren = start(GeRen_Activity.class);
		click(geren, R.id.txt_xiugai);
		LoginActivity check = start(LoginActivity.class, nextStarted(geren));
		// The profile edit reuses the login screen as a check, titled 用户验证 with the stored name
		// filled in; only the password is typed.
		assertEquals("用户验证", text(check, R.id.txt_city_center));
		assertEquals("zhoumin", text(check, R.id.edit_username));
		type(check, R.id.edit_password, "abc123");
		click(check, R.id.layout_denglu);

		Update_MyAcount_Activity edit = start(Update_MyAcount_Activity.class, nextStarted(check));
		type(edit, R.id.editText_email, "zhoumin@example.org");
		type(edit, R.id.editText_telnum, "13600006666");
		click(edit, R.id.layout_tijiao);
		shows("请先获取手机验证码");
		click(edit, R.id.btn_get_yanzhengma);
		// The request runs on a worker thread, so the SMS is read only after the screen has set
		// txt_getcode to six characters.
		waitUntil(() -> text(edit, R.id.txt_getcode).length() == 6);
		type(edit, R.id.editText_code, sms("13600006666"));
		click(edit, R.id.layout_tijiao);
		waitUntil(edit::isFinishing);
		assertEquals("13600006666", SharePferenceUtil.gettelnum(app));
		assertEquals("zhoumin@example.org", SharePferenceUtil.getemail(app));
		assertTrue(SharePferenceUtil.getuserinfojson(app).contains("zhoumin@example.org"));
	}

	@Test
	public void logoutClearsTheStoredUser() {
		nextStarted(login("wangqiang", "wq880611"));
		GeRen_Activity geren = start(GeRen_Activity.class);
		click(geren, R.id.Layout_zhuxiao);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The user is cleared off the main thread, so the test waits for the stored id to become
		// empty.
		waitUntil(() -> SharePferenceUtil.getuserid(app).isEmpty());
		assertEquals("用户登录", text(geren, R.id.txt_name));
		assertEquals("", SharePferenceUtil.getuserinfojson(app));
		assertEquals("", SharePferenceUtil.getpassword(app));
	}
}
