/*
 * Serves a four-level industry classification from a local SQLite table, filling it from a bundled
 * CSV the first time the database is opened. The level of each row follows from which code columns
 * hold empty strings. A door row has no big_type, a big row no mid_type, and a mid row no
 * small_type. Every query opens the database, maps rows onto EntType through @DBField annotations,
 * and closes it again.
 */
package com.ibm.tz.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ibm.tz.JJAplication;
import com.ibm.tz.annotation.DBField;
import com.ibm.tz.module.EntType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 行业分类数据库，首次使用时由 assets/enttype.csv 建表
 */
public class EntTypeDBUtils {
	private static final String DB_NAME = "jjarea";
	private static EntTypeDBUtils instance;

	public static synchronized EntTypeDBUtils getInstance() {
		if (instance == null) {
			instance = new EntTypeDBUtils();
		}
		return instance;
	}

	/** 门类 */
	public List<EntType> getDoorTypeList() {
		return query("select * from enttype where big_type='' order by door_type", new String[0]);
	}

	/** 大类 */
	public List<EntType> getBigTypeList(String doorType) {
		return query("select * from enttype where door_type=? and big_type<>'' and mid_type='' order by big_type", new String[]{doorType});
	}

	/** 中类 */
	public List<EntType> getMidTypeList(String bigType) {
		// Matches on big_type alone, without the door type.
		return query("select * from enttype where big_type=? and mid_type<>'' and small_type='' order by mid_type", new String[]{bigType});
	}

	/** 小类 */
	public List<EntType> getSmallTypeList(String midType) {
		return query("select * from enttype where mid_type=? and small_type<>'' order by small_type", new String[]{midType});
	}

	private synchronized List<EntType> query(String sql, String[] args) {
		List<EntType> list = new ArrayList<EntType>();
		SQLiteDatabase db = open();
		try {
			Cursor cursor = db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				EntType type = new EntType();
				for (Field field : EntType.class.getDeclaredFields()) {
					DBField dbField = field.getAnnotation(DBField.class);
					if (dbField != null) {
						field.setAccessible(true);
						field.set(type, cursor.getString(cursor.getColumnIndex(dbField.value())));
					}
				}
				list.add(type);
			}
			cursor.close();
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			db.close();
		}
		return list;
	}

	/**
	 * 打开数据库，新库（或清除缓存后）建表并导入数据
	 */
	private SQLiteDatabase open() {
		Context context = JJAplication.getInstance();
		SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		// User version 0 marks a new or emptied database; it becomes 1 only once every CSV row has
		// been inserted.
		if (db.getVersion() == 0) {
			db.beginTransaction();
			try {
				db.execSQL("create table enttype (door_type text, big_type text, mid_type text, small_type text, type_name text)");
				BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("enttype.csv"), "UTF-8"));
				// The header line is read and discarded.
				String line = reader.readLine();//表头
				while ((line = reader.readLine()) != null) {
					// Limit -1 keeps trailing empty fields, so a line such as "A,01,,,X" yields
					// five values with two empty strings, which makes it a big-type row. Each line
					// must split into exactly five values to fill the placeholders.
					db.execSQL("insert into enttype values (?,?,?,?,?)", line.split(",", -1));
				}
				reader.close();
				db.setVersion(1);
				// An IOException skips this call, so endTransaction rolls back the table and its
				// rows and the next open tries again.
				db.setTransactionSuccessful();
			} catch (IOException e) {
				throw new RuntimeException(e);
			} finally {
				db.endTransaction();
			}
		}
		return db;
	}
}
