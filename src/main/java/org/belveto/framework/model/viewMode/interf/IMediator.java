package org.belveto.framework.model.viewMode.interf;

import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 界面中介 接收关注的通知和异常
 */
public interface IMediator {

	public String getMediatorName();

	public String[] listNotificationInterests();

	public void handNotification(INotification notification);

	public void handleException(SoftException exception);
}
