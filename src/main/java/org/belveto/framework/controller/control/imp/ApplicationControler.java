/*
 * Central message hub between mediators and commands. Mediators register and get one observer per
 * notification name they list. Commands register per notification name and mediator.
 * sendNotification routes outgoing notifications to commands; sendBackNotification routes results
 * back to observers. Notifications named CMD_PROJECT_PUBLIC bypass both tables: they are posted to
 * the main thread and re-sent as RES_PROJECT_PUBLIC to every observer of that name. Exceptions are
 * posted to the named mediator on the main thread, and completion callbacks are looked up by
 * notification name.
 */
package org.belveto.framework.controller.control.imp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.belveto.framework.controller.control.interf.IFunction;
import org.belveto.framework.controller.control.interf.IObserver;
import org.belveto.framework.controller.net.http.client.ExceptionRespone;
import org.belveto.framework.controller.net.http.client.SingleTask;
import org.belveto.framework.controller.net.http.complet.CompletListener;
import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.ICommand;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.HttpRequest;
import org.belveto.framework.model.viewMode.interf.IMediator;
import org.belveto.framework.view.BaseActivity;

/**
 * 处理物理流和Mdiator
 * 
 */
public class ApplicationControler {

	protected static ApplicationControler mInstance;

	/**
	 * 存放Mediator 格式:<name,meidator>
	 */
	protected Map<String, IMediator> mMeditorArray = new HashMap<String, IMediator>();

	/**
	 * 用于存放观察者
	 */
	protected Map<String, Map<String, IObserver>> mRecieveArray = new HashMap<String, Map<String, IObserver>>();

	/**
	 * 存放命令
	 */
	protected Map<String, Map<String, IFunction>> mSendArray = new HashMap<String, Map<String, IFunction>>();

	/**********************************************************************
	 * 监听器 存放监听器
	 */
	protected Map<String, CompletListener> mHttpListener = new HashMap<String, CompletListener>();

	/**
	 * Set and cleared through Facede; this class only stores it.
	 */
	protected BaseActivity mTopActivity;

	/**
	 * 获取对象
	 * 
	 * @return ApplicationControler 对象 通过单例
	 */
	public static ApplicationControler getInstance() {
		if (mInstance == null) {
			mInstance = new ApplicationControler();
		}
		return mInstance;
	}

	private ApplicationControler() {
	}

	/**
	 * 注册IMediator 以及该IMediator 收到的Notification容器
	 * 
	 * @param mediator
	 */
	public void registMediator(IMediator mediator) {
		if (mMeditorArray == null) {
			mMeditorArray = new HashMap<String, IMediator>();
		}
		Logs.logPint("framework  >>> ", "regist mediator "
				+ mediator.getMediatorName());
		// A second mediator with the same name replaces the first here, and its observers
		// overwrite the old ones in registRecive.
		mMeditorArray.put(mediator.getMediatorName(), mediator);
		String[] array = mediator.listNotificationInterests();
		if (array != null && array.length > 0) {
			for (String key : array) {
				// Each interest gets its own BackFunction and Observer, all filed under the
				// mediator's name.
				IFunction function = new BackFunction(mediator);
				Observer ov = new Observer(function, mediator.getMediatorName());
				registRecive(key, ov);
			}
		}

	}

	/**
	 * 注册 Reciever
	 * 
	 * @param moduleDomain
	 *            模块名称
	 * @param ov
	 *            观察者 通过IFunction实现
	 */
	private void registRecive(String moduleDomain, Observer ov) {
		if (mRecieveArray == null) {
			mRecieveArray = new HashMap<String, Map<String, IObserver>>();
		}
		// Layout is notification name -> (mediator name -> observer), so each mediator has at most
		// one observer per notification name.
		Map<String, IObserver> ovMap = mRecieveArray.get(moduleDomain);
		if (ovMap == null) {
			ovMap = new HashMap<String, IObserver>();
			ovMap.put(ov.getMeditorName(), ov);
			mRecieveArray.put(moduleDomain, ovMap);
		} else {
			ovMap.put(ov.getMeditorName(), ov);
		}
	}

	/**
	 * 移除Mediator
	 * 
	 * @param mediatorName
	 */
	public void removeMediator(String mediatorName) {
		if (mMeditorArray != null) {
			IMediator mediator = mMeditorArray.get(mediatorName);
			if (mediator != null) {
				// Interests are read again from the mediator, so it must list the same names it
				// listed when registered or stale observers remain.
				String[] array = mediator.listNotificationInterests();
				if (array != null && array.length > 0) {
					for (String key : array) {
						remeveRecive(key, mediatorName);
					}
				}
				mMeditorArray.remove(mediatorName);
				Logs.logPint("framework  >>>",
						"remove mediator " + mediator.getMediatorName());
			}
		}

	}

