package org.belveto.framework.model.httpMode;

import org.belveto.framework.controller.net.http.complet.CompletListener;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 请求基类 携带回调、Mediator名称和通道序号
 */
public class Request {

	protected CompletListener mListener;
	protected String mediatorName;
	protected INotification notification;
	protected int pipIndex;

	public CompletListener getmListener() {
		return mListener;
	}

	public void setmListener(CompletListener listener) {
		this.mListener = listener;
	}

	public String getFaceName() {
		return mediatorName;
	}

	public INotification getNotification() {
		return notification;
	}

	public int getPipIndex() {
		return pipIndex;
	}

	public void setPipIndex(int pipIndex) {
		this.pipIndex = pipIndex;
	}
}
