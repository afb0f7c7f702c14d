package org.belveto.framework.model.baseModel;

/**
 * 上传状态
 */
public enum UploadStatus {
	Upload_Init, Uploading, Upload_Success, Upload_Failed
}
