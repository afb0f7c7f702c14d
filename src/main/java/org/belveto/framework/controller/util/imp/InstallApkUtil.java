/*
 * Lists installed packages from the PackageManager, filters them by APK_TYPE using the system
 * flag, and can skip one package name. Each package that is kept becomes an InstallApkInfo holding
 * its label, package name, version and icon.
 */
package org.belveto.framework.controller.util.imp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import org.belveto.framework.model.controlMode.imp.InstallApkInfo;

public class InstallApkUtil {

	public static List<InstallApkInfo> getInstallApkList(Context ctx, APK_TYPE type, String exceptPackage) {
		List<InstallApkInfo> list = new ArrayList<InstallApkInfo>();
		if (ctx != null) {
			PackageManager packageManager = ctx.getPackageManager();
			// The default flag is 0
			List<PackageInfo> packageList = packageManager.getInstalledPackages(0);
			for (int i = 0; i < packageList.size(); i++) {
				PackageInfo packageInfo = packageList.get(i);
				// A null, empty or blank exceptPackage skips nothing; otherwise only an exact
				// package-name match is left out.
				if (exceptPackage != null && exceptPackage.trim().length() > 0 && exceptPackage.equals(packageInfo.packageName)) {
					continue;
				} else {
					// all application
					if (type == APK_TYPE.APK_ALL) {
						list.add(getApkInfos(ctx, packageInfo));
					} else {
						// system application
						if (type == APK_TYPE.APK_SYSTEM) {
							// APK_SYSTEM keeps packages whose flags have FLAG_SYSTEM set (flags
							// 0x1 is kept, 0x0 is dropped), and APK_CUSTOM below keeps the
							// reverse; any other type adds nothing.
							if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
								list.add(getApkInfos(ctx, packageInfo));
							}
						} else {
							// user-installed application
							if (type == APK_TYPE.APK_CUSTOM) {
								if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
									list.add(getApkInfos(ctx, packageInfo));
								}
							}
						}
					}
				}

			}
		}
		return list;
	}

	/**
	 * Get obj application information
	 * @param context
	 * @param infos
	 * @return the application information
	 */
	private static InstallApkInfo getApkInfos(Context context, PackageInfo infos) {
		PackageManager manager = context.getPackageManager();
		InstallApkInfo itemInfo = new InstallApkInfo();
		// Label and icon are loaded through the PackageManager, so each package kept costs a
		// resource load.
		String name = infos.applicationInfo.loadLabel(manager).toString();
		String packageStr = infos.packageName;
		String versionName = infos.versionName;
		int versionCode = infos.versionCode;
		Drawable bmp = infos.applicationInfo.loadIcon(manager);
		itemInfo.setmApkName(name);
		itemInfo.setmApkPackage(packageStr);
		itemInfo.setmVersionName(versionName);
		itemInfo.setmVersionCode(versionCode);
		itemInfo.setmIcomBmp(bmp);
		StringBuffer buf = new StringBuffer();
		// The size field is always set to an empty string.
		itemInfo.setmSize(buf.toString());
		return itemInfo;
	}
}
