package org.belveto.framework.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;

import org.belveto.framework.controller.util.imp.log.Logs;

/**
 * 运行时权限: 检查权限, 授权结果全部通过时执行标有 {@link AfterPermissionGranted} 的方法
 */
public class EasyPermissions {

	/** 从系统的应用设置页返回时的请求码 */
	public static final int requestCodePermission = 16061;

	/**
	 * 是否已有全部权限
	 */
	public static boolean hasPermissions(Context context, String... perms) {
		for (String perm : perms) {
			if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 授权结果: 全部授予时执行 receivers 中标有 @AfterPermissionGranted(requestCode) 的方法
	 */
	public static void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults, Object... receivers) {
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return;
			}
		}
		for (Object receiver : receivers) {
			runAnnotatedMethods(receiver, requestCode);
		}
	}

	private static void runAnnotatedMethods(Object receiver, int requestCode) {
		Class<?> clazz = receiver.getClass();
		while (clazz != null && clazz != Object.class) {
			for (Method method : clazz.getDeclaredMethods()) {
				AfterPermissionGranted ann = method
						.getAnnotation(AfterPermissionGranted.class);
				if (ann != null && ann.value() == requestCode
						&& method.getParameterTypes().length == 0) {
					try {
						method.setAccessible(true);
						method.invoke(receiver);
					} catch (Exception e) {
						Logs.logE(e);
					}
				}
			}
			clazz = clazz.getSuperclass();
		}
	}
}
