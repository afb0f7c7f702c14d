/*
 * Keeps one connectivity broadcast receiver registered for one listener at a time. Registering
 * wraps the listener in a NetChangeRec, removes the previous receiver from the context it was
 * registered on, and registers the new one for the connectivity action. Unregistering removes it
 * from the context passed in. The state and method codes below are the values NetChangeRec hands
 * to the listener.
 */
package com.wy.netlistener;

import android.content.Context;
import android.content.IntentFilter;

public class NetChangeManger {

	private static NetChangeManger mInstance;

	public final static String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";// 当前网络状态发生变化

	public final static int NET_STATE_CONNECT = 101;
	public final static int NET_STATE_DISCONNECT = 202;

	public final static int NET_METHOD_WIFI = 3003;
	public final static int NET_METHOD_GPRS = 4004;

	private NetChangeRec receiver;

	private Context receiverContext;

	private NetChangeManger() {
	}

	/**
	 * 获取实例
	 * 
	 * @return NetChangeManger
	 */
	public static NetChangeManger getInstance() {

		if (mInstance == null) {
			mInstance = new NetChangeManger();
		}
		return mInstance;
	}

	/**
	 * 注册网络改变监听器
	 * 
	 * @param context
	 *            上下问Context
	 * @param listener
	 *            网络改变监听接口,参见:{@link NetChangeListener}
	 */
	public void registNetChangeListener(Context context,
			NetChangeListener listener) {

		if (context != null && listener != null) {

			try {
				IntentFilter filter = new IntentFilter();
				filter.addAction(ACTION);
				// Highest possible priority, so this receiver is ordered ahead of others listening
				// for the same action.
				filter.setPriority(Integer.MAX_VALUE);
				try {
					// On the first registration receiverContext and receiver are still null, so
					// this throws and the empty catch swallows it; later calls drop the old
					// receiver before it is replaced.
					receiverContext.unregisterReceiver(receiver);
				} catch (Exception e) {
				}
				receiver = new NetChangeRec(listener);
				receiverContext = context;
				try {
					
					context.registerReceiver(receiver, filter);
				} catch (Exception e) {
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 
	 * @param context
	 *            上下文
	 */
	public void unRegistNetChangeListener(Context context) {

		if (context != null && receiver != null) {

			try {
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
			}
			// Only the context is cleared; the receiver field keeps its old value.
			receiverContext = null;
		}
	}
}
