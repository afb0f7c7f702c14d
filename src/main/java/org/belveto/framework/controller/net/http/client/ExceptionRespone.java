/*
 * Runnable that hands a SoftException to a mediator's handleException when run. It does nothing if
 * either the mediator or the exception is null, and anything the handler throws is swallowed,
 * logged only when LogConfig.Debug is set.
 */
package org.belveto.framework.controller.net.http.client;

import org.belveto.framework.controller.util.imp.log.LogConfig;
import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.viewMode.interf.IMediator;

public class ExceptionRespone implements Runnable {

	private IMediator mediator;
	private SoftException reference;

	public ExceptionRespone(IMediator mediator, SoftException reference) {
		this.mediator = mediator;
		this.reference = reference;
	}

	@Override
	public void run() {
		try {
			if (reference != null && mediator != null)
				mediator.handleException(reference);
		} catch (Exception e) {
			if (LogConfig.Debug)
				Logs.logE(e);
		}
	}

}
