package org.belveto.framework.controller.control.interf;

import org.belveto.framework.controller.nohttp.rest.Response;
import org.belveto.framework.controller.util.interf.IUpload;

/**
 * 上传结果的回调
 */
public interface UploadResponseListener {

	/**
	 * @param <T>
	 *            回包内容的类型
	 */
	public interface ElanUploadListener<T> {

		/**
		 * 上传成功
		 * 
		 * @param what
		 *            上传的标识
		 * @param response
		 *            服务器的回包
		 */
		public void onSucceed(int what, IUpload iUpload, T response);

		/**
		 * 上传失败
		 */
		public void onFailed(int what, Response<T> response, IUpload iUpload);
	}
}
