// Stand-in helper for AHibernate's annotation mapping: small working replacement written for this project
package com.tgb.lk.ahibernate.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * The table of an entity class as its annotations describe it: table name, mapped fields, id field.
 */
public class TableInfo {
	public final String tableName;
	/** Every field with @Column or @Id, the id included. */
	public final List<Field> fields = new ArrayList<Field>();
	/** The @Id field, or null. */
	public final Field idField;

	public TableInfo(Class<?> clazz) {
		Table table = clazz.getAnnotation(Table.class);
		tableName = table != null ? table.name() : clazz.getSimpleName();
		Field id = null;
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				boolean isId = f.isAnnotationPresent(Id.class);
				if (isId || f.isAnnotationPresent(Column.class)) {
					f.setAccessible(true);
					fields.add(f);
					if (isId && id == null) {
						id = f;
					}
				}
			}
		}
		idField = id;
	}

	public static String columnName(Field f) {
		Column column = f.getAnnotation(Column.class);
		return column != null ? column.name() : f.getName();
	}

	private static boolean isInteger(Class<?> t) {
		return t == int.class || t == Integer.class || t == long.class || t == Long.class;
	}

	/** The CREATE TABLE statement of this table. */
	public String createSql() {
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
		for (int i = 0; i < fields.size(); i++) {
			Field f = fields.get(i);
			Column column = f.getAnnotation(Column.class);
			Class<?> t = f.getType();
			String type;
			if (column != null && column.type().length() > 0) {
				type = column.type();
			} else if (isInteger(t)) {
				type = "INTEGER";
			} else if (column != null && column.length() > 0) {
				type = "VARCHAR(" + column.length() + ")";
			} else {
				type = "TEXT";
			}
			if (i > 0) {
				sb.append(", ");
			}
			sb.append(columnName(f)).append(' ').append(type);
			if (f == idField) {
				sb.append(" PRIMARY KEY");
				if ("INTEGER".equals(type)) {
					sb.append(" AUTOINCREMENT");
				}
			}
		}
		return sb.append(')').toString();
	}
}
