package org.belveto.framework.controller.net.http.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.elririo.server.StandInServer;
import com.quaranor.jobhttp.AccessTokenBean;
import com.quaranor.jobhttp.DesUtils;
import com.quaranor.util.StringUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.belveto.framework.controller.control.imp.EXCEPTION_TYPE;
import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.controller.net.http.complet.CompletListener;
import org.belveto.framework.controller.util.imp.HttpDES;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.httpMode.HttpRequest;
import org.belveto.framework.model.httpMode.Response;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * One request through the framework's HTTP path: the POST goes out DES-encrypted to index_des.php,
 * the server stand-in answers encrypted, and the listener gets the plain reply. A reply whose body
 * cannot be read reaches the listener as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpThreadPieTest {

	private static String base;

	@BeforeClass
	public static void startServer() throws Exception {
		base = StandInServer.start();
	}

	@Test
	public void tokenRequestGoesThroughTheDesProtocol() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		final Object[] result = new Object[1];
		HttpRequest request = new HttpRequest(base
				+ "/webservice/index.php?gtype=http&op=init_log&func=getAccessToken",
				recorder(result, done), "httpTest", HTTP_TYPE.POST);
		request.addParam("user", "iphone");
		request.addParam("time", "1700000000000");
		Facede.getInstance().sendHttpRequest(request);

		assertTrue(done.await(20, TimeUnit.SECONDS));
		assertTrue(String.valueOf(result[0]), result[0] instanceof Response);
		Response response = (Response) result[0];
		assertEquals(200, response.getHttpCode());
		String body = new String(response.getData(), "UTF-8");
		JSONObject json = new JSONObject(body);

		AccessTokenBean token = new AccessTokenBean();
		token.decode(body);
		assertEquals(json.getString("access_token"), token.getAccess_token());
		assertTrue(token.getSecret().length() > 0);
		// the server read the posted fields out of the encrypted p field
		JSONObject held = StandInServer.store().get("access_token",
				"access_token", token.getAccess_token());
		assertNotNull(held);
		assertEquals("iphone", held.getString("user"));
		assertEquals("1700000000000", held.getString("time"));
	}

	@Test
	public void unreadableGzipBodyIsReportedAsNetException() throws Exception {
		final ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		final CountDownLatch served = new CountDownLatch(1);
		Thread server = new Thread(new Runnable() {
			public void run() {
				try {
					Socket client = socket.accept();
					InputStream in = client.getInputStream();
					int last = 0;
					for (int b; (b = in.read()) != -1;) { // the request ends with a blank line
						last = last << 8 | b;
						if (last == 0x0d0a0d0a)
							break;
					}
					// the gzip magic bytes, then no valid gzip header
					byte[] body = { 0x1f, (byte) 0x8b, 'n', 'o', 't', ' ', 'g', 'z', 'i', 'p' };
					OutputStream out = client.getOutputStream();
					out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length
							+ "\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
					out.write(body);
					out.flush();
					client.close();
					served.countDown();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		server.start();
		final CountDownLatch done = new CountDownLatch(1);
		final Object[] result = new Object[1];
		HttpRequest request = new HttpRequest("http://127.0.0.1:" + socket.getLocalPort()
				+ "/webservice/index.php?op=init_log&func=getAccessToken",
				recorder(result, done), "httpTest", HTTP_TYPE.GET);
		request.setSupportEncryption(false);
		try {
			Facede.getInstance().sendHttpRequest(request);
			assertTrue(done.await(20, TimeUnit.SECONDS));
			assertTrue(served.await(5, TimeUnit.SECONDS));
		} finally {
			socket.close();
		}
		assertTrue(String.valueOf(result[0]), result[0] instanceof SoftException);
		assertEquals(EXCEPTION_TYPE.NET_EXCEPTION, ((SoftException) result[0]).getType());
	}

	@Test
	public void postIsSentAsGAndPFieldsToIndexDes() throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("user", "iphone");
		params.put("vflag", "1");
		HashMap<String, Object> out = HttpDES.filterPost(params,
				"http://host.example/webservice/index.php?gtype=http&op=init_log&func=getAccessToken");

		assertEquals("http://host.example/webservice/index_des.php",
				out.get("path"));
		@SuppressWarnings("unchecked")
		Map<String, String> fields = (Map<String, String>) out.get("param");
		assertEquals("base64", fields.get("encode"));
		byte[] key = StringUtil.DES_KEYS_VALUE.getBytes();
		assertEquals("?gtype=http&op=init_log&func=getAccessToken",
				DesUtils.decrypt(key, Base64.decode(
						URLDecoder.decode(fields.get("g"), "UTF-8"), Base64.DEFAULT)));
		assertEquals("&user=iphone&vflag=1", DesUtils.decrypt(key, Base64.decode(
				URLDecoder.decode(fields.get("p"), "UTF-8"), Base64.DEFAULT)));
	}
	/** Keeps the reply or the exception in result[0]. */
	private static CompletListener recorder(final Object[] result, final CountDownLatch done) {
		return new CompletListener() {
			public void handleCompleted(Object obj) {
				result[0] = obj;
				done.countDown();
			}

			public void handleException(SoftException exception) {
				result[0] = exception;
				done.countDown();
			}
		};
	}
}
