package com.elririo.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.elririo.elanutil.LogUtil;

import java.util.UUID;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.ProviderManager;

/**
 * 推送长连接：连接 client_preferences 中 XMPP_HOST / XMPP_PORT 指向的服务器，
 * 首次连接时注册一个账号（存为 XMPP_USERNAME / XMPP_PASSWORD），登录后把收到的
 * NotificationIQ 转成 ACTION_SHOW_NOTIFICATION 广播交给 NotificationReceiver。
 * 连不上服务器时只记日志。
 */
public class XmppManager {

	private static final String LOGTAG = LogUtil.makeLogTag(XmppManager.class);

	private static final String XMPP_RESOURCE_NAME = "android";

	private Context context;

	private SharedPreferences sharedPrefs;

	private String xmppHost;

	private int xmppPort;

	private XMPPConnection connection;

	private boolean stopped;

	public XmppManager(Context context) {
		this.context = context;
		sharedPrefs = context.getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		xmppHost = sharedPrefs.getString(Constants.XMPP_HOST, "localhost");
		xmppPort = sharedPrefs.getInt(Constants.XMPP_PORT, 5222);
	}

	/**
	 * 在后台线程里连接、注册并登录。
	 */
	public void connect() {
		synchronized (this) {
			stopped = false;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					doConnect();
				} catch (Exception e) {
					// 服务器不可达或拒绝：推送暂不可用
					Log.e(LOGTAG, "XMPP 连接失败: " + xmppHost + ":" + xmppPort + " " + e);
					disconnect();
				}
			}
		}.start();
	}

	private void doConnect() throws XMPPException {
		ConnectionConfiguration config = new ConnectionConfiguration(xmppHost, xmppPort);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
		config.setSASLAuthenticationEnabled(false);
		config.setReconnectionAllowed(false);
		XMPPConnection conn = new XMPPConnection(config);
		synchronized (this) {
			connection = conn;
		}
		conn.connect();
		synchronized (this) {
			if (stopped || connection != conn) {
				conn.disconnect();
				return;
			}
		}
		Log.i(LOGTAG, "XMPP 已连接: " + xmppHost + ":" + xmppPort);

		ProviderManager.getInstance().addIQProvider(NotificationIQ.ELEMENT_NAME,
				NotificationIQ.NAMESPACE, new NotificationIQProvider());

		String username = sharedPrefs.getString(Constants.XMPP_USERNAME, "");
		String password = sharedPrefs.getString(Constants.XMPP_PASSWORD, "");
		if (username.length() == 0 || password.length() == 0) {
			// 首次使用：注册新账号并保存
			username = UUID.randomUUID().toString().replace("-", "");
			password = UUID.randomUUID().toString().replace("-", "");
			conn.getAccountManager().createAccount(username, password);
			Editor editor = sharedPrefs.edit();
			editor.putString(Constants.XMPP_USERNAME, username);
			editor.putString(Constants.XMPP_PASSWORD, password);
			editor.commit();
			Log.i(LOGTAG, "XMPP 账号已注册: " + username);
		}

		conn.addPacketListener(new PacketListener() {
			@Override
			public void processPacket(Packet packet) {
				NotificationIQ notification = (NotificationIQ) packet;
				Intent intent = new Intent(Constants.ACTION_SHOW_NOTIFICATION);
				intent.setPackage(context.getPackageName());
				intent.putExtra(Constants.NOTIFICATION_ID, notification.getId());
				intent.putExtra(Constants.NOTIFICATION_API_KEY, notification.getApiKey());
				intent.putExtra(Constants.NOTIFICATION_TITLE, notification.getTitle());
				intent.putExtra(Constants.NOTIFICATION_MESSAGE, notification.getMessage());
				intent.putExtra(Constants.NOTIFICATION_URI, notification.getUri());
				intent.putExtra(Constants.NOTIFICATION_FROM, notification.getFrom());
				intent.putExtra(Constants.PACKET_ID, notification.getPacketID());
				context.sendBroadcast(intent);
			}
		}, new PacketTypeFilter(NotificationIQ.class));

		conn.login(username, password, XMPP_RESOURCE_NAME);
		Log.i(LOGTAG, "XMPP 已登录: " + username);
	}

	/**
	 * 断开连接。
	 */
	public void disconnect() {
		XMPPConnection conn;
		synchronized (this) {
			conn = connection;
			connection = null;
			stopped = true;
		}
		if (conn != null && conn.isConnected()) {
			conn.disconnect();
		}
	}
}
