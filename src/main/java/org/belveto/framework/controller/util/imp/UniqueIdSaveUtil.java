/*
 * Keeps one identifier string in two places, a file under the app's internal files directory and a
 * file on external storage, and keeps the two in step. getInstance must be called first because it
 * sets the shared folder name used in both paths. getUniqueId reads both copies, treats the
 * internal one as authoritative and rewrites whichever copy is missing or different, while
 * saveUniqueId writes both. File access goes through saveFile and readFile, which lock on the one
 * shared instance.
 */
package org.belveto.framework.controller.util.imp;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;

import org.belveto.framework.controller.util.imp.log.Logs;

/**
 * 通用系统ID保存
 * <p>如果用于通讯的类，本地保存起着关键作用，取护一套从内部数据file保存和外部SD卡保存的功能。
 * <p>先从内部file获取ID,再从SD卡获取
 * <p>保存到内部file，保存到SD卡
 */
public class UniqueIdSaveUtil  {
    //保存文件名.SystemId
    private static final String FILE_NAME = ".SystemId";
    //内部数据文件保存目录前缀，直接拼接在getFilesDir()路径之后
    private static final String FILE_BASE_DATAPATH = "data"+File.separator;
    //外部SD卡文件保存位置/mnt/sdcard/FILEPATH/.SystemId
    private  static String mFolderName;
    /**
     * One shared instance; the folder name is static too, so all callers use whatever folder the
     * most recent getInstance call set.
     */
    private static UniqueIdSaveUtil mInstance;
    private UniqueIdSaveUtil(){
    }
    public  static UniqueIdSaveUtil getInstance(String folderName){
        if(mInstance == null){
            mInstance = new UniqueIdSaveUtil();
        }
        // Runs on every call, not only the first, so a later getInstance with another name
        // redirects every following read and write; "app" becomes ".app", a hidden directory name.
        mFolderName ="."+folderName;
        return mInstance;
    }

    /**
     * 保存SystemID在SD卡、内部文件中
     *@param uniqueId
     */
    public String saveUniqueId(String uniqueId,Context context){
        // Each write is independent: a null context skips the internal copy, unmounted storage
        // skips the external one, and the id is returned either way.
        saveToData(uniqueId, context);
        saveToSdcard(uniqueId);
        return uniqueId;
    }

    /**
     * 获取SystemID，有则返回
     */
    public String getUniqueId(Context context){
        String systemIdData=null;
        String sysetmIdSdTemp=null;
        if(context!=null){
            systemIdData=getUniqueIdFromData(context);
        }
        // Resolution: internal present means external is rewritten if absent or different; only
        // external present means it is copied inward; both absent returns null. An empty file
        // reads as "" and counts as present.
        sysetmIdSdTemp=getUniqueFromSdcard();
        if(systemIdData!=null){
            if(sysetmIdSdTemp!=null){
                if(!systemIdData.equals(sysetmIdSdTemp)){
                    saveToSdcard(systemIdData);
                }
            }else{
                saveToSdcard(systemIdData);
            }
        }else if(systemIdData==null&&sysetmIdSdTemp!=null){
            systemIdData=sysetmIdSdTemp;
            // saveToData does nothing when context is null, so in that case the value is returned
            // without an internal copy.
            saveToData(systemIdData, context);
        }
        return systemIdData;
    }

    /**
     * 判断外置SD卡是否存在
     *
     * @return 是否存在标识
     */
    private boolean hasSdcard() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 从内部文件中读取保存ID，如果有则返回
     * @param mContext
     */
    private synchronized String getUniqueIdFromData(Context mContext){
    	String systemIdData=null;
    	if(mContext!=null){
    		// getFilesDir().getPath() has no trailing separator, so "data" is joined directly to
    		// it: with files dir /data/user/0/pkg/files and folder app the file is
    		// /data/user/0/pkg/filesdata/pkg/.app/.SystemId.
    		String sdCardPath = mContext.getFilesDir().getPath()+FILE_BASE_DATAPATH +mContext.getPackageName()+File.separator+mFolderName+File.separator+FILE_NAME;
    		File mFile=new File(sdCardPath);
    		if(this.hasFile(sdCardPath)){
        		systemIdData=this.readFile(mFile);
        	}
    	}
        return systemIdData;
    }
    
