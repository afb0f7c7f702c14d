package org.belveto.framework.controller.control.imp;

import org.belveto.framework.controller.control.interf.IFunction;
import org.belveto.framework.model.controlMode.interf.ICommand;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 把发送的通知交给命令执行
 */
public class SendFunction implements IFunction {

	private String notificationName;
	private ICommand command;

	public SendFunction(String notificationName, ICommand command) {
		this.notificationName = notificationName;
		this.command = command;
	}

	public String getNotificationName() {
		return notificationName;
	}

	@Override
	public void excute(INotification notification) {
		if (command != null) {
			command.excute(notification);
		}
	}
}
