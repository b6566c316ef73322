/*
 * Tests the portal activity through its launcher entry, its five tabs, a district handed back
 * through a new intent, and the server version check. The three shadow classes with empty bodies
 * let the framework's tab code run as written. TabActivities replaces the two LocalActivityManager
 * methods that tab switching calls, so each tab's activity comes from a Robolectric controller
 * that is kept per tab id. The helper shown() checks that the tab's window really sits in the
 * TabHost content. The helper offer() finds the update question among the shown dialogs. The
 * helper setServerVersion() changes the server's stored version and returns the old one so a test
 * can put it back.
 */
package com.selvaza.communservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;

import com.controller.webservice.SharePferenceUtil;
import com.eldarix.communservice.R;
import com.google.gson.JsonObject;
import com.selvaza.activity_personalcenter.GeRen_Activity;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The portal's five tabs from the launcher, and the update check. Robolectric's own
 * TabActivity/TabHost shadows keep a detached TabHost that launches nothing, so the real ones run
 * here, with the tabs' activities started by Robolectric where the real LocalActivityManager would.
 */
@Config(shadows = { PortalTest.RealTabActivity.class, PortalTest.RealTabHost.class, PortalTest.RealTabSpec.class,
		PortalTest.TabActivities.class })
public class PortalTest extends AppTestBase {
	// Extends the superclass's shadow so that ActivityGroup and Activity keep their shadowing;
	// with no @Implementation methods of its own, every TabActivity method runs unchanged.
	@Implements(android.app.TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	// TabSpec's superclass is Object, so this shadow has no shadow superclass to extend.
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	// Hands each tab id one activity controller, built on the first visit and reused after that.
	// Switching tabs pauses the previously current controller and resumes the chosen one, so only
	// one tab activity is resumed at a time.
	@Implements(LocalActivityManager.class)
	public static class TabActivities {
		/**
		 * Entries are never removed, so going back to a tab resumes the same activity instance
		 * instead of building a new one.
		 */
		private final Map<String, ActivityController<Activity>> started = new HashMap<>();
		/**
		 * The controller resumed last; it stays null until the first startActivity call.
		 */
		private ActivityController<Activity> current;

		@Implementation
		@SuppressWarnings("unchecked")
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			// This is null on the first visit to this id, and the controller is built further
			// down.
			ActivityController<Activity> c = started.get(id);
			// Pauses only on a real switch; starting the current tab again just resumes it again.
			// A first visit while another tab is current also counts as a switch, because c is
			// still null there.
			if (current != null && current != c) {
				current.pause();
			}
			if (c == null) {
				// The class comes from the intent's explicit component, so the tab intents must
				// name one; the cast to Activity is unchecked.
				Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
				// Built only as far as postCreate, because resume runs on the next line for new
				// and reused tabs alike.
				started.put(id, c = Robolectric.buildActivity(type, intent).create().start().postCreate(null));
			}
			(current = c).resume();
			// The real TabHost takes the decor view of this window as the tab's content, which is
			// why shown() can find it as a child of the content view.
			return c.get().getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			// Returns null before any tab has started, so TabActivity code that asks early gets no
			// activity.
			return current == null ? null : current.get();
		}
	}

	/** The tab's own activity is the current one, and its screen is the one shown in the tab content. */
	private Activity shown(New_MainActivity main, Class<?> type) {
		// Reads the activity from TabActivities through the real getLocalActivityManager.
		Activity tab = main.getLocalActivityManager().getCurrentActivity();
		assertSame(type, tab.getClass());
		View screen = tab.getWindow().getDecorView();
		// The parent check proves the TabHost put this window into its content area, not only that
		// the activity exists.
		assertSame(main.getTabHost().getTabContentView(), screen.getParent());
		assertTrue(screen.isShown());
		return tab;
	}

	/** UpdateVersionService's question, when it is shown (the tabs show dialogs of their own). */
	private AlertDialog offer() {
		// Searches every dialog shown so far and keeps one that is still showing with that title.
		// It returns null when there is none, so the result serves both for waiting and for
		// asserting absence.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && "发现新版本".equals(String.valueOf(shadowOf(d).getTitle()))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/** Sets the server's version of the app, and answers the one it had. */
	private String setServerVersion(String version) {
		// Uses the record with apkType "1". The old value is returned so the caller can restore it
		// in a finally block even when an assertion fails.
		String was = server.store().find("apkVersions", "apkType", "1").get("apkVersion").getAsString();
		JsonObject v = new JsonObject();
		v.addProperty("apkVersion", version);
		server.store().update("apkVersions", "apkType", "1", v);
		return was;
	}

	@Test
	public void launcherOpensThePortalWhoseRadioGroupSwitchesTheTabs() {
		// The service icon on the launcher starts the portal. Its intent is built into a full
		// controller with setup(), which runs the real TabHost and so starts the first tab,
		// WoYaoBan_Activity.
		WelcomeActivity welcome = start(WelcomeActivity.class);
		click(welcome, R.id.iv_service);
		ActivityController<New_MainActivity> portal = Robolectric.buildActivity(New_MainActivity.class,
				nextStarted(welcome)).setup();
		New_MainActivity main = portal.get();
		shown(main, WoYaoBan_Activity.class);
		click(main, R.id.main_tab_wokan);
		shown(main, WoYaoKan_HomeActivity.class);
		click(main, R.id.main_tab_wowen);
		shown(main, WoYaoWen_Activity.class);
		click(main, R.id.main_tab_wocha);
		shown(main, WoYaoCha_Activity.class);
		click(main, R.id.main_tab_geren);
		Activity geren = shown(main, GeRen_Activity.class);
		click(main, R.id.main_tab_woban);
		shown(main, WoYaoBan_Activity.class);
		// Switching back must also hide the earlier tab's window, not just add the new one.
		assertFalse(geren.getWindow().getDecorView().isShown());

		// the district picker hands its choice back to the running portal
		portal.newIntent(new Intent(app, New_MainActivity.class).putExtra("id", "420602").putExtra("name", "襄城区")
				.putExtra("pId", "420600").putExtra("Code", "420602"));
		// The extras of the new intent end up in New_MainActivity's static fields, and the
		// district name is shown as a toast.
		assertEquals("420602", New_MainActivity.id);
		assertEquals("420600", New_MainActivity.pId);
		assertEquals("420602", New_MainActivity.code);
		assertEquals("襄城区", New_MainActivity.currentcity);
		assertEquals("襄城区", toast());
	}

	@Test
	public void newerVersionOnTheServerIsOfferedAtStartAndDownloaded() throws Exception {
		New_MainActivity main = start(New_MainActivity.class);
		// The offer comes from an asynchronous check started with the activity, so the test waits
		// for it instead of expecting it at once.
		waitUntil(() -> offer() != null);
		offer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = nextStarted(main);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installed file must match, byte for byte, the apk that the server store keeps at
		// that path.
		assertArrayEquals(Files.readAllBytes(server.store().file("files/apk/communservice_2.1.apk")),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void sameVersionOffersNothingAndThePersonalTabSaysItIsUpToDate() {
		// With the server set to the version the app already reports, there is nothing newer. The
		// finally block restores the earlier value, which is kept in newer.
		String newer = setServerVersion(SharePferenceUtil.getApkVersion(app));
		try {
			SharePferenceUtil.set_WSisOK(app, true);
			New_MainActivity main = start(New_MainActivity.class);
			click(main, R.id.main_tab_geren);
			click(shown(main, GeRen_Activity.class), R.id.layout_newversion);
			assertEquals("已是最新版本", toast());
			assertNull(offer());
		} finally {
			setServerVersion(newer);
		}
	}
}
