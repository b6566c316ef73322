package com.selvaza.communservice;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.controller.webservice.SharePferenceUtil;
import com.eldarix.communservice.R;
import com.google.gson.JsonObject;
import com.selvaza.controller.utils.MD5_JiaMi;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: one replacement server for the whole run on loopback, its data loaded
 * afresh for each test, and the app's own settings (SharePferenceUtil IP and PORT) pointing at it,
 * as a user would set them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static StubServer server;

	protected Application app;

	@Before
	public void pointAppAtServer() throws Exception {
		synchronized (AppTestBase.class) {
			if (server == null) {
				server = StubServer.start("127.0.0.1", 0);
			}
		}
		server.store().reset();
		app = RuntimeEnvironment.getApplication();
		connect(ConnectivityManager.TYPE_WIFI);
		SharePferenceUtil.set_IP(app, "127.0.0.1");
		SharePferenceUtil.set_PORT(app, String.valueOf(server.port()));
	}

	/** Connects the device through a network of the given type (Wi-Fi, mobile data). */
	protected void connect(int type) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * Waits until the screens' worker threads (server calls, database writes) have ended and what they
	 * posted back has run, also the requests that this starts; after each test too, so that none of its
	 * threads reaches into the next.
	 */
	@After
	public void settle() {
		do {
			waitUntil(() -> !appThreadsRunning());
			pause(50);
		} while (appThreadsRunning());
	}

	private static boolean appThreadsRunning() {
		return Thread.getAllStackTraces().entrySet().stream().anyMatch(e -> e.getKey() != Thread.currentThread()
				&& Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith("com.selvaza.")
						|| f.getClassName().startsWith("com.controller.")));
	}

	protected <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(app, type));
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until the condition holds: the screens work on threads and post back. */
	protected void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			pause(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the next activity that the given one starts, and returns its intent. */
	protected Intent nextStarted(Activity from) {
		final Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/**
	 * Adds a user of the test's own to the server (password abc123; other fields as name, value pairs),
	 * so that what the test changes touches no other test; returns its id.
	 */
	protected String newUser(String name, String... fields) {
		JsonObject u = new JsonObject();
		String id = String.valueOf(server.store().next("users"));
		u.addProperty("userid", id);
		u.addProperty("userName", name);
		u.addProperty("password", MD5_JiaMi.MD5("abc123"));
		for (int i = 0; i < fields.length; i += 2) {
			u.addProperty(fields[i], fields[i + 1]);
		}
		server.store().add("users", u);
		return id;
	}

	/** Fills the login screen opened by open with the name and password and presses 登录. */
	protected LoginActivity login(Intent open, String name, String password) {
		LoginActivity login = start(LoginActivity.class, open);
		type(login, R.id.edit_username, name);
		type(login, R.id.edit_password, password);
		click(login, R.id.layout_denglu);
		return login;
	}

	/** Waits until the toast has been shown. */
	protected void shows(String toast) {
		waitUntil(() -> ShadowToast.showedToast(toast));
	}

	/** Waits for a toast and returns its text. */
	protected String toast() {
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast().toString();
	}

	protected void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull(v);
		v.performClick();
	}

	protected String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected void type(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
	}
}
