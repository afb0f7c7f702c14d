package com.quaranor.jobhttp;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.belveto.framework.controller.util.imp.log.Logs;

/**
 * DES 加解密(DES/ECB/PKCS5Padding, 密钥取前8个字节) 与十六进制转换
 */
public class DesUtils {

	private static final String ALGORITHM = "DES";
	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
	private static final String CHARSET = "UTF-8";

	private static SecretKey getKey(byte[] key) throws Exception {
		DESKeySpec spec = new DESKeySpec(key);
		return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec);
	}

	/**
	 * 加密
	 * 
	 * @return 密文 失败时为 null
	 */
	public static byte[] encrypt(byte[] key, String msg) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, getKey(key), new SecureRandom());
			return cipher.doFinal(msg.getBytes(CHARSET));
		} catch (Exception e) {
			Logs.logE(e);
		}
		return null;
	}

	/**
	 * 解密
	 * 
	 * @return 明文
	 */
	public static String decrypt(byte[] key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, getKey(key), new SecureRandom());
		return new String(cipher.doFinal(data), CHARSET);
	}

	/**
	 * 字节数组转十六进制字符串(小写)
	 */
	public static String bytesToHexString(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			String hex = Integer.toHexString(b & 0xFF);
			if (hex.length() < 2) {
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString();
	}

	/**
	 * 十六进制字符串转字节数组
	 */
	public static byte[] hexStr2ByteArr(String hexStr) throws Exception {
		byte[] in = hexStr.getBytes();
		int len = in.length;
		byte[] out = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			String tmp = new String(in, i, 2);
			out[i / 2] = (byte) Integer.parseInt(tmp, 16);
		}
		return out;
	}
}
