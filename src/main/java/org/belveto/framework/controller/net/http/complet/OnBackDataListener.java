package org.belveto.framework.controller.net.http.complet;

import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 回传通知
 */
public interface OnBackDataListener {

	public void sendResponeNotification(INotification notification);
}
