/*
 * Looks up rows of the bundled region_database.db, where each table stores items as
 * selfId/selfName pairs linked into a tree by parentId, and parentId '0' marks a top-level row.
 * Callers pass an int type code, which getTableName maps to a table; getTableSql adds a per-type
 * query shape for getParentCursor. Most instance methods share the connection opened in the
 * constructor until closeDb. The static query methods, getRegionId and getRegionID open a
 * connection of their own. Methods that return a Cursor leave closing it to the caller.
 */
package com.elririo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quaranor.util.StringUtil;
import com.elririo.main.MyApplication;

public class BasicInfoTableDao {
	private SQLiteDatabase database;
	/**
	 * Resolved when the class loads, so MyApplication's instance must exist before this class is
	 * first touched.
	 */
	private static final String DATABASE_PATH = MyApplication.getInstance().getDatabasePath("region_database.db").getPath();
	/** 地区表 */
	private static final String regionTable = "region_choosen";
	/** 职位表 */
	private static final String zwTable = "zw";
	/** 教育经历表 */
	private static final String eduTable = "edu";
	/** 行业表 */
	private static final String hyTable = "hy";
	/** 职专返回表 */
	private static final String zydetailTable = "zy_info";
	/** 点击返回台表 */
	private static final String fbTable = "fbtime";
	/** 兼职类型台表 */
	private static final String jobtypeTable = "jobtype";
	/** 兼职时间台表 */
	private static final String jobtimeTable = "jobtime";
	/** 公司规模台表 */
	private static final String csizeTable = "csize";
	/** 公司性质台表 */
	private static final String ctypeTable = "ctype";
	/** 薪水期望表 */
	private static final String yearTable = "yearsalary";
	/** 专业类型 */
	private static final String zytypeTable = "zyname";
	/** 职称 */
	private static final String zclevelTable = "zcname";
	/** 婚姻 */
	private static final String marryTable = "marry";
	/** 政治面貌 */
	private static final String zzmmTable = "zzmm";
	/** 民族 */
	private static final String mzTable = "mz";

	/** 地图 */
	private static final String rangeTable = "map";
	/** 工作年限 */
	private static final String workYear = "workYear";
	
