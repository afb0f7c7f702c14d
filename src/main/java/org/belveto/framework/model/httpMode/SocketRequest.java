/*
 * A socket request carrying a completion listener, a mediator name and a protocol id, which
 * exposes the bytes written to the inherited buffer.
 */
package org.belveto.framework.model.httpMode;

import org.belveto.framework.controller.net.http.complet.CompletListener;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * The base socket request class
 */
public class SocketRequest extends SocketPackage {

	public SocketRequest(CompletListener listener, String mediatorName, int protId) {
		mListener = listener;
		this.mediatorName = mediatorName;
		setProtocolId(protId);
	}

	/**
	 * With a null notification, the mediator name keeps its inherited value.
	 */
	public SocketRequest(CompletListener listener, INotification notification, int protId) {
		mListener = listener;
		if (notification != null) {
			mediatorName = notification.getMediatorName();
		}
		setProtocolId(protId);
	}

	protected int mProtocolId = -1;

	public int getProtocolId() {
		return mProtocolId;
	}

	public void setProtocolId(int protId) {
		mProtocolId = protId;
	}

	/**
	 * toByteArray returns a new copy, so later writes leave an array that was already returned
	 * unchanged.
	 */
	public byte[] getByteData() {
		return os == null ? null : os.toByteArray();
	}
}
