// Stand-in for AHibernate's MyDBHelper: small working replacement written for this project
package com.tgb.lk.ahibernate.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens a database and creates one table per entity class from its annotations; an upgrade drops
 * and recreates them.
 */
public class MyDBHelper extends SQLiteOpenHelper {
	private final Class<?>[] modelClasses;

	public MyDBHelper(Context context, String databaseName, CursorFactory factory, int databaseVersion,
			Class<?>[] modelClasses) {
		super(context, databaseName, factory, databaseVersion);
		this.modelClasses = modelClasses;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> clazz : modelClasses) {
			db.execSQL(new TableInfo(clazz).createSql());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Class<?> clazz : modelClasses) {
			db.execSQL("DROP TABLE IF EXISTS " + new TableInfo(clazz).tableName);
		}
		onCreate(db);
	}
}
