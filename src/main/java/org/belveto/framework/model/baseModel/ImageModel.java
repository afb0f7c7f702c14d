package org.belveto.framework.model.baseModel;

/**
 * 选择的图片
 */
public class ImageModel {

	private String path;

	public ImageModel(String path) {
		this.path = path;
	}

	/**
	 * 图片文件的路径
	 */
	public String getPath() {
		return path;
	}
}
