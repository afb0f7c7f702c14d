/*
 * Sends the app's HTTP requests and reads their replies as text or streams. Each instance builds
 * two identity strings from the logged-in person, a device key and a channel value, and reuses the
 * Apache HttpClient held by the application or builds its own with getHttpClient. sendPostRequest
 * turns a JSONObject into form pairs, has HttpDES.filterPost encrypt them together with the URL's
 * query, posts them with identity headers, then unpacks a body that may be gzipped and decrypts
 * it. The GET methods and postHttp send plainer requests, while sendPostRequest and the GET
 * methods first check netIsOk and return null when there is no network or an I/O error occurs.
 */
package com.quaranor.jobhttp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elririo.entity.PersonSession;
import com.elririo.main.MyApplication;
import com.quaranor.util.MoYuanApplication;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.belveto.framework.controller.util.imp.DevicesUtils;
import org.belveto.framework.controller.util.imp.log.Logs;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.BrowserCompatSpec;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Identity strings are fixed when an instance is constructed, so an instance made before the
 * person session changes keeps sending the old ids.
 */
public class HttpClientUtil
{
    /**
     * Holds the last request made by sendGetRequesting. Because it is static, every instance and
     * thread shares it and only the most recent request is kept.
     */
    private static HttpGet httprequest  = null;
    private Context context;
    /**
     * These are the exact runtime classes that initPostData compares with equals, so a subclass of
     * JSONObject or JSONArray does not match either of them.
     */
    private static final Class<?> JSONOBJ_CLASS = new JSONObject().getClass();
    private static final Class<?> JSONARR_CLASS = new JSONArray().getClass();
    /**
     * Both device values are read once, when the class is first loaded, and are never refreshed
     * afterwards.
     */
    private static final String tokenSeed = DevicesUtils.getIMEI(MyApplication.getInstance()
            .getApplicationContext()); // 设备唯一编码
    private static final String phoneMac = DevicesUtils.getDeviceMacAdr(MyApplication.getInstance()
            .getApplicationContext()); // mac卡地址
    private static final String VERSION = MyApplication.version;
    /**
     * Sent as the SYS header and ends with the app version; for example, version "V" gives
     * "APPS_ANDROID_PHONE,YL1001,V".
     */
    private static final String SYS = "APPS_ANDROID_PHONE,YL1001," + VERSION;
    /**
     * This device key is shared by all instances. The first constructor fills it from tokenSeed,
     * or from phoneMac when tokenSeed is empty, and after that only setRandomKey replaces it.
     */
    private static String randomKey = "";
    /**
     * The constructor sets this to the application's shared client or, when that is null, to a new
     * client from getHttpClient.
     */
    private HttpClient httpclient = null;
    /**
     * loginkey goes into the AUTO-MARK header, and newLoginkey goes into the USER_AGENT header and
     * the client's user agent. Both stay empty when there is no person session.
     */
    private String loginkey = "";

