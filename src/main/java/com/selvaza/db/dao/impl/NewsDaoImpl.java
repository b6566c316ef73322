/*
 * ahibernate DAO for News rows, inheriting every operation from BaseDaoImpl.
 */
package com.selvaza.db.dao.impl;

import android.content.Context;

import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;
import com.selvaza.db.model.News;
import com.selvaza.db.utils.DBHelper;

public class NewsDaoImpl extends BaseDaoImpl<News> {
	/**
	 * Wraps a new DBHelper built from this context.
	 */
	public NewsDaoImpl(Context context) {
		super(new DBHelper(context));
	}
}
