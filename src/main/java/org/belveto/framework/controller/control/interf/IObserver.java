package org.belveto.framework.controller.control.interf;

import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 观察者
 */
public interface IObserver {

	public void notifyObserver(INotification notification);
}
