package org.belveto.framework.controller.net.http.complet;

import org.belveto.framework.model.controlMode.imp.SoftException;

/**
 * 请求完成的回调
 */
public interface CompletListener {

	public void handleCompleted(Object obj);

	public void handleException(SoftException exception);
}
