package com.selvaza.communservice;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.controller.webservice.SharePferenceUtil;
import com.selvaza.db.dao.impl.BSFW_GuideTypeDaoImpl;
import com.selvaza.db.model.BSFW_GuideType;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the replacement server, then the launcher WelcomeActivity with the app's own
 * settings pointing at it; prints the texts the screen shows and the guide types it stored, and saves
 * target/welcome.png.
 * Not a test of its own: run it with  mvn test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		waitUntil(() -> SharePferenceUtil.get_GR(welcome) == 1 && SharePferenceUtil.get_QY(welcome) == 1);
		View root = welcome.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("WelcomeActivity shows:" + texts);
		for (BSFW_GuideType t : new BSFW_GuideTypeDaoImpl(welcome).find()) {
			System.out.println("  guide type stored: " + t.getServerId() + " " + t.getServerName());
		}
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/welcome.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/welcome.png");
	}

	private static void collect(View v, StringBuilder texts) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
