/*
 * Stand-in for the API server's side of the data encoding of webservice/index_des.php: the request
 * fields g and p and the reply are DES (key StringUtil.DES_KEYS_VALUE, first 8 bytes, ECB, PKCS5
 * padding) and then base64, as com.quaranor.jobhttp.HttpDES and DesUtils do on the app's side.
 */
package com.elririo.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Des {

    /** The key the app holds in StringUtil.DES_KEYS_VALUE. */
    public static String KEY = "YOUR_DES_KEY";

    private static Cipher cipher(int mode) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, factory.generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }

    /** base64 text (line breaks allowed) of DES data -> the plain text. */
    public static String decrypt(String base64) throws Exception {
        byte[] data = Base64.getMimeDecoder().decode(base64.trim());
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), StandardCharsets.UTF_8);
    }

    /** hex text of DES data (HttpDES.encrypt) -> the plain text. */
    public static String decryptHex(String hex) throws Exception {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), StandardCharsets.UTF_8);
    }

    /** plain text -> base64 of its DES data, with line breaks every 76 characters (Base64.DEFAULT). */
    public static String encrypt(String text) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getMimeEncoder(76, new byte[] { '\n' }).encodeToString(data) + "\n";
    }
}
