/*
 * Holds the shared state that task subclasses read through protected fields. Every constructor
 * ends up in the context-only one, so each instance gets a CustomProgressDialog for that context.
 * The longer constructors add a TaskCallBack, and a Handler with an int message code.
 */
package com.elririo.factory;

import android.content.Context;
import android.os.Handler;

import com.elririo.dialog.CustomProgressDialog;
import com.elririo.interfaces.TaskCallBack;

public class BasicTask {
	protected Handler mHandler;
	protected int msg;
	protected CustomProgressDialog dialog;
	protected Context context;
	protected TaskCallBack callBack;
	
	public BasicTask(Context context){
		this.context = context;
		dialog = new CustomProgressDialog(context);
	}
	
	public BasicTask(Context context,TaskCallBack callBack){
		this(context);
		this.callBack = callBack;
	}
	
	public BasicTask( Handler handler,Context context,int msg,TaskCallBack callBack){
		this(handler, context, msg);
		this.callBack = callBack;
	}
	
	
	/**
	 * The four-argument constructor chains here, so the Handler and message code are set before
	 * the callback is assigned.
	 */
	public BasicTask( Handler handler ,Context context,int msg){
		this(context);
		this.mHandler  = handler;
		this.msg = msg;
	}

}
