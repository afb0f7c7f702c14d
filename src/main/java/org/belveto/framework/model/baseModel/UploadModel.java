package org.belveto.framework.model.baseModel;

/**
 * 上传的文件: 路径、起始位置、长度与状态(UploadStatus 的序号)
 */
public class UploadModel {

	private String filePath;
	private int start;
	private int length;
	private int status;

	public UploadModel(String filePath, int start, int length, int status) {
		this.filePath = filePath;
		this.start = start;
		this.length = length;
		this.status = status;
	}

	public String getFilePath() {
		return filePath;
	}

	public int getStart() {
		return start;
	}

	public int getLength() {
		return length;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
