package com.elririo.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elririo.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.belveto.framework.controller.util.imp.log.Logs;

/**
 * Puts the bundled raw data resource in place as region_database.db and removes the other database
 * files.
 */
@SuppressLint("SdCardPath")
public class CopyDataBaseFile {
	/**数据库路径*/
	private static final String DATABASE_PATH = "/data/data/com.elririo.activity/databases/";
	/**	新数据库*/
    private static final String dbName = "eg_basic.db";
    /**	老数据库*/
    private static final String orgName = "basic.db";
    /**	复制出的用于修改的数据库*/
    private static final String myDbName = "mydb.db";
	private Context context;

    public CopyDataBaseFile(Context context) {
        this.context = context;
    }

    /**检查数据库能否打开，并删除旧的数据库文件
     * */
    public boolean checkDataBase() {
    	boolean flag = false;
        SQLiteDatabase checkDB = null;
        File file ;
        try {
            // This open only tests whether the file is an existing, writable database. A failure
            // is logged and yields false.
            checkDB = SQLiteDatabase.openDatabase(context.getDatabasePath("region_database.db").getPath(),
                                              null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            Logs.logError("CopyDataBaseFile -> ", "复制数据库出错------------------>");
        }finally {
			
        	// Because this sits in finally, the three other database files are deleted whether or
        	// not the open succeeded.
        	file = context.getDatabasePath(orgName);
        	if(file != null && file.exists()){
        		file.delete();
        	}
    		file = context.getDatabasePath(dbName);
    		if(file != null && file.exists()){
    			file.delete();
    		}
    		file = context.getDatabasePath(myDbName);
    		if(file != null && file.exists()){
    			file.delete();
    		}
    		if(checkDB != null){
    			checkDB.close();
    		}
		}
        // checkDB remains non-null after close, so true means the open succeeded.
        if(checkDB != null){
        	flag = true;
        }
        return flag;
    }

    /**
     * Copies the database from the raw resource to the database folder
     * of the application, replacing any existing file.
     * This is done by transferring ByteStream.
     * */
    public void copyDataBase() {
        // This is the same file BasicInfoTableDao opens.
        String databaseFilenames = context.getDatabasePath("region_database.db").getPath();

        File dbfile =new File(databaseFilenames);
        File dir = dbfile.getParentFile();
        if (!dir.exists()) {
        	dir.mkdirs();
		}
        // Any existing file is removed so the copy starts from an empty file rather than
        // overwriting an open database.
        if(dbfile.exists()){
        	dbfile.delete();
        }
        FileOutputStream os = null;
        InputStream is = null;
        try {
        	os= new FileOutputStream(dbfile);
        	// Open your local db as the input stream
        	is = context.getResources().openRawResource(R.raw.data);
        	byte[] buffer = new byte[1024*8];
        	int count = 0;
        	// The copy uses an 8 KiB buffer. read returns -1 at end of stream, and the loop also
        	// stops on 0.
        	while ((count = is.read(buffer)) > 0) {
        		os.write(buffer, 0, count);
        		os.flush();
        	}
        } catch (IOException e) {
        	// 复制失败时记录错误并删除不完整的文件
        	Logs.logError("CopyDataBaseFile -> ", "复制数据库出错: " + e.getMessage());
        	dbfile.delete();
        }finally {
        	// The streams are closed here even when the copy throws an IOException, which is
        	// caught and logged, and the incomplete file is removed.
        	try {
        		// Close the streams
        		if(is !=null){
        			is.close();
        		}
        		if(os !=null){
        			os.close();
        		}
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
        }
    }
}
