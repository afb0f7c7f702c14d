/*
 * Copies the bundled database into place on a background thread, then posts RES_COPY_DATABASE with
 * SUCCESSFUL or FAIL. excute stores the notification, and handleCompleted reads its mediator name
 * and then clears it. Calls must therefore come in that order.
 */
package com.elririo.cmd.loading;

import android.content.Context;

import com.elririo.db.CopyDataBaseFile;
import com.elririo.main.MyApplication;

import java.io.File;

import org.belveto.framework.controller.util.imp.SDCardUtils;
import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.model.controlMode.imp.ComplexCmd;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 功能：拷贝数据库
 */
public class CopyDataBaseCmd extends ComplexCmd {

	/**
	 * These two constants are the Integer results handed to handleCompleted as the notification
	 * body.
	 */
	public static final int SUCCESSFUL = 101;
	public static final int FAIL = 202;

	private INotification notification;

	@Override
	public void handleCompleted(Object obj) {
		// 发送通知
		this.addComplexResult(new Notification("RES_COPY_DATABASE", notification.getMediatorName(), obj));
		notification = null;
	}

	@Override
	public void excute(INotification notification) {
		this.notification = notification;

		this.doRunNewThread(notification.getContext(), new OnRunInNewThread<Integer>() {
			public Integer run(Object obj) {
				try {
					// The scan-blocking directory is created before the database check and copy
					// run.
					forbiddenScan();
					CopyDataBaseFile copyData = new CopyDataBaseFile((Context) obj);
					// The copy runs only when checkDataBase reports false. An existing database is
					// left untouched, and the result is still SUCCESSFUL.
					if (!copyData.checkDataBase()) {
						copyData.copyDataBase();
						Logs.logError("CopyDataBaseFile -> ", "复制数据库成功------------------>");
					}
					return SUCCESSFUL;
				} catch (Exception e) {
					Logs.logE(e);
					return FAIL;
				}
			}
		});
	}

	/**
	 * 不允许系统扫描此目录
	 */
	private void forbiddenScan() {
		if (SDCardUtils.sdIsAvailable()) {
			// mkdirs creates the database path together with a ".nomedia" entry; Android's media
			// scanner skips folders that contain one.
			File file = new File(MyApplication.DATA_BASE_SAVE_PATH + File.separator + ".nomedia" + File.separator);
			file.mkdirs();
		}
	}

}
