package org.belveto.framework.view.glidle;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;

/**
 * 图片显示(Glide): 居中裁剪、圆形、圆角、指定尺寸、动图与自定义目标
 */
public class GlideUtil {

	private static GlideUtil mInstance;

	public static synchronized GlideUtil sharedInstance() {
		if (mInstance == null) {
			mInstance = new GlideUtil();
		}
		return mInstance;
	}

	private static Context appContext(Context context) {
		return context.getApplicationContext() != null ? context
				.getApplicationContext() : context;
	}

	/**
	 * 显示资源图片 居中裁剪
	 */
	public void displayCenter(Context context, ImageView imageView, int resId) {
		Glide.with(appContext(context)).load(resId).centerCrop()
				.into(imageView);
	}

	/**
	 * 显示网络图片 居中裁剪
	 * 
	 * @param defaultRes
	 *            加载中与失败时的图片
	 */
	public void displayCenter(Context context, ImageView imageView,
			String url, int defaultRes) {
		Glide.with(appContext(context)).load(url).placeholder(defaultRes)
				.error(defaultRes).centerCrop().into(imageView);
	}

	/**
	 * 显示圆形图片
	 */
	public void displayCircle(Context context, ImageView imageView,
			String url, int defaultRes) {
		Glide.with(appContext(context)).load(url).placeholder(defaultRes)
				.error(defaultRes).circleCrop().into(imageView);
	}

	/**
	 * 显示动图资源
	 */
	public void displayGifDrawable(Context context, ImageView imageView,
			int resId) {
		Glide.with(appContext(context)).asGif().load(resId).into(imageView);
	}

	/**
	 * 按指定尺寸(像素)显示
	 */
	public void displayNormal(Context context, ImageView imageView,
			String url, int width, int height) {
		Glide.with(appContext(context)).load(url).override(width, height)
				.into(imageView);
	}

	/**
	 * 显示圆角图片 居中裁剪
	 * 
	 * @param radiusDp
	 *            圆角半径(dp)
	 */
	public void displayRound(Context context, ImageView imageView,
			String url, int defaultRes, int radiusDp) {
		int radius = (int) (radiusDp
				* context.getResources().getDisplayMetrics().density + 0.5f);
		Glide.with(appContext(context)).load(url).placeholder(defaultRes)
				.error(defaultRes)
				.transform(new CenterCrop(), new RoundedCorners(radius))
				.into(imageView);
	}

	/**
	 * 加载为 Bitmap 交给调用者的目标处理
	 */
	public void displayWithSampleTarget(Context context, String url,
			CustomTarget<Bitmap> target) {
		Glide.with(appContext(context)).asBitmap().load(url).into(target);
	}
}
