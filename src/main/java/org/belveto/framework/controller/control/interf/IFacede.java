package org.belveto.framework.controller.control.interf;

import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.HttpRequest;
import org.belveto.framework.view.BaseActivity;

/**
 * 框架对外接口
 */
public interface IFacede {

	public void sendNotification(INotification notification);

	public void sendNotification(String meditorName, INotification notification);

	public void handException(SoftException softException, String mediatorName);

	public void setTopActivity(BaseActivity activity);

	public BaseActivity getTopActivity();

	public void clearTopActivity();

	public void sendHttpRequest(HttpRequest request);
}
