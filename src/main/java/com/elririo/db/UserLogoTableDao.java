package com.elririo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Every method opens its own database and closes it before returning. mSQLiteDatabase only holds
 * the most recent one.
 */
public class UserLogoTableDao {
	private JobDatabase jobData;
	private SQLiteDatabase mSQLiteDatabase = null;

	public UserLogoTableDao(Context context) {
		jobData = new JobDatabase(context);
	}

	
	/**
	 * 保存用户头像到数据库中
	 * @param userId 用户ID
	 * @param logoUrl 用户头像地址
	 */
	public void saveLogo(String userId,String logoUrl) {
		// Inserts without checking for an existing row. isAbsent tells whether this or updateLogo
		// applies.
		mSQLiteDatabase = jobData.getWritableDatabase();
		String sql="insert into userlogo(userId , logoUrl) values(?,?)";
		Object[] obj={userId,logoUrl};
		mSQLiteDatabase.execSQL(sql, obj);
		mSQLiteDatabase.close();
	}

	/**
	 * 判断数据库里是否还没有该用户的记录
	 * @param userId 用户ID
	 * @return 不存在时返回true
	 */
	public boolean isAbsent(String userId) {
		mSQLiteDatabase = jobData.getWritableDatabase();
		String sql = "select count(*) from userlogo where userId = ?";
		Cursor cursor = mSQLiteDatabase.rawQuery(sql,new String[]{ userId });

		//判断数据库里是否存在该用户
		int count = 0;
		if(cursor.moveToFirst()){
			count = cursor.getInt(0);
		}
		cursor.close();
		mSQLiteDatabase.close();//及时关闭连接
		
		return count == 0 ? true : false;
	}

	
	/**
	 * 更新用户头像地址到数据库
	 * @param userId 用户ID
	 * @param logoUrl 用户头像地址
	 */
	public void updateLogo(String userId ,String logoUrl) {
		mSQLiteDatabase = jobData.getWritableDatabase();
		String sql="update userlogo set logoUrl = ? where userId = ?";
		Object[] obj={logoUrl,userId};
		mSQLiteDatabase.execSQL(sql, obj);
		mSQLiteDatabase.close();
	}


	/**
	 * 根据用户ID获取相对应的头像地址
	 * @param userId 用户ID
	 * @return 头像地址，没有记录时为null
	 */
	public String getLogo(String userId) {
		String url = null;
		mSQLiteDatabase = jobData.getWritableDatabase();
		String sql ="select logoUrl from userlogo where userId = ?" ;
		String[] obj={userId};
		Cursor cursor = mSQLiteDatabase.rawQuery(sql,obj);
		// If several rows share the userId, only the first one's URL is returned.
		if(cursor.moveToNext()){
			url = cursor.getString(cursor.getColumnIndex("logoUrl"));
		}
		cursor.close();
		mSQLiteDatabase.close();
		return url;
	}
	
	
	
	/**
	 * 从数据库删除用户头像地址
	 * @param userId 用户ID
	 */
	public void deleteLogo(String userId){
		mSQLiteDatabase = jobData.getWritableDatabase();
		String sql="delete from userlogo where userId = ?";
		Object[] obj={userId};
		mSQLiteDatabase.execSQL(sql,obj);
		mSQLiteDatabase.close();
	}
	
	
	/**
	 * Closes the helper itself, not a single connection.
	 */
	public void closeDb() {
		jobData.close();
	}
}
