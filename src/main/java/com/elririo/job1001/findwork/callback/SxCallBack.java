/*
 * Callback interface that hands a single int request code back to its caller.
 */
package com.elririo.job1001.findwork.callback;

public interface SxCallBack {
	public void callback(int requstCode);
}
