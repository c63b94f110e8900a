/*
 * Wraps one SQLite file: every method opens the database at FileUtil.getInternalDBDir() plus
 * vistor.db in read-write mode, runs a single call and closes it in a finally block, so no
 * connection is shared between calls and each call pays the open cost.
 */
package com.velsabex.mcrmtemp.sdk.db.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velsabex.mcrmtemp.utils.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dao基类: 操作DBUtils拷贝到本地的vistor.db
 */
public class BaseDao {

	private SQLiteDatabase getDatabase() {
		return SQLiteDatabase.openDatabase(FileUtil.getInternalDBDir() + "vistor.db", null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		SQLiteDatabase db = getDatabase();
		try {
			// Returns the new row id, or -1 when SQLite reports a failure.
			return db.insert(table, nullColumnHack, values);
		} finally {
			db.close();
		}
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = getDatabase();
		try {
			return db.update(table, values, whereClause, whereArgs);
		} finally {
			db.close();
		}
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = getDatabase();
		try {
			return db.delete(table, whereClause, whereArgs);
		} finally {
			db.close();
		}
	}

	/** 返回的Cursor已读入内存, 数据库随即关闭 */
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		SQLiteDatabase db = getDatabase();
		try {
			Cursor cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
			// getCount forces the cursor to fill its window now, while the database is still open.
			cursor.getCount();
			return cursor;
		} finally {
			db.close();
		}
	}

	public List<Map<String, String>> select(String sql, String[] selectionArgs) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = getDatabase();
		try {
			Cursor cursor = db.rawQuery(sql, selectionArgs);
			while (cursor.moveToNext()) {
				Map<String, String> row = new HashMap<String, String>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// A duplicate column name in the result overwrites the earlier value in the
					// row map; an SQL NULL reads as null.
					row.put(cursor.getColumnName(i), cursor.getString(i));
				}
				list.add(row);
			}
			cursor.close();
		} finally {
			db.close();
		}
		// An empty result gives an empty list, never null.
		return list;
	}
}
