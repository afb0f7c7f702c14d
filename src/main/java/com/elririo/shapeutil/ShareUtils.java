/*
 * Shares text to one social platform through ShareSDK's AbstractWeibo, authorizing first when the
 * platform is not yet valid. startShare stores the content and starts a thread whose only job is
 * to post work to the private handler's thread, where the action listener is attached and either
 * share or authorize runs. Listener callbacks become Messages to that handler (arg1 1 success, 2
 * failure, 3 cancel, 4 in progress; arg2 the action), which shows a notification and a toast
 * unless setExit(true) was called. A completed authorization requests user info, stores the
 * nickname in preferences and pings the caller's handler h.
 */
package com.elririo.shapeutil;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.WeiboActionListener;
import cn.sharesdk.onekeyshare.res.R;
import cn.sharesdk.tencent.qzone.QZone;
import com.quaranor.util.SharedPreferencesHelper;

import java.util.HashMap;

/**
 * @ClassName: ShareUtils
 * @Description: TODO分享微信朋友圈，朋友
 */
@SuppressLint("HandlerLeak")
public class ShareUtils
{

	private String weibo_type = "";
	//用于标记分享过程是否退出。
	private boolean isExit = false;
	private boolean isSharing = false;
	private AbstractWeibo weibo;
	private String shareContent ;
	private Context context;
	private Handler h;
	public ShareUtils(String  weibo_type,Context context, Handler h)
	{
		super();
		if (weibo == null)
		{
			// Looks up the platform instance for the given type name through ShareSDK.
			weibo = AbstractWeibo.getWeibo(context, weibo_type);
		}
		this.weibo_type = weibo_type;
		this.context = context;
		this.h = h;
	}
	public AbstractWeibo getWeibo()
	{
		return weibo;
	}

	/** 
	* @param weibo_type 
	 */
	public void setWeibo_type(String weibo_type)
	{
		this.weibo_type = weibo_type;
	}
	
	/** 
	* @param isExit 
	 */
	public void setExit(boolean isExit)
	{
		this.isExit = isExit;
	}
	
