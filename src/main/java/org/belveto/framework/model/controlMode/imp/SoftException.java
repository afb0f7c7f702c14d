package org.belveto.framework.model.controlMode.imp;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 框架异常 携带异常类型和引起异常的通知
 */
public class SoftException extends Exception {

	private static final long serialVersionUID = 1L;

	private EXCEPTION_TYPE type;
	private INotification notification;

	public SoftException(EXCEPTION_TYPE type) {
		this(type, null, null);
	}

	public SoftException(EXCEPTION_TYPE type, INotification notification) {
		this(type, null, notification);
	}

	public SoftException(EXCEPTION_TYPE type, String message,
			INotification notification) {
		super(message);
		this.type = type;
		this.notification = notification;
	}

	public EXCEPTION_TYPE getType() {
		return type;
	}

	public INotification getNotification() {
		return notification;
	}
}
