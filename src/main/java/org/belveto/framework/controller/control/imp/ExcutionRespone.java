/*
 * Runnable that, when run, hands its stored notification to an OnBackDataListener. A null listener
 * does nothing. Any exception from the listener is caught and logged only when LogConfig.Debug is
 * on.
 */
package org.belveto.framework.controller.control.imp;

import org.belveto.framework.controller.net.http.complet.OnBackDataListener;
import org.belveto.framework.controller.util.imp.log.LogConfig;
import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 回包
 */
public class ExcutionRespone implements Runnable {

	private OnBackDataListener mListener;
	private INotification notification;

	public ExcutionRespone(INotification notification, OnBackDataListener listener) {

		this.notification = notification;
		mListener = listener;

	}

	@Override
	public void run() {
		// The catch keeps a listener failure from escaping run() on whichever thread executes it.
		try {
			if (mListener != null) {
				mListener.sendResponeNotification(notification);
			}
		} catch (Exception e) {
			if (LogConfig.Debug) {
				Logs.logE(e);
			}
		}

	}

}
