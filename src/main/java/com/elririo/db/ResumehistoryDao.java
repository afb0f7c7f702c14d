package com.elririo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ResumehistoryDao {

	private EGDataBase database;

	public ResumehistoryDao(Context context) {

		database = new EGDataBase(context);
	}
	
	public void insertJob(String resume_id) {
		SQLiteDatabase sqlBase = database.getWritableDatabase();
		try {
			sqlBase.execSQL("insert into resume_history(resume_id) values(?)",
					new String[] { resume_id });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sqlBase.close();
		}
	}

	/**
	 * True only when at least one row matches. Any exception is logged and yields false. The
	 * connection is closed after every call.
	 */
	public boolean isExits(String resume_id) {
		SQLiteDatabase sqlBase = database.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = sqlBase.rawQuery(
					"select * from resume_history where resume_id=?",
					new String[] { resume_id });

			// A false moveToFirst means zero rows, so when the count check is reached the count is
			// always positive.
			if (!cursor.moveToFirst())
				return false;

			int num_size = cursor.getCount();

			if (num_size > 0)
				return true;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(null!=cursor&&!cursor.isClosed()){
				cursor.close();
				cursor=null;
			}
			sqlBase.close();
		}
		return false;
	}
	
}
