package org.belveto.framework.controller.control.imp;

import org.belveto.framework.controller.control.interf.IFunction;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.viewMode.interf.IMediator;

/**
 * 把回传的通知交给Mediator处理
 */
public class BackFunction implements IFunction {

	private IMediator mediator;

	public BackFunction(IMediator mediator) {
		this.mediator = mediator;
	}

	@Override
	public void excute(INotification notification) {
		if (mediator != null) {
			mediator.handNotification(notification);
		}
	}
}
