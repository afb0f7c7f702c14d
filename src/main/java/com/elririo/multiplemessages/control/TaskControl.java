/*
 * Builds a queue of LibDataTask products from parameter objects and runs them one at a time. offer
 * replaces whatever is waiting, then calls execute. execute starts the head of the queue only when
 * no task is current or the current one has finished. Products are cast to AsyncTask, so every
 * product the factory returns must be one.
 */
package com.elririo.multiplemessages.control;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.elririo.multiplemessages.bean.LibraryTaskParam;
import com.elririo.multiplemessages.factory.Product;
import com.elririo.multiplemessages.factory.TaskFactory;
import com.elririo.multiplemessages.factory.impl.LibraryTaskFactory;
import com.elririo.multiplemessages.queueproxy.TaskQueueProxy;

/**
 * 任务执行过程中的控制类
 */
public class TaskControl
{
	/** 任务工厂 */
	private TaskFactory factory;
	/** 任务队列代理 */
	private TaskQueueProxy<Product> queueProxy;
	/** 当前执行的任务 */
	private Product product;
	/** 上下文语境 */
	private Context context;
	/** 处理返回消息 */
	private Handler handler;

	public TaskControl(Context context, Handler handler)
	{
		factory = LibraryTaskFactory.getSingle();
		queueProxy = new TaskQueueProxy<Product>();
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 供外部调用，创建任务并执行
	 * 
	 * @param params
	 */
	public boolean offer(LibraryTaskParam... params)
	{
		// Tasks still waiting from an earlier offer are dropped here; a task already running keeps
		// running.
		queueProxy.clear();
		for (int i = 0; i < params.length; i++)
		{
			Product product = factory.createProduct(context, handler, params[i].getPath(), params[i].getIndex());
			queueProxy.offer(product);
		}
		execute();
		return true;
	}

	/**
	 * 执行
	 */
	public void execute()
	{
		// Each call starts at most one task; the next queued task starts only on a later call made
		// after the current one reaches FINISHED.
		if (product == null || ((AsyncTask) product).getStatus() == AsyncTask.Status.FINISHED)
		{
			product = queueProxy.poll();
			if (product != null)
				((AsyncTask) product).execute();
		}
	}
}
