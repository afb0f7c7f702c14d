package com.elririo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elririo.entity.SearchInfoBean;
import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {

    private EGDataBase egDataBase;

    public SearchHistoryDao(Context ctx){
        egDataBase = new EGDataBase(ctx);
    }

    /**
     * @param sh
     * @return  历史记录 _id 索引  没有符合的记录则返回 0
     */
    public int queryId(SearchInfoBean sh){
        // 0 means no match, so a row whose _id is 0 could not be told apart from a miss.
        int rowId = 0;

        SQLiteDatabase sqlBase = egDataBase.getReadableDatabase();
        StringBuilder sql = new StringBuilder();
        List<String> args = new ArrayList<String>();

        sql.append("select  _id from search_info where ");
        // With a blank keyword the clause is left out, so rows match whatever keywords they
        // stored.
        if(!StringUtil.uselessStr(sh.getKeyWords().trim()))
        {
          sql.append(" keywords = ?").append(" and");
          args.add(sh.getKeyWords().trim());
        }

        sql.append(" regionid = ? and ")
           .append("hyid = ? and ")
           .append("workyear = ? and ")
           .append("worktype = ? and ")
           .append("fbtime = ? and ")
           .append("xueli = ? and ")
           .append("salary = ?");
        // These arguments must follow the placeholder order above: regionid, hyid, workyear,
        // worktype, fbtime, xueli, salary. The optional keyword argument is already first.
        args.add(String.valueOf(sh.getRegionId()));
        args.add(String.valueOf(sh.getHyId()));
        args.add(String.valueOf(sh.getWorkyear()));
        args.add(String.valueOf(sh.getWorktype()));
        args.add(String.valueOf(sh.getFbtime()));
        args.add(String.valueOf(sh.getXueli()));
        args.add(String.valueOf(sh.getSalary()));

        Cursor cursor = sqlBase.rawQuery(sql.toString(),args.toArray(new String[args.size()]));
        if(cursor.moveToFirst()){
            rowId = cursor.getInt(cursor.getColumnIndex("_id"));
        }

        // Only the cursor is closed here; the connection stays open until closeDb().
        cursor.close();
        return  rowId;
    }

    /**
     * @param id
     * @param nums
     * @return    受影响的行数
     */
    public int updateRecordById(long id,int nums){
        SQLiteDatabase sqlBase = egDataBase.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Refreshing addtime moves this record to the top of getLastRecord's newest-first order.
        cv.put("result", nums);
        cv.put("addtime", TimeUtil.formatMill(System.currentTimeMillis()));

        return sqlBase.update("search_info", cv, "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * @param perid
     * @return 最近的10条记录
     */
    public Cursor getLastRecord(String perid){
        SQLiteDatabase sqlBase = egDataBase.getReadableDatabase();
        // Returns at most 10 rows. The caller must close the cursor.
        String querySQL = "select * from search_info where perid = ?" + " order by addtime desc limit 10";
        return sqlBase.rawQuery(querySQL, new String[]{String.valueOf(perid)});
    }

    public void clearRecord(String perId){
        SQLiteDatabase sqlBase = egDataBase.getReadableDatabase();
        sqlBase.execSQL("delete  from search_info where perid =?", new Object[]{perId});
        sqlBase.close();
    }

    public long insertRecord(SearchInfoBean searchI){
        SQLiteDatabase sqlBase = egDataBase.getWritableDatabase();

        long tmp = 0;

        ContentValues cv = new ContentValues();
        String perid = searchI.getPerid();
        // Without a perid nothing is inserted and 0 is returned.
        if(!StringUtil.uselessStr(perid)){
            cv.put("perid", perid);
        }else{
            return tmp;
        }


        String keyword = searchI.getKeyWords();
        if(!StringUtil.uselessStr(keyword)){
            cv.put("keywords", keyword);
        }else{
            cv.put("keywords", "");
        }


        String hyid = searchI.getHyId();
        if(!TextUtils.isEmpty(hyid)){
            cv.put("hyid", hyid);
        }else{
            cv.put("hyid", "");
        }

        // A companion name or id column is written only with its value. When the value is empty,
        // both columns are stored as "".
        String regionid = searchI.getRegionId();
        if(!TextUtils.isEmpty(regionid)){
            cv.put("regionid",regionid );
            cv.put("regionname", searchI.getRegionName());
        }else{
            cv.put("regionid", "");
            cv.put("regionname", "");
        }

        String workyear = searchI.getWorkyear();
        if(!TextUtils.isEmpty(workyear)){
            cv.put("workyear", workyear);
            cv.put("workyearid", searchI.getWorkyearid());
        }else{
            cv.put("workyear", "");
            cv.put("workyearid", "");
        }

        String worktype = searchI.getWorktype();
        if(!TextUtils.isEmpty(worktype)){
            cv.put("worktype",worktype );
        }else{
            cv.put("worktype", "");
        }

        String xueli = searchI.getXueli();
        if(!TextUtils.isEmpty(xueli)){
            cv.put("xueli", xueli);
            cv.put("xueliid", searchI.getXueliid());
        }else{
            cv.put("xueli", "");
            cv.put("xueliid", "");
        }

        //salary
        String salary = searchI.getSalary();
        if(!TextUtils.isEmpty(salary)){
            cv.put("salary", salary);
            cv.put("salaryid", searchI.getSalaryid());
        }else{
            cv.put("salary", "");
            cv.put("salaryid", "");
        }

        //fbtime
        String fbtime = searchI.getFbtime();
        if(!TextUtils.isEmpty(fbtime)){
            cv.put("fbtime", fbtime);
            cv.put("fbtimeid", searchI.getFbtimeid());
        }else{
            cv.put("fbtime", "");
            cv.put("fbtimeid", "");
        }

        cv.put("addtime", TimeUtil.formatMill(System.currentTimeMillis()));
        // Returns the new row id, or -1 if the insert fails. A return of 0 means the insert was
        // skipped for a missing perid.
        tmp = sqlBase.insert("search_info","_id",cv);
        return tmp;
    }

    public void closeDb(){
        if(egDataBase!=null){
            egDataBase.close();
        }
    }

}
