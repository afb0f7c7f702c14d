/*
 * Reads and writes the favor_info table of egdata.db for one user id at a time: insert, update of
 * a single column, single and bulk delete, counts, and lookups that return DataInfoBean objects or
 * event ids. Most methods open their own connection and close it before returning;
 * queryOnlyEventId instead hands back an open cursor. The list query also prunes favourites whose
 * event no longer passes the EventUtils check, deleting those rows through delFavor.
 */
package com.elririo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elririo.entity.DataInfoBean;
import com.quaranor.jobhttp.ExceptionHelper;
import com.quaranor.util.EventUtils;

import java.util.ArrayList;

/**
 * 收藏数据处理类
 *
 */
public class FavorDataDao {

    /**
     * Own helper instance on egdata.db; closeDB closes it.
     */
    private EGDataBase egDataBase;

    /**
     * Consulted by queryFavor to decide whether each stored favourite is kept or deleted.
     */
    private EventUtils eventUtils;

    public FavorDataDao(Context context, EventUtils eventUtils) {
        this.egDataBase = new EGDataBase(context);
        this.eventUtils = eventUtils;
    }

    /**
     * Counts every favourite row for the user; the count is read only after moveToFirst succeeds,
     * so no rows gives 0.
     */
    public int getUserFavorNums(String id) {
        int favor_count = 0;
        SQLiteDatabase favorData = egDataBase.getReadableDatabase();
        String querySql = "select * from favor_info where userId =  ? ";
        Cursor cursor = favorData.rawQuery(querySql, new String[]{id});
        if (cursor.moveToFirst()) {
            favor_count = cursor.getCount();
        }
        cursor.close();
        favorData.close();
        return favor_count;
    }

