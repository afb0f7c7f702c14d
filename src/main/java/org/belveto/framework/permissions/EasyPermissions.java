package org.belveto.framework.permissions;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.belveto.framework.controller.util.imp.log.Logs;

/**
 * 界面(Fragment)的运行时权限申请: 检查权限, 缺少的向用户申请; 全部授予后执行界面中标有
 * {@link AfterPermissionGranted}(请求码) 的方法
 */
public class EasyPermissions {

	/** 从系统的应用设置页返回时的请求码 */
	public static final int requestCodePermission = 16061;

	private static final String FRAGMENT_TAG = "easy_permissions_fragment";

	private Fragment host;

	public EasyPermissions(Fragment host) {
		this.host = host;
	}

	/**
	 * 是否已有全部权限; 没有时申请缺少的权限并返回 false
	 */
	public boolean hasPermissions(int requestCode, String... perms) {
		List<String> missing = new ArrayList<String>();
		for (String perm : perms) {
			if (ContextCompat.checkSelfPermission(host.requireContext(), perm) != PackageManager.PERMISSION_GRANTED) {
				missing.add(perm);
			}
		}
		if (missing.isEmpty()) {
			return true;
		}
		FragmentManager fm = host.getChildFragmentManager();
		PermissionFragment fragment = (PermissionFragment) fm
				.findFragmentByTag(FRAGMENT_TAG);
		if (fragment == null) {
			fragment = new PermissionFragment();
			fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
		}
		fragment.requestPermissions(missing.toArray(new String[missing.size()]),
				requestCode);
		return false;
	}

	/**
	 * 接收授权结果的无界面 Fragment
	 */
	public static class PermissionFragment extends Fragment {

		@Override
		public void onRequestPermissionsResult(int requestCode,
				String[] permissions, int[] grantResults) {
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
			if (grantResults.length == 0) {
				return;
			}
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					return;
				}
			}
			if (getParentFragment() != null) {
				runAnnotatedMethods(getParentFragment(), requestCode);
			}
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
