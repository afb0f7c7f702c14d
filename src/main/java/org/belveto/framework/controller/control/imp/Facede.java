/*
 * Singleton entry point for the framework. Each IFacede method forwards to the
 * ApplicationControler singleton with no logic of its own. Notification routing, exception
 * delivery, top-activity tracking and HTTP dispatch therefore all act on the state held there.
 */
package org.belveto.framework.controller.control.imp;

import org.belveto.framework.controller.control.interf.IFacede;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.HttpRequest;
import org.belveto.framework.view.BaseActivity;

public class Facede implements IFacede {

	/**
	 * Public and mutable, so other code can read or replace it directly; getInstance creates one
	 * only while it is null.
	 */
	public static IFacede mInstance;

	private Facede() {
	}

	/**
	 * 获取Facede 对象
	 * 
	 * @return Facede 单例
	 */
	public static IFacede getInstance() {
		if (mInstance == null) {
			mInstance = new Facede();
		}
		return mInstance;
	}

	@Override
	public void sendNotification(INotification notification) {

		ApplicationControler.getInstance().sendNotification(notification);
	}

	@Override
	public void sendNotification(String meditorName, INotification notification) {
		ApplicationControler.getInstance().sendNotification(meditorName,
				notification);
	}

	@Override
	public void handException(SoftException softException, String mediatorName) {
		ApplicationControler.getInstance().ExcetionNotify(softException,
				mediatorName);
	}

	@Override
	public void setTopActivity(BaseActivity activity) {
		ApplicationControler.getInstance().setTopActivity(activity);

	}

	@Override
	public BaseActivity getTopActivity() {
		return ApplicationControler.getInstance().getTopActivity();
	}

	@Override
	public void clearTopActivity() {
		// Clearing goes through the same setter with null, so getTopActivity returns null
		// afterwards.
		ApplicationControler.getInstance().setTopActivity(null);

	}

	@Override
	public void sendHttpRequest(HttpRequest request) {
		ApplicationControler.getInstance().sendRequest(request);

	}

}
