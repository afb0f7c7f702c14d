/*
 * Thread that writes one byte array to "<fileName>.dat" in the app's "dataCache" disk-cache
 * directory. The data is prefixed with its length as a 4-byte int, the layout
 * ReadCacheThread.readData expects. Calling start() performs the write off the caller's thread.
 */
package com.elririo.cmd;

import com.elririo.main.MyApplication;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.belveto.framework.controller.net.bitmap.tsz.utils.BitmapUtils;
import org.belveto.framework.controller.util.imp.log.Logs;

public class DataCacheUtils extends Thread{

	private byte[] data;
	private String fileName;
	

	public DataCacheUtils(byte[] data, String fileName) {
		super();
		this.data = data;
		this.fileName = fileName;
	}


	@Override
	public void run() {
		// A null file means creation failed and was already logged, so nothing is written.
		File file=createFile(fileName);
		if(file==null){
			return ;
		}
		int dataLength = 0;
		DataOutputStream dataOutputStream = null;
		try {
			// A null data array throws here before the stream opens; the error is logged and the
			// file is left as it was.
			dataLength = data.length;
			dataOutputStream = new DataOutputStream(new FileOutputStream(file));
			// The length header lets the reader allocate an exact buffer and read that many bytes.
			dataOutputStream.writeInt(dataLength);
			dataOutputStream.write(data);
			dataOutputStream.flush();
		} catch (Exception e) {
			Logs.logE(e);
		} finally {
			try {
				if (dataOutputStream != null){
					dataOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	
	}

	/**
	 * 创建文件
	 * @param fileName
	 * @return
	 */
	private File createFile(String fileName){
		StringBuilder builder=new StringBuilder();
		builder.append(BitmapUtils.getDiskCacheDir(MyApplication.getInstance(), "dataCache").getAbsolutePath());
		builder.append(File.separator);
		builder.append(fileName);
		builder.append(".dat");
		
		File file=new File(builder.toString());
		
		try {
			// An existing file is reused, and FileOutputStream truncates it before the new data is
			// written.
			if(!file.exists()){
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
		} catch (Exception e) {
			Logs.logE(e);
			file=null;
		}
		return file;
	}
	
	
}
