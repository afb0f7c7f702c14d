/*
 * HTTP request that gives every instance, whichever of the four constructors builds it, the same
 * identifying headers. Each constructor calls addCommonHeader after the superclass setup.
 * addCommonHeader reads the channel from manifest meta-data and the current person session to form
 * two comma-separated login keys. getHeaders then adds those keys together with device, system,
 * encoding and connection headers.
 */
package com.elririo.cmd;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.elririo.entity.PersonSession;
import com.elririo.main.MyApplication;

import org.belveto.framework.controller.net.http.client.HTTP_TYPE;
import org.belveto.framework.controller.net.http.complet.CompletListener;
import org.belveto.framework.controller.util.imp.DevicesUtils;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.HttpRequest;

public class ElanwHttpRequest extends HttpRequest{

	/**
	 * Read once when the class loads. The first value is preferred, and the second is used when it
	 * is null or empty.
	 */
	private static final String tokenSeed = DevicesUtils.getIMEI(MyApplication.getInstance().getApplicationContext());
	private static final String phoneMac = DevicesUtils.getDeviceMacAdr(MyApplication.getInstance().getApplicationContext());
	
	ApplicationInfo appInfo;
	private String downloadResource;
	
	/**
	 * These stay empty when there is no person session, so the AUTO-MARK and user-agent headers
	 * carry empty strings.
	 */
	private String newLoginkey = "";
	private String loginkey = "";
	
	public ElanwHttpRequest(String url, CompletListener listener,
			INotification notification) {
		super(url, listener, notification);
		addCommonHeader();
	}

	public ElanwHttpRequest(String url, CompletListener listener,
			INotification notification, HTTP_TYPE type) {
		super(url, listener, notification, type);
		addCommonHeader();
	}

	public ElanwHttpRequest(String url, CompletListener listener, String mediatorName) {
		super(url, listener, mediatorName);
		addCommonHeader();
	}

	public ElanwHttpRequest(String url, CompletListener listener, String mediatorName, HTTP_TYPE type) {
		super(url, listener, mediatorName, type);
		addCommonHeader();
	}
	
	private void addCommonHeader() {
		try {
			appInfo = MyApplication
					.getInstance()
					.getPackageManager()
					.getApplicationInfo(
							MyApplication.getInstance().getPackageName(),
							PackageManager.GET_META_DATA);
			downloadResource = appInfo.metaData.getString("UMENG_CHANNEL");
			PersonSession personSession = MyApplication.getInstance().getPersonSession();
			
			if (personSession != null) {
				// With a person id, this builds "id,android_groups_client,uuid" and
				// "id,uuid,android_groups_client,version,channel". Without one, the id slot is
				// left blank, as in ",android_groups_client,uuid".
				String personId = personSession.getPersonId();
				String uuid = "";
				if (tokenSeed != null && !tokenSeed.equals("")) {
					uuid = tokenSeed;
				} else {
					uuid = phoneMac;
				}
				if(personId != null && !"".equals(personId)){
					loginkey = personId + "," + "android_groups_client" + "," + uuid;
					this.newLoginkey = personId + "," + uuid + "," + "android_groups_client" + "," + MyApplication.version + "," + downloadResource;
				}else{
					loginkey = "," + "android_groups_client" + "," + uuid;
					this.newLoginkey = "," + uuid + "," + "android_groups_client" + "," + MyApplication.version + "," + downloadResource;
				}
			}
		} catch (Exception e) {
			// Any failure here, including missing meta-data, is printed, and headers are still
			// added with whatever keys were built.
			e.printStackTrace();
		}
		getHeaders();
	}

	private void getHeaders() {
		if(MyApplication.getInstance() != null){
			addHttpHeaderProperty("MAC",
					tokenSeed != null && !tokenSeed.equals("") ? tokenSeed
							: phoneMac);
			addHttpHeaderProperty("SYS", "APPS_ANDROID_PHONE,YL1001,"
					+ MyApplication.version);
			addHttpHeaderProperty("AUTO-MARK", loginkey);
			// The newer login key is sent under both header spellings.
			addHttpHeaderProperty("USER_AGENT", this.newLoginkey);
			addHttpHeaderProperty("User-Agent", this.newLoginkey);
			addHttpHeaderProperty("Accept-Encoding", "gzip, deflate");
			addHttpHeaderProperty("Content-Type",
					"application/x-www-form-urlencoded");
			addHttpHeaderProperty("Connection", "Keep-Alive");
		}
	}
}