	/**
	 * 移除观察者
	 * 
	 * @param moduleDomain
	 * @param meditorName
	 */
	private void remeveRecive(String moduleDomain, String meditorName) {
		if (mRecieveArray != null) {
			Map<String, IObserver> ovMap = mRecieveArray.get(moduleDomain);
			if (ovMap != null && ovMap.size() > 0) {
				if (ovMap.get(meditorName) != null) {
					ovMap.remove(meditorName);
				}
				// An empty inner map is dropped so lookups by notification name see null rather
				// than an empty map.
				if (ovMap.size() == 0) {
					mRecieveArray.remove(moduleDomain);
				}
			}
		}
	}

	/**
	 * 注册命令
	 * 
	 * @param notificationName
	 *            Notification name
	 * @param meditorName
	 *            MediatorName 的名称
	 * @param cmd
	 *            通过SendFunction 注册
	 */
	public void registCommand(String notificationName, String meditorName,
			ICommand cmd) {
		if (mSendArray == null) {
			mSendArray = new HashMap<String, Map<String, IFunction>>();
		}

		Map<String, IFunction> cmdList = mSendArray.get(notificationName);
		if (cmdList == null) {
			cmdList = new HashMap<String, IFunction>();
			// Key is mediatorName_notificationName, e.g. mediator "Home" with "LOGIN" gives
			// "Home_LOGIN" inside the "LOGIN" map.
			cmdList.put(meditorName + "_" + notificationName,
					new SendFunction(notificationName, cmd));
			Logs.logPint("framework  >>>", "regist command " + meditorName + "_"
					+ notificationName);
			mSendArray.put(notificationName, cmdList);
		} else {
			// An existing command under the same key is kept, not replaced.
			if (cmdList.get(meditorName + "_" + notificationName) == null) {
				cmdList.put(meditorName + "_" + notificationName,
						new SendFunction(notificationName, cmd));
				Logs.logPint("framework  >>>", "regist command " + meditorName
						+ "_" + notificationName);
			}
		}
		// This runs even when the command above was not stored. Only one listener is kept per
		// notification name, so a later CompletListener command replaces the earlier one.
		if (cmd instanceof CompletListener) {
			if (mHttpListener == null) {
				mHttpListener = new HashMap<String, CompletListener>();
			}
			mHttpListener.put(notificationName, (CompletListener) cmd);
		}

	}

	/**
	 * 移除命令
	 * 
	 * @param notificationName
	 *            Notification name
	 * @param meditorName
	 *            MediatorName 即为Mediator 的名称
	 */
	public void removeCommand(String notificationName, String meditorName) {
		if (mSendArray != null && mSendArray.size() >= 1) {
			Map<String, IFunction> cmdList = mSendArray.get(notificationName);
			if (cmdList != null) {
				cmdList.remove(meditorName + "_" + notificationName);
				Logs.logPint("framework  >>>", "remove command " + meditorName
						+ "_" + notificationName);
			}
			// The completion listener is dropped only when the last command for this notification
			// name is gone.
			if (cmdList != null && cmdList.size() == 0) {
				mSendArray.remove(notificationName);
				if (mHttpListener != null) {
					mHttpListener.remove(notificationName);
				}
				Logs.logPint("framework  >>>", "remove list command "
						+ notificationName);
			}
		}
	}

	/**
	 * 回调监听器
	 * 
	 * @param notificationName
	 * @param obj
	 */
	public void handBackNotification(String notificationName, Object obj) {
		if (mHttpListener != null) {
			CompletListener listener = mHttpListener.get(notificationName);
			if (listener != null) {
				// Called with the result object; nothing happens if no CompletListener command was
				// registered under this name.
				listener.handleCompleted(obj);
			}
		}
	}

	/**
	 * 同步发送
	 * 
	 * @param notification
	 */
	public void sendNotification(INotification notification) {
		// Routes using the mediator name carried by the notification itself.
		sendNotification(notification.getMediatorName(), notification);
	}