    /**
     * Ordering is by the starttime text, so values compare as strings. Example: three rows for
     * user "u1" where the second fails the event check return a list of two beans, and the second
     * row is deleted.
     */
    public ArrayList<DataInfoBean> queryFavor(String id) {
        ArrayList<DataInfoBean> dataList = new ArrayList<DataInfoBean>();
        ArrayList<String> staleIds = new ArrayList<String>();
        SQLiteDatabase favorData = egDataBase.getReadableDatabase();
        String querySQL = "select * from favor_info where userId =  ? order by starttime";
        Cursor cursor = favorData.rawQuery(querySQL, new String[]{id});
        if (cursor.moveToFirst()) {
            do {
                int infoIdIndex = cursor.getColumnIndex("infoId");
                int typeIndex = cursor.getColumnIndex("type");
                int titleIndex = cursor.getColumnIndex("title");
                int cIdIndex = cursor.getColumnIndex("companyId");
                int cNameIndex = cursor.getColumnIndex("companyName");
                int cAddrIndex = cursor.getColumnIndex("address");
                int sIdIndex = cursor.getColumnIndex("schoolId");
                int sNameIndex = cursor.getColumnIndex("schoolName");
                int sTimeIndex = cursor.getColumnIndex("starttime");
                int eventIndex = cursor.getColumnIndex("eventId");
                int descIndex = cursor.getColumnIndex("desc");
                int hasAddIndex = cursor.getColumnIndex("hasAdd");

                String infoId = cursor.getString(infoIdIndex);
                String eventId = cursor.getString(eventIndex);
                // eventId goes through ExceptionHelper.formatNum with -1 as its second argument
                // before QueryEvents decides whether the row stays.
                if (eventUtils.QueryEvents(ExceptionHelper.formatNum(eventId,-1))) {
                    DataInfoBean dataInfo = new DataInfoBean();
                    dataInfo.setId(infoId);
                    dataInfo.setType(cursor.getInt(typeIndex));
                    dataInfo.setTitle(cursor.getString(titleIndex));
                    dataInfo.setCompanyId(cursor.getString(cIdIndex));
                    dataInfo.setCompanyName(cursor.getString(cNameIndex));
                    dataInfo.setAddress(cursor.getString(cAddrIndex));
                    dataInfo.setSchoolId(cursor.getString(sIdIndex));
                    dataInfo.setSchoolName(cursor.getString(sNameIndex));
                    dataInfo.setTime(cursor.getString(sTimeIndex));
                    dataInfo.setEventId(eventId);
                    dataInfo.setDesc(cursor.getString(descIndex));
                    dataInfo.setHasAdd(cursor.getString(hasAddIndex));
                    dataList.add(dataInfo);
                } else {
                    // Only the id is collected here because the read cursor and connection are
                    // still open.
                    staleIds.add(infoId);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        favorData.close();
        // Deletion happens after the cursor and connection are closed; each delFavor call opens
        // and closes its own writable connection.
        for (String staleId : staleIds) {
            delFavor(id, staleId);
        }
        return dataList;
    }

    /**
     * 取消收藏
     */
    public void delFavor(String currentId, String dataId) {
        // Removes every row matching both the user and the info id; nothing happens when no row
        // matches.
        SQLiteDatabase favorData = egDataBase.getWritableDatabase();
        String delSQL = "delete from favor_info where userId = ? and infoId = ?";
        favorData.execSQL(delSQL, new String[]{currentId, dataId});
        favorData.close();
    }

    /**
     * 删除所有收藏
     */
    public void delAllFavor(String currentId) {
        // Clears all favourites of one user, leaving other users' rows.
        SQLiteDatabase favorData = egDataBase.getWritableDatabase();
        String delSQL = "delete from favor_info where userId = ?";
        favorData.execSQL(delSQL, new String[]{currentId});
        favorData.close();
    }

    /**
     * 查询收藏
     */
    public Cursor queryOnlyEventId(String currentId) {
        // The cursor is returned open and the connection is not closed here; the caller must close
        // the cursor.
        SQLiteDatabase favorData = egDataBase.getReadableDatabase();
        String querySQL = "select eventId from favor_info where userId =  ?";
        return favorData.rawQuery(querySQL, new String[]{currentId});
    }

    /**
     * 查询收藏
     */
    public String getEventId(String currentId, String infoId) {
        // Returns the eventId of the first row for this info id and user, or null when there is
        // none.
        String eventId = null;
        SQLiteDatabase favorData = egDataBase.getReadableDatabase();
        Cursor cursor = favorData.query(
                "favor_info",
                new String[]{"eventId"}, " infoId = ? and userId = ?",
                new String[]{infoId, currentId}, null, null, null);
        if (cursor.moveToFirst()) {
            int eventIndex = cursor.getColumnIndex("eventId");
            eventId = cursor.getString(eventIndex);
        }
        cursor.close();
        favorData.close();
        return eventId;
    }


    /**
     * 插入收藏
     */
    public void insertFavor(DataInfoBean infoBean, String currentId) {
        // No duplicate check is made, so saving the same infoId twice gives two rows; hasAdd is
        // always listed, so a null value is stored as NULL rather than the '0' default.
        SQLiteDatabase favorData = egDataBase.getWritableDatabase();
        String insertSQL = "insert into favor_info(infoId,title,starttime,companyId,companyName,address,schoolId,schoolName,type,userId,eventId,desc,hasAdd) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
        Object[] binds = new Object[]{infoBean.getId(), infoBean.getTitle(), infoBean.getTime(),
                infoBean.getCompanyId(), infoBean.getCompanyName(), infoBean.getAddress(),
                infoBean.getSchoolId(), infoBean.getSchoolName(), infoBean.getType(),
                currentId, infoBean.getEventId(), infoBean.getDesc(),infoBean.getHasAdd()};
        favorData.execSQL(insertSQL, binds);
        favorData.close();
    }

    /**
     * 修改收藏
     */
    public void updateFavor(String keys, String vals, String currentId, String id) {
        // keys is used as the column name. For example updateFavor("hasAdd", "1", "u1", "42") sets
        // hasAdd to '1' on u1's row for info 42.
        SQLiteDatabase favorData = egDataBase.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(keys, vals);
        favorData.update("favor_info", cv, " userId = ? and infoId = ? ", new String[]{currentId, id});
        favorData.close();
    }

    /**
     * 查询一个职位
     */
    public DataInfoBean queryFavor(String ids, String userId) {
        // Fills the bean from the first matching row only; desc and hasAdd are not copied, so
        // those bean fields stay unset.
        DataInfoBean queryInfo = null;
        // a null id matches no row
        if (ids == null || userId == null) {
            return queryInfo;
        }
        SQLiteDatabase favorData = egDataBase.getReadableDatabase();
        String querySQL = "select * from favor_info where infoId = ? and userId = ?";
        Cursor cursor = favorData.rawQuery(querySQL, new String[]{ids, userId});
        if (cursor.moveToFirst()) {
            int infoIdIndex = cursor.getColumnIndex("infoId");
            int typeIndex = cursor.getColumnIndex("type");
            int titleIndex = cursor.getColumnIndex("title");
            int cIdIndex = cursor.getColumnIndex("companyId");
            int cNameIndex = cursor.getColumnIndex("companyName");
            int cAddrIndex = cursor.getColumnIndex("address");
            int sIdIndex = cursor.getColumnIndex("schoolId");
            int sNameIndex = cursor.getColumnIndex("schoolName");
            int sTimeIndex = cursor.getColumnIndex("starttime");
            int eventIndex = cursor.getColumnIndex("eventId");
            queryInfo = new DataInfoBean();
            queryInfo.setId(cursor.getString(infoIdIndex));
            queryInfo.setType(cursor.getInt(typeIndex));
            queryInfo.setTitle(cursor.getString(titleIndex));
            queryInfo.setCompanyId(cursor.getString(cIdIndex));
            queryInfo.setCompanyName(cursor.getString(cNameIndex));
            queryInfo.setAddress(cursor.getString(cAddrIndex));
            queryInfo.setSchoolId(cursor.getString(sIdIndex));
            queryInfo.setSchoolName(cursor.getString(sNameIndex));
            queryInfo.setTime(cursor.getString(sTimeIndex));
            queryInfo.setEventId(cursor.getString(eventIndex));
        }
        cursor.close();
        favorData.close();
        return queryInfo;
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        // Closes the helper; the other methods already close the connections they open.
        egDataBase.close();
    }
}
