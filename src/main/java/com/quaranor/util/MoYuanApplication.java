/*
 * Builds one shared HTTP client and one data cache when the application starts, and shuts the
 * client's connections down in onTerminate.
 */
package com.quaranor.util;

import android.content.Context;
import android.widget.TextView;

import com.quaranor.jobhttp.HttpClientUtil;

import org.belveto.framework.controller.util.imp.FrameworkApplication;
import org.apache.http.client.HttpClient;

public class MoYuanApplication extends FrameworkApplication {
	public HttpClient httpclient = null;
	public TextView exit;
	public TextView trigger;

	public DataCache dataCache;
	private static final String DATA_CACHE_DIR = "dataCache";

	@Override
	public void onCreate() {
		super.onCreate();
		if (httpclient == null) {
			httpclient = new HttpClientUtil(this).getHttpClient();
		}
		dataCache = createDataCache(this);
	}

	/**
	 * Creates a {@link com.quaranor.util.DataCache} in the data cache directory.
	 * 
	 * @param context
	 *            The context to use
	 * @return The {@link com.quaranor.util.DataCache} to use
	 */
	private static DataCache createDataCache(Context context) {
		final DataCache.DataCacheParams cacheParams = new DataCache.DataCacheParams(
				context, DATA_CACHE_DIR);

		// Passes 0.2f as the memory-cache percentage; the cache lives under the DATA_CACHE_DIR
		// name.
		cacheParams.setMemCacheSizePercent(0.2f);
		return new DataCache(cacheParams);
	}

	private void closeHttp() {
		if (httpclient != null) {
			httpclient.getConnectionManager().shutdown();
		}
	}

	@Override
	public void onTerminate() {
		// Connections are shut down before the framework's own teardown in super.onTerminate.
		closeHttp();
		super.onTerminate();
	}
}