    /**
     * 从SDCard中读取保存ID，如果有则返回
     */
    private String getUniqueFromSdcard(){
    	String systemIdSdT=null;
    	if(this.hasSdcard()){
    		// The external copy lives at the external storage root plus /.folder/.SystemId, with
    		// no package name in the path.
    		String sdCardPath = Environment.getExternalStorageDirectory().getPath() + File.separator + mFolderName+File.separator+FILE_NAME;
    		if (this.hasFile(sdCardPath)) {
    			try {
    				File mFile=new File(sdCardPath);
    				systemIdSdT=this.readFile(mFile);
    			} catch (Exception ex) {
    				Logs.logE(ex);
    			}
    		}
    	}
        return systemIdSdT;
    }
    
    private boolean hasFile(String url){
    	boolean  isT=true;
    	File mFile=new File(url);
    	if(!mFile.exists()){
    		isT=false;
    	}
    	return isT;
    }
    
    /**
     * 保存ID到内部文件中
     * @param mContext
     */
    private synchronized void saveToData(String systemid,Context mContext){
    	if(mContext!=null){
            String sdCardPath = mContext.getFilesDir().getPath()+FILE_BASE_DATAPATH + mContext.getPackageName()+File.separator+mFolderName+File.separator+FILE_NAME;
            File mFile=new File(sdCardPath);
            // Missing directories and an empty file are created first; if that throws, the error
            // is only logged and saveFile still attempts the write.
            if(!this.hasFile(sdCardPath)){
	            try{
	            	makeDir(mFile.getParentFile());
	                mFile.createNewFile();
	            }catch (Exception e){
	                Logs.logE(e);
	            }
            }
            this.saveFile(mFile, systemid);
    	}
    }
    
    /**
     * 保存ID到sdcard中
     * @param systemid
     */
    private synchronized void saveToSdcard(String systemid){
        if (hasSdcard()) {
            String sdCardPath = Environment.getExternalStorageDirectory().getPath() + File.separator + mFolderName+File.separator+FILE_NAME;
            File mFile=new File(sdCardPath);
            if(!this.hasFile(sdCardPath)){
	            try{
	            	makeDir(mFile.getParentFile());
	                mFile.createNewFile();
	            }catch (Exception e){
	                Logs.logE(e);
	            }
            }
	        this.saveFile(mFile, systemid);
        }
    }
    
    /**
     * 保存信息到文件
     * @param mFile
     * @param systemid
     */
    private  void saveFile(File mFile,String systemid){
    	synchronized (this) {
			try {
				// FileWriter without an append flag truncates the file, so each save replaces the
				// previous id entirely.
				Writer write = new FileWriter(mFile);
				try {
					write.write(systemid);
					write.flush();
				} finally {
					write.close();
				}
			} catch (Exception e) {
				Logs.logE(e);
			}   
		}
    }
    
    /**
     * 读取文件信息
     * @param mFile
     */
    private String readFile(File mFile){
    	String systemid = null;
    	if (mFile != null) {
    		synchronized (this) {
    			try {
    				BufferedReader br = new BufferedReader(new FileReader(mFile));
    				StringBuffer sbf = new StringBuffer("");
    				String temps = "";
    				try {
    					// Lines are joined without separators and the result trimmed, so a
    					// trailing newline or surrounding spaces are dropped from the id.
    					while ((temps = br.readLine()) != null) {
    						sbf.append(temps);
    					}
    				} finally {
    					br.close();
    				}
    				systemid = sbf.toString().trim();
    			} catch (Exception ex) {
    				// Any read error, such as a missing or unreadable file, is reported as null
    				// rather than thrown.
    				systemid = null;
    			}
			}
		}
    	return systemid;
    }
    
    /**
     * 递归建立文件夹里嵌套文件夹
     *
     * @param mFile
     *            :File类
     */
    private void makeDir(File mFile) {
        // Recurses up to the first existing ancestor, then creates each level on the way back down
        // with mkdir, so a/b/c is built as a, then a/b, then a/b/c.
        if (!mFile.exists()) {
            if (!mFile.getParentFile().exists()) {
            	this.makeDir(mFile.getParentFile());
            }
            mFile.mkdir();
        }
    }
}
