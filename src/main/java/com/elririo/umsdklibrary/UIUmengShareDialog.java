package com.elririo.umsdklibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elririo.activity.R;
import com.elririo.umsdklibrary.intf.IShareCallBack;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 底部分享框：微信、QQ、复制链接，结果交给 IShareCallBack
 */
public class UIUmengShareDialog extends Dialog implements View.OnClickListener {

	private static final String WXAPPID = "YOUR_WX_APP_ID";
	private static final String QQ_APPID = "YOUR_QQ_APP_ID";
	private static final String QQ_APPKEY = "YOUR_QQ_APP_KEY";

	private Activity activity;
	private IShareCallBack callBack;
	private DataHelp dataHelp = new DataHelp();
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	private SocializeListeners.SnsPostListener snsPostListener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
			if (callBack != null) {
				// 200 为分享成功
				callBack.ShareCall(status == 200, status == 200 ? "分享成功" : "分享失败", platform);
			}
		}
	};

	public UIUmengShareDialog(Activity activity, IShareCallBack callBack) {
		super(activity, R.style.MyDialog);
		this.activity = activity;
		this.callBack = callBack;
		setContentView(R.layout.dialog_umeng_share);
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		findViewById(R.id.ll_share_weixin).setOnClickListener(this);
		findViewById(R.id.ll_share_qq).setOnClickListener(this);
		findViewById(R.id.ll_share_copy).setOnClickListener(this);
		findViewById(R.id.tv_share_cancel).setOnClickListener(this);
	}

	/**
	 * 分享的内容
	 */
	public DataHelp getDataHelp() {
		return dataHelp;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_share_weixin) {
			new UMWXHandler(activity, WXAPPID).addToSocialSDK();
			share(new WeiXinShareContent(), SHARE_MEDIA.WEIXIN);
		} else if (id == R.id.ll_share_qq) {
			new UMQQSsoHandler(activity, QQ_APPID, QQ_APPKEY).addToSocialSDK();
			share(new QQShareContent(), SHARE_MEDIA.QQ);
		} else if (id == R.id.ll_share_copy) {
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText(dataHelp.title, dataHelp.copyUrl));
			if (callBack != null) {
				callBack.ShareCall(true, "链接已复制", null);
			}
		}
		dismiss();
	}

	private void share(BaseShareContent shareContent, SHARE_MEDIA platform) {
		shareContent.setTitle(dataHelp.title);
		shareContent.setShareContent(dataHelp.content);
		shareContent.setTargetUrl(dataHelp.targetUrl);
		// 有本地图片时分享本地图片，否则分享图片地址
		String image = TextUtils.isEmpty(dataHelp.imagePath) ? dataHelp.imageUrl : dataHelp.imagePath;
		if (!TextUtils.isEmpty(image)) {
			shareContent.setShareImage(new UMImage(activity, image));
		}
		mController.setShareContent(dataHelp.content);
		mController.setShareMedia(shareContent);
		mController.getConfig().closeToast();
		mController.directShare(activity, platform, snsPostListener);
	}

	/**
	 * 分享内容
	 */
	public static class DataHelp {
		private String title;
		private String content;
		private String targetUrl;
		private String imageUrl;
		private String imagePath;
		private String copyUrl;

		/**
		 * @param title 标题
		 * @param content 描述
		 * @param targetUrl 点开的链接
		 * @param imageUrl 图片地址
		 * @param imagePath 本地图片，可为空
		 * @param copyUrl 复制链接时复制的地址
		 */
		public void setUmengShare(String title, String content, String targetUrl, String imageUrl,
				String imagePath, String copyUrl) {
			this.title = title;
			this.content = content;
			this.targetUrl = targetUrl;
			this.imageUrl = imageUrl;
			this.imagePath = imagePath;
			this.copyUrl = copyUrl;
		}
	}
}
