/*
 * Displays one notice: title, date, type, an HTML body in a WebView, and an optional picture. The
 * notice comes from the "jsonstr" extra, parsed with Gson, or from the T_Notice row matching the
 * "noticeid" extra. When both are given and a row is found, the row is applied second and
 * overwrites the views. The picture is then read from Constants.SDPATH or, if absent, downloaded
 * on a worker thread whose result reaches the handler on the main thread, which shows or hides
 * gonggao_pic. Tapping the picture opens ShowOneImageActivity2 with the file name and download
 * URL.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.controller.webservice.Constants;
import com.controller.webservice.SharePferenceUtil;
import com.google.gson.Gson;
import com.selvaza.db.dao.impl.NoticeDaoImpl;
import com.selvaza.db.model.Notice;
import com.selvaza.downfile.HttpDownloader;
import com.eldarix.communservice.R;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class Details_GongGao_MainActivity extends Activity implements
		View.OnClickListener {

	private ImageView top_back = null;
	private TextView txt_title = null;
	private TextView textView_title = null;
	private TextView textView_date = null;

	private TextView txt_gongshitype = null;

	private Notice notice = null;
	private String jsonstr = null;
	private String noticeid = null;

	private HttpDownloader httpDownloader = null;
	/**
	 * Picture file name from notice.getPicname(). onClick reads it later, so it stays null when
	 * the notice has no usable picture URL.
	 */
	private String fileName = null;
	private ImageView gonggao_pic = null;
	private NoticeDaoImpl noticeDao = null;

	private WebView webView1 = null;

	/**
	 * Set only by getFileByServletNetPath. It is still null when the picture was found on disk,
	 * and onClick then passes null on.
	 */
	private String downloadurl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_news_info_details_layout);
		initedView();
		Bundle bundle = getIntent().getExtras();
		noticeDao = new NoticeDaoImpl(this);
		if (bundle != null && bundle.containsKey("jsonstr")) {
			jsonstr = bundle.getString("jsonstr");
			// 字符串转化
			Gson gson = new Gson();

			// Notice comes from Gson; if neither extra is present notice stays null and the
			// picture step below is skipped.
			notice = gson.fromJson(jsonstr, Notice.class);
			textView_title.setText(notice.getTitle() + "");

			// This path shows the date alone, while the noticeid path below prefixes "时间:  ". An
			// empty date hides the view.
			if (notice.getDate() != null && !notice.getDate().equals("")) {
				textView_date.setText(notice.getDate() + "");
			} else {
				textView_date.setVisibility(View.GONE);
			}
			txt_gongshitype.setText("公示类型：" + notice.getNoticeType());
			// Colour 0 is fully transparent, so the layout's background shows behind the page.
			webView1.setBackgroundColor(0);
			String htmlData = notice.getContent();
			if (htmlData != null) {
				try {
					// getBytes() encodes with the platform default charset and the bytes are
					// decoded as UTF-8, so the text is unchanged when the default is UTF-8.
					String htmlData1 = new String(htmlData.getBytes(), "utf-8");
					webView1.loadDataWithBaseURL(null, htmlData1, "text/html",
							"utf-8", null);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}

		if (bundle != null && bundle.containsKey("noticeid")) {
			noticeid = bundle.getString("noticeid");

			// The id is bound as a selection argument rather than joined into the SQL, and only
			// the first matching row is used.
			String sql = "select * from T_Notice where noticeid = ?";
			ArrayList<Notice> list = (ArrayList<Notice>) noticeDao.rawQuery(
					sql, new String[] { String.valueOf(noticeid) });
			if (list != null && list.size() > 0) {
				notice = list.get(0);
				textView_title.setText(notice.getTitle() + "");

				if (notice.getDate() != null && !notice.getDate().equals("")) {
					textView_date.setText("时间:  " + notice.getDate());
				} else {
					textView_date.setVisibility(View.GONE);
				}
				txt_gongshitype.setText("公示类型：" + notice.getNoticeType());
				webView1.setBackgroundColor(0);
				String htmlData = notice.getContent();
				if (htmlData != null) {
					try {
						String htmlData1 = new String(htmlData.getBytes(),
								"utf-8");
						webView1.loadDataWithBaseURL(null, htmlData1,
								"text/html", "utf-8", null);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		}

		if (notice == null) {
			return;
		}
		// 判断地址是否存在
		String netfilepath = notice.getPicurl();
		// 判断本地是否存在
		if (netfilepath != null && !netfilepath.equals("null")
				&& !netfilepath.equals("")) {
			fileName = notice.getPicname();
			if (fileName != null && !fileName.equals("null")
					&& !fileName.equals("")) {
				// The extension test is a substring match on lowercase or uppercase jpg/png, e.g.
				// "a.PNG" passes but "a.Png" does not. isInsideFolder must also accept the name
				// before any file is read or downloaded.
				if ((fileName.contains("jpg") || fileName.contains("png")
						|| fileName.contains("PNG") || fileName.contains("JPG"))
						&& isInsideFolder(Constants.SDPATH, fileName)) {
					// 本地存在
					String filePath = Constants.SDPATH + fileName;
					File file = new File(filePath);
					if (file.exists()) {
						Bitmap bitmap = BitmapFactory.decodeFile(filePath);
						// The previous bitmap is recycled, unless it already is, before the new
						// one is set.
						BitmapDrawable bitmapDrawable = (BitmapDrawable) gonggao_pic
								.getDrawable();
						if (bitmapDrawable != null
								&& !bitmapDrawable.getBitmap().isRecycled()) {
							bitmapDrawable.getBitmap().recycle();
						}
						gonggao_pic.setVisibility(View.VISIBLE);
						gonggao_pic.setImageBitmap(bitmap);

					} else {
						// 从服务器上面下载下来
						getFileByServletNetPath(netfilepath, fileName);
					}
				}

			}
		}

	}

	private void initedView() {
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_title = (TextView) findViewById(R.id.txt_city_center);
		txt_title.setText("公告内容");

		textView_title = (TextView) findViewById(R.id.textView_title);
		textView_date = (TextView) findViewById(R.id.textView_date);
		gonggao_pic = (ImageView) findViewById(R.id.gonggao_pic);
		gonggao_pic.setVisibility(View.GONE);
		gonggao_pic.setOnClickListener(this);

		webView1 = (WebView) findViewById(R.id.webView1);

		txt_gongshitype = (TextView) findViewById(R.id.txt_gongshitype);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.gonggao_pic:
			// 跳转到图片Imageview页面
			if (fileName != null && !fileName.equals("")
					&& !fileName.equals("null")
					&& isInsideFolder(Constants.SDPATH, fileName)) {
				Intent intent = new Intent(Details_GongGao_MainActivity.this,
						ShowOneImageActivity2.class);
				intent.putExtra("fileName", fileName);
				intent.putExtra("downloadurl", downloadurl);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Resolves both paths canonically, so ".." and links are followed, then requires the target to
	 * lie under the base. The name is appended to base as a string, so base needs a trailing
	 * separator for a plain name to pass. The separator is re-added to basePath because canonical
	 * paths drop it. E.g. base "/a/b/" with "../c.jpg" gives /a/c.jpg, which lacks the prefix
	 * "/a/b/", so the result is false; "c.jpg" gives /a/b/c.jpg and true. An IOException counts as
	 * outside.
	 */
	private static boolean isInsideFolder(String base, String name) {
		try {
			String basePath = new File(base).getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			String targetPath = new File(base + name).getCanonicalPath();
			return targetPath.startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	private void getFileByPath(final String url, final String fileName) {
		httpDownloader = new HttpDownloader();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				httpDownloader.downFile(url, "", fileName);
			}
		}).start();
	}

	private void getFileByServletNetPath(String filepath, final String fileName) {
		// The server address is assembled from the IP, port and platform values read through
		// SharePferenceUtil; filepath and fileName are appended to the query as given.
		String netfilepath = "http://" + SharePferenceUtil.get_IP(this) + ":"
				+ SharePferenceUtil.get_PORT(this) + "/"
				+ SharePferenceUtil.get_Platform(this);
		final String url = netfilepath
				+ "/servlet/FileDownload?filepath=" + filepath + "&dispname="
				+ fileName;
		// Kept so that a tap on the picture can pass the same URL to ShowOneImageActivity2.
		downloadurl = url;
		httpDownloader = new HttpDownloader();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				// Return codes -1, 0 and 1 are forwarded as the message's what, with the file name
				// attached for 0 and 1. Any other code sends nothing and leaves the picture as it
				// was.
				int downstate = httpDownloader.downFile(url, "", fileName);
				if (downstate == -1) {
					Message msg = Message.obtain();
					msg.what = -1;
					handler.sendMessage(msg);
				} else if (downstate == 0) {
					Message msg = Message.obtain();
					msg.what = 0;
					msg.obj = fileName;
					handler.sendMessage(msg);
				} else if (downstate == 1) {
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = fileName;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 用于处理子线程发来的消息，更新UI使用
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Code 0 decodes the saved file into gonggao_pic after the same name checks as
			// onCreate. Code 1 only makes the view visible without setting an image, and -1 hides
			// it.
			switch (msg.what) {
			case 0:
				// 下载完成，从SD卡打开
				String filename = (String) msg.obj;
				// After a download names containing "jpg" or "png" in either case are decoded.
				if (filename != null
						&& (filename.contains("jpg") || filename.contains("png")
								|| filename.contains("PNG") || filename.contains("JPG"))
						&& isInsideFolder(Constants.SDPATH, filename)) {
					String filePath = Constants.SDPATH + filename;
					File file = new File(filePath);
					if (file.exists()) {
						// 本地存在直接打开
						Bitmap bitmap = BitmapFactory.decodeFile(filePath);
						BitmapDrawable bitmapDrawable = (BitmapDrawable) gonggao_pic
								.getDrawable();
						if (bitmapDrawable != null
								&& !bitmapDrawable.getBitmap().isRecycled()) {
							bitmapDrawable.getBitmap().recycle();
						}
						gonggao_pic.setVisibility(View.VISIBLE);
						gonggao_pic.setImageBitmap(bitmap);
					}
				}
				break;
			case 1:
				gonggao_pic.setVisibility(View.VISIBLE);
				break;
			case -1:
				gonggao_pic.setVisibility(View.GONE);
				break;
			}
		}

	};
}
