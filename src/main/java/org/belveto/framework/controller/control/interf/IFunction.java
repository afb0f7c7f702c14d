package org.belveto.framework.controller.control.interf;

import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 通知的执行方法
 */
public interface IFunction {

	public void excute(INotification notification);
}
