package com.quaranor.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.controller.util.imp.DevicesUtils;
import org.belveto.framework.controller.util.imp.FrameworkApplication;
import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.model.controlMode.imp.Notification;

/**
 * 常用的界面与设备工具
 */
public class AndroidUtils {

	private Context context;

	public AndroidUtils(Context context) {
		this.context = context;
	}

	/**
	 * 当前应用的版本名
	 */
	public String getVersionName() {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			Logs.logE(e);
		}
		return "";
	}

	private static Context appContext() {
		return FrameworkApplication.getFrameworkInstance();
	}

	/**
	 * 在屏幕底部显示提示(可在任意线程调用)
	 */
	public static void showCustomBottomToast(final String msg) {
		final Context ctx = appContext();
		if (ctx == null || msg == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
						PixelUtil.dp2px(80, ctx));
				toast.show();
			}
		});
	}

	/**
	 * 在屏幕底部显示字符串资源
	 */
	public static void showCustomBottomToast(int resId) {
		Context ctx = appContext();
		if (ctx != null) {
			showCustomBottomToast(ctx.getString(resId));
		}
	}

	/**
	 * 隐藏软键盘
	 * 
	 * @param windowToken
	 *            输入框的 getWindowToken()
	 */
	public static void editLoseFocus(IBinder windowToken) {
		Context ctx = appContext();
		if (ctx == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(windowToken, 0);
		}
	}

	/**
	 * 为输入框打开软键盘
	 */
	public static void openInputEditText(EditText editText) {
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * 去掉 html 标签与常见转义, 得到纯文本
	 */
	public static String html2Text(String html) {
		if (html == null) {
			return "";
		}
		String text = html.replaceAll("(?is)<script[^>]*>.*?</script>", "")
				.replaceAll("(?is)<style[^>]*>.*?</style>", "")
				.replaceAll("(?s)<[^>]*>", "");
		text = text.replace("&nbsp;", " ").replace("&lt;", "<")
				.replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&amp;", "&");
		return text.trim();
	}

	/**
	 * 设备标识
	 */
	public static String getImei() {
		return DevicesUtils.getIMEI(appContext());
	}

	/**
	 * 推送的消息类型以公共通知发出, 界面据此刷新
	 */
	public static void sendNotifice(int type) {
		Facede.getInstance().sendNotification(
				new Notification("CMD_PROJECT_PUBLIC", "", type, null));
	}

	/**
	 * 圆角图片
	 * 
	 * @param pixels
	 *            圆角半径
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
