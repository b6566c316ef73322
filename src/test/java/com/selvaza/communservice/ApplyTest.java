/*
 * Walks an online application from a guide through login, the materials screen and the declaration
 * form, and checks what the stub server recorded. MediaStoreDevice answers for the device's media
 * store under MediaStore.AUTHORITY. Its call records the path it is given, and its query resolves
 * any lookup to that one path. Its static picture field is shared with the test, which sets it
 * directly for an album pick. The helpers log in a fresh user whose name, phone and ID card later
 * fill the form, submit a form and wait for it to close, and drive the choose popup for one
 * material row.
 */
package com.selvaza.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.controller.webservice.SharePferenceUtil;
import com.eldarix.communservice.R;
import com.google.gson.JsonObject;
import com.selvaza.activity_personalcenter.GeRen_Activity;
import com.selvaza.materials.MaterialsActivity;
import com.selvaza.materials.TranslucentPopupWindow;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Applying online for a guide, with its materials photographed or picked and uploaded first. */
public class ApplyTest extends AppTestBase {

	/** The device's media store of one picture: the file a camera is asked to write into, or the one the album picks. */
	public static class MediaStoreDevice extends ContentProvider {
		/**
		 * Static so that the provider instance and the test share one file. It must be set before
		 * query runs, since query reads its path.
		 */
		static File picture;

		public boolean onCreate() {
			return true;
		}

		public Bundle call(String method, String arg, Bundle extras) {
			picture = new File(arg);
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// One row with only the DATA column, whatever the URI or filter, so every lookup
			// resolves to the current picture.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			c.addRow(new Object[] { picture.getPath() });
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	private static File picture(File file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A blank 64 by 48 bitmap written as JPEG at quality 90, so the file decodes as a real
			// image when shown.
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** Logs a user of the test's own in on the login screen opened for a guide; returns the screen it goes on to. */
	private Intent loginNew(Intent open, String name) {
		// The name, phone and ID card given here are what the form is expected to be prefilled
		// with.
		newUser(name, "truename", "刘芳", "telnum", "13600007777", "idCard", "420602199003151228");
		SharePferenceUtil.set_WSisOK(app, true);
		// Waits for the screen that the login starts, which depends on the intent that opened the
		// login.
		return nextStarted(login(open, name, "abc123"));
	}

	private JsonObject submit(Intent form, String project) {
		OnlineShenBao_Activity shenbao = start(OnlineShenBao_Activity.class, form);
		type(shenbao, R.id.edit_projectName, project);
		click(shenbao, R.id.tijiao_shenqing);
		// Submission runs on a worker thread, and the form closes itself once accepted.
		waitUntil(shenbao::isFinishing);
		assertEquals("办件申报成功", toast());
		// Each test uses its own project name, so the case is found by that name alone.
		return server.store().find("cases", "projectName", project);
	}

	/** Chooses a file for the row's material the given way (camera, album, local file); returns the request the screen made. */
	private Intent choose(MaterialsActivity screen, View row, int way) {
		row.findViewById(R.id.btn_choose).performClick();
		TranslucentPopupWindow window = TranslucentPopupWindow.getIntence(screen);
		assertTrue(window.isShow());
		window.getContentView().findViewById(way).performClick();
		// The option starts an activity for result, and its request intent is returned for the
		// test to answer.
		return shadowOf(screen).getNextStartedActivityForResult().intent;
	}

	@Test
	public void guideWithoutMaterialsGoesFromLoginToTheFormAndTheCaseIsFoundByItsNumber() {
		NetDongThing_DetailsActivity detail = start(NetDongThing_DetailsActivity.class,
				new Intent(app, NetDongThing_DetailsActivity.class).putExtra("GuideId", "5"));
		// The guide detail loads on a worker thread; its time limit text shows that it has
		// arrived.
		waitUntil(() -> text(detail, R.id.banlishixian).length() > 0);
		click(detail, R.id.imageView_shenban);
		assertEquals("请先登录", toast());
		// The login screen is opened by the detail's intent, so after success it goes straight to
		// the declaration form.
		Intent form = loginNew(nextStarted(detail), "liufang");
		assertEquals(OnlineShenBao_Activity.class.getName(), form.getComponent().getClassName());
		assertEquals("该事项无需上传材料，请直接填写申报信息", toast());

		OnlineShenBao_Activity shenbao = start(OnlineShenBao_Activity.class, form);
		assertEquals("刘芳", text(shenbao, R.id.edit_name));
		assertEquals("420602199003151228", text(shenbao, R.id.edit_cardId));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Mounted storage and the media provider must be ready before the photo button is pressed.
		Robolectric.setupContentProvider(MediaStoreDevice.class, MediaStore.AUTHORITY);
		click(shenbao, R.id.shenqingshu_img);// the first photo makes the pictures' folder
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(shenbao).getNextStartedActivity().getAction());
		type(shenbao, R.id.edit_cardId, "");
		click(shenbao, R.id.tijiao_shenqing);
		// An empty ID card is refused before any request, so the screen stays open.
		assertEquals("身份证号码不能为空", toast());
		assertFalse(shenbao.isFinishing());
		type(shenbao, R.id.edit_cardId, "420602199003151228");
		SharePferenceUtil.set_PORT(app, "1");// no server listens there
		click(shenbao, R.id.tijiao_shenqing);
		// With no server reachable the progress dialog closes and the form stays open for another
		// try.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(shenbao.isFinishing());
		SharePferenceUtil.set_PORT(app, String.valueOf(server.port()));

		JsonObject c = submit(form, "刘芳投靠亲属落户");
		assertTrue(SharePferenceUtil.getStateDaiban(app));
		assertEquals(SharePferenceUtil.getuserid(app), c.get("userid").getAsString());
		assertEquals("0", c.get("type").getAsString());
		Search_BanShi_MainActivity search = start(Search_BanShi_MainActivity.class);
		type(search, R.id.edit_shenbaohao, c.get("applicantNo").getAsString());
		click(search, R.id.layout_search);
		Details_BanJian_MainActivity details = start(Details_BanJian_MainActivity.class, nextStarted(search));
		assertEquals("户口迁入（投靠亲属）", text(details, R.id.textView_shixiangname));
		assertEquals("待受理", text(details, R.id.textView_state));

		// and it is the first of the user's pending cases (个人 › 我的待办)
		GeRen_Activity geren = start(GeRen_Activity.class);
		click(geren, R.id.Layout_daibanli);
		MyBanShi_ListViewActivity pending = start(MyBanShi_ListViewActivity.class, nextStarted(geren));
		ListView list = (ListView) pending.findViewById(R.id.listView_data);
		// The pending list loads on a worker thread, so the test waits for its first row.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("户口迁入（投靠亲属）", ((TextView) first.findViewById(R.id.textView_shixiangname)).getText().toString());
	}

	@Test
	public void materialsFromCameraAndFileAreZippedUploadedAndGoWithTheDeclaration() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreDevice.class, MediaStore.AUTHORITY);
		Intent next = loginNew(new Intent(app, LoginActivity.class).putExtra("GuideId", "1"), "chenjing");
		MaterialsActivity screen = start(MaterialsActivity.class, next);
		ListView list = (ListView) screen.findViewById(R.id.lv_materials);
		waitUntil(() -> list.getCount() == 3);
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.btn_upload).performClick();
		assertEquals("请先选择文件", toast());

