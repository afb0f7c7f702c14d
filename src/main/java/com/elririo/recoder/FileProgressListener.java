/*
 * Callbacks an uploader uses to report server processing, final response, byte progress and
 * errors.
 */
package com.elririo.recoder;

public interface FileProgressListener {
	// 承载的服务器的处理进度
	public void serverFileProcess(String processing);
	//获取服务器的反馈信息
	public void getFinshResponse(String response);		
	//文件上传进度	
	public void fileProgress(long fileSize, long byteswritten);
	
	public void errorResponse(String response);


}
