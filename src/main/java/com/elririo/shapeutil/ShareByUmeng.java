package com.elririo.shapeutil;

import android.app.Activity;

import com.elririo.activity.R;
import com.quaranor.util.EventStatUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.HashMap;

/**
 * 友盟分享：组织分享内容（微信、QQ）并打开分享面板
 */
public class ShareByUmeng {

	private static final String WXAPPID = "YOUR_WX_APP_ID";
	private static final String QQ_APPID = "YOUR_QQ_APP_ID";
	private static final String QQ_APPKEY = "YOUR_QQ_APP_KEY";

	private static ShareByUmeng instance;

	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	private ShareByUmeng() {
	}

	public static synchronized ShareByUmeng getInstance() {
		if (instance == null) {
			instance = new ShareByUmeng();
		}
		return instance;
	}

	/**
	 * 分享界面在 onActivityResult 中取它的授权回调
	 */
	public UMSocialService getmController() {
		return mController;
	}

	/**
	 * @param title 标题
	 * @param content 内容
	 * @param url 点开的链接
	 * @param defaultImage true 用应用图标作分享图片，false 用 imageUrl 的图片
	 * @param imageUrl 分享图片地址
	 * @param type 分享来源，计入分享统计
	 */
	public void initShareController(Activity activity, String title, String content, String url,
			boolean defaultImage, String imageUrl, String type) {
		UMImage image = defaultImage ? new UMImage(activity, R.drawable.ic_launcher)
				: new UMImage(activity, imageUrl);

		mController.setShareContent(content);

		// 微信
		UMWXHandler wxHandler = new UMWXHandler(activity, WXAPPID);
		wxHandler.addToSocialSDK();
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setTitle(title);
		weixinContent.setShareContent(content);
		weixinContent.setTargetUrl(url);
		weixinContent.setShareImage(image);
		mController.setShareMedia(weixinContent);

		// QQ
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, QQ_APPID, QQ_APPKEY);
		qqSsoHandler.addToSocialSDK();
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setTitle(title);
		qqShareContent.setShareContent(content);
		qqShareContent.setTargetUrl(url);
		qqShareContent.setShareImage(image);
		mController.setShareMedia(qqShareContent);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		EventStatUtil.onEvent(activity, "share", map);

		mController.openShare(activity, false);
	}
}
