/*
 * Keeps a bitmap cache in a folder named by dataCacheFile under external storage. It downloads
 * images over HTTP, writes the queued network bitmaps as PNG files, decodes stored image files
 * back into bitmaps, and prunes files older than twelve hours. netWorkList, fileNameList,
 * sdCardList and arrayList are handed in through setters and shared between the methods.
 * writeToSdcard pairs netWorkList[i] with fileNameList[i], while readFileFromSdcard and
 * getFileNameFromSdCard add to fileNameList and sdCardList. For that reason those lists must be
 * set before these methods run, since the methods use the fields without creating them.
 */
package com.quaranor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class FileUtil {
	
	private ArrayList<String> arrayList;
	private String dataCacheFile = "";
	
	private ArrayList<Bitmap> netWorkList;
	private ArrayList<Bitmap> sdCardList;
	private ArrayList<String> fileNameList;
	
	public void setArrayList(ArrayList<String> arrayList) {
		this.arrayList = arrayList;
	}
	
	/**
	 * The only accessor that creates its list lazily; getFilePathList reads the field directly, so
	 * arrayList must be set or created here first.
	 */
	public ArrayList<String> getArrayList() {
		if (arrayList == null) {
			arrayList = new ArrayList<String>();
		}
		return arrayList;
	}

	public String getDataCacheFile() {
		return dataCacheFile;
	}

	public void setDataCacheFile(String dataCacheFile) {
		this.dataCacheFile = dataCacheFile;
	}

	public ArrayList<Bitmap> getNetWorkList() {
		return netWorkList;
	}

	public void setNetWorkList(ArrayList<Bitmap> netWorkList) {
		this.netWorkList = netWorkList;
	}
	
	public ArrayList<Bitmap> getSdCardList() {
		return sdCardList;
	}

	public void setSdCardList(ArrayList<Bitmap> sdCardList) {
		this.sdCardList = sdCardList;
	}

	public ArrayList<String> getFileNameList() {
		return fileNameList;
	}

	public void setFileNameList(ArrayList<String> fileNameList) {
		this.fileNameList = fileNameList;
	}
	
	
	
	public String getBitmapName(String path) {
		// Returns the text after the last slash, for example "img/cat.png" gives "cat.png". A path
		// with no slash comes back whole, because -1 + 1 = 0.
		return path.substring(path.lastIndexOf("/") + 1 , path.length());
	}

	

	public Bitmap getNetWorkBitmap(String imgUrl) {
		Bitmap tempTagBitmap = null;
		try {
			//根据url获取输入流
			URL url = new URL(imgUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			// A read timeout of 20 seconds is set; the connect timeout is left at its default.
			con.setReadTimeout(20 * 1000);
			con.setRequestMethod("GET");
			InputStream in = con.getInputStream();
			//根据输入流获取字节数组
			byte[] data = readInputStream(in);
			con.disconnect();
			//生成bitmap
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			tempTagBitmap = bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempTagBitmap;
	}
	
	public  ArrayList<String> getFileNameFromSdCard() {
		//判断sd卡是否存在
		boolean sdCardExist = isSdCardOk();
		if (sdCardExist) {
			try {
				File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + dataCacheFile);
				// The folder is created first, so a missing cache folder lists as empty instead of
				// failing.
				if (!file.exists()) {
					file.mkdirs();
				}
				File[] files = file.listFiles();
				if (files != null) {
					for (File tempFile : files) {
						// Subdirectories are skipped; only plain file names are added.
						if (tempFile.isFile()) {
							String fileName = tempFile.getName();
							fileNameList.add(fileName);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return fileNameList;
	}
	
	public byte[] readInputStream(InputStream in) {
		// Copies the stream in 1024-byte chunks. The stream is closed on both the success path and
		// the failure path, and null is returned on failure.
		byte[] readBuf = new byte[1024];
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int len = -1;
			while ((len = in.read(readBuf)) != -1) {
				bos.write(readBuf, 0, len);
			}
			bos.close();
			in.close();
			return bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				in.close();
			} catch (Exception e2) {
			}
		}
		return null;
	}
	
	public ArrayList<Bitmap> readFileFromSdcard() {
		
		//判断sd卡是否存在
		boolean sdCardExist = isSdCardOk();
		if(sdCardExist){
			
			String path = Environment.getExternalStorageDirectory().getPath() + "/" + dataCacheFile;
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			//存入list中
			File[] files = file.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				String fileName = files[i].getName();
				// Every entry name is added, including non-images, but only names with a known
				// extension are decoded.
				fileNameList.add(fileName);
				if (fileName.indexOf(".") > -1) {
					// The extension is the text after the last dot, upper-cased: "photo.jpeg"
					// gives "JPEG", which matches the list.
					String end = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
					end = end.toUpperCase();
					if (getFilePathList().contains(end)) {
						Bitmap bitmap = BitmapFactory.decodeFile(path + "/" + fileName);
						if (bitmap != null) {
							// Files that fail to decode (null bitmap) are left out of sdCardList.
							sdCardList.add(bitmap);
						}
					}
				}
			}
			return sdCardList;
		}
		// Null means storage is not mounted; an empty list means the folder held no decodable
		// images.
		return null;
	}
	
	public ArrayList<String> getFilePathList() {
		// Appends the five upper-case extensions to arrayList and returns that same list.
		arrayList.add("JPEG");
		arrayList.add("JPG");
		arrayList.add("PNG");
		arrayList.add("GIF");
		arrayList.add("BMP");
		return arrayList;
	}
	
	
	
	public void writeToSdcard() {
		//判断sd卡是否存在
		boolean sdCardExist = isSdCardOk();
		if (sdCardExist) {
			//创建文件路径
			String filePath = Environment.getExternalStorageDirectory().getPath() + "/" + dataCacheFile;
			//循环 netWorkList ，执行网络图片存储到sdcard
			for (int i = 0; i < netWorkList.size(); i++) {
				Bitmap bitmap = netWorkList.get(i);
				String fileName = fileNameList.get(i);
				writeBitmap(bitmap, filePath, fileName);
			}
			//清空netWorkList中数据
			netWorkList.clear();
		}
		
}
	
	/**
	 * Removes only the files whose last modification is more than 12 hours old, not every file.
	 */
	public void deleteAllFiles() {
		//判断sd卡是否存在
		boolean sdCardExist = isSdCardOk();
		if (sdCardExist) {
			File file1 = new File(Environment.getExternalStorageDirectory().getPath() + "/" + dataCacheFile);
			if (!file1.exists()) {
				file1.mkdirs();
			}
			if (file1 != null) {
				File[] files = file1.listFiles();
				if (files != null) {
					for (File tempFile : files) {
						//删除超过12小时的文件
						long fileLastModify = tempFile.lastModified();
						long currentTime = System.currentTimeMillis();
						// 12 * 60 * 60 * 1000 = 43,200,000 ms. A file modified at time T is
						// deleted once the current time passes T + 43,200,000.
						if (currentTime > fileLastModify + (long)(12 * 60 * 60 * 1000 ) ) {
							tempFile.delete();
						}
						
					}
				}
			}
		}
	}
	
	private void writeBitmap(Bitmap bitmap, String filePath, String fileName) {
		FileOutputStream fileOutStream = null;
		try {
			File file = new File(filePath);
			if (!file.exists()) {
				//如果路径不存在，就建立路径
				file.mkdirs();
			}
			File file2 = new File(filePath + "/" + fileName);
			fileOutStream = new FileOutputStream(file2);
			// PNG is lossless, so the quality argument 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutStream);
			fileOutStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileOutStream != null) {
				try {
					fileOutStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		
	}
	
	/**
	 * 判断 fileName在不在文件名list中，不在时返回true
	 */
	public boolean isFileName(String fileName) {
		// True when the name is not yet known, meaning the file still has to be fetched or
		// written.
		return	!fileNameList.contains(fileName);
	}
	
	/**
	 * 判断Sd卡是否可用
	 * @return
	 */
	public boolean isSdCardOk() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
