/*
 * A share sheet that offers WeChat, QQ, an optional email entry and a cancel button, built in the
 * constructor from an inflated layout. All four are routed through onClick. The constructor stores
 * the body text, target URL, image and an optional Handler; setShareTitle and setShareFtitle fill
 * the title and the body suffix that onClick reads, so they must run before the user taps. WeChat
 * and QQ taps register the platform handler, load the content into the shared UMSocialService and
 * share directly. The email tap goes to the Handler when one was given, otherwise to the framework
 * notification bus. Every tap dismisses the sheet.
 */
package com.elririo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.cmd.globle.NotifyType;
import com.quaranor.util.StringUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.model.controlMode.imp.Notification;

public class ZhuanFaDialog extends Dialog implements View.OnClickListener {
	private LinearLayout wechat;
	private LinearLayout qq;

	// 邮箱
	private LinearLayout email;

	private Button dialog_ZF_cancel;
	/**
	 * Optional receiver for the email choice; when it is null, onClick posts a framework
	 * notification instead.
	 */
	private Handler handler;
	private TextView dialogTitle;// 弹框标题
	private TextView dialogIntr1;// 弹框简介1
	private TextView dialogIntr2;// 弹框简介2
	// 微信id
	private static final String WXAPPID = "YOUR_WX_APP_ID";
	// QQid和key
	private static final String QQ_APPID = "YOUR_QQ_APP_ID";
	private static final String QQ_APPKEY = "YOUR_QQ_APP_KEY";
	// 推送内容
	private String content;
	// 推送内容
	private String ftitle = "";
	// 图片
	private UMImage localImage;
	// 标题
	private String title;
	// 推送url
	private String resumeUrl;

	/**
	 * Used to build the platform handlers; the QQ branch casts it to Activity, so that tap needs
	 * an Activity context.
	 */
	private Context context;

