// Stands in for net.tsz.afinal.FinalDb, a bean store on SQLite: one table per bean class (named after the class),
// one column per field. dR saves a bean, findAll and findAllByWhere (the caller's where clause) read beans back,
// deleteAll empties the table. Values go in as SQL parameters.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class FinalDb {
	private final SQLiteDatabase db;

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * The debug flag is ignored here, while afinal's FinalDb logs each SQL statement it runs when
	 * the flag is true.
	 */
	public static FinalDb create(Context context, String name, boolean debug) {
		return new FinalDb(context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null));
	}

	public void dR(Object bean) {
		try {
			ContentValues values = new ContentValues();
			for (Field f : fields(bean.getClass())) {
				Object value = f.get(bean);
				values.put(f.getName(), value == null ? null : String.valueOf(value));
			}
			db.insert(table(bean.getClass()), null, values);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public <T> List<T> findAll(Class<T> type) {
		return findAllByWhere(type, null);
	}

	public <T> List<T> findAllByWhere(Class<T> type, String where) {
		List<T> beans = new ArrayList<T>();
		List<Field> fields = fields(type);
		Cursor cursor = db.query(table(type), null, where, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				T bean = type.newInstance();
				for (Field f : fields) {
					int i = cursor.getColumnIndex(f.getName());
					if (cursor.isNull(i)) {
						continue;
					}
					Class<?> t = f.getType();
					if (t == int.class || t == Integer.class) {
						f.set(bean, cursor.getInt(i));
					} else if (t == long.class || t == Long.class) {
						f.set(bean, cursor.getLong(i));
					} else if (t == double.class || t == Double.class) {
						f.set(bean, cursor.getDouble(i));
					} else if (t == boolean.class || t == Boolean.class) {
						f.set(bean, Boolean.valueOf(cursor.getString(i)));
					} else {
						f.set(bean, cursor.getString(i));
					}
				}
				beans.add(bean);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return beans;
	}

	public void deleteAll(Class<?> type) {
		db.delete(table(type), null, null);
	}

	private String table(Class<?> type) {
		String name = type.getName().replace('.', '_');
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
		for (Field f : fields(type)) {
			sql.append(f.getName()).append(',');
		}
		db.execSQL(sql.substring(0, sql.length() - 1) + ")");
		return name;
	}

	/**
	 * Every non-static field becomes a column and no id field is needed, unlike afinal, which
	 * throws when a bean class has no id field.
	 */
	private static List<Field> fields(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field f : type.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
				f.setAccessible(true);
				fields.add(f);
			}
		}
		return fields;
	}
}
