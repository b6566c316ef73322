/*
 * Tests the launcher WelcomeActivity. When it starts, it fetches the gr and qy guide types into
 * the local DAO, sets the GR and QY flags to 1 when each fetch succeeds, and starts the location
 * client. It also shows eight functions. A failed qy reply shows its message, leaves QY at 0, and
 * the next start fetches again.
 */
package com.selvaza.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.controller.webservice.LocationApplication;
import com.controller.webservice.SharePferenceUtil;
import com.eldarix.communservice.R;
import com.google.gson.JsonObject;
import com.selvaza.db.dao.impl.BSFW_GuideTypeDaoImpl;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The launcher hub starts location and stores the personal and enterprise guide types. */
public class WelcomeTest extends AppTestBase {

	/**
	 * Counts the local guide types whose Type column equals type.
	 */
	private int stored(String type) {
		return new BSFW_GuideTypeDaoImpl(app).find(null, "Type=?", new String[] { type }, null, null, null, null).size();
	}

	@Test
	public void launcherStoresBothKindsOfGuideTypes() {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		// Waits for QY only; by then GR is expected to be set as well.
		waitUntil(() -> SharePferenceUtil.get_QY(welcome) == 1);
		assertEquals(1, SharePferenceUtil.get_GR(welcome));
		assertEquals(server.store().filter("guideTypes", "type", "gr").size(), stored("gr"));
		assertEquals(server.store().filter("guideTypes", "type", "qy").size(), stored("qy"));
		assertTrue(((LocationApplication) app).mLocationClient.isStarted());
		assertEquals(8, ((GridView) welcome.findViewById(R.id.gv_function)).getAdapter().getCount());
	}

	@Test
	public void failedReplyShowsItsMessageAndTheNextStartFetchesAgain() {
		// Renaming the qy records makes the server reply that there is no such type. The finally
		// block renames them back so the restart below finds them again.
		JsonObject off = new JsonObject();
		off.addProperty("type", "qy-off");
		server.store().update("guideTypes", "type", "qy", off);
		try {
			WelcomeActivity welcome = start(WelcomeActivity.class);
			shows("获取企业服务数据失败");
			assertTrue(ShadowToast.showedToast("没有该类型的办事指南分类"));
			assertEquals(1, SharePferenceUtil.get_GR(welcome));
			assertEquals(0, SharePferenceUtil.get_QY(welcome));
		} finally {
			JsonObject on = new JsonObject();
			on.addProperty("type", "qy");
			server.store().update("guideTypes", "type", "qy-off", on);
		}
		// QY stayed 0, so a new start fetches the qy types again and stores the same count as the
		// server.
		WelcomeActivity again = start(WelcomeActivity.class);
		waitUntil(() -> SharePferenceUtil.get_QY(again) == 1);
		assertEquals(server.store().filter("guideTypes", "type", "qy").size(), stored("qy"));
	}
}
