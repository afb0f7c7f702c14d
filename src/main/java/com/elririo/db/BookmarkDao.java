/*
 * Stores reading bookmarks in the bookmark table that LibraryOnlineDatabase creates, and hands
 * them back as BookmarkBean objects. Each method gets a handle from the helper and runs one SQL
 * statement or query. All methods except isContain and closeDb close that handle before returning.
 * The autoincrement _id read back into each bean is the key that deleteMark and deleteMarks delete
 * by.
 */
package com.elririo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elririo.entity.BookmarkBean;

import java.util.ArrayList;

public class BookmarkDao {

	private LibraryOnlineDatabase libraryDatabase;
	/**
	 * Reassigned at the start of every method, so it carries no state from one call to the next.
	 */
	private SQLiteDatabase mLiteDatabase;
	
	public BookmarkDao(Context context) {
		
		libraryDatabase = new LibraryOnlineDatabase(context);
	}
	
	/**
	 * Inserts one row with bound parameters, so quotes in a title need no escaping; nothing here
	 * checks for an existing row with the same title and mark.
	 */
	public void saveBookmark(String bookTitle,String mark,String date,
			String path,String size,String baseUrl,String fid,int pages)
	{
		mLiteDatabase = libraryDatabase.getWritableDatabase();
		
		String sql = "insert into bookmark(bookTitle,mark,date,path,size,baseUrl,fid,pages) " +
				"values(?,?,?,?,?,?,?,?)";
		Object[] object = {bookTitle,mark,date,path,size,baseUrl,fid,pages};
		
		mLiteDatabase.execSQL(sql,object);
		
		mLiteDatabase.close();
	}
	
	/**
	 * Counts rows whose title matches exactly: a count of 0 gives true and a count of 3 gives
	 * false; unlike isContain, the mark is not compared.
	 */
	public boolean isAbsent(String bookTilte)
	{
		boolean bIsAbsent = true;
		mLiteDatabase = libraryDatabase.getWritableDatabase();
		
		String sql = "select count(*) from bookmark where bookTitle = ?";
		Cursor c = mLiteDatabase.rawQuery(sql, new String[]{bookTilte});
		int count = 0;
		if(c.moveToFirst())
		{
			count = c.getInt(0);
		}
		
		c.close();
		mLiteDatabase.close();
		if(count != 0){
			bIsAbsent = false;
		}
		return bIsAbsent;
	}
	
	/**
	 * Reads every row into a bean, then returns the rows in the reverse of the cursor's order; an
	 * empty table gives an empty list, not null.
	 */
	public ArrayList<BookmarkBean> getBookmarks()
	{
		mLiteDatabase = libraryDatabase.getWritableDatabase();
		
		String sql = "select * from bookmark";
		Cursor c = mLiteDatabase.rawQuery(sql, null);
		ArrayList<BookmarkBean> bookmarks = new ArrayList<BookmarkBean>();
		while(c.moveToNext())
		{
			int id = c.getInt(c.getColumnIndex("_id"));
			String bookTitle = c.getString(c.getColumnIndex("bookTitle"));
			String mark = c.getString(c.getColumnIndex("mark"));
			String date = c.getString(c.getColumnIndex("date"));
			String path = c.getString(c.getColumnIndex("path"));
			String size = c.getString(c.getColumnIndex("size"));
			String baseUrl = c.getString(c.getColumnIndex("baseUrl"));
			String fid = c.getString(c.getColumnIndex("fid"));
			int pages = c.getInt(c.getColumnIndex("pages"));
			BookmarkBean bookmark = new BookmarkBean(id,bookTitle, mark, date, path, size, baseUrl, fid, pages);
			bookmarks.add(bookmark);
		}
		
		c.close();
		mLiteDatabase.close();
		//将书签倒序
		ArrayList<BookmarkBean> resultBookmarks = new ArrayList<BookmarkBean>();
	    for(int i = bookmarks.size()-1; i >= 0;i--){
	    	resultBookmarks.add(bookmarks.get(i));
	    }		
		return resultBookmarks;
	}
	
	/**
	 * Runs one delete per bean, keyed on its _id, with no transaction, so a failure partway keeps
	 * the earlier deletions; an empty list only opens and closes the database.
	 */
	public void deleteMarks(ArrayList<BookmarkBean> bookmarks)
	{
		mLiteDatabase = libraryDatabase.getWritableDatabase();
		
		String sql = "delete from bookmark where _id = ?";
		for(BookmarkBean bookmark:bookmarks)
		{
			Object[] object = {bookmark.getId()};
			mLiteDatabase.execSQL(sql,object);
		}
		mLiteDatabase.close();
	}
	
	public void deleteMark(int id)
	{
		mLiteDatabase = libraryDatabase.getWritableDatabase();
		
		String sql = "delete from bookmark where _id = ?";
			Object[] object = {id};
			mLiteDatabase.execSQL(sql,object);
		
		mLiteDatabase.close();
	}

	/**
	 * Closes the helper's cached database; a later getWritableDatabase or getReadableDatabase call
	 * on the helper opens it again.
	 */
	public void closeDb(){
		libraryDatabase.close();
	}
	
	/**
	 * True when the query returns at least one row matching both title and mark; only the first
	 * row is looked at.
	 */
	public boolean isContain(String bookTitle,String mark){
		
		mLiteDatabase = libraryDatabase.getReadableDatabase();

		Cursor cursor = mLiteDatabase.query("bookmark", null,
				"bookTitle = ? and mark = ?", new String[]{bookTitle,mark}, null, null, null);
		boolean bRet;

		if (cursor.moveToFirst()) {
			bRet = true;
		} else {
			bRet = false;

		}
		cursor.close();
		return bRet;
	}
}
