/*
 * Keeps the given context and offers a public Handler that only logs on message codes 0 and 1 and
 * ignores all others.
 */
package com.controller.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selvaza.controller.utils.LogUtils;
import com.selvaza.controller.utils.MyApp;
import com.selvaza.model.BaseEntity;

public class PersonUtil {

	private WSClient wsClient = null;
	private Context context = null;
	private BaseEntity baseEntity = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	
	public PersonUtil(Context context) {
		super();
		this.context = context;
		
	}
	
	
	
	/**
	 * Bound to the Looper of the thread that constructs PersonUtil, so messages sent here are
	 * handled on that thread.
	 */
	public Handler handler=new Handler(){
		@Override
		public void handleMessage(Message m) {
			super.handleMessage(m);
			switch (m.what) {
			case 0:
				LogUtils.ShowMN("RES的查询0", "RES的查询0");
						break;
			case 1:
				LogUtils.ShowMN("RES的查询1", "RES的查询1");
						break;
			default:
				break;
			}
		}
	};
	
}
