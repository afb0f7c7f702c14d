package com.elririo.control.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elririo.control.db.control.DbDataControl;
import com.elririo.control.db.control.LocalDbTable;
import com.elririo.main.MyApplication;

/**
 * 定位城市和本机保存的求职城市
 */
public class ElanDataInfo {

	private static final String PREFS_NAME = "elan_data_info";
	private static ElanDataInfo instance;
	private SharedPreferences prefs;

	private ElanDataInfo(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized ElanDataInfo getInstance(Context context) {
		if (instance == null) {
			instance = new ElanDataInfo(context);
		}
		return instance;
	}

	/** 定位到的城市（启动时定位后存在MyApplication里） */
	public String getCity() {
		String city = MyApplication.getInstance().getCurCity();
		return city == null ? "" : city;
	}

	/** 定位城市所在的省份，从本地地区库里查 */
	public String getProvince() {
		DbDataControl control = DbDataControl.getInstance();
		String cityId = control.getBeanByNameOrId(LocalDbTable.DB_TABLE_REGION, getCity(), false);
		String provinceId = control.getParentId(LocalDbTable.DB_TABLE_REGION, cityId);
		return control.getBeanByNameOrId(LocalDbTable.DB_TABLE_REGION, provinceId, true);
	}

	public void setJobCity(String jobCity) {
		prefs.edit().putString("jobCity", jobCity).commit();
	}

	public void setJobCityId(String jobCityId) {
		prefs.edit().putString("jobCityId", jobCityId).commit();
	}

	public void setJobProvince(String jobProvince) {
		prefs.edit().putString("jobProvince", jobProvince).commit();
	}
}
