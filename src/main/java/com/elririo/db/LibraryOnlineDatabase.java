/*
 * Creates and upgrades the app's SQLite file, which holds the weibo, bookmark and userlogo tables.
 * Android calls onCreate the first time the file is opened and onUpgrade when the stored version
 * is below VERSION.
 */
package com.elririo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LibraryOnlineDatabase extends SQLiteOpenHelper {

	public static final String DB_NAME = "libraryonline.db";
	/**
	 * Raising this makes Android call onUpgrade, which handles only a move to 7.
	 */
	public static final int VERSION = 7;
	private static final String DB_TABLE = "searlog";

	public LibraryOnlineDatabase(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createUserLogoTable(db);
		createBookmarkTable(db);

		createWeiboTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println("\ufffd\ufffd\u077f\ufffd\u0130\u6c7eoldVersion===>"+oldVersion+",newVersion====>"+newVersion);
		// Any stored version from 1 to 6 moving to 7 drops and recreates all three tables, so
		// saved bookmarks, user logos and weibo login rows are lost; every other version pair
		// changes nothing.
		if ((oldVersion == 1 || oldVersion == 2 || oldVersion==3||oldVersion==4||oldVersion==5||oldVersion==6)&& newVersion == 7) {
			{
				String sql ="drop table weibo";     
				db.execSQL(sql); 
				createWeiboTable(db);
			}
			{
				String sql = "DROP TABLE IF EXISTS userlogo";
				db.execSQL(sql);
				createUserLogoTable(db);
			}
			{
				String sql = "drop table if exists bookmark";
				db.execSQL(sql);
				createBookmarkTable(db);
			}
		}

	}
	
	/**
	 * weibo
	 * @param db
	 */
	private void createWeiboTable(SQLiteDatabase db){
		// This method catches nothing, so a failure to create the table reaches onCreate or
		// onUpgrade.
		String sql = "create table weibo (_id integer primary key,isLogin integer,token text,expires_in text,open_id text,open_key text)";
		db.execSQL(sql);
	}

	/**
	 * bookmark
	 * @param db
	 */
	private void createBookmarkTable(SQLiteDatabase db)
	{
		// A failure is printed and swallowed, so onCreate goes on to create the weibo table.
		try
		{
			db.execSQL("create table bookmark "+
				"(_id integer primary key autoincrement,bookTitle text," 
				+"mark text,date text,path text,size text,baseUrl text,fid text,pages Integer)");
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	private void createUserLogoTable(SQLiteDatabase db){
		// Any error here is swallowed with no log at all.
		try{
			String sql = "create table userlogo (" +
					"_id integer PRIMARY KEY AUTOINCREMENT, " +
					"userId TEXT , " +
					"logoUrl TEXT)";
			db.execSQL(sql);
		}catch(Exception e){
			
		}
	}
}
