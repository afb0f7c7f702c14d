package com.elririo.control.db.control;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elririo.main.MyApplication;

/**
 * 读本地基础数据库（CopyDataBaseFile从R.raw.data拷贝出的region_database.db）
 */
public class DbDataControl {

	private static final String DATABASE_PATH = MyApplication.getInstance().getDatabasePath("region_database.db").getPath();
	private static DbDataControl instance;

	public static synchronized DbDataControl getInstance() {
		if (instance == null) {
			instance = new DbDataControl();
		}
		return instance;
	}

	/**
	 * 按名称查id（isId为false），或按id查名称（isId为true）；查不到返回""。
	 * 名称带"市"而表里没有时，去掉"市"再查一次。
	 */
	public String getBeanByNameOrId(String table, String nameOrId, boolean isId) {
		String idColumn = "selfId";
		String nameColumn = "selfName";
		if (LocalDbTable.DB_TABLE_REGION_WEB.equals(table)) {
			idColumn = "provinceId";
			nameColumn = "provinceName";
		}
		String result = query(table, isId ? nameColumn : idColumn, isId ? idColumn : nameColumn, nameOrId);
		if (!isId && "".equals(result) && nameOrId != null && nameOrId.endsWith("市")) {
			result = query(table, idColumn, nameColumn, nameOrId.substring(0, nameOrId.length() - 1));
		}
		return result;
	}

	/**
	 * 地区表里某行的上级id；查不到返回""
	 */
	public String getParentId(String table, String selfId) {
		return query(table, "parentId", "selfId", selfId);
	}

	private String query(String table, String column, String whereColumn, String value) {
		String result = "";
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH, null);
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select " + column + " from " + table + " where " + whereColumn + " = ?",
					new String[] { value == null ? "" : value });
			if (cursor.moveToFirst()) {
				result = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			database.close();
		}
		return result;
	}
}
