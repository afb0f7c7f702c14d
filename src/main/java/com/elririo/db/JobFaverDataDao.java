/*
 * Keeps a set of saved job ids in the job_faver table of egdata.db. insertJob adds an id and
 * isExits reports whether an id is present; each call opens and closes its own connection.
 */
package com.elririo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 收藏数据处理类
 *
 */
public class JobFaverDataDao {
    private EGDataBase database;

    public JobFaverDataDao(Context context) {
        this.database = new EGDataBase(context);
    }

    public void insertJob(String zwid) {
        // No existence check is made here, so callers wanting one row per id must call isExits
        // first.
        SQLiteDatabase db = database.getWritableDatabase();
        try {
            String delSQL = "insert into job_faver(zwid) values(?)";
            db.execSQL(delSQL, new String[]{zwid});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public boolean isExits(String zwid) {
        SQLiteDatabase db = database.getWritableDatabase();
        Cursor cursor = null;
        try {
            String query_sql = "select * from job_faver where zwid=?";
            cursor = db.rawQuery(query_sql, new String[]{zwid});
            // Returns true when at least one row has this zwid. It returns false when there is
            // none or a query error occurs; the finally block closes the cursor and connection in
            // every case.
            if (cursor.moveToFirst()) {
                int num_size = cursor.getCount();
                if (num_size > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null)
                if (!cursor.isClosed())
                    cursor.close();
            db.close();
        }
        return false;
    }

}
