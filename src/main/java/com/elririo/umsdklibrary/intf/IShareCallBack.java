package com.elririo.umsdklibrary.intf;

/**
 * 分享结果回调
 */
public interface IShareCallBack {

	/**
	 * @param successed 是否成功
	 * @param msg 提示文字
	 * @param params 分享到的平台
	 */
	void ShareCall(boolean successed, String msg, Object params);
}
