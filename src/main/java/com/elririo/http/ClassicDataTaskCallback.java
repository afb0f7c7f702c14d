/*
 * Callbacks keyed by an int request type, plus a pre-refresh hook.
 */
package com.elririo.http;

public interface ClassicDataTaskCallback{
	int dataTaskCallBack(int requestType);
	void dataLoadingFinished(int requestType);
	void dataLoadingAfterSuper(int requestType);
	void dataPreRefresh();
}
