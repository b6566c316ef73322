/*
 * Asks the user whether to update. If they agree, it downloads the package from apkUrl on a worker
 * thread into update.apk at the root of external storage, showing progress in a dialog that cannot
 * be dismissed with Back, and then starts the system installer. The worker never touches views: it
 * posts DOWN_UPDATE, DOWN_OVER or DOWN_ERROR to handler, which runs on the looper of the thread
 * that created the service. Cancelling sets interceptFlag, which stops the read loop and
 * suppresses both the install and the error toast.
 */
package com.selvaza.version_updateservice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.eldarix.communservice.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新:询问用户后下载新版本安装包并打开安装界面。
 * 调用方只在服务器给出新版本地址时创建它。
 */
public class UpdateVersionService {
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_ERROR = 3;

	private String apkUrl;
	private Context context;
	private Dialog downloadDialog;
	private ProgressBar updateProgress;
	private File apkFile;
	/**
	 * volatile so that the worker thread sees the Cancel button's write without further
	 * synchronisation.
	 */
	private volatile boolean interceptFlag = false;

	public UpdateVersionService(String apkUrl, Context context) {
		this.apkUrl = apkUrl;
		this.context = context;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				updateProgress.setProgress(msg.arg1);
				break;
			case DOWN_OVER:
				downloadDialog.dismiss();
				installApk();
				break;
			case DOWN_ERROR:
				downloadDialog.dismiss();
				Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	public void checkUpdate() {
		new AlertDialog.Builder(context).setTitle("发现新版本")
				.setMessage("检测到新版本,是否立即更新?")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				})
				.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	private void showDownloadDialog() {
		View v = LayoutInflater.from(context).inflate(R.layout.downloaddialog, null);
		updateProgress = (ProgressBar) v.findViewById(R.id.updateProgress);
		// Reset before each download, so a cancelled earlier run does not stop a new one.
		interceptFlag = false;
		downloadDialog = new AlertDialog.Builder(context).setTitle("正在下载新版本")
				.setView(v).setCancelable(false)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						interceptFlag = true;
					}
				}).show();
		apkFile = new File(Environment.getExternalStorageDirectory(), "update.apk");
		new Thread(new Runnable() {
			@Override
			public void run() {
				downloadApk();
			}
		}).start();
	}

	private void downloadApk() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream is = null;
			FileOutputStream fos = null;
			try {
			int length = conn.getContentLength();
			is = conn.getInputStream();
			fos = new FileOutputStream(apkFile);
			byte[] buf = new byte[8192];
			int count = 0;
			int lastProgress = -1;
			int numread;
			while (!interceptFlag && (numread = is.read(buf)) != -1) {
				fos.write(buf, 0, numread);
				count += numread;
				// The percentage is computed in long arithmetic: 30,000,000 of 60,000,000 bytes
				// gives 3,000,000,000 / 60,000,000 = 50, where int arithmetic would overflow. An
				// unknown length (-1) keeps the bar at 0.
				int progress = length > 0 ? (int) (count * 100L / length) : 0;
				// A message is posted only when the whole percentage changes, not for every 8 KB
				// block read.
				if (progress != lastProgress) {
					lastProgress = progress;
					handler.obtainMessage(DOWN_UPDATE, progress, 0).sendToTarget();
				}
			}
			} finally {
				// The nested finally blocks close the file, then the stream, then disconnect, each
				// step running even if the one before it throws.
				try {
					if (fos != null) {
						fos.close();
					}
				} finally {
					try {
						if (is != null) {
							is.close();
						}
					} finally {
						conn.disconnect();
					}
				}
			}
			// A cancelled run posts nothing, so the dialog that Cancel already dismissed is not
			// touched again.
			if (!interceptFlag) {
				handler.sendEmptyMessage(DOWN_OVER);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (!interceptFlag) {
				handler.sendEmptyMessage(DOWN_ERROR);
			}
		}
	}

	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
