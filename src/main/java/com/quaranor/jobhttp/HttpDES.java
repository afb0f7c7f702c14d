/*
 * Wraps request parameters in the encrypted form the server endpoint expects, unwraps its replies,
 * and logs per-request timing and traffic to a file. filterPost splits a URL at its query,
 * encrypts the query and the joined form pairs with a shared key, Base64-encodes both, and points
 * the request at index_des.php with fields g, p and encode; decrypt reverses the Base64 and cipher
 * steps on replies. Each instance is a one-shot log record: the constructor stamps the start time
 * and received-byte count, up to three reTimeLog calls add intervals, and overRe adds the traffic
 * used and appends the line to the file.
 */
package com.quaranor.jobhttp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.util.Base64;

import com.quaranor.util.StringUtil;
import com.quaranor.util.TimeUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.belveto.framework.controller.net.bitmap.tsz.utils.BitmapUtils;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpDES
{
    /**
     * Tab-separated log line that the constructor, reTimeLog and overRe build up in turn.
     */
    public String str = "";
    private Context context;
    /**
     * timestr holds the start time plus up to three later stamps, and i is the next free slot.
     * px[0] is the received-byte count at construction and px[1] the count at overRe.
     */
    private long[] timestr = new long[4];
    private long[] px = new long[4];
    /**
     * Stays 0 if the package lookup fails.
     */
    private int uid;
    private int i = 0;

    public class LogFile
    {
    }

    public HttpDES(Context context)
    {
        try
        {
            this.context = context;
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 1);
            uid = ai.uid;

        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // The line starts with the context's class, the formatted start time and the bytes
        // received so far, separated by tabs.
        timestr[i] = System.currentTimeMillis();
        i++;
        px[0] = TrafficStats.getUidRxBytes(uid);
        str = context.getClass().toString() + "\t" + TimeUtil.getFormatTime(timestr[0] + "") + "\t" + px[0];
    }
    public static String[] getUrl(String trueUrl)
    {
        String[] res = new String[2];
        if (trueUrl == null || "".equals(trueUrl))
        {
            res = null;
        }
        else
        {
            int start = trueUrl.indexOf("?");
            if (start == -1)
            {
                res = null;
            }
            else
            {
                // lastIndexOf searches backwards from the '?', so this '/' ends the directory that
                // holds the script.
                int end = trueUrl.lastIndexOf("/", start);
                if (end == -1)
                {
                    res = null;
                }
                else
                {
                    res[0] = trueUrl.substring(start, trueUrl.length());
                    res[1] = trueUrl.substring(0, end);
                }
            }
        }
        return res;
    }

    /**
     * Worked example: pairs a=1 and b=x y give "&a=1&b=x y". The leading '&' is kept and values
     * are not URL-encoded.
     */
    public static String dealpost(List<NameValuePair> postParams)
    {
        String res = "";
        for (int i = 0; i < postParams.size(); i++)
        {
            NameValuePair m = postParams.get(i);
            res = res + "&" + m.getName() + "=" + m.getValue();
        }
        return res;
    }

    /**
     * The encode pair is added only when the argument is exactly "base64", and filterPost always
     * passes that.
     */
    public static List<NameValuePair> getOverPost(String g, String p, String encode)
    {
        List<NameValuePair> post = new ArrayList<NameValuePair>();
        BasicNameValuePair item = new BasicNameValuePair("g", g);
        post.add(item);
        BasicNameValuePair item1 = new BasicNameValuePair("p", p);
        post.add(item1);
        if (encode != null && "base64".equals(encode))
        {
            BasicNameValuePair item2 = new BasicNameValuePair("encode", "base64");
            post.add(item2);
        }
        return post;
    }

    public static Map<String, Object> filterPost(List<NameValuePair> postParams, String path)
    {
        Map<String, Object> res = new HashMap<String, Object>();
        String[] pathinfo = getUrl(path);
        String poststr = dealpost(postParams);
        // Only the query, with its '?', is encrypted; the script name is dropped. Base64.DEFAULT
        // inserts line breaks, and the text is URL-encoded here and then again by the form entity
        // in sendPostRequest.
        String get = new String(Base64.encode(HttpDES.encryptByte(pathinfo[0]), Base64.DEFAULT));
        String post = new String(Base64.encode(HttpDES.encryptByte(poststr), Base64.DEFAULT));
        List<NameValuePair> mr = getOverPost(URLEncoder.encode(get), URLEncoder.encode(post), "base64");
        res.put("path", pathinfo[1] + "/index_des.php");
        res.put("param", mr);
        return res;
    }
    public void writeFile(String d)
    {
        try
        {
            // Appends d to a file in the cache directory returned for "log", creating the file and
            // its parent folders on first use. Any failure is only printed, and the bytes use the
            // platform default charset.
            String path = BitmapUtils.getDiskCacheDir(context, "log").getAbsolutePath() + File.separator
                    + "log_yl1001.txt";
            File file = new File(path);
            if (!file.exists())
            {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fin = new FileOutputStream(file,true);
            byte[] buffer = d.getBytes();
            try
            {
                fin.write(buffer);
            } finally
            {
                fin.close();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Worked example: stamps of 1000 and 1250 ms append "\t0.25". Once the fourth slot is filled,
     * further calls do nothing.
     */
    public void reTimeLog()
    {
        if (i >= timestr.length)
        {
            return;
        }
        timestr[i] = System.currentTimeMillis();
        str += "\t" + ((timestr[i] - timestr[i - 1]) * 1.0 / 1000);
        i++;
    }
    /**
     * Worked example: 2048 more bytes received since construction append "\t2.0", and then s is
     * appended with no separator. str keeps growing, so a second call writes the earlier fields
     * again.
     */
    public void overRe(String s)
    {
        px[1] = TrafficStats.getUidRxBytes(uid);
        str += "\t" + ((px[1] - px[0]) * 1.0 / 1024) + s;
        this.writeFile(str + "\n");
    }

    /**
     * DES加密
     * @param encrptMsgClient
     * @return
     */
    public static String encrypt(String encrptMsgClient)
    {
        // Ciphers the message through DesUtils with the key bytes of StringUtil.DES_KEYS_VALUE and
        // renders the result as hex. encryptByte returns the same bytes without the hex step.
        String key = StringUtil.DES_KEYS_VALUE;
        byte[] bt = DesUtils.encrypt(key.getBytes(), encrptMsgClient);
        return DesUtils.bytesToHexString(bt);
    }

    /**
     * DES加密
     * @param encrptMsgClient
     * @return
     */
    public static byte[] encryptByte(String encrptMsgClient)
    {
        String key = StringUtil.DES_KEYS_VALUE;
        return DesUtils.encrypt(key.getBytes(), encrptMsgClient);
    }

    /**
     * DES解密
     * @param encrptMsgClient
     * @return
     */
    public static String decrypt(String encrptMsgClient)
    {
        // Expects Base64 text of a ciphertext made with the same key. Null input, bad Base64 or a
        // decryption error are printed and give an empty string.
        String strs = "";
        try
        {
            String key = StringUtil.DES_KEYS_VALUE;
            byte[] datastr = Base64.decode(encrptMsgClient.getBytes(), Base64.DEFAULT);
            strs = DesUtils.decrypt(key.getBytes(), datastr);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return strs;
    }

    /**
     * Reads the body the same way as HttpClientUtil's private method of this name: it peeks at two
     * bytes, wraps the stream in GZIPInputStream on the gzip magic, decodes UTF-8, and returns
     * null on failure.
     */
    public static String getJsonStringFromGZIP(HttpResponse response)
    {
        String jsonString = null;
        InputStream is = null;
        try
        {

            is = response.getEntity().getContent();
            BufferedInputStream bis = new BufferedInputStream(is);
            bis.mark(2);
            // 取前两个字节  
            byte[] header = new byte[2];
            int result = bis.read(header);
            // reset输入流到开始位置  
            bis.reset();
            // 判断是否是GZIP格式  
            int headerData = getShort(header);
            // gzip格式开头标识为0x1f8b  
            if (result != -1 && headerData == 0x1f8b)
            {
                is = new GZIPInputStream(bis);
            }
            else
            {
                is = bis;
            }
            StringBuffer sb;
            InputStreamReader reader = new InputStreamReader(is, "utf-8");
            char data1[] = new char[100];
            int readSize1;
            sb = new StringBuffer();
            while ((readSize1 = reader.read(data1)) > 0)
            {
                sb.append(data1, 0, readSize1);
            }
            jsonString = sb.toString();
            bis.close();
            reader.close();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return jsonString;
    }

    /**
     * Returns the big-endian 16-bit value of the first two bytes, so 0x1f and 0x8b give 0x1f8b for
     * the gzip check above.
     */
    public static int getShort(byte[] data)
    {
        return ((data[0] << 8) | data[1] & 0xff);
    }

}
