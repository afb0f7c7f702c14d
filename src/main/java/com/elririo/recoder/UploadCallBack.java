/*
 * Receives an upload's result: an AudioMdl on success, or a path on failure.
 */
package com.elririo.recoder;

import com.elririo.entity.AudioMdl;

public interface UploadCallBack {
	public void callBack(AudioMdl path);
	public void onFailed(String path);
}
