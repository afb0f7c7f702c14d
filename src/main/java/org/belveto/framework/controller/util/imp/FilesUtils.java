package org.belveto.framework.controller.util.imp;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import org.belveto.framework.controller.util.imp.log.LogConfig;
import org.belveto.framework.controller.util.imp.log.Logs;

public class FilesUtils {

	/**
	 * Create new file
	 * 
	 * @param filePath
	 *            target file path
	 * @return created file
	 */
	public static File createNewFile(String filePath) {
		File file = null;
		try {
			file = new File(filePath);
			if (checkFileExist(file)) {
				try {
					file.delete();
				} catch (Exception e) {
					if (LogConfig.Debug) {
						Logs.logE(e);
					}
				}
			}
			try {
				// getParentFile is null for a bare file name, so no folder is created in that
				// case.
				File pFile = file.getParentFile();
				if (pFile != null && !checkFileExist(pFile)) {
					pFile.mkdirs();
				}
			} catch (Exception e) {
				Logs.logE(e);
			}
			file.createNewFile();
		} catch (Exception e) {
			Logs.logE(e);
			file = null;
		}
		return file;
	}

	/**
	 * Delete file
	 * @param filePath
	 */
	public static void deleteFile(String filePath) {
		File f = new File(filePath);
		if(checkFileExist(f)){
			f.delete();
		}
	}
	
	/**
	 * Check file existence
	 * 
	 * @param filePath
	 *            object file path
	 * @return {@code true} if the file exists, otherwise {@code false}.
	 */
	public static boolean checkFileExist(String filePath) {
		boolean isExist = false;
		try {
			File file = new File(filePath);
			isExist = checkFileExist(file);
		} catch (Exception e) {
			Logs.logE(e);
			isExist = false;
		}
		return isExist;
	}

	/**
	 * Check file existence
	 * 
	 * @param f
	 *            object file
	 * @return {@code true} if the file exists, otherwise {@code false}.
	 */
	public static boolean checkFileExist(File f) {
		// A null file counts as not existing.
		boolean isExist = false;
		if (f == null) {
			isExist = false;
		} else {
			isExist = f.exists();
		}
		return isExist;
	}

	/**
	 * Bulid copy file
	 * 
	 * @param srcPath
	 *            source file path
	 * @param dstPath
	 *            target file path
	 * @throws Exception
	 *             throws {@link Exception} when copy fails
	 */
	public static void copyFile(String srcPath, String dstPath) throws Exception {
		File srcFile = new File(srcPath);
		boolean isExist = FilesUtils.checkFileExist(srcFile);
		if (!isExist) {
			throw new Exception("Source file not found!");
		}
		File f = FilesUtils.createNewFile(dstPath);
		if (f == null) {
			throw new Exception("Failed to create object files");
		}
		FileOutputStream fos = new FileOutputStream(dstPath);
		try {
			FileInputStream fin = new FileInputStream(srcFile);
			try {
				int i = -1;
				while (true) {
					i = fin.read();
					if (i != -1) {
						fos.write(i);
					} else {
						break;
					}
				}
				fos.flush();
			} finally {
				fin.close();
			}
		} finally {
			fos.close();
		}
	}

	/**
	 * Build Cutting file
	 * @param srcPath
	 * 				Source file path
	 * @param dstPath
	 * 				Target file path
	 * @throws Exception
	 *             throws {@link Exception} when cut fail
	 */
	public static void cutFile(String srcPath, String dstPath) throws Exception {
		File srcFile = new File(srcPath);
		boolean isExist = FilesUtils.checkFileExist(srcFile);
		if (!isExist) {
			throw new Exception("Source file not found!");
		}
		File f = FilesUtils.createNewFile(dstPath);
		if (f == null) {
			throw new Exception("Failed to create object files");
		}
		FileOutputStream fos = new FileOutputStream(dstPath);
		try {
			FileInputStream fin = new FileInputStream(srcFile);
			try {
				int i = -1;
				while (true) {
					i = fin.read();
					if (i != -1) {
						fos.write(i);
					} else {
						break;
					}
				}
				fos.flush();
			} finally {
				fin.close();
			}
		} finally {
			fos.close();
		}
		srcFile.delete();
	}

	/**
	 * String write into file
	 * @param content
	 * 		The written string content
	 * @param filePath
	 * 		The target file path
	 */
	public static void writeToFile(String content, String filePath){
		// A null string writes nothing and leaves the file untouched.
		if (content == null) {
			return;
		}
		writeToFile(content.getBytes(), filePath);
	}
	
	/**
	 * Byte write into file
	 * @param content written byte content
	 * @param filePath 
	 * 		target file path
	 */
	public static void writeToFile(byte[] content, String filePath){
		// A missing file is created empty first, so null content still leaves an empty file
		// behind. Existing content is replaced, not appended to.
		File f = new File(filePath);
		boolean isExist = FilesUtils.checkFileExist(f);
		if (!isExist) {
			 f = FilesUtils.createNewFile(filePath);
		}
		if(content != null){
			try {
				FileOutputStream fos = new FileOutputStream(f);
				try {
					fos.write(content);
					fos.flush();
				} finally {
					fos.close();
				}
			} catch (Exception e) {
				Logs.logE(e);
			}
		}
	}
	/**
	 * Read String file content
	 * @param filePath
	 * 		The reading file path
	 * @return the string content of the associated documents
	 */
	public static String readStringFromFile(String filePath) {
		// Lines are joined with no separator, so "a\nb" returns "ab". A missing file is created
		// and "" is returned. Bytes are decoded with the platform default charset.
		StringBuffer bf = new StringBuffer();
		File f = new File(filePath);
		boolean isExist = FilesUtils.checkFileExist(f);
		if (!isExist) {
			f = FilesUtils.createNewFile(filePath);
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
			try {
				String tmp = reader.readLine();
				while (tmp != null) {
					bf.append(tmp);
					tmp = reader.readLine();
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
		return bf.toString();
	}
	
	/**
	 * Read byte file content
	 * @param filePath
	 * 		The reading file path
	 * @return The byte content of the associated documents
	 */
	public static byte[] readBytesFromFile(String filePath) {
		// A missing file is created and an empty array is returned. The result is null only when
		// reading throws.
		byte[] bt = null;
		File f = new File(filePath);
		boolean isExist = FilesUtils.checkFileExist(f);
		if (!isExist) {
			f = FilesUtils.createNewFile(filePath);
		}
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			FileInputStream fis = new FileInputStream(f);
			try {
				int tmp = fis.read();
				while (tmp != -1) {
					os.write(tmp);
					tmp = fis.read();
				}
				bt = os.toByteArray();
			} finally {
				fis.close();
			}
			os.close();
			os = null;
		} catch (Exception e) {
			Logs.logE(e);
		}
		return bt;
	}

	/**
	 * Prohibit systems scan folder
	 * @param directoryPath Prohibited scanning path
	 */
	public static void forbidMediaScan(String directoryPath) {
		if (directoryPath != null) {
			File file = new File(directoryPath);
			try {
				if (file.exists() && file.isDirectory()) {
					String tmpPath = file.getAbsolutePath() + File.separator + ".nomedia";
					File file2 = new File(tmpPath);
					if (!file2.exists()) {
						file2.mkdirs();
					}
				} else if (!file.exists()) {
					file.mkdirs();
					forbidMediaScan(file.getAbsolutePath());
				}
			} catch (Exception e) {
				Logs.logE(e);
			}
		}
	}
	
}
