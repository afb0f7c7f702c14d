package com.elririo.recoder.helper;

import org.belveto.framework.controller.net.bitmap.tsz.utils.BitmapUtils;
import org.belveto.framework.controller.util.imp.FrameworkApplication;

/**
 * 对SDCard操作相关路径工具类
 */
public class SDCardStoragePath {

	/***录音文件存储路径****/
	public static final String DEFAULT_AUDIO_PATH = BitmapUtils.getDiskCacheDir(FrameworkApplication.getFrameworkInstance(), "audio").getAbsolutePath();
}
