/*
 * Receives the cached string read for a URL, or null when none exists.
 */
package com.elririo.recoder.cache;

public interface ReadCallBack {
	public void callBack(String base64);
}
