/*
 * Callback that tells an implementer the current page index.
 */
package com.elririo.activity;

public interface PageChangeCallBack {
	public void getCurrentIndex(int index);
}