    private String newLoginkey = "";
    /**
     * Channel value read from the manifest metadata. It stays null if the package lookup fails,
     * and is then spelled "null" inside newLoginkey.
     */
    private String downloadResource;
    /**
     * @param context
     */
    public HttpClientUtil(Context context)
    {
        // The device key is chosen only once per process: an empty value gets filled, and a value
        // already there, including one set through setRandomKey, is kept.
        if (randomKey == null || "".equals(randomKey))
        {
            if (tokenSeed != null && !tokenSeed.equals(""))
            {
                randomKey = tokenSeed;
            }
            else
            {
                randomKey = phoneMac;
            }
        }
        this.context = context;
        PersonSession session = MyApplication.getInstance().getPersonSession();
        try
        {
            // Only NameNotFoundException is caught here; when it is thrown, downloadResource keeps
            // its null value.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            downloadResource = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // Worked example: person id "42", randomKey "K", version "V" and channel "C" give loginkey
        // "42,android_groups_client,K" and newLoginkey "42,K,android_groups_client,V,C". With an
        // empty id, both strings begin with the comma instead.
        if (session != null)
        {
            String id = session.getPersonId();
            if (null != id && !"".equals(id))
            {
                loginkey = id + "," + "android_groups_client" + "," + randomKey;
                newLoginkey = id + "," + randomKey + "," + "android_groups_client" + "," + VERSION + ","
                        + downloadResource;
            }
            else
            {
                loginkey = "," + "android_groups_client" + "," + randomKey;
                newLoginkey = "," + randomKey + "," + "android_groups_client" + "," + VERSION + ","
                        + downloadResource;
            }
        }
        // The application context must be a MoYuanApplication, otherwise this cast throws
        // ClassCastException.
        MoYuanApplication moYuan = (MoYuanApplication) context.getApplicationContext();
        // In a new instance httpclient is always null here, so the application's client is used
        // whenever it exists. getHttpClient runs only after newLoginkey is set, because it uses
        // that value as the user agent.
        if (httpclient == null)
        {
            httpclient = moYuan.httpclient;
        }
        if (httpclient == null)
        {
            httpclient = this.getHttpClient();
        }
    }

    /**
     * 打开url连接并返回输入流，失败时返回null
     * @param url
     * @return InputStream
     */
    @SuppressWarnings("finally")
    public static InputStream setInputStream(String url)
    {
        // Any failure, such as a malformed URL or a connect error, is printed and swallowed, and
        // the return inside finally then gives null. The caller owns the returned stream and must
        // close it.
        InputStream inputStream = null;
        try
        {
            inputStream = getURLConnection(url).getInputStream();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            return inputStream;
        }
    }

    private static HttpURLConnection getURLConnection(String url) throws Exception
    {
        // This only creates the connection object with 50-second connect and read timeouts; the
        // request is actually sent when getInputStream is called.
        HttpURLConnection conn = (HttpURLConnection) (new URL(url)).openConnection();
        conn.setConnectTimeout(50000);
        conn.setReadTimeout(50000);
        return conn;
    }

    /**
     * 网络判断
     * @param context
     * @return true    false
     */
    public static boolean netIsOk(Context context)
    {
        // Only the Wi-Fi and mobile networks are checked, Wi-Fi first. A missing NetworkInfo gives
        // a null state, which counts as not connected.
        boolean isOk = false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State ninety = info != null ? info.getState() : null;
        if (NetworkInfo.State.CONNECTED == ninety)
        {
            isOk = true;
        }
        else
        {
            info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            ninety = info != null ? info.getState() : null;
            if (NetworkInfo.State.CONNECTED == ninety)
            {
                isOk = true;
            }
        }
        return isOk;
    }

    /**
     * Reads the whole response body as UTF-8 text and decompresses it when it starts with the gzip
     * magic. Because it sniffs the bytes instead of trusting headers, both compressed and plain
     * bodies work; it returns null if reading fails.
     */
    private String getJsonStringFromGZIP(HttpResponse response)
    {
        String jsonString = null;
        InputStream is = null;
        try
        {

            is = response.getEntity().getContent();
            BufferedInputStream bis = new BufferedInputStream(is);
            // mark(2) lets the two header bytes be read and then pushed back with reset, so
            // whichever reader is chosen still sees the full body.
            bis.mark(2);
            // 取前两个字节  
            byte[] header = new byte[2];
            // result is -1 for an empty body, which skips gzip. A one-byte body leaves header[1]
            // at 0, so its value cannot equal 0x1f8b and it is read as plain.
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
            // The body is copied 100 characters at a time, and the loop ends when read returns -1.
            while ((readSize1 = reader.read(data1)) > 0)
            {
                sb.append(data1, 0, readSize1);
            }
            jsonString = sb.toString();
            // Closing bis and reader also closes the entity stream. The close in finally repeats
            // that on success and covers the failure path.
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
     * Uses the same detection and decoding as getJsonStringFromGZIP, but on a stream the caller
     * passes in. On failure it prints the error, returns null and does not close the stream.
     */
    private String getJsonStringFromGZIPInput(InputStream inputStream)
    {
        String jsonString = null;
        try
        {

            InputStream is = inputStream;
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
        }
        return jsonString;
    }

    /**
     * Combines two bytes big-endian, masking only the second byte so it stays unsigned; bytes 0x1f
     * and 0x8b give 0x1f00 | 0x8b = 0x1f8b. A first byte of 0x80 or more sign-extends and gives a
     * negative value.
     */
    private int getShort(byte[] data)
    {
        return ((data[0] << 8) | data[1] & 0xff);
    }

    /**
     * httppost 方式提交数据
     * @param path
     * @param jsonObj
     * @return String
     */
    @SuppressWarnings("unchecked")
    public String sendPostRequest(String path, JSONObject jsonObj)
    {
        // Returns null when there is no network or the request fails before a reply is decoded.
        // Otherwise it returns the decrypted body, or an empty string when decryption yields null.
        String responResult = null;
        // tempPath keeps the caller's URL for the func checks and the log line, because path is
        // rewritten to the encrypted endpoint below.
        String tempPath = path;
        Logs.logPint("HttpClientUtil链接加密前-->path:", path);
        Logs.logPint("HttpClientUtil参数加密前-->params:", jsonObj.toString());
        HttpPost httpPostRequest = null;
        try
        {
            if (netIsOk(context))
            {
                List<NameValuePair> postParams = initPostData(jsonObj);
                HttpDES logfile = new HttpDES(context);
                // For these two functions a fixed version parameter is appended before filterPost
                // runs, so it travels inside the encrypted query.
                if (tempPath.contains("func=getResumeCompleteInfo"))
                {
                    path = path + "&version=v3.98";
                }
                else if (tempPath.contains("func=checkUnameExists"))
                {
                    path = path + "&version=v4.0";
                }
                // filterPost replaces the URL with its directory plus index_des.php, and the pairs
                // with the encrypted g, p and encode fields. A URL that has no '?', or no '/'
                // before it, makes filterPost throw, and the catch below handles that.
                Map<String, Object> fres = HttpDES.filterPost(postParams, path);
                path = fres.get("path").toString();
                postParams = (List<NameValuePair>) fres.get("param");
                // reTimeLog is called three times to record the preparation, transfer and
                // decryption intervals, which is exactly the number of slots HttpDES has left
                // after its constructor.
                logfile.reTimeLog();
                URI uri = new URI(path);
                httpPostRequest = new HttpPost(uri);
                // Falls back to the MAC address when no device code was read.
                httpPostRequest.setHeader("MAC",
                        (tokenSeed == null || tokenSeed.equals("")) ? phoneMac : tokenSeed);
                httpPostRequest.setHeader("SYS", SYS);
                httpPostRequest.setHeader("USER_AGENT", newLoginkey);
                httpPostRequest.setHeader("AUTO-MARK", loginkey);
                httpPostRequest.setHeader("Accept-Encoding", "gzip, deflate");
                httpPostRequest.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
                // Turns off Expect: 100-continue for this request, overriding the client-wide
                // setting from getHttpClient.
                httpPostRequest.getParams().setBooleanParameter("http.protocol.expect-continue", false);
                HttpResponse response = null;
                // The status code is not checked, so whatever body arrives is unpacked and passed
                // to decrypt.
                response = httpclient.execute(httpPostRequest);
                responResult = getJsonStringFromGZIP(response);
                logfile.reTimeLog();
                // decrypt Base64-decodes the text and then deciphers it; it returns an empty
                // string if either step throws.
                responResult = HttpDES.decrypt(responResult);
                if (responResult == null)
                {
                    responResult = "";
                }
                logfile.reTimeLog();
                // The log tail is a tab, the reply length, the caller's URL and then the encrypted
                // pairs, appended to the line HttpDES has built up.
                logfile.overRe("\t" + responResult.length() + "\t" + tempPath + "\t" + postParams.toString());
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            // Aborting releases the connection held by the failed request, so it goes back to the
            // shared pool.
            if (httpPostRequest != null)
            {
                httpPostRequest.abort();
            }
        } finally
        {
            if (httpclient != null)
            {
                // Runs on every outcome. It only evicts pooled connections whose keep-alive has
                // expired, so the shared client stays usable for later calls.
                httpclient.getConnectionManager().closeExpiredConnections();
            }
        }

        return responResult;
    }

    /**
     * Returns the static request, so it may have been made by another instance.
     */
    public HttpGet getHttpGet()
    {
        return httprequest;
    }

    public static void setHttpGet(HttpGet httpGet)
    {
        httprequest = httpGet;
    }

    /**
     * 方式获取InputStream
     * @param path
     * @return InputStream
     */
    public InputStream sendGetRequest(String path)
    {
        // Returns the body stream only for status 200. It returns null when there is no network,
        // the URL is malformed, an I/O error occurs or the status is anything else. The caller
        // must close the stream.
        InputStream is = null;
        if (netIsOk(context))
        {
            HttpGet httpRequest = null;
            HttpResponse httpResponse = null;

            try
            {
                // 发出HTTP request
                httpRequest = new HttpGet(path);
            } catch (IllegalArgumentException e1)
            {
                // 这里一定要catch一下，不然，URL有一点问题或者服务器有一点问题就搞死自己了
                e1.printStackTrace();
                return null;
            }
            try
            {
                // 取得HTTP response
                httpResponse = httpclient.execute(httpRequest);

                // 若状态码为200 ok
                if (httpResponse.getStatusLine().getStatusCode() == 200)
                {
                    // 取出响应实体
                    HttpEntity entity = httpResponse.getEntity();

                    // BufferedHttpEntity copies a non-repeatable body into memory, so the returned
                    // stream stays readable after the connection is reused; the whole download is
                    // held in memory.
                    HttpEntity httpEntity = new BufferedHttpEntity(entity);

                    is = httpEntity.getContent();
                }

            } catch (ClientProtocolException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            } finally
            {
                if (httpclient != null)
                {
                    httpclient.getConnectionManager().closeExpiredConnections();
                }
            }
        }
        return is;
    }

    /**
     * 获取数据
     * @param path
     * @return String
     */
    public String sendGetRequesting(String path)
    {
        // Returns the body decoded as UTF-8 for status 200, and null otherwise. Unlike
        // sendGetRequest, an invalid URL here makes the HttpGet constructor throw
        // IllegalArgumentException out of the method.
        String resultString = null;
        if (netIsOk(context))
        {
            // 发出HTTP request
            HttpGet httpRequest = new HttpGet(path);
            HttpResponse httpResponse = null;

            try
            {
                httpResponse = httpclient.execute(httpRequest);
                // The request is published only after execute returns, so getHttpGet sees it while
                // the body is being read.
                setHttpGet(httpRequest);
                // 若状态码为200 ok
                if (httpResponse.getStatusLine().getStatusCode() == 200)
                {
                    // 取出响应字符串
                    HttpEntity entity = httpResponse.getEntity();
                    String respContent = EntityUtils.toString(entity, "UTF-8");

                    // 赋值
                    resultString = respContent;
                }

            } catch (ClientProtocolException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            } finally
            {
                if (httpclient != null)
                {
                    httpclient.getConnectionManager().closeExpiredConnections();
                }
            }
        }

        return resultString;
    }

    /**
     * 初始化List<NameValuePair>
     * @param jsonObj
     * @return
     */
    private List<NameValuePair> initPostData(JSONObject jsonObj) throws Exception
    {
        // Worked example: {"a":1,"b":{"c":2}} gives the pairs a=1 and b={"c":2}. Values that
        // JsonNetUtil.isUnJsonType rejects and that are not exactly JSONObject or JSONArray are
        // dropped, and pair order follows keys().
        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        Iterator<?> tempIterator = jsonObj.keys();
        while (tempIterator.hasNext())
        {
            String key = tempIterator.next().toString();
            // 普通参数
            Object value = jsonObj.get(key);
            if (JsonNetUtil.isUnJsonType(value))
            {
                postParams.add(new BasicNameValuePair(key, jsonObj.getString(key)));
            }
            else if (value.getClass().equals(JSONOBJ_CLASS))
            {
                postParams.add(new BasicNameValuePair(key, value.toString()));
            }
            else if (value.getClass().equals(JSONARR_CLASS))
            {
                postParams.add(new BasicNameValuePair(key, value.toString()));
            }
        }
        return postParams;
    }

    public HttpClient getHttpClient()
    {
        // Builds a client whose thread-safe connection manager lets one instance serve concurrent
        // requests. It waits up to 10 s for a pooled connection, 16 s to connect and 16 s between
        // reads.
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        HttpProtocolParams.setUseExpectContinue(params, true);
        // This name must match the cookie spec registered under "easy" at the end of this method,
        // because the client looks the spec up by this name.
        params.setParameter("http.protocol.cookie-policy", "easy");
        //设置连接超时和 Socket 超时
        ConnManagerParams.setTimeout(params, 10000);
        HttpConnectionParams.setConnectionTimeout(params, 16000);
        HttpConnectionParams.setSoTimeout(params, 16000);
        // Uses newLoginkey, so the constructor has to set it before calling this method.
        HttpProtocolParams.setUserAgent(params, newLoginkey);
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
        DefaultHttpClient httpClient = new DefaultHttpClient(conMgr, params);
        // Each target is routed through whatever proxy the JVM's default ProxySelector returns for
        // it.
        httpClient.setRoutePlanner(new org.apache.http.impl.conn.ProxySelectorRoutePlanner(schReg, java.net.ProxySelector.getDefault()));
        CookieSpecFactory csf = new CookieSpecFactory()
        {
            @Override
            public CookieSpec newInstance(HttpParams params)
            {
                return new BrowserCompatSpec()
                {
                    @Override
                    public void validate(Cookie cookie, CookieOrigin origin) throws MalformedCookieException
                    {
                    }
                };
            }
        };
        httpClient.getCookieSpecs().register("easy", csf);
        return httpClient;
    }

    /**
     * @return the randomKey
     */
    public static String getRandomKey()
    {
        return randomKey;
    }

    /**
     * @param randomKey the randomKey to set
     */
    public static void setRandomKey(String randomKey)
    {
        // Changes the key for every instance created afterwards; existing instances keep the
        // loginkey and newLoginkey they already built.
        HttpClientUtil.randomKey = randomKey;
    }

    /**
     * Posts data as a form body and returns the reply lines joined with no separators, or an empty
     * string for any status other than 200. Errors propagate to the caller.
     */
    public String postHttp(String urlStr, String data) throws Exception
    {
        URL url = new URL(urlStr);
        HttpURLConnection urlconn = (HttpURLConnection) url.openConnection();
        int TIME_OUT_LIMIT = 10000;
        urlconn.setConnectTimeout(TIME_OUT_LIMIT);
        urlconn.setReadTimeout(TIME_OUT_LIMIT);
        urlconn.addRequestProperty("User-Agent", "yl1001");
        // Unlike sendPostRequest, the MAC header here is tokenSeed with no fallback to the MAC
        // address.
        urlconn.setRequestProperty("MAC", tokenSeed);
        urlconn.setRequestProperty("SYS", SYS);
        urlconn.setRequestProperty("AUTO-MARK", loginkey);
        urlconn.setRequestProperty("Accept-Encoding", "gzip, deflate");
        urlconn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        urlconn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
        urlconn.setDoInput(true);
        urlconn.setDoOutput(true);
        urlconn.setRequestMethod("POST");
        urlconn.setUseCaches(false);
        urlconn.connect();
        OutputStream writer = urlconn.getOutputStream();

        String urlQueryStr = data;
        // data is written unchanged as UTF-8, so the caller must supply an already encoded
        // key=value&... string.
        writer.write(urlQueryStr.toString().getBytes("utf-8"));
        writer.flush();
        writer.close();
        if (urlconn.getResponseCode() == 200)
        {
            // The reply is always read through GZIPInputStream, so a body without the gzip header
            // makes this line throw an IOException.
            InputStreamReader intmp = new InputStreamReader(new GZIPInputStream(urlconn.getInputStream()));
            BufferedReader in = new BufferedReader(intmp);
            String res = "";
            String str;
            while ((str = in.readLine()) != null)
            {
                res = res + str;
            }
            in.close();
            urlconn.disconnect();
            return res;
        }
        else
        {
            return "";
        }
    }
}
