/*
 * Opens the app's database through the ahibernate MyDBHelper base, passing a fixed file name,
 * version 1 and the annotated model classes it should handle.
 */
package com.selvaza.db.utils;

import android.content.Context;

import com.tgb.lk.ahibernate.util.MyDBHelper;
import com.selvaza.db.model.BSFW_Guide;
import com.selvaza.db.model.BSFW_GuideType;
import com.selvaza.db.model.GuideList;
import com.selvaza.db.model.MyBanShi;
import com.selvaza.db.model.MyWorkContent;
import com.selvaza.db.model.My_Message;
import com.selvaza.db.model.News;
import com.selvaza.db.model.Notice;
import com.selvaza.db.model.ShouCangInfo;

public class DBHelper extends MyDBHelper {
	private static final String DBNAME = "zf_gonggongservice.db";
	private static final int DBVERSION = 1;
	/**
	 * This array lists nine model classes, and PowerEntity, PowerType and PJType are not among
	 * them. The trailing comma is allowed in Java array initialisers.
	 */
	private static final Class<?> clazz[] = { ShouCangInfo.class, Notice.class,
			News.class, MyBanShi.class, BSFW_GuideType.class, GuideList.class,
			BSFW_Guide.class, My_Message.class, MyWorkContent.class, };

	public DBHelper(Context context) {
		super(context, DBNAME, null, DBVERSION, clazz);
	}
}
