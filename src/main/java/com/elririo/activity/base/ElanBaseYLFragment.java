package com.elririo.activity.base;

import com.elririo.ask.componentservice.base.ElanBaseFragment;
import com.job1001.framework.ui.diaglog.SystemAlertCustomDialog;

import org.belveto.framework.permissions.EasyPermissions;

/**
 * 新版 Fragment 的基类：在 ElanBaseFragment 之上加系统提示框和权限申请。
 */
public abstract class ElanBaseYLFragment extends ElanBaseFragment {
	private SystemAlertCustomDialog systemAlertDialogYL;
	private EasyPermissions permissionApply;

	/** 系统样式的提示框，首次使用时创建 */
	public SystemAlertCustomDialog getSystemAlertDialogYL() {
		if (systemAlertDialogYL == null) {
			systemAlertDialogYL = new SystemAlertCustomDialog(getActivity());
		}
		return systemAlertDialogYL;
	}

	/** 权限申请，结果回到本 Fragment 的 @AfterPermissionGranted 方法 */
	public EasyPermissions getPermissionApply() {
		if (permissionApply == null) {
			permissionApply = new EasyPermissions(this);
		}
		return permissionApply;
	}
}