		Intent camera = choose(screen, row, R.id.tv_camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The provider recorded the camera's output file when the screen asked for it. The test
		// writes a JPEG there before returning RESULT_OK without data, as a camera would.
		File photo = picture(MediaStoreDevice.picture);
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		Intent album = choose(screen, row, R.id.tv_photo);
		MediaStoreDevice.picture = picture(new File(app.getFilesDir(), "hukou.jpg"));
		// For the album the result is the album URI with an id appended, and the provider resolves
		// any such URI to hukou.jpg.
		shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(album.getData(), "7")));
		Intent pick = choose(screen, row, R.id.tv_localFile);
		File doc = new File(app.getFilesDir(), "idcard.doc");
		Files.write(doc.toPath(), "居民身份证复印件".getBytes(StandardCharsets.UTF_8));
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));

		row = list.getAdapter().getView(0, null, list);
		GridView files = (GridView) row.findViewById(R.id.gv_file);
		assertEquals(3, files.getAdapter().getCount());
		files.performItemClick(null, 0, 0);
		PhotoShow_Activity show = start(PhotoShow_Activity.class, shadowOf(screen).getNextStartedActivity());
		assertEquals(photo.getName(), text(show, R.id.txt_city_center));
		// The photo decodes because picture wrote a real JPEG.
		assertNotNull(((ImageView) show.findViewById(R.id.iv_image)).getDrawable());

		row.findViewById(R.id.btn_upload).performClick();
		shows("上传材料数据成功");
		assertFalse(((Button) list.getAdapter().getView(0, null, list).findViewById(R.id.btn_upload)).isEnabled());
		JsonObject upload = server.store().find("uploads", "userid", SharePferenceUtil.getuserid(app));
		assertEquals("101", upload.get("materialIdStr").getAsString());
		List<String> names = new ArrayList<String>();
		// The upload's data is Base64 of a zip, and only the entry names are read.
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(upload.get("data").getAsString())))) {
			for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
				names.add(e.getName());
			}
		}
		// The entries keep the order of choosing: camera, album, then local file.
		assertEquals(Arrays.asList(photo.getName(), "hukou.jpg", "idcard.doc"), names);

		click(screen, R.id.tv_next);
		Intent form = shadowOf(screen).getNextStartedActivity();
		// The next step passes the server's attachment id on to the form.
		assertEquals(upload.get("attaId").getAsString(), form.getStringExtra("cailiao_attaIds"));
		JsonObject c = submit(form, "陈静户口迁移");
		// Only the first material had files uploaded, and the case marks it 电子件; the second is
		// marked 无.
		assertEquals("电子件", c.getAsJsonArray("materails").get(0).getAsJsonObject().get("sfsq").getAsString());
		assertEquals("无", c.getAsJsonArray("materails").get(1).getAsJsonObject().get("sfsq").getAsString());
	}
}
