// Stand-in for AHibernate's BaseDaoImpl: small working replacement written for this project
package com.tgb.lk.ahibernate.dao.impl;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tgb.lk.ahibernate.dao.BaseDao;
import com.tgb.lk.ahibernate.util.TableInfo;

/**
 * Reads and writes the entity T (the type argument of the subclass) in its annotated table.
 * Values always travel as SQL parameters.
 */
public class BaseDaoImpl<T> implements BaseDao<T> {
	private final SQLiteOpenHelper dbHelper;
	private final Class<T> clazz;
	private final TableInfo table;

	@SuppressWarnings("unchecked")
	public BaseDaoImpl(SQLiteOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
		this.clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		this.table = new TableInfo(clazz);
	}

	public SQLiteOpenHelper getDbHelper() {
		return dbHelper;
	}

	/** Inserts entity without its id (the database assigns it) and returns the new row id. */
	public long insert(T entity) {
		return dbHelper.getWritableDatabase().insert(table.tableName, null, values(entity));
	}

	/** Writes every column of entity to the row with its id. */
	public void update(T entity) {
		dbHelper.getWritableDatabase().update(table.tableName, values(entity),
				TableInfo.columnName(table.idField) + "=?", new String[] { String.valueOf(get(table.idField, entity)) });
	}

	public void delete(int id) {
		dbHelper.getWritableDatabase().delete(table.tableName, TableInfo.columnName(table.idField) + "=?",
				new String[] { String.valueOf(id) });
	}

	public List<T> find() {
		return find(null, null, null, null, null, null, null);
	}

	public List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		return toList(dbHelper.getWritableDatabase().query(table.tableName, columns, selection, selectionArgs, groupBy,
				having, orderBy, limit));
	}

	/** Runs sql and maps its rows to entities; the cursor is stepped through, so a statement without rows runs too. */
	public List<T> rawQuery(String sql, String[] selectionArgs) {
		return toList(dbHelper.getWritableDatabase().rawQuery(sql, selectionArgs));
	}

	public void execSql(String sql, Object[] bindArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (bindArgs == null) {
			db.execSQL(sql);
		} else {
			db.execSQL(sql, bindArgs);
		}
	}

	private ContentValues values(T entity) {
		ContentValues values = new ContentValues();
		for (Field f : table.fields) {
			if (f == table.idField) {
				continue;
			}
			String column = TableInfo.columnName(f);
			Object v = get(f, entity);
			if (v == null) {
				values.putNull(column);
			} else if (v instanceof Integer) {
				values.put(column, (Integer) v);
			} else if (v instanceof Long) {
				values.put(column, (Long) v);
			} else {
				values.put(column, v.toString());
			}
		}
		return values;
	}

	private List<T> toList(Cursor cursor) {
		List<T> list = new ArrayList<T>();
		try {
			Field[] byIndex = new Field[cursor.getColumnCount()];
			for (int i = 0; i < byIndex.length; i++) {
				for (Field f : table.fields) {
					if (TableInfo.columnName(f).equalsIgnoreCase(cursor.getColumnName(i))) {
						byIndex[i] = f;
					}
				}
			}
			while (cursor.moveToNext()) {
				T entity = clazz.newInstance();
				for (int i = 0; i < byIndex.length; i++) {
					if (byIndex[i] != null) {
						read(cursor, i, byIndex[i], entity);
					}
				}
				list.add(entity);
			}
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private static void read(Cursor cursor, int i, Field f, Object entity) throws IllegalAccessException {
		Class<?> t = f.getType();
		if (cursor.isNull(i)) {
			if (!t.isPrimitive()) {
				f.set(entity, null);
			}
		} else if (t == int.class || t == Integer.class) {
			f.set(entity, cursor.getInt(i));
		} else if (t == long.class || t == Long.class) {
			f.set(entity, cursor.getLong(i));
		} else if (t == String.class) {
			f.set(entity, cursor.getString(i));
		}
	}

	private static Object get(Field f, Object entity) {
		try {
			return f.get(entity);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