	/**
	 * 同步发送
	 * 
	 * @param meditorName
	 * @param notification
	 */
	public void sendNotification(String meditorName,
			INotification notification) {
		// Public notifications skip the command table and go to the observers of
		// RES_PROJECT_PUBLIC on the main thread.
		if ("CMD_PROJECT_PUBLIC".equals(notification.getName())) {
			sendPublicNotification(notification);
		} else {
			if (mSendArray == null || mSendArray.size() == 0) {
				return;
			}
			Map<String, IFunction> cmdList = mSendArray.get(notification
					.getName());
			if (cmdList == null || cmdList.size() < 1) {
				return;
			}
			if (meditorName != null) {
				IFunction function = cmdList.get(meditorName + "_"
						+ notification.getName());
				// With commands "Home_LOGIN" and "Cart_LOGIN", mediator "Home" runs only the
				// first; an unknown mediator such as "Other" finds no key and falls back to
				// running both.
				if (function != null) {
					function.excute(notification);
				} else {
					sendAll(cmdList, notification);
				}
			} else {
				sendAll(cmdList, notification);
			}

		}
	}

	public void sendNotification(String meditorName,
			INotification[] notifications) {

	}

	/**
	 * 发送给集合中的全部命令
	 * 
	 * @param cmdList
	 * @param notification
	 */
	private void sendAll(Map<String, IFunction> cmdList,
			INotification notification) {
		// Runs synchronously on the caller's thread in the map's iteration order.
		for (String key : cmdList.keySet()) {
			IFunction function = cmdList.get(key);
			function.excute(notification);
		}
	}

	/**
	 * 处理公共类型的 通知 即 以 CMD_PROJECT_PUBLIC 命令 发送的通知 处理类型的数据
	 * 
	 * @param notification
	 */
	private void sendPublicNotification(final INotification notification) {
		// The Handler is bound to the main looper, so observers run on the UI thread whichever
		// thread sent the notification.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {

			@Override
			public void run() {
				checkPublicNotification(notification);
			}
		});

	}

	/**
	 * 处理 CMD_PROJECT_PUBLIC 命令
	 * 
	 * @param notification
	 */
	private void checkPublicNotification(INotification notification) {
		if (mRecieveArray != null) {
			synchronized (mRecieveArray) {
				if (notification.getName().equals(
						"CMD_PROJECT_PUBLIC")) {
					if (mRecieveArray != null && mRecieveArray.size() > 0) {
						Map<String, IObserver> ovMap = mRecieveArray
								.get("RES_PROJECT_PUBLIC");
						if (ovMap != null && ovMap.size() >= 1) {
							for (String key : ovMap.keySet()) {
								IObserver ov = ovMap.get(key);
								// Each observer gets a new RES_PROJECT_PUBLIC notification
								// carrying over the sender's mediator name, context, type and
								// object. The mediator name is not used to filter here.
								ov.notifyObserver(new Notification(
										"RES_PROJECT_PUBLIC",
										notification.getMediatorName(),
										notification.getContext(),
										notification.getType(), notification
												.getObj()));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 将内部模块发出的 INotification 传输到所有注册了该观察者的 IMediator 对象中
	 * 
	 * @param notification
	 */
	public void sendBackNotification(INotification notification) {
		if (mRecieveArray == null || notification == null) {
			return;
		}
		if ("CMD_PROJECT_PUBLIC".equals(notification.getName())) {
			sendPublicNotification(notification);
		} else {
			Map<String, IObserver> ovMap = mRecieveArray.get(notification
					.getName());

			if (ovMap != null && ovMap.size() > 0) {

				for (String key : ovMap.keySet()) {
					IObserver ov = ovMap.get(key);
					// With a mediator name set, only the observer filed under that exact name
					// receives it; a null name reaches every observer of this notification.
					if (notification.getMediatorName() != null) {

						if (ov != null
								&& notification.getMediatorName().equals(key)) {
							ov.notifyObserver(notification);
						}
					} else {

						if (ov != null) {
							ov.notifyObserver(notification);
						}
					}
				}

			}
		}

	}

	/**
	 * 异常通知
	 * 
	 * @param exception
	 */
	public void ExcetionNotify(SoftException exception, String meditorName) {
		// Ignored when the name is empty or no mediator is registered under it; otherwise
		// delivered later on the main thread.
		if (!TextUtils.isEmpty(meditorName) && mMeditorArray != null) {
			IMediator mediator = mMeditorArray.get(meditorName);
			if (mediator != null) {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new ExceptionRespone(mediator, exception));
			}
		}

	}

	public void setTopActivity(BaseActivity topActivity) {
		mTopActivity = topActivity;
	}

	public BaseActivity getTopActivity() {
		return mTopActivity;
	}

	/**
	 * 发送一个http 请求
	 * 
	 * @param request
	 */
	public void sendRequest(HttpRequest request) {
		// A new SingleTask is created for each request.
		new SingleTask().sendRequest(request);
	}

}
