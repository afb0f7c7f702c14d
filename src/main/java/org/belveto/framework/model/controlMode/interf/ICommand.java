package org.belveto.framework.model.controlMode.interf;

/**
 * 命令接口
 */
public interface ICommand {

	public void excute(INotification notification);
}
