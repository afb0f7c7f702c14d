/*
 * Reads region rows from a local SQLite file and turns them into NewCityBean objects. The
 * constructor must run first, because it opens the shared static handle that both query methods
 * use. getCityBean looks up one row by provinceId. getProvinceList runs any given query, usually
 * PROVINCE_SQL or CITY_SQL, and collects every row. Both methods copy the same four columns and
 * close their cursor in finally.
 */
package com.elririo.main.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elririo.main.bean.NewCityBean;
import com.elririo.main.MyApplication;

import java.util.ArrayList;

public class AddressDataBase
{
	/**
	 * Opens or creates the file at DATABASE_PATH and stores it in a static field, so every
	 * instance shares one handle, opened again only when none is open.
	 */
	public AddressDataBase()
	{
		if (database == null || !database.isOpen())
		{
			database = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH, null);
		}
	}

	/**
	 * Returns a bean built from the first row whose provinceId matches, and ignores any later
	 * rows. It returns null when no row matches or when the query throws. The finally block closes
	 * the cursor even on the early return inside the loop.
	 */
	public NewCityBean getCityBean(String provinceId)
	{
		Cursor cursor = null;
		try
		{
			cursor = database.rawQuery("select * from region_web where provinceId=?", new String[] { provinceId });
			while (cursor.moveToNext())
			{
				String proId = cursor.getString(cursor.getColumnIndex("provinceId"));
				String proName = cursor.getString(cursor.getColumnIndex("provinceName"));
				String parentId = cursor.getString(cursor.getColumnIndex("parentId"));
				String level = cursor.getString(cursor.getColumnIndex("level"));
				NewCityBean newCityBean = new NewCityBean();
				newCityBean.setProvinceId(proId);
				newCityBean.setParentId(parentId);
				newCityBean.setProvinceName(proName);
				newCityBean.setLevel(level);
				return newCityBean;
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return null;

	}

	/**
	 * The SQL must select columns named provinceId, provinceName, parentId and level, because each
	 * row is read by those names. The placeholders in SQL are filled from parmas in order. On an
	 * exception the stack trace is printed and the rows read so far are returned, so the result is
	 * never null but may be empty.
	 */
	public ArrayList<NewCityBean> getProvinceList(String SQL, String parmas[])
	{
		ArrayList<NewCityBean> provinceList = new ArrayList<NewCityBean>();
		Cursor cursor = null;
		try
		{
			cursor = database.rawQuery(SQL, parmas);
			while (cursor.moveToNext())
			{
				String proId = cursor.getString(cursor.getColumnIndex("provinceId"));
				String proName = cursor.getString(cursor.getColumnIndex("provinceName"));
				String parentId = cursor.getString(cursor.getColumnIndex("parentId"));
				String level = cursor.getString(cursor.getColumnIndex("level"));
				NewCityBean newCityBean = new NewCityBean();
				newCityBean.setProvinceId(proId);
				newCityBean.setParentId(parentId);
				newCityBean.setProvinceName(proName);
				newCityBean.setLevel(level);
				provinceList.add(newCityBean);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return provinceList;

	}

	// region_database.db
	private static final String DATABASE_PATH = MyApplication.getInstance().getDatabasePath("region_database.db").getPath();
	private static final String TABLE_NAME = "region_web";
	/**
	 * This handle is shared by all instances and is only replaced when it is null or closed.
	 */
	private static SQLiteDatabase database;
	/**
	 * Selects the child rows of one parent, for example every row whose parentId equals a
	 * province's provinceId.
	 */
	public static final String PROVINCE_SQL = "select * from " + TABLE_NAME + " where parentId=?";
	public static final String CITY_SQL = "select * from " + TABLE_NAME + " where provinceId=?";
}
