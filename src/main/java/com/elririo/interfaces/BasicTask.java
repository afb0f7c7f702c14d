/*
 * Holds shared state for task classes: a Context, a progress dialog built from it, and an optional
 * Handler, message code and callback. Every constructor chains to the one-argument form, so the
 * dialog always exists.
 */
package com.elririo.interfaces;

import android.content.Context;
import android.os.Handler;

import com.elririo.dialog.CustomProgressDialog;

public class BasicTask {
	protected Handler mHandler = null;
	/**
	 * Stays 0, with mHandler null, unless one of the Handler constructors is used.
	 */
	protected int msg;
	protected Context context = null;
	protected CustomProgressDialog dialog = null;
	protected TaskCallBack callBack = null;
	
	public BasicTask(Context context) {
		this.context = context;
		dialog = new CustomProgressDialog(context);
	}
	
	public BasicTask(Context context, TaskCallBack callBack) {
		this(context);
		this.callBack = callBack;
	}	
	
	public BasicTask(Handler mRefreshHandler, Context context, 
								  int msg, TaskCallBack callBack) {
		this(mRefreshHandler, context, msg);
		this.callBack = callBack;
	}
	
	public BasicTask(Handler mRefreshHandler, Context context, int msg) {
		this(context);
		this.mHandler = mRefreshHandler;
		this.msg = msg;
	}
}
