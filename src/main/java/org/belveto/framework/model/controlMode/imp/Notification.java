package org.belveto.framework.model.controlMode.imp;

import android.content.Context;

import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 通知 携带名称、Mediator名称、上下文、类型和数据
 */
public class Notification implements INotification {

	private String name;
	private String mediatorName;
	private Context context;
	private int type;
	private Object obj;

	public Notification(String name, String mediatorName, Object obj) {
		this(name, mediatorName, null, 0, obj);
	}

	public Notification(String name, String mediatorName, int type, Object obj) {
		this(name, mediatorName, null, type, obj);
	}

	public Notification(String name, String mediatorName, Context context,
			Object obj) {
		this(name, mediatorName, context, 0, obj);
	}

	public Notification(String name, String mediatorName, Context context,
			int type, Object obj) {
		this.name = name;
		this.mediatorName = mediatorName;
		this.context = context;
		this.type = type;
		this.obj = obj;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getMediatorName() {
		return mediatorName;
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public Object getObj() {
		return obj;
	}
}
