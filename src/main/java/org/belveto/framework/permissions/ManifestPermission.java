package org.belveto.framework.permissions;

import android.Manifest;

/**
 * 常用的权限组
 */
public class ManifestPermission {

	/**
	 * 定位权限
	 */
	public static String[] getGroupLOCATION() {
		return new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION };
	}

	/**
	 * 存储与定位权限
	 */
	public static String[] getGroupSTORAGE_LOCATION() {
		return new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION };
	}
}
