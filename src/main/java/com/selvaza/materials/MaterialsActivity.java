/*
 * Upload step of an online application. The screen loads the materials required by the guide in
 * the "GuideId" extra, lets the user attach files to each material, and uploads each material's
 * files as one zip. It then hands the ids returned by the server to OnlineShenBao_Activity.
 * Loading and each upload run on a new thread that posts a Message to handler; handler closes the
 * progress dialog and updates the adapter on the main thread. File picking goes through
 * TranslucentPopupWindow and startActivityForResult, and choosePosition records which row asked so
 * that onActivityResult can add the file to that row.
 */
package com.selvaza.materials;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.controller.webservice.Constants;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.selvaza.communservice.OnlineShenBao_Activity;
import com.selvaza.communservice.PhotoShow_Activity;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.model.BaseEntity;
import com.eldarix.communservice.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线申报--上传材料:为办事指南(extra "GuideId")的每项材料选择文件并上传,
 * 然后带着上传得到的材料id进入在线申报表单
 */
public class MaterialsActivity extends Activity implements View.OnClickListener,
		TranslucentPopupWindow.OnChoosePhotoListener {
	private ListView lv_materials = null;
	private MaterialsAdapter materialsAdapter = null;
	private WSClient wsClient = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	private String guideId = null;
	/** 正在选择文件的材料行 */
	private int choosePosition = -1;
	/**
	 * Output path given to the camera; onActivityResult takes the camera file from here, not from
	 * the result Intent.
	 */
	private String cameraPath = null;
	/** 服务器为已上传材料返回的id */
	private List<String> attaIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_materials);
		guideId = getIntent().getStringExtra("GuideId");
		myapp = new MyApp(this);
		wsClient = new WSClient(this);

		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_next).setOnClickListener(this);
		lv_materials = (ListView) findViewById(R.id.lv_materials);
		materialsAdapter = new MaterialsAdapter(this);
		materialsAdapter.setOnChooseListener(onChooseListener);
		lv_materials.setAdapter(materialsAdapter);

		// The list starts empty; rows appear only when handler receives message 1.
		getServiceMaterials();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_next:
			Intent intent = new Intent(this, OnlineShenBao_Activity.class);
			intent.putExtra("GuideId", guideId);
			// Ids are joined with commas in upload order, so two uploads give "a,b"; with nothing
			// uploaded, the extra is an empty string.
			intent.putExtra("cailiao_attaIds", TextUtils.join(",", attaIds));
			startActivity(intent);
			// Finishing here means going back from the form does not return to this screen.
			finish();
			break;
		}
	}

	/**
	 * Builds the listeners for each adapter row; each returned listener keeps the row position
	 * that was passed in when the adapter asked for it.
	 */
	private MaterialsAdapter.OnChooseListener onChooseListener = new MaterialsAdapter.OnChooseListener() {

		@Override
		public View.OnClickListener onChoose(final int position) {
			return new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Saved before the popup opens, because the chosen file arrives later in
					// onActivityResult with no row index of its own.
					choosePosition = position;
					TranslucentPopupWindow window = TranslucentPopupWindow.getIntence(MaterialsActivity.this);
					window.setOnChoosePhotoListener(MaterialsActivity.this);
					window.showWindow(lv_materials);
				}
			};
		}

		@Override
		public View.OnClickListener onUpload(final int position) {
			return new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MaterialsBean bean = materialsAdapter.getItem(position);
					// A row with no attached files is not sent; the user is asked to pick a file
					// first.
					if (bean.materialInfos.isEmpty()) {
						Toast.makeText(MaterialsActivity.this, "请先选择文件", Toast.LENGTH_SHORT).show();
					} else {
						postMaterial(position);
					}
				}
			};
		}

		/** 点击图片文件查看大图 */
		@Override
		public AdapterView.OnItemClickListener onItem(final MaterialsFileAdapter adapter) {
			return new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
					MaterialInfo info = adapter.getItem(index);
					// Only images (type 0 from getFileType) open a large preview; tapping any
					// other file does nothing.
					if (info.fileType == 0) {
						Intent intent = new Intent(MaterialsActivity.this, PhotoShow_Activity.class);
						intent.putExtra("img_path", info.filePath);
						intent.putExtra("currentpic_name", info.fileName);
						startActivity(intent);
					}
				}
			};
		}

		/** 长按移除一个尚未上传的文件 */
		@Override
		public AdapterView.OnItemLongClickListener onItemLong(final int position, final MaterialsFileAdapter adapter) {
			return new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int index, long id) {
					MaterialsBean bean = materialsAdapter.getItem(position);
					// Files of an uploaded row cannot be removed; returning false leaves the long
					// press unhandled.
					if (bean.isUpload) {
						return false;
					}
					// The bean's list and the file adapter are changed at the same index so that
					// the two stay in step.
					bean.materialInfos.remove(index);
					adapter.remove(index);
					return true;
				}
			};
		}
	};

	@Override
	public void chooseCameraOrPhoto(int chooseFlag) {
		TranslucentPopupWindow.getIntence(this).dismissWindow();
		Intent intent;
		switch (chooseFlag) {
		case TranslucentPopupWindow.CHOOSE_CAMERA:
			// The camera needs mounted external storage because the photo is written under
			// Constants.MATERIALS_PATH.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Toast.makeText(this, "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
				return;
			}
			new File(Constants.MATERIALS_PATH).mkdirs();
			// A millisecond timestamp names each shot, so a photo taken later does not reuse an
			// earlier file name.
			cameraPath = Constants.MATERIALS_PATH + System.currentTimeMillis() + ".jpg";
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
			break;
		case TranslucentPopupWindow.CHOOSE_PHOTO:
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			break;
		default:
			// Any other flag opens a generic picker for openable files of any type.
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			break;
		}
		// chooseFlag doubles as the request code, so onActivityResult can tell a camera result
		// from a picked file.
		startActivityForResult(intent, chooseFlag);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores a cancelled result, and also a row index that is unset (-1) or past the end of
		// the list after a reload.
		if (resultCode != RESULT_OK || choosePosition < 0 || choosePosition >= materialsAdapter.getCount()) {
			return;
		}
		boolean isCamera = requestCode == TranslucentPopupWindow.CHOOSE_CAMERA;
		// A camera result uses the saved cameraPath; a pick resolves the returned Uri through
		// getPath, which can yield null.
		String path = isCamera ? cameraPath : (data == null ? null : getPath(data.getData()));
		if (path == null || !new File(path).exists()) {
			Toast.makeText(this, "无法读取所选文件", Toast.LENGTH_SHORT).show();
			return;
		}
		String fileName = new File(path).getName();
		int dot = fileName.lastIndexOf('.');
		// The suffix is the text after the last dot, in lower case: "Scan.PDF" gives "pdf" (type
		// 6), and "README" gives an empty suffix.
		String suffix = dot >= 0 ? fileName.substring(dot + 1).toLowerCase() : "";
		MaterialsBean bean = materialsAdapter.getItem(choosePosition);
		bean.materialInfos.add(new MaterialInfo(fileName, path, isCamera, getFileType(suffix), suffix));
		materialsAdapter.notifyDataSetChanged();
	}

	/** 把相册或文件选择返回的Uri换成文件路径 */
	private String getPath(Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file: Uri already carries its path. Other Uris are looked up in the content provider's
		// DATA column, and an exception or an empty cursor leaves null.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		try {
			Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	/** MaterialsFileAdapter的图标序号:0图片 1文本 2表格 3文档 4演示 5压缩包 6其他 */
	private static int getFileType(String suffix) {
		// String.matches tests the whole suffix, so "jpg" gives 0 while "jpgx" falls through to 6.
		if (suffix.matches("jpg|jpeg|png|gif|bmp")) {
			return 0;
		} else if (suffix.equals("txt")) {
			return 1;
		} else if (suffix.matches("xls|xlsx")) {
			return 2;
		} else if (suffix.matches("doc|docx")) {
			return 3;
		} else if (suffix.matches("ppt|pptx")) {
			return 4;
		} else if (suffix.matches("zip|rar")) {
			return 5;
		}
		return 6;
	}

	/**
	 * 获取材料列表
	 */
	private void getServiceMaterials() {
		dialog = myapp.dialog(this, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Looper.prepare lets code on this worker thread create Handlers or Toasts; the
				// loop itself is not started here.
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("serviceId", guideId);
				Message msg = Message.obtain();
				try {
					BaseEntity baseEntity = wsClient.getServiceMaterials("serviceBaseService", params, params_int);
					// what is 1 only for a non-null result with state 1; anything else, including
					// a JSON error, becomes 0 and shows the failure toast.
					msg.what = baseEntity != null && baseEntity.getState() == 1 ? 1 : 0;
					msg.obj = baseEntity;
				} catch (JSONException e) {
					e.printStackTrace();
					msg.what = 0;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 把一项材料的全部文件压缩后上传
	 */
	private void postMaterial(final int position) {
		final MaterialsBean bean = materialsAdapter.getItem(position);
		final String userid = SharePferenceUtil.getuserid(this);
		// Paths are copied on the main thread before the worker starts, so later edits to the
		// row's file list do not change what is sent.
		final String[] filePaths = new String[bean.materialInfos.size()];
		for (int i = 0; i < filePaths.length; i++) {
			filePaths[i] = bean.materialInfos.get(i).filePath;
		}
		dialog = myapp.dialog(this, "正在上传...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, byte[]> params_byte = new HashMap<String, byte[]>();
				params.put("guideId", guideId);
				params.put("userid", userid);
				params.put("materialIdStr", bean.materialId);
				params.put("materialName", bean.materialName);
				params.put("suffix", "zip");
				// The row's files go as one string built by Base64Util.compressMaterials under the
				// name guideId_materialId (guide "g1" with material "m2" gives "g1_m2"); the
				// suffix parameter declares it a zip.
				params.put("materialDataFlow", Base64Util.compressMaterials(guideId + "_" + bean.materialId, filePaths));
				Message msg = Message.obtain();
				// arg1 carries the row index so that handler marks the right bean as uploaded.
				msg.arg1 = position;
				try {
					BaseEntity baseEntity = wsClient.postMaterial2("serviceBaseService", params, params_byte);
					msg.what = baseEntity != null && baseEntity.getState() == 1 ? 3 : 2;
					msg.obj = baseEntity;
				} catch (JSONException e) {
					e.printStackTrace();
					msg.what = 2;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 0/1:材料列表的失败/成功;2/3:上传的失败/成功
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message closes the current progress dialog before anything else.
			myapp.close(dialog);
			BaseEntity baseEntity = (BaseEntity) msg.obj;
			switch (msg.what) {
			case 0:
			case 2:
				// Shows the server's message when there is one; otherwise shows a
				// could-not-connect text.
				String text = baseEntity != null ? baseEntity.getMsg() : null;
				Toast.makeText(MaterialsActivity.this, text != null ? text : "无法连接到服务器", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				List<MaterialsBean> beans = new ArrayList<MaterialsBean>();
				try {
					// On a parse error, the rows read so far are kept, and the list is still
					// replaced with them.
					JSONArray jsonArray = new JSONArray(baseEntity.getContent());
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						MaterialsBean bean = new MaterialsBean();
						// SerialNo counts from 1, in the order the server returns the materials.
						bean.SerialNo = i + 1;
						bean.materialId = jsonObject.getString("materialId");
						bean.materialName = jsonObject.getString("materialName");
						beans.add(bean);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				materialsAdapter.clear();
				materialsAdapter.addList(beans);
				break;
			case 3:
				MaterialsBean bean = materialsAdapter.getItem(msg.arg1);
				bean.isUpload = true;
				// The reply content is kept as the attachment id that the Next button passes on.
				attaIds.add(baseEntity.getContent());
				materialsAdapter.notifyDataSetChanged();
				Toast.makeText(MaterialsActivity.this, "上传材料数据成功", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