	/** 弹出Notification */
	private void showNotification(final long cancelTime, String text) {
		try {
			final NotificationManager nm = ((NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE));
			// Clears every notification of this app first, so at most one share notification is
			// shown, always under id 1.
			nm.cancelAll();
			int icon = com.elririo.activity.R.drawable.ic_launcher;
			String title = "分享";
			long when = System.currentTimeMillis();
			final Notification notification = new Notification(icon, text, when);
			final PendingIntent pi = PendingIntent.getActivity(context, 0,new Intent(), 0);
			notification.setLatestEventInfo(context, title, text, pi);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(1, notification);
			
			// Results pass 2000, so their notification is removed after two seconds; the progress
			// notice passes -1 and stays until the next notification replaces it.
			if (cancelTime > 0) {
				handler.postDelayed(new Runnable() {
					public void run() {
						nm.cancelAll();
					}
				}, cancelTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @Title: startShare 
	 * @Description: TODO开始分享
	 * @param 	shareContent ：需要分享的内容
	 * @return void    返回类型
	 */
	public void startShare(String shareContent)
	{
		// A new share is refused only while one is running and the platform is already authorized;
		// an unauthorized platform can be restarted, for example after an abandoned authorization.
		if (isSharing && weibo.isValid())
		{
			Toast.makeText(context, "正在分享，请稍后！", Toast.LENGTH_SHORT).show();
		}
		else
		{
			this.shareContent = shareContent;
			isSharing = true;
			newShareThread(weibo_type).start();
		}
	}

	/**
	 * Action 1 is authorization and 8 is user info; authorization outcomes are handled here
	 * directly, user-info errors and cancels are ignored, and any other action is forwarded to the
	 * handler.
	 */
	WeiboActionListener myWeiboActionListener = new WeiboActionListener()
	{

		@Override
		public void onError(AbstractWeibo weibo, int action, Throwable t)
		{
			// 1：授权，8：获取用户信息
			if (action == 1)
			{
				Toast.makeText(context, "授权失败！", Toast.LENGTH_SHORT).show();
				isSharing = false;
			}
			else
				if (action != 8)
				{
					Message msg = new Message();
					msg.arg1 = 2;
					msg.arg2 = action;
					msg.obj = weibo;
					handler.sendMessage(msg);
				}
		}

		@Override
		public void onComplete(AbstractWeibo weibo, int action, HashMap<String, Object> res)
		{
			if (action == 1)
			{
				// After authorization, user info is requested; its result comes back as action 8.
				// A share that waited for the authorization then goes on.
				weibo.showUser(null);
				if (isSharing)
				{
					share(weibo);
				}
			}
			else
				if (action == 8)
				{
					// The nickname is saved under "nickname_" plus the platform type, and h gets
					// what 1, only when it is non-empty.
					String name = weibo.getDb().get("nickname");
					if (name != null && !name.equals(""))
					{
						SharedPreferencesHelper.putString(context, "nickname_" + weibo_type, name);
						if (h != null)
						{
							h.sendEmptyMessage(1);
						}
					}
				}
				else
				{
					// Any other completed action, such as the share itself, is reported as
					// success.
					Message msg = new Message();
					msg.arg1 = 1;
					msg.arg2 = action;
					msg.obj = weibo;
					handler.sendMessage(msg);
				}
		}

		@Override
		public void onCancel(AbstractWeibo weibo, int action)
		{
			if (action == 1)
			{
				Toast.makeText(context, "授权删除", Toast.LENGTH_SHORT).show();
				isSharing = false;
			}
			else
				if (action != 8)
				{
					Message msg = new Message();
					msg.arg1 = 3;
					msg.arg2 = action;
					msg.obj = weibo;
					handler.sendMessage(msg);
				}
		}

	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg)
		{
			String text = null;
			AbstractWeibo weibo = null;
			if (msg.obj != null)
			{
				weibo = (AbstractWeibo) msg.obj;
			}

			int action = msg.arg2;
			AbstractWeibo.actionToString(action);

			// After setExit(true) results show no notification or toast and leave isSharing
			// unchanged.
			if (!isExit)
			{
				switch (msg.arg1)
				{
					case 1:
						// 成功
						isSharing = false;
						showNotification(2000, R.getString(context, "share_completed"));
						text = "分享至" + weibo.getName() + "成功";
						Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
						break;
					case 2:
						// 失败
						isSharing = false;
						showNotification(2000, R.getString(context, "share_failed"));
						text = "分享至" + weibo.getName() + "失败";
						Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
						break;
					case 3:
						// 取消
						isSharing = false;
						showNotification(2000, R.getString(context, "share_canceled"));
						text = "您已取消了" + weibo.getName() + "分享";
						Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
						break;
					case 4:
						// 分享中
						showNotification(-1, R.getString(context, "sharing"));
						break;
				}
			}
		}
	};

	/**
	 * @Title: newShareThread 
	 * @Description: TODO创建分享线程：已授权则直接分享，否则先进行授权
	 * @param 	platform
	 * @return Thread    返回类型
	 */
	private Thread newShareThread(String platform)
	{

		// The thread only posts a Runnable, so listener setup and the authorize or share decision
		// run on the handler's thread, not on this one.
		Thread shareThread = new Thread()
		{
			@SuppressWarnings("deprecation")
			public void run()
			{
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						weibo.setWeiboActionListener(myWeiboActionListener);
						if (weibo.isValid())
						{
							share(weibo);
						}
						else
						{
							weibo.authorize();
						}
					}
				});
			}
		};
		return shareThread;
	}

	/**
	 * @Title: share 
	 * @Description: TODO分享
	 * @param 	weibo
	 * @return void    返回类型
	 */
	private void share(final AbstractWeibo weibo)
	{
		new Thread()
		{
			public void run()
			{
				isSharing = true;
				// 显示进度
				Message msg = Message.obtain(handler, 0, 4, 0);
				msg.sendToTarget();
				// QZone gets a title, links and a site name around the content; every other
				// platform gets the content with a null second argument.
				if ("QZone".equals(weibo.getName()))
				{
					((QZone) weibo).share("示例招聘网", "http://www.recruit.example", "招专业人才，上示例招聘网",
							shareContent, null, "示例科技有限公司", "http://www.recruit.example");
				}
				else
					if ("Renren".equals(weibo.getName()))
					{
						weibo.share(shareContent, null);
					}
					else
					{// 微博，微信
						weibo.share(shareContent, null);
					}
			}
		}.start();
	}

}
