package org.belveto.framework.model.controlMode.interf;

import android.content.Context;

/**
 * 通知接口
 */
public interface INotification {

	public String getName();

	public String getMediatorName();

	public Context getContext();

	public int getType();

	public Object getObj();
}
