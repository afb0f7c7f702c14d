/*
 * Receives a downloaded item's path together with its content string.
 */
package com.elririo.recoder.cache;

public interface DownCallBack {
	public void callBack(String path,String content);
}
