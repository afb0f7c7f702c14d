/*
 * Deletes the app's folders on external storage on a background thread, then posts RES_CLEAR_CACHE
 * with 1 or 0. excute stores the notification, and handleCompleted reads it for the mediator name
 * and then nulls it. excute must therefore run before each completion.
 */
package com.elririo.cmd.loading;

import android.os.Environment;

import com.quaranor.util.StringUtil;

import java.io.File;

import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.model.controlMode.imp.ComplexCmd;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 功能：缓存清理
 */
public class ClearCacheCmd extends ComplexCmd {

	private INotification notification;

	@Override
	public void handleCompleted(Object obj) {
		// 发送通知
		this.addComplexResult(new Notification("RES_CLEAR_CACHE", notification.getMediatorName(), obj));
		notification = null;
	}

	@Override
	public void excute(INotification notification) {
		this.notification = notification;
		this.doRunNewThread(notification.getContext(), new OnRunInNewThread<Integer>() {
			public Integer run(Object obj) {
				try {
					// When external storage is not mounted, nothing is deleted and the result is
					// still 1.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						File file = Environment.getExternalStorageDirectory();
						String path = file.getPath();
						File fileAndroid = new File(path + "/Android/data/com.elririo.activity");
						File fileshequn = new File(path + "/" + StringUtil.PROJECT_NAME);
						RecursionDeleteFile(fileAndroid);
						RecursionDeleteFile(fileshequn);
					}
					return 1;
				} catch (Exception e) {
					Logs.logE(e);
					return 0;
				}
			}
		});

	}

	/**
	 * 功能：递归删除指定目录下所有文件
	 */
	public void RecursionDeleteFile(File file) {
		// Deletion is depth-first: children go before their directory, because File.delete does
		// not remove a non-empty directory. The boolean results of delete are ignored.
		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			// listFiles returns null for an unreadable directory; in that case the directory
			// itself is simply deleted.
			if (childFile == null || childFile.length == 0) {
				file.delete();
				return;
			}
			for (File f : childFile) {
				RecursionDeleteFile(f);
			}
			file.delete();
		}
	}

}
