package com.elririo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elririo.entity.RegionInfoBean;
import com.elririo.main.MyApplication;

import java.util.ArrayList;

/**
 * Reads the region table from a prebuilt database file at a fixed path. Static helpers open and
 * close their own connection on each call; an instance keeps one connection open until closeDb().
 */
public class RegionDataBase {

    private static final String dbName = "region_database.db";
    /**
     * The region table must already exist in this file (CopyDataBaseFile copies it from R.raw.data).
     * openOrCreateDatabase only creates an empty database when the file is missing.
     */
    private static final String DATABASE_PATH = MyApplication.getInstance().getDatabasePath(dbName).getPath();

    private SQLiteDatabase sqlBase = null;


    public RegionDataBase(){
        // This connection stays open for the object's lifetime, so callers must call closeDb()
        // when done.
        sqlBase = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH, null);
    }

    /**
     * ItemType must be 0 (hot rows), 1 (top-level rows) or 2 (children of pid); pid is used only
     * for 2. The caller owns the returned cursor and must close it.
     */
    public Cursor queryData(int ItemType,String pid){
    	String sqlExec = null;
    	Cursor cursor = null;
        switch (ItemType){
    		case 0://热门城市
    			sqlExec = "select _id, selfName , selfId,parentId from region where ishot = '1'";
                cursor = sqlBase.rawQuery(sqlExec, null);
    			break;
    		case 1://城市列表
    			// Both branches require parentId = 0, so this returns every top-level row, with
    			// hot ones first and the rest ordered by firstLetter.
    			sqlExec = "select _id,selfName, selfId , parentId from region where (ishot=1 and parentId = 0) or (ishot=0 and parentId = 0) order by ishot desc,firstLetter";
    			cursor = sqlBase.rawQuery(sqlExec, null);
    			break;
    		case 2://下级城市
    			sqlExec = "select _id , selfName , selfId, parentId from region where parentId = ?";
    			cursor = sqlBase.rawQuery(sqlExec, new String[]{pid});
    			break;
        }

        // The cursor is returned already positioned on its first row, if there is one.
        cursor.moveToFirst();


        return cursor;
    }

    public void closeDb(){
        if(sqlBase.isOpen()){
            sqlBase.close();
        }
    }

    /**
     * Returns null, not an empty list, for null or "" input and when nothing matches. The match is
     * a substring match on selfName.
     */
    public static ArrayList<RegionInfoBean> getLocationCity(String locationCity){

        ArrayList<RegionInfoBean> lst = null;

        if(locationCity == null || locationCity.equals("")){

            return lst;
        }
        SQLiteDatabase sqlBase = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH, null);

        Cursor cursor = sqlBase.query("region", null, "selfName like ?", new String[]{"%"+locationCity + "%"}, null, null, null);

        if(cursor.moveToFirst()){
            lst = new ArrayList<RegionInfoBean>();
            int pidIndex = cursor.getColumnIndex("parentId");
            int selfIdIndex = cursor.getColumnIndex("selfId");
            int selfNameIndex = cursor.getColumnIndex("selfName");

            RegionInfoBean itemBean ;

            do{
                itemBean = new RegionInfoBean();
                itemBean.setParentId(cursor.getString(pidIndex));
                itemBean.setSelfId(cursor.getString(selfIdIndex));
                itemBean.setSelfName(cursor.getString(selfNameIndex));

                lst.add(itemBean);
            }while(cursor.moveToNext());
        }
        cursor.close();
        sqlBase.close();

        return lst;
    }

    /**
     * Returns null for an empty id or no match. If several rows share selfId, each one overwrites
     * the same bean, so the last row wins.
     */
    public static RegionInfoBean id2City(String cityId){

        RegionInfoBean item = null;

        if(cityId == null || cityId.equals("")){

            return item;
        }
        SQLiteDatabase sqlBase = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH, null);
        //region 表中 parentId 和 selfId 都是String类型
        String sqlStr = "select selfName , selfId,parentId, ishot from region where selfId =?";
        Cursor cursor = sqlBase.rawQuery(sqlStr,new String[]{cityId});

        if(cursor.moveToFirst()){
            item = new RegionInfoBean();
            int pidIndex = cursor.getColumnIndex("parentId");
            int selfIdIndex = cursor.getColumnIndex("selfId");
            int selfNameIndex = cursor.getColumnIndex("selfName");
            int ishotColumn = cursor.getColumnIndex("ishot");

            do{
                item.setParentId(cursor.getString(pidIndex));
                item.setSelfId(cursor.getString(selfIdIndex));
                item.setSelfName(cursor.getString(selfNameIndex));
                // Hot only when the stored text is exactly "1".
                item.setHot(cursor.getString(ishotColumn).equals("1"));
            }while(cursor.moveToNext());
        }
        cursor.close();
        sqlBase.close();

        return item;
    }

    /**城市等级：1：热门一线 2：一线\二线附属 */
    public static int cityLevel(String cityId){

    	 // Level 1 needs all three: the id exists, parentId is "0", and the row is hot. Anything
    	 // else, including an unknown or empty id, gives 2.
    	 RegionInfoBean items  = id2City(cityId);

    	 if(items!=null && items.getParentId().equals("0") && items.isHot()){//一线

    		 return 1;
    	 }
    	 return 2;

    }
 
    /**
     * Returns null when no row is hot.
     */
    public static ArrayList<RegionInfoBean> getHotCity(){

        ArrayList<RegionInfoBean> lst = null;


        SQLiteDatabase sqlBase = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH, null);
        String sqlStr = "select selfName , selfId,parentId from region where ishot = '1'";
        Cursor cursor = sqlBase.rawQuery(sqlStr,null);

        if(cursor.moveToFirst()){
            lst = new ArrayList<RegionInfoBean>();
            int pidIndex = cursor.getColumnIndex("parentId");
            int selfIdIndex = cursor.getColumnIndex("selfId");
            int selfNameIndex = cursor.getColumnIndex("selfName");


            RegionInfoBean itemBean ;

            do{
                itemBean = new RegionInfoBean();
                itemBean.setParentId(cursor.getString(pidIndex));
                itemBean.setSelfId(cursor.getString(selfIdIndex));
                itemBean.setSelfName(cursor.getString(selfNameIndex));

                lst.add(itemBean);
            }while(cursor.moveToNext());
        }
        cursor.close();
        sqlBase.close();

        return lst;
    }

    /**
     * Same rows and order as queryData type 1, plus the hot flag. Returns null when the table has
     * no top-level rows.
     */
    public static ArrayList<RegionInfoBean> getProvince(){

        ArrayList<RegionInfoBean> lst = null;


        SQLiteDatabase sqlBase = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH, null);
        String sqlStr = "select _id,selfName, selfId , parentId , ishot from region where (ishot=1 and parentId = 0) or (ishot=0 and parentId = 0) order by ishot desc,firstLetter";
        Cursor cursor = sqlBase.rawQuery(sqlStr,null);

        if(cursor.moveToFirst()){
            lst = new ArrayList<RegionInfoBean>();
            int pidIndex = cursor.getColumnIndex("parentId");
            int selfIdIndex = cursor.getColumnIndex("selfId");
            int selfNameIndex = cursor.getColumnIndex("selfName");
            int ishotColumn = cursor.getColumnIndex("ishot");

            RegionInfoBean itemBean ;

            do{
                itemBean = new RegionInfoBean();
                itemBean.setParentId(cursor.getString(pidIndex));
                itemBean.setSelfId(cursor.getString(selfIdIndex));
                itemBean.setSelfName(cursor.getString(selfNameIndex));
                itemBean.setHot(cursor.getString(ishotColumn).equals("1"));
                lst.add(itemBean);
            }while(cursor.moveToNext());
        }
        cursor.close();
        sqlBase.close();

        return lst;
    }


    /**
     * Returns only direct children of provinceId, or null when there are none.
     */
    public static ArrayList<RegionInfoBean> getProvinceDetail(String provinceId){

        ArrayList<RegionInfoBean> lst = null;


        SQLiteDatabase sqlBase = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH, null);
        String sqlStr = "select selfName , selfId, parentId from region where parentId = ?";
        Cursor cursor = sqlBase.rawQuery(sqlStr,new String[]{provinceId});

        if(cursor.moveToFirst()){
            lst = new ArrayList<RegionInfoBean>();
            int pidIndex = cursor.getColumnIndex("parentId");
            int selfIdIndex = cursor.getColumnIndex("selfId");
            int selfNameIndex = cursor.getColumnIndex("selfName");

            RegionInfoBean itemBean ;

            do{
                itemBean = new RegionInfoBean();
                itemBean.setParentId(cursor.getString(pidIndex));
                itemBean.setSelfId(cursor.getString(selfIdIndex));
                itemBean.setSelfName(cursor.getString(selfNameIndex));

                lst.add(itemBean);
            }while(cursor.moveToNext());
        }
        cursor.close();
        sqlBase.close();

        return lst;
    }

}
