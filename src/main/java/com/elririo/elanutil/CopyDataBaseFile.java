/*
 * Installs a prebuilt SQLite database from the raw resource R.raw.data as final_basic.db in the
 * app's databases directory. checkDataBase reports whether that file already opens and removes two
 * other database files. copyDataBase writes the resource out to that file.
 */
package com.elririo.elanutil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elririo.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 将数据库文件拷贝到指定目录下
 *
 */
public class CopyDataBaseFile {

	/**
	 * Fixed path into the app's databases directory. It only matches while the package stays
	 * com.elririo.activity.
	 */
	private static final String DATABASE_PATH = "/data/data/com.elririo.activity/databases/";
	private static final String orgName = "basic.db";
	private static final String finalName = "final_basic.db";
	private static final String dbName = "eg_basic.db";
	
	private Context context;
	
	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public CopyDataBaseFile(Context context) {
		this.context = context;
	}

	/**
	 * 检查目标数据库是否存在，并删除旧的数据库文件
	 * 
	 * @return
	 */
	public boolean checkDataBase() {
		
		SQLiteDatabase checkDB = null;
		
		// A missing or unreadable file throws SQLiteException, which is printed and leaves checkDB
		// null.
		try {
			String myPath = DATABASE_PATH + finalName;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLiteException sqle) {
			sqle.printStackTrace();
		}
		
		// basic.db and eg_basic.db are deleted on every call, whether or not final_basic.db
		// opened.
		File file = context.getDatabasePath(orgName);
		if(file.exists()){
			file.delete();
		}
		file = context.getDatabasePath(dbName);
		if(file.exists()){
			file.delete();
		}
		
		if (checkDB != null) { 	
			// 数据库存在，关闭数据库
			checkDB.close();
		}

		// True only when the open succeeded; the handle is closed just above, so the open is only
		// a check.
		return checkDB != null ? true : false;
	}

	/**
	 * 把要拷贝的文件以输入流的方式拷贝到指定的目录文件下
	 */
	public void copyDataBase() {
		InputStream myInput = null;
		FileOutputStream myOutput = null;
		
		String name = DATABASE_PATH + finalName;
		File file = new File(DATABASE_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		try {
			// Opening the output creates or truncates final_basic.db before any byte of the
			// resource is read.
			myOutput = new FileOutputStream(name);
			myInput = context.getResources().openRawResource(R.raw.data);
			
			// 将数据库以字节类型写到指定数据库文件夹下
			byte[] b = new byte[8192];
			int len = 0;
			// Copies in 8192-byte chunks until read returns -1 at the end of the stream.
			while((len = myInput.read(b)) > 0){
				myOutput.write(b, 0, len);
				myOutput.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A failed copy deletes the partial file, so a later checkDataBase finds no truncated
			// database.
			new File(name).delete();
		} finally {
			try {
				if (myInput != null) {
					myInput.close();
				}
				if (myOutput != null) {
					myOutput.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}
}
