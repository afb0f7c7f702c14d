/*
 * Manages a second SQLite file, "job.db", at schema version 8, separate from egdata.db. It holds
 * search logs, user avatars, a type table, favourites, saved positions and job markers. onCreate
 * builds all of these. onUpgrade rebuilds them from versions 1 to 7 and removes several tables
 * that are no longer created.
 */
package com.elririo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class JobDatabase extends SQLiteOpenHelper {
    /**
     * Separate file from egdata.db, so the favor_info table created here does not share rows with
     * the one FavorDataDao uses.
     */
    public static final String DB_NAME = "job.db";
    private static final String DB_TABLE = "searlog";
    /**
     * Only upgrades that end at 8 are handled in onUpgrade.
     */
    public static final int VERSION = 8;

    public JobDatabase(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each create helper catches its own failure, so the remaining tables are still attempted.
        createSearchTable(db); // 搜索记录表
        createUserLogoTable(db); // 用户头像表
        createNewType(db);
        createFaverTable(db);
        createShouCangZhiWei(db); // 收藏的职位表
        createRedIcon(db); //职位收藏标注
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only old versions 1 through 7 moving to 8 trigger a rebuild; for example 5 to 8 drops
        // and recreates every table and loses stored rows, while any other pair changes nothing.
        if ((oldVersion == 1 || oldVersion == 2 || oldVersion == 3 || oldVersion == 4 || oldVersion == 5 || oldVersion == 6 || oldVersion == 7) && newVersion == 8) {
            String sql1 = "drop table searlog";
            db.execSQL(sql1);
            createSearchTable(db);
            String sql = "DROP TABLE IF EXISTS userlogo";
            db.execSQL(sql);
            createUserLogoTable(db);

            // notice_info is dropped with no replacement; newtype is then rebuilt.
            String sql2 = "drop table if exists notice_info";
            db.execSQL(sql2);
            String sql3 = "drop table if exists newtype";
            db.execSQL(sql3);
            createNewType(db);
            String sql4 = "drop table if exists favor_info";
            db.execSQL(sql4);
            createFaverTable(db);

            // update_info and bookjob_info are dropped without being recreated; sq_sc is dropped
            // and rebuilt just below.
            String sql5 = "drop table if exists update_info";
            db.execSQL(sql5);
            String sql6 = "drop table if exists bookjob_info";
            db.execSQL(sql6);
            String sql7 = "drop table if exists sq_sc";
            db.execSQL(sql7);
            createShouCangZhiWei(db);
            String sql8 = "drop table if exists redicon";
            db.execSQL(sql8);
            createRedIcon(db);
        }
    }

    public void createRedIcon(SQLiteDatabase db) {
        try {
            // Marker table keyed by zwid and companyid with a text flag.
            String sql = "create table redicon(_id integer primary key autoincrement,zwid text,flag text,companyid text)";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createShouCangZhiWei(SQLiteDatabase db) {
        try {
            // Stores saved items by infoid and user, with sq_sc_type and flag kept as text.
            String sql = "create table sq_sc(_id integer primary key autoincrement,infoid text,sq_sc_type text,flag text,userid text)";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createNewType(SQLiteDatabase db) {
        try {
            String sql = "create table newtype(_id integer primary key autoincrement,id text,type text,newtype text,userid text)";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createSearchTable(SQLiteDatabase db) {
        try {
            String sql = "CREATE TABLE searlog (" +
                    "_ID INTEGER PRIMARY KEY autoincrement," +
                    "keywords TEXT," +
                    "keytype TEXT," +
                    "keytypename TEXT," +
                    "zwid TEXT," +
                    "zwidname TEXT," +
                    "regionid TEXT," +
                    "regionidname TEXT," +
                    "pubdate TEXT," +
                    "pubdatename TEXT," +
                    "eduid TEXT," +
                    "eduvalue TEXT," +
                    "resultSize TEXT," +
                    "hytype TEXT," +
                    "hypid TEXT," +
                    "hyid TEXT," +
                    "hylevel TEXT," +
                    "rctype TEXT," +
                    "addtime DATATIME," +
                    "zyid text," +
                    "zyname text" +
                    ");";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createFaverTable(SQLiteDatabase db) {
        try {
            // Same columns as favor_info in EGDataBase, including the '0' default for hasAdd.
            String sql = "create table favor_info(_id integer PRIMARY KEY AUTOINCREMENT,infoId TEXT, title TEXT , "
                    + "starttime TEXT , companyId TEXT , companyName TEXT , type TEXT , address TEXT ,"
                    + " schoolId TEXT , schoolName TEXT, userId TEXT,eventId TEXT,desc TEXT,hasAdd TEXT DEFAULT '0')";
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createUserLogoTable(SQLiteDatabase db) {
        try {
            // Any failure here is ignored without being printed.
            String sql = "create table userlogo (_id integer PRIMARY KEY AUTOINCREMENT, userId TEXT , logoUrl TEXT)";
            db.execSQL(sql);
        } catch (Exception e) {
        }
    }
}
