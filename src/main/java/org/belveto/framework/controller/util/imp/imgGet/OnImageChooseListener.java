package org.belveto.framework.controller.util.imp.imgGet;

import java.io.File;

/**
 * 拍照或选图完成的回调
 */
public interface OnImageChooseListener {

	/**
	 * @param cfg
	 *            本次取图的配置
	 * @param file
	 *            得到的图片文件
	 */
	public void imageChoosed(ImgConfig cfg, File file);
}
