/*
 * Lets the signed-in user change their password. The form starts with the stored username filled
 * in. onClick checks the fields one at a time and hashes the passwords, then modifyPass sends the
 * request on a worker thread. The worker reports back through myHandler with a message code, and
 * the handler closes the progress dialog and shows the result. The new hash waits in the
 * newPassword field between the click and the handler, and it is saved to preferences only when
 * the service returns state 1.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.selvaza.controller.utils.MD5_JiaMi;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.model.BaseEntity;
import com.eldarix.communservice.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ModifyPassword_Activity extends Activity implements View.OnClickListener {
	private RelativeLayout layout_queren;
	private String username;
	/**
	 * Stored password read from preferences. onClick compares it with the MD5_JiaMi.MD5 result of
	 * the entered old password, so a match needs it stored in that same hashed form.
	 */
	private String password;
	/**
	 * Hashed new password, set in onClick and read by myHandler's state-1 branch to update
	 * preferences.
	 */
	private String newPassword;
	private ImageView top_back;
	private EditText edit_username;
	private EditText edit_oldpassword;
	private EditText edit_newpassword;
	private EditText edit_confirmpassword;

	private WSClient wsClient = null;
	private com.selvaza.controller.utils.MyApp myapp = null;
	private ProgressDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.modifypassword_layout);
		initViewCompoent();
	}

	private void initViewCompoent() {
		wsClient = new WSClient(this);
		myapp = new com.selvaza.controller.utils.MyApp(this);

		layout_queren = (RelativeLayout) this.findViewById(R.id.layout_queren);
		top_back = (ImageView) this.findViewById(R.id.top_back);
		edit_username = (EditText) this.findViewById(R.id.edit_username);
		edit_oldpassword = (EditText) this.findViewById(R.id.edit_oldpassword);
		edit_newpassword = (EditText) this.findViewById(R.id.edit_newpassword);
		edit_confirmpassword = (EditText) this
				.findViewById(R.id.edit_confirmpassword);

		// Username and password are read from preferences once, at creation. The username field
		// starts filled, and onClick rejects any other name.
		username = SharePferenceUtil.getusername(this);
		password = SharePferenceUtil.getpassword(this);
		edit_username.setText(username);
		layout_queren.setOnClickListener(this);
		top_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			this.finish();
			break;
		case R.id.layout_queren:
			String str_username = edit_username.getEditableText().toString()
					.trim();
			String str_oldpassword = edit_oldpassword.getEditableText()
					.toString().trim();
			String str_newpassword = edit_newpassword.getEditableText()
					.toString().trim();
			String str_confirmpassword = edit_confirmpassword
					.getEditableText().toString().trim();

			// passwords are compared and sent as MD5 hashes
			if (str_username != null && !str_username.equals("")) {
				// Checks run in field order, and the first failure shows its own toast and stops.
				// A request is made only when every check passes and the old hash equals the
				// stored one.
				if (str_username.equals(username)) {
					if (str_oldpassword != null && !str_oldpassword.equals("")) {
						str_oldpassword = MD5_JiaMi.MD5(str_oldpassword);
						if (str_newpassword != null
								&& !str_newpassword.equals("")) {
							str_newpassword = MD5_JiaMi.MD5(str_newpassword);
							newPassword = str_newpassword;
							if (str_confirmpassword != null
									&& !str_confirmpassword.equals("")) {
								str_confirmpassword = MD5_JiaMi
										.MD5(str_confirmpassword);
								// Both sides are hashes here, so equal trimmed inputs give equal
								// strings and the comparison behaves like comparing the trimmed
								// text.
								if (str_newpassword
										.equals(str_confirmpassword)) {
									if (password != null
											&& !password.equals("")) {
										if (password.equals(str_oldpassword)) {
											modifyPass(str_username,
													str_oldpassword,
													str_newpassword);
										} else {
											Toast.makeText(this, "旧密码不正确",
													Toast.LENGTH_SHORT).show();
										}
									}

								} else {
									Toast.makeText(this, "确认密码与 新密码不符",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(this, "请确认新密码",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(this, "请填写新密码", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						Toast.makeText(this, "请填写旧密码", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(this, "用户名不正确", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "请填写用户名", Toast.LENGTH_SHORT).show();
			}

			break;

		default:
			break;
		}
	}

	private void modifyPass(final String userName, final String oldPass,
			final String newPass) {
		// The dialog is kept in a field so that myHandler can close it in every branch.
		dialog = myapp.dialog(this, "正在修改...");
		Thread thread = new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("userName", userName);
				params.put("oldPass", oldPass);
				params.put("newPass", newPass);
				try {
					// params_int goes out empty, and all three values travel as strings.
					BaseEntity baseEntity = wsClient.modifyPass(
							"serviceBaseService", params, params_int);
					// States 0 and 1 carry the entity to the handler for its message. Any other
					// state, like a JSONException, becomes code 2 with a fixed failure toast.
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = baseEntity;
						myHandler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 1;
						myHandler.sendMessage(msg);
					} else {
						myHandler.sendEmptyMessage(2);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					myHandler.sendEmptyMessage(2);
				}
			}
		});
		thread.start();
	}

	/**
	 * Created while the activity is built on the UI thread, so handleMessage runs there and can
	 * show toasts and finish the activity.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				myapp.close(dialog);
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				Toast.makeText(ModifyPassword_Activity.this,
						baseEntity.getMsg(), Toast.LENGTH_LONG).show();
				break;

			case 1:
				myapp.close(dialog);
				BaseEntity baseEntity_1 = (BaseEntity) msg.obj;
				Toast.makeText(ModifyPassword_Activity.this,
						baseEntity_1.getMsg(), Toast.LENGTH_LONG).show();
				// Only the success code saves the new hash, which keeps the stored value in step
				// with the server for the next old-password check.
				SharePferenceUtil.setpassword(ModifyPassword_Activity.this,
						newPassword);
				ModifyPassword_Activity.this.finish();
				break;

			case 2:
				myapp.close(dialog);
				Toast.makeText(ModifyPassword_Activity.this, "修改失败",
						Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
		}
	};
}
