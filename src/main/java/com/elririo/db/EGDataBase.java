/*
 * Keeps the app's local SQLite file "egdata.db" at schema version 33 and defines every table in
 * it: favourites, browsing history, search history, answers, applied jobs, saved job ids,
 * messages, push times and resume history. onCreate builds all of them on a fresh install.
 * onUpgrade drops and rebuilds them, so user data is lost. The DAO classes each construct their
 * own instance of this helper and open connections through it.
 */
package com.elririo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class EGDataBase extends SQLiteOpenHelper {
    /**
     * File name shared by FavorDataDao, JobFaverDataDao and MessageTimeDao, so their separate
     * helper instances all read and write the same tables.
     */
    private final static String DBNAME = "egdata.db";
    /**
     * Passed to the framework, which calls onUpgrade when a stored file has a lower number;
     * onUpgrade only reacts when the new version is exactly 33.
     */
    private final static int VERSION = 33;

    public EGDataBase(Context context) {
        super(context, DBNAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file does not yet exist; each create helper catches its own
        // exception, so one failing statement does not stop the tables after it.
        createFavorTable(db);
        createHistoryTable(db);
        createSearchHistory(db);
        createQuestion(db);
        createAlreadyApply(db);
        createJobFaver(db);
        createElanMessage(db);
        createTime(db);
        createResumeHistory(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any other pair of versions leaves the schema untouched; for example old 32 to new 33
        // rebuilds everything, but raising VERSION to 34 would do nothing here.
        if (newVersion == 33 && newVersion > oldVersion) {
            // Each drop comes before its create because the create statements use plain CREATE
            // TABLE, which fails on an existing table; the helper's catch would hide that and keep
            // the old columns.
            String sql = "DROP TABLE IF EXISTS search_info";
            db.execSQL(sql);
            createSearchHistory(db);
            String sql2 = "DROP TABLE IF EXISTS favor_info";
            db.execSQL(sql2);
            createFavorTable(db);
            String sql3 = "DROP TABLE IF EXISTS history_info";
            db.execSQL(sql3);
            createHistoryTable(db);
            String sql4 = "DROP TABLE IF EXISTS answer_info";
            db.execSQL(sql4);
            createQuestion(db);
            String sql5 = "DROP TABLE IF EXISTS applyed_info";
            db.execSQL(sql5);
            createAlreadyApply(db);
            String sql6 = "DROP TABLE IF EXISTS job_faver";
            db.execSQL(sql6);
            createJobFaver(db);
            String sql7 = "DROP TABLE IF EXISTS elan_message";
            db.execSQL(sql7);
            createElanMessage(db);
            String sql8 = "DROP TABLE IF EXISTS push_time";
            db.execSQL(sql8);
            createTime(db);
            String sq20 = "DROP TABLE IF EXISTS resume_history";
            db.execSQL(sq20);
            createResumeHistory(db);

            // push_message is removed but not recreated, and onCreate never creates it either.
            String sq21 = "DROP TABLE IF EXISTS push_message";
            db.execSQL(sq21);
        }
    }

    private void createJobFaver(SQLiteDatabase db) {
        try {
            // zwid has no unique constraint, so the same id can be stored more than once.
            String delSQL = "create table job_faver(_id integer PRIMARY KEY AUTOINCREMENT,zwid TEXT)";
            db.execSQL(delSQL);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 投递简历的ID表
    private void createAlreadyApply(SQLiteDatabase db) {
        try {
            String sql = "create table applyed_info(_id integer PRIMARY KEY AUTOINCREMENT, zwid TEXT,userId TEXT)";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createSearchHistory(SQLiteDatabase db) {
        try {
            // result falls back to 0 when an insert leaves it out; addtime is declared DATETIME,
            // which SQLite stores by type affinity rather than as a fixed format.
            String sql = "create table search_info(_id integer PRIMARY KEY AUTOINCREMENT, keywords TEXT, hyid TEXT, regionid TEXT" +
                    " , regionname TEXT, addtime DATETIME, result INTEGER DEFAULT 0, perid TEXT, workyear TEXT, workyearid TEXT," +
                    " worktype TEXT, fbtime TEXT, fbtimeid TEXT, xueli TEXT, xueliid TEXT, salary TEXT, salaryid TEXT)";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void createFavorTable(SQLiteDatabase db) {
        try {
            // hasAdd defaults to the text '0' only when an insert omits the column. FavorDataDao
            // reads and writes this table by userId and infoId.
            String sql = "create table favor_info(_id integer PRIMARY KEY AUTOINCREMENT,infoId TEXT, title TEXT , "
                    + "starttime TEXT , companyId TEXT , companyName TEXT , type TEXT , address TEXT ,"
                    + " schoolId TEXT , schoolName TEXT, userId TEXT,eventId TEXT,desc TEXT,hasAdd TEXT DEFAULT '0')";
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    private void createHistoryTable(SQLiteDatabase db) {
        try {
            String sql = "create table history_info(_id integer PRIMARY KEY AUTOINCREMENT, infoId TEXT , title TEXT , "
                    + "starttime TEXT , companyId TEXT , companyName TEXT , type TEXT , address TEXT , schoolId TEXT" +
                    " , schoolName TEXT, userId TEXT,addTime TEXT,desc TEXT,hasAdd TEXT DEFAULT '0')";
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    private void createQuestion(SQLiteDatabase db) {
        try {
            String sql = "create table answer_info(_id integer PRIMARY KEY AUTOINCREMENT, answer_id TEXT"
                    + " , answer_content TEXT, user_id TEXT , question_id TEXT)";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createElanMessage(SQLiteDatabase db) {
        try {
            String sql = "create table elan_message(_id integer PRIMARY KEY AUTOINCREMENT," +
                    "name TEXT, tit TEXT, pic TEXT , time TEXT , type TEXT , messageId TEXT , dealtype TEXT," +
                    " logsid TEXT, creatid TEXT , isnew TEXT, perid TEXT)";
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    // data time
    private void createTime(SQLiteDatabase db) {
        try {
            // MessageTimeDao looks rows up either by type or by mid together with perid, and keeps
            // isnew and isnew2 as separate flags for those two lookups.
            String sql = "create table push_time(_id integer PRIMARY KEY AUTOINCREMENT, time TEXT, mid TEXT, type TEXT, isnew TEXT, isnew2 TEXT, perid TEXT)";
            db.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    // resume history
    private void createResumeHistory(SQLiteDatabase db) {
        try {
            String sql = "create table resume_history(_id integer PRIMARY KEY AUTOINCREMENT, resume_id TEXT)";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