	// 要推送的个体
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	/**
	 * Post listener with empty callbacks, so the start and result of a share are not passed back
	 * to callers.
	 */
	SocializeListeners.SnsPostListener snsPostListener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
		}
	};

	public ZhuanFaDialog(final Context context, String resumeurl, String shareTitle, String image, Handler handler,
			boolean add) {
		super(context, R.style.CustomDialog);
		// shareTitle becomes the body text. onClick appends ftitle to it, which stays the empty
		// string unless setShareFtitle stores one, so the body is then shareTitle alone.
		this.content = shareTitle;
		this.handler = handler;
		this.context = context;
		this.resumeUrl = resumeurl;
		LinearLayout editaddressView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.layout_zhuanfa_jianli, null);
		setContentView(editaddressView);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		// 转发的分享图片
		localImage = new UMImage(context, image);

		mController.setShareContent("一览职业成长社区");
		wechat = (LinearLayout) this.findViewById(R.id.wechat);
		qq = (LinearLayout) this.findViewById(R.id.tencent);
		email = (LinearLayout) this.findViewById(R.id.email);
		// add decides whether the email entry is offered at first; setShareFilter can still hide
		// it later.
		if (!add) {
			email.setVisibility(View.GONE);
		} else {
			email.setVisibility(View.VISIBLE);
		}
		dialog_ZF_cancel = (Button) this.findViewById(R.id.dialog_ZF_cancel);
		dialogTitle = (TextView) this.findViewById(R.id.dialog_tv_title);
		dialogIntr1 = (TextView) this.findViewById(R.id.tv_dialog_intro1);
		dialogIntr2 = (TextView) this.findViewById(R.id.tv_dialog_intro2);
		wechat.setOnClickListener(this);
		qq.setOnClickListener(this);
		email.setOnClickListener(this);
		dialog_ZF_cancel.setOnClickListener(this);
	}

	/**
	 * Only the value 3 has an effect, hiding the email entry; any other value leaves the layout as
	 * is.
	 */
	public void setShareFilter(int i) {
		if (i == 3) {
			email.setVisibility(View.GONE);
		}
	}

	// 分享的标题
	public void setShareTitle(String ftitle) {
		// Stores the value only when StringUtil.formatString returns false for it; otherwise the
		// earlier title, initially null, is kept and passed to the platform content.
		if (!StringUtil.formatString(ftitle)) {
			this.title = ftitle;
		}
	}

	// 分享的职位
	public void setShareFtitle(String f) {
		// Same guard for the body suffix: a rejected value leaves ftitle at its previous value,
		// initially the empty string.
		if (!StringUtil.formatString(f)) {
			this.ftitle = f;
		}
	}

	/**
	 * 设置弹框标题
	 * 
	 * @param strTvtitle
	 */
	public void setDialogTitle(String strTvtitle) {
		// A null text or a missing view is ignored, leaving the title from the layout.
		if (dialogTitle != null && strTvtitle != null) {
			dialogTitle.setText(strTvtitle);
		}
	}

	/**
	 * 设置弹框简介
	 * 
	 * @param strTvintr1
	 *            弹框简介1
	 * @param strTvintr2
	 *            弹框简介2
	 */

	public void setDialogIntro(String strTvintr1, String strTvintr2) {

		// Each intro line is decided on its own: it is shown with its text when formatString
		// returns false and the view exists, and hidden otherwise.
		if ((!StringUtil.formatString(strTvintr1)) && dialogIntr1 != null) {

			dialogIntr1.setText(strTvintr1);
			dialogIntr1.setVisibility(View.VISIBLE);

		} else {
			dialogIntr1.setVisibility(View.GONE);
		}
		// 弹框简介2
		if ((!StringUtil.formatString(strTvintr2)) && dialogIntr2 != null) {

			dialogIntr2.setText(strTvintr2);
			dialogIntr2.setVisibility(View.VISIBLE);

		} else {
			dialogIntr2.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Delegates unchanged, so back keeps the default Dialog behavior.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.wechat:
			// The WeChat handler is created and registered again on every tap. Title, body, URL
			// and image are read from the fields at tap time.
			UMWXHandler wxHandler = new UMWXHandler(context, WXAPPID);
			wxHandler.addToSocialSDK();
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setTitle(title);
			weixinContent.setShareContent(content + ftitle);
			weixinContent.setTargetUrl(resumeUrl);
			weixinContent.setShareImage(localImage);
			mController.setShareMedia(weixinContent);
			// Turns off the share toasts, then shares straight to WeChat through the controller
			// with the no-op listener.
			mController.getConfig().closeToast();
			mController.directShare(context, SHARE_MEDIA.WEIXIN, snsPostListener);
			this.dismiss();
			break;
		case R.id.tencent:
			// QQ follows the WeChat flow, using the QQ app id and key and an Activity cast of the
			// stored context.
			UMQQSsoHandler umqqSsoHandler = new UMQQSsoHandler((Activity) context, QQ_APPID, QQ_APPKEY);
			umqqSsoHandler.addToSocialSDK();
			QQShareContent qqShareContent = new QQShareContent();
			qqShareContent.setTitle(title);
			qqShareContent.setShareContent(content + ftitle);
			qqShareContent.setShareImage(localImage);
			qqShareContent.setTargetUrl(resumeUrl);
			mController.setShareMedia(qqShareContent);
			mController.getConfig().closeToast();
			mController.directShare(context, SHARE_MEDIA.QQ, snsPostListener);
			this.dismiss();
			break;
		case R.id.dialog_ZF_cancel:
			this.dismiss();
			break;
		case R.id.email:
			// With no Handler, a CMD_PROJECT_PUBLIC notification of type TYPE_ZHUANFA_RESUME goes
			// through the Facede singleton; otherwise the handler receives an empty message with
			// what code 1005.
			if (handler == null) {
				Facede.getInstance().sendNotification(
						new Notification("CMD_PROJECT_PUBLIC", "", NotifyType.TYPE_ZHUANFA_RESUME, null));
			} else {
				handler.sendEmptyMessage(1005);
			}
			this.dismiss();
			break;
		}
	}
}
