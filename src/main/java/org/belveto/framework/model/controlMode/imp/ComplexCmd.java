package org.belveto.framework.model.controlMode.imp;

import android.os.Handler;
import android.os.Looper;

import org.belveto.framework.controller.control.imp.ApplicationControler;
import org.belveto.framework.controller.control.imp.ExcutionRespone;
import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.controller.net.http.complet.CompletListener;
import org.belveto.framework.controller.net.http.complet.OnBackDataListener;
import org.belveto.framework.model.controlMode.interf.ICommand;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.HttpRequest;

/**
 * 命令基类: 执行通知, 发送http请求, 把结果以通知回传给关注的 Mediator(主线程)
 */
public abstract class ComplexCmd implements ICommand, CompletListener,
		OnBackDataListener {

	/**
	 * 在新线程中执行的任务
	 */
	public interface OnRunInNewThread<T> {
		public T run(Object obj);
	}

	/**
	 * 在新线程中执行任务, 完成后把结果交给 handleCompleted
	 */
	public <T> void doRunNewThread(final Object obj,
			final OnRunInNewThread<T> runnable) {
		new Thread() {
			@Override
			public void run() {
				T result = null;
				if (runnable != null) {
					result = runnable.run(obj);
				}
				handleCompleted(result);
			}
		}.start();
	}

	/**
	 * 发送http请求
	 */
	public void sendHttpRequest(HttpRequest request) {
		Facede.getInstance().sendHttpRequest(request);
	}

	/**
	 * 把结果通知在主线程回传给关注它的 Mediator
	 */
	public void addComplexResult(INotification notification) {
		new Handler(Looper.getMainLooper()).post(new ExcutionRespone(
				notification, this));
	}

	@Override
	public void sendResponeNotification(INotification notification) {
		ApplicationControler.getInstance().sendBackNotification(notification);
	}

	@Override
	public void handleException(SoftException exception) {
	}
}
