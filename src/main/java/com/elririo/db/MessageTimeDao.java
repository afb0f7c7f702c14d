/*
 * Tracks push-message timestamps and "new" flags in the push_time table of egdata.db. Rows are
 * matched in one of two ways. The first is by type, using time and isnew through queryTime,
 * queryNew, updataTime and updataNew. The second is by mid, using time and isnew2 through the "2"
 * methods. insertTime adds rows, and the read methods also filter on perid.
 */
package com.elririo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MessageTimeDao {

    private EGDataBase egDataBase;

    public MessageTimeDao(Context context) {
        this.egDataBase = new EGDataBase(context);
    }

    public String queryTime(String perid, String type) {
        String time = "";
        SQLiteDatabase database = egDataBase.getReadableDatabase();
        String pesql = " type = ?";
        String perid_pesql = " and perid = ?";
        String querySql = "select time from push_time where " + pesql + perid_pesql;
        // Returns "" when no row matches; String.valueOf turns a null perid or type into the text
        // "null", which only matches rows storing that text.
        Cursor cursor = database.rawQuery(querySql, new String[]{String.valueOf(type), String.valueOf(perid)});
        if (cursor.moveToFirst()) {
            time = cursor.getString(cursor.getColumnIndex("time"));
        }
        cursor.close();
        return time;
    }

    /**
     * Same lookup as queryTime but matched by mid instead of type.
     */
    public String query2Time(String perid, String mid) {
        String time = "";
        SQLiteDatabase database = egDataBase.getReadableDatabase();
        String pesql = " mid = ?";
        String perid_pesql = " and perid = ?";
        String querySql = "select time from push_time where " + pesql + perid_pesql;
        Cursor cursor = database.rawQuery(querySql, new String[]{String.valueOf(mid), String.valueOf(perid)});
        if (cursor.moveToFirst()) {
            time = cursor.getString(cursor.getColumnIndex("time"));
        }
        cursor.close();
        return time;
    }

    /**
     * Reads isnew for the first row matching type and perid, or "" when none match.
     */
    public String queryNew(String perid, String type) {
        String isnew = "";
        SQLiteDatabase database = egDataBase.getReadableDatabase();
        String pesql = " type = ?";
        String perid_pesql = " and perid = ?";
        String querySql = "select isnew from push_time where " + pesql + perid_pesql;
        Cursor cursor = database.rawQuery(querySql, new String[]{String.valueOf(type), String.valueOf(perid)});
        if (cursor.moveToFirst()) {
            isnew = cursor.getString(cursor.getColumnIndex("isnew"));
        }
        cursor.close();
        return isnew;
    }

    /**
     * Reads the mid-keyed flag isnew2, or "" when no row matches mid and perid.
     */
    public String query2New(String perid, String mid) {
        String isnew2 = "";
        SQLiteDatabase database = egDataBase.getReadableDatabase();
        String pesql = " mid = ?";
        String perid_pesql = " and perid = ?";
        String querySql = "select isnew2 from push_time where " + pesql + perid_pesql;
        Cursor cursor = database.rawQuery(querySql, new String[]{String.valueOf(mid), String.valueOf(perid)});
        if (cursor.moveToFirst()) {
            isnew2 = cursor.getString(cursor.getColumnIndex("isnew2"));
        }
        cursor.close();
        return isnew2;
    }

    public void updataTime(String time, String[] strathc) {
        // strathc supplies the single type value. Every row of that type is updated regardless of
        // perid, setting its time and marking isnew as "1".
        SQLiteDatabase favorData = egDataBase.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("time", time);
        cv.put("isnew", "1");
        favorData.update("push_time", cv, "type = ?", strathc);
        favorData.close();
    }

    public void updata2Time(String time, String[] mid) {
        // Sets time and marks isnew2 as "1" on every row whose mid equals the one-element array's
        // value.
        SQLiteDatabase favorData = egDataBase.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("time", time);
        cv.put("isnew2", "1");
        favorData.update("push_time", cv, "mid = ?", mid);
        favorData.close();
    }

    public void updataNew(String[] strathc) {
        // Resets isnew to "-1" for all rows of the given type, the counterpart of the "1" set by
        // updataTime.
        SQLiteDatabase favorData = egDataBase.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("isnew", "-1");
        favorData.update("push_time", cv, "type = ?", strathc);
        favorData.close();
    }

    public void updata2New(String[] mid) {
        // Resets isnew2 to "-1" for rows matching mid, the counterpart of updata2Time.
        SQLiteDatabase favorData = egDataBase.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("isnew2", "-1");
        favorData.update("push_time", cv, "mid = ?", mid);
        favorData.close();
    }

    public Cursor insertTime(String[] strAry) {
        // strAry must hold six values in column order: time, mid, type, isnew, isnew2, perid.
        SQLiteDatabase favorData = egDataBase.getWritableDatabase();
        String insertSQL = "INSERT INTO push_time (time, mid, type, isnew, isnew2, perid) VALUES (?,?,?,?,?,?)";

        Cursor cursor = favorData.rawQuery(insertSQL, strAry);
        // the statement only runs once the cursor is stepped
        cursor.moveToFirst();
        cursor.close();
        favorData.close();
        return cursor;
    }

    public void closeDB() {
        // Closes the helper; the query methods above leave their connections open until this is
        // called.
        egDataBase.close();
    }

}
