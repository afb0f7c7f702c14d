package org.belveto.framework.controller.control.imp;

import org.belveto.framework.controller.control.interf.IFunction;
import org.belveto.framework.controller.control.interf.IObserver;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 观察者 以Mediator名称登记
 */
public class Observer implements IObserver {

	private IFunction function;
	private String meditorName;

	public Observer(IFunction function, String meditorName) {
		this.function = function;
		this.meditorName = meditorName;
	}

	public String getMeditorName() {
		return meditorName;
	}

	@Override
	public void notifyObserver(INotification notification) {
		if (function != null) {
			function.excute(notification);
		}
	}
}
