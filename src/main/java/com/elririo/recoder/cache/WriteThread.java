/*
 * Writes a string on its own thread into the cache file derived from a network path. The file is
 * named by the MD5 of the path under the default audio directory, matching ReadThread's lookup.
 */
package com.elririo.recoder.cache;

import com.elririo.recoder.helper.SDCardStoragePath;
import com.quaranor.util.StringUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.belveto.framework.controller.util.imp.SDCardUtils;

public class WriteThread extends Thread{
	private String netPath;
	private String localPath;
	
	public WriteThread(String netpath,String localpath){
		super();
		netPath = netpath;
		localPath = localpath;
	}
	
    public void run() {
    	File file = SDCardUtils.createFile(createPath(netPath));
    	// If SDCardUtils cannot give an existing file, nothing is written and no error is
    	// reported.
    	if(file != null && file.exists()){
    		DataOutputStream dos = null;
    		try {
				dos = new DataOutputStream(new FileOutputStream(file));
				// The localPath string is written in the platform default charset, replacing any
				// earlier content; failures are only printed.
				dos.write(localPath.getBytes());
				dos.flush();
				dos.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(dos != null){
					try {
						dos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
    	}
    }
    
    private String createPath(String net){
		return new StringBuilder(String.valueOf(SDCardStoragePath.DEFAULT_AUDIO_PATH)).append(File.separator)
				.append(StringUtil.MD5(net)).append(".bat").toString();
	}
}
