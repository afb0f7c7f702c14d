/*
 * Fetches a URL with GET and sends the whole response body to a Handler as a String, tagged with
 * the given what code. If no stream comes back, or reading fails, it sends "net failed" instead.
 */
package com.quaranor.jobhttp;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HttpGetRequest implements Runnable {

	private Context context;

	private String url;

	private int Message;

	private Handler mHandler = null;

	public HttpGetRequest(Handler handler, int what, Context context , String url) {
		Message = what;
		this.context = context;
		mHandler = handler;
		this.url = url;
	}

	@Override
	public void run() {
		// A null stream means the request failed, so the Handler gets the failure text and reading
		// is skipped.
		InputStream ips = new HttpClientUtil(context).sendGetRequest(url);
		if(ips == null)
		{
			mHandler.obtainMessage(Message, "net failed").sendToTarget();
			return ;
		}
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(ips));
		StringBuilder response = new StringBuilder();
		String line;
		try {
			// readLine drops line terminators, so a two-line body "a\nb" reaches the Handler as
			// "ab".
			while ((line = bufferedReader.readLine()) != null)
			{
				response.append(line);
			}
			mHandler.obtainMessage(Message, response.toString()).sendToTarget();
			
		} catch (IOException e) {
			e.printStackTrace();
			mHandler.obtainMessage(Message, "net failed").sendToTarget();
		}finally
		{
			// Closing here covers both the success path and the IOException path.
			if (ips != null) {
				try {
					ips.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
