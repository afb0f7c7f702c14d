/*
 * Reads a file in the DataCacheUtils layout: a 4-byte length followed by that many bytes, decoded
 * as UTF-8. It runs on the caller's thread. Any failure, such as a missing file or a file shorter
 * than its header claims, is logged and null is returned, and the stream is closed in every case.
 */
package com.elririo.cmd;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.belveto.framework.controller.util.imp.log.Logs;

public class ReadCacheThread {
	
	public static String readData(File file){
		
		int dataLength =0;
		byte[] data = null;
		DataInputStream dataInputStream=null;
		String fileData=null;
		try {
			
			dataInputStream = new DataInputStream(new FileInputStream(file));
			dataLength=dataInputStream.readInt() ;
			data = new byte[dataLength];
			dataInputStream.readFully(data, 0, data.length);
			fileData=new String(data,"UTF-8");
		} catch (Exception e) {
			Logs.logE(e);
		}
		finally {
			try {
				if (dataInputStream != null)
					dataInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return fileData;
	}
}
