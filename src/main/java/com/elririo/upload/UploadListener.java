/*
 * Callbacks for upload progress, completion with an info string, and failure.
 */
package com.elririo.upload;

public interface UploadListener {

	 public void onUploadProcess(UploadModel model);
	 
	 public void onUploadFinished(String info,UploadModel model);
	 
	 public void onFailure(UploadModel model);
}
