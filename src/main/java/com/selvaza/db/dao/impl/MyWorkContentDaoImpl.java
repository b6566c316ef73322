/*
 * ahibernate DAO for MyWorkContent rows, inheriting every operation from BaseDaoImpl.
 */
package com.selvaza.db.dao.impl;

import android.content.Context;

import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;
import com.selvaza.db.model.MyWorkContent;
import com.selvaza.db.utils.DBHelper;

public class MyWorkContentDaoImpl extends BaseDaoImpl<MyWorkContent> {
	/**
	 * Wraps a new DBHelper built from this context per instance.
	 */
	public MyWorkContentDaoImpl(Context context) {
		super(new DBHelper(context));
	}
}
