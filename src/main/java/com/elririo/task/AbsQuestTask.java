/*
 * Base for request tasks: holds the result codes OK, REPEAT and FAILED, the context, the current
 * person session taken from the application, a callback slot for subclasses, and a single-thread
 * executor so work submitted to it runs one job at a time in order.
 */
package com.elririo.task;

import android.content.Context;

import com.elririo.main.MyApplication;
import com.elririo.entity.PersonSession;
import com.elririo.interfaces.TaskCallBack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @ClassName: AbsQuestTask
 */
public class AbsQuestTask {
	/**
	 * 操作成功
	 */
	protected static final int OK = 0;
	/**
	 * 操作重复
	 */
	protected static final int REPEAT = 1;
	/**
	 * 操作失败
	 */
	protected static final int FAILED = 2;
	protected PersonSession personSession;
	/**
	 * 任务回调接口
	 */
	protected TaskCallBack taskCallback;
	/**
	 * 单一线程
	 */
	protected ExecutorService singleTask; 
	/**
	 * 上下文context
	 */
	protected Context context;

	public AbsQuestTask(Context context) {
		this.context = context;
		// The application context must be MyApplication, otherwise this cast throws
		// ClassCastException.
		MyApplication dlApp = (MyApplication) context.getApplicationContext();
		personSession = dlApp.getPersonSession();
		singleTask = Executors.newSingleThreadExecutor();   //初始化single线程
	}
}