	public BasicInfoTableDao() {
		// Creates the file if it is missing, but the tables queried below are expected to be in it
		// already.
		database = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH, null);
	}

	/**
	 * Returns 1 when id is a top-level row in the table for type 0, and 2 otherwise.
	 */
	public static int cityLevel(String id) {
		//flag 判断是否为省 如果不是就为市
		boolean flag = isExsit(id, 0);
		// An id found nowhere in region_choosen also gives 2, because isExsit returns false when
		// no row matches.
		return flag ? 1 : 2;
	}
    
	/** 根据名称到对应表里面获取id ,居住地和工作地的id是一样的*/
	public String names2id(String name, int type) {
		String id = null;
		// Names that StringUtil.uselessStr rejects return null without querying.
		if (StringUtil.uselessStr(name)) {
			return id;
		}
		String table = getTableName(type);
		String sql = "select selfId from " + table + " where selfName = ?";
		Cursor c = database.rawQuery(sql, new String[] { name });
		// Every matching row overwrites id, so when several rows share a name the last row's
		// selfId is returned; with no match the result stays null.
		if (c.moveToFirst()) {
			do {
				id = c.getString(c.getColumnIndex("selfId"));
			} while (c.moveToNext());
		}
		c.close();
		return id;
	}

	/** 根据选择的数据类型 , 判断表*/
	private static String getTableName(int type) {
		String table = null;
		// Several codes share one table: 0, 4 and 10 all give region_choosen, and 12 and 13 both
		// give yearsalary. A code with no case leaves table null, so callers must pass one of the
		// codes listed here.
		switch (type) {
		case 10:// 微简历 籍贯1
		case 4:// 城市
		case 0:
			table = regionTable;
			break;
		case 11:// 意向职位
		case 1:// 职位
			table = zwTable;
			break;
		case 12: //意向最高期望薪水
		case 13: //意向最低期望薪水
			table = yearTable;
			break;
		case 2:// 行业
			table = hyTable;
			break;
		case 22: /** 专业类型*/
		case 23: /** 职称*/
		case 24: /** 专业*/
			table = zydetailTable;
			break;
		case 3:// 点击返回
			table = fbTable;
			break;
		case 6:// 兼职类型
			table = jobtypeTable;
			break;
		case 7:// 兼职时间
			table = jobtimeTable;
			break;
		case 21:// 学校
		case 5:// 教育经历
			table = eduTable;
			break;
		case 8:// 公司规模
			table = csizeTable;
			break;
		case 9:// 公司性质
			table = ctypeTable;
			break;
		case 14: //专业类别
			table = zytypeTable;
			break;
		case 15: //职称
			table = zclevelTable;
			break;
		case 16: //婚姻状况
			table = marryTable;
			break;
		case 17: //政治面貌
			table = zzmmTable;
			break;
		case 18: //民族
			table = mzTable;
			break;
		case 19: //地图
			table = rangeTable;
			break;
		case 20: //工作年限
			table = workYear;
			break;
		}
		return table;
	}
	
	/** 根据表 , 选择的数据类型, 获取到数据库的sql*/
	private String getTableSql(String table , int type){
		String sql = null;
		// Only codes 0, 1, 10, 11 and 22 (filtered by parentId) and 2 (filtered by level) have
		// SQL; any other code returns null. Note that for code 2, level comes after selfName.
		switch (type) {
		case 22: /** 专业类型*/
		case 10:// 微简历 籍贯
		case 0:
		case 11:// 意向职位
		case 1:// 职位
			sql = "select _id , parentId , selfId , level , selfName from " + table//
				+ " where parentId = ?" ;
			break;
		case 2:// 行业
		    sql = "select _id , parentId , selfId , selfName , level from " + table//
				+ " where level = ?";
			break;
		}
		return sql;
	}
	
	/**
	 * Returns true when the argument is the selfId of a top-level row, the same test as isExsit
	 * but on the shared connection.
	 */
	public boolean isCommonLevel(String parentId, int type) {
		String table = getTableName(type);
		String sql = "select parentId, selfId , selfName from " + table//
				+ " where selfId = ? and parentId = '0'";
		Cursor cursor = database.rawQuery(sql, new String[] { parentId });
		boolean flag = false;
		if (cursor.moveToFirst()) {
			flag = true;
		}
		cursor.close();
		return flag;
	}
	
	public Cursor getParentCursor(String parentId, int type){
		String table = getTableName(type);
		String sql = getTableSql(table , type);
		return database.rawQuery(sql, new String[] { parentId });
	}
	

	/** 获取下级别数据库字段集合, 包含自己*/
	public Cursor getChildCursorIn(String parentId, int type) {
		String table = getTableName(type);
		// The same id is bound four times. The first branch returns the row that is its own
		// parent, and union all places it ahead of the other children; for "5", the row with
		// parentId 5 and selfId 5 comes first, then rows with parentId 5 and any other selfId.
		String sql = "select b._id , b.parentId,b.selfId,b.selfName from "//
				+ table + " b where b.parentId = ? and b.selfId = ? "//
				+ "union all select a._id ,a.parentId,a.selfId,a.selfName from "//
				+ table + " a where a.parentId = ? and a.selfId != ?";
		return database.rawQuery(sql, new String[] { parentId,
				parentId, parentId, parentId });
	}

	/** 获取下级别数据库字段集合, 不包含自己*/
	public Cursor getChildCursorNo(String parentId, int type) {
		String table = getTableName(type);
		// Leaves out the row whose selfId equals its own parentId, so only the true children
		// remain.
		String sql = "select _id , parentId,selfId,selfName from "//
				+ table + " where parentId = ? and selfId != ?";
		return database
				.rawQuery(sql, new String[] { parentId, parentId });
	}

	/** 获取下级别数据库字段集合*/
	public Cursor getChildCursor(String parentId, int type) {
		String table = getTableName(type);
		String sql = "select _id , parentId,selfId,selfName from "//
				+ table + " where parentId = ?";
		return database.rawQuery(sql, new String[] { parentId });
	}

	/** 获取上一级别的数据库字段集合*/
	public Cursor getParentHyCursor(String parentId, int type) {
		String table = getTableName(type);
		// The argument is compared with level, not parentId, so it returns every row at the given
		// level.
		String sql = "select _id , parentId, selfId,level,selfName from "//
				+ table + " where level =  ?";
		return database.rawQuery(sql, new String[] { parentId });
	}

	/** 获取下级别数据库字段集合*/
	public Cursor getChildHyCursor(String parentId, int type) {
		String table = getTableName(type);
		String sql = "select _id , parentId , selfId , selfName , level from "//
				+ table + " where parentId = ?";
		return database.rawQuery(sql, new String[] { parentId });
	}

	public void closeDb() {
		// After this, instance queries on the shared connection can no longer run; the static
		// methods are unaffected because they open their own.
		database.close();
	}

	/** 获取本级别的数据库字段集合*/
	public Cursor getOneLevelCursor(String parentId, int type) {
		String table = getTableName(type);
		String sql = "select _id, parentId,selfId,selfName from " + table//
				+ " where parentId = ?";
		return database.rawQuery(sql, new String[] { parentId });
	}
	
	/** 获取信息*/
	public Cursor getInfoCursor(String selfId, int type) {
		String table = getTableName(type);
		// Skips top-level rows, so a selfId that exists only with parentId '0' gives an empty
		// cursor.
		String sql = "select * from " + table//
				+ " where selfId = ? and parentId != '0'";
		return database.rawQuery(sql, new String[] { selfId });
	}
	
	public Cursor getEduCursor(String parentId, int type) {
		String table = getTableName(type);
		// Keeps only children whose selfId lies strictly between 30 and 75.
		String sql = "select _id, parentId,selfId,selfName from " + table//
				+ " where parentId = ? and selfId > 30 and selfId < 75";
		return database.rawQuery(sql, new String[] { parentId });
	}

	public static String name2id(String name, int type) {
		// A static version of names2id that opens its own connection and closes it before
		// returning.
		if (StringUtil.uselessStr(name)) {
			return null;
		}
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
				DATABASE_PATH, null);
		String id = null;
		String table = getTableName(type);
		String sql = "select selfId from " + table + " where selfName = ?";
		Cursor c = database.rawQuery(sql, new String[] { name });
		if (c.moveToFirst()) {
			do {
				id = c.getString(c.getColumnIndex("selfId"));
			} while (c.moveToNext());
		}
		c.close();
		database.close();
		return id;
	}

	/** 根据id到对应表里面获取name*/
	public static String id2name(String id, int type) {
		if (StringUtil.uselessStr(id)) {
			return null;
		}
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
				DATABASE_PATH, null);
		String name = null;
		String table = getTableName(type);
		String sql = "select selfName from " + table + " where selfId = ?";
		Cursor cursor = database.rawQuery(sql, new String[] { id });
		// As with the name lookups, the last matching row wins, and null is returned when none
		// matches.
		if (cursor.moveToFirst()) {
			int index = cursor.getColumnIndex("selfName");
			do {
				name = cursor.getString(index);
			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		return name;
	}

	/**
	 * Returns true only when id is the selfId of a row whose parentId is '0' in the table for
	 * type.
	 */
	public static boolean isExsit(String id, int type) {
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
				DATABASE_PATH, null);
		String table = getTableName(type);
		String sql = "select parentId, selfId , selfName from " + table//
				+ " where selfId = ? and parentId = '0'";
		Cursor cursor = database.rawQuery(sql, new String[] { id });
		boolean flag = false;
		if (cursor.moveToFirst()) {
			flag = true;
			cursor.close();
			database.close();
		} else {
			cursor.close();
			database.close();
			flag = false;
		}
		return flag;
	}

	
	public static Cursor getNewHyParent(){		
		// Reads the whole new_hy_parent table, which is fixed and takes no type code.
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH, null);		
		String sql="select * from  new_hy_parent";
		return database.rawQuery(sql, null);
	}
	
	public static Cursor getNewHyChildByPid(String pid){		
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH, null);		
		String sql="select * from  new_hy_child where parentId = ?";
		return database.rawQuery(sql,new String[]{pid});
	}
	
	
	public String getAreaName(String name){
		// Returns a selfId from region, not a name. With no match, moveToPosition(0) fails and
		// getString throws; the catch then sets the result to a single space, which therefore
		// means either no match or an error.
		String id=" ";
		Cursor cursor = null;
		try {
			String sql="select * from  region where selfName = ?";
			cursor = database.rawQuery(sql, new String[]{name});
			cursor.moveToPosition(0);
			id=cursor.getString(cursor.getColumnIndex("selfId"));
		} catch (Exception e) {
			e.printStackTrace();
			id=" ";
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
			return id;
	}
	
	
	public static Cursor getZhidao(){		
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH, null);		
		String sql="select * from  zhidao";
		return database.rawQuery(sql, null);
	}
		
	public  Cursor getAdressString(String selfId , int type){
		String table = getTableName(type);
		String sql = "select * from " + table + " where selfId = ? ";
		return database.rawQuery(sql, new String []{selfId});
	}
	
	public static Cursor getSubjectType(){
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH, null);		
		String sql="select * from  subject_type";
		return database.rawQuery(sql, null);
	}
	
	public String getRegionId(String cityName){
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH, null);
		String sql="select * from  region_choosen where selfName =  ?";
		Cursor cursor = database.rawQuery(sql, new String[]{cityName});
		String selfId = "";
		// Reads region_choosen on its own connection; the last match wins, and "" is returned when
		// there is none.
		if(cursor!=null&&cursor.getCount()>0){
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){				
				selfId = cursor.getString(cursor.getColumnIndex("selfId"));
				cursor.moveToNext();
			}
			
		}
		if (cursor != null) {
			cursor.close();
		}
		database.close();
		return selfId;
	}
	
	/**
	 * 根据地区名称获取地区id
	 */
	public String getRegionID(String regionName) {
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
				DATABASE_PATH, null);
		String regionId = "";
		// When StringUtil.formatString returns true for the name, no query runs and "" is
		// returned. Otherwise region is searched, and the last match wins.
		if (!StringUtil.formatString(regionName)) {
			String sql = "select * from  region where selfName =  ?";
			Cursor cursor = database.rawQuery(sql,
					new String[] { regionName });

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					regionId = cursor.getString(cursor
							.getColumnIndex("selfId"));
					cursor.moveToNext();
				}

			}
			if (cursor != null) {
				cursor.close();
			}
			database.close();
			return regionId;
		} else {
			database.close();
			return regionId;
		}
	}

	public Cursor getChildCursor(String parentId) {
		// Unlike the typed overload, this always reads the region table.
		String sql = "select * from  region  where parentId = ?";
		return database.rawQuery(sql, new String[] { parentId });
	}
	
	
	/**获取本项的内容*/
	public Cursor getItemCursor(String selfId , int type){
		String table = getTableName(type);
		// Unlike getInfoCursor, this includes top-level rows; it runs the same query as
		// getAdressString.
		String sql = "select * from  " + table + "  where selfId = ?";
		return database.rawQuery(sql, new String[] { selfId });
	}
}
