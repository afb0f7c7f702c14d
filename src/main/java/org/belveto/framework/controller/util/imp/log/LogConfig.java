/*
 * Global logging switches and the log folder; SAVE_PATH is the "log" disk cache directory plus a
 * trailing separator, computed once when the class is initialized.
 */
package org.belveto.framework.controller.util.imp.log;

import java.io.File;

import org.belveto.framework.controller.net.bitmap.tsz.utils.BitmapUtils;
import org.belveto.framework.controller.util.imp.FrameworkApplication;

public class LogConfig {
	/** true is open to the log */
	public static boolean Debug = false;
	
	public static boolean recodeAble = false;

	public static final String SAVE_PATH = BitmapUtils.getDiskCacheDir(
			FrameworkApplication.getFrameworkInstance(), "log").getAbsolutePath() + File.separator;
}
