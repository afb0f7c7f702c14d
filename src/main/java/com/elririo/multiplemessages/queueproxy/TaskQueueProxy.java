package com.elririo.multiplemessages.queueproxy;

import java.util.LinkedList;

/**
 *	任务队列代理：先进先出地保存等待执行的任务
 */
public class TaskQueueProxy<T>
{
	private LinkedList<T> queue = new LinkedList<T>();

	public synchronized void offer(T task)
	{
		queue.offer(task);
	}

	/**
	 * 取出下一个任务，队列为空时返回null
	 */
	public synchronized T poll()
	{
		return queue.poll();
	}

	public synchronized void clear()
	{
		queue.clear();
	}
}
