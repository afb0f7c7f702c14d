package org.belveto.framework.controller.net.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;

/**
 * 网络图片加载: 把地址的图片显示到控件上(ImageView 设为图片, 其它控件设为背景),
 * 加载中与失败时显示配置的图片, 按配置的尺寸与圆角处理, 内存与磁盘缓存由 Glide 完成
 */
public class FinalBitmap {

	private Context mContext;
	private BitmapDisplayConfig mDefaultConfig = new BitmapDisplayConfig();

	private FinalBitmap(Context context) {
		mContext = context.getApplicationContext() != null ? context
				.getApplicationContext() : context;
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	/**
	 * 取一份默认配置 可修改后用于 display
	 */
	public BitmapDisplayConfig loadDefautConfig() {
		return mDefaultConfig.copy();
	}

	/**
	 * 暂停或恢复图片加载(列表滑动时暂停)
	 */
	public void pauseWork(boolean pause) {
		if (pause) {
			Glide.with(mContext).pauseRequests();
		} else {
			Glide.with(mContext).resumeRequests();
		}
	}

	public void display(View imageView, String uri) {
		doDisplay(imageView, uri, mDefaultConfig, null);
	}

	public void display(View imageView, String uri, Bitmap loadingBitmap) {
		BitmapDisplayConfig config = mDefaultConfig.copy();
		config.setLoadingBitmap(loadingBitmap);
		doDisplay(imageView, uri, config, null);
	}

	public void display(View imageView, String uri, Bitmap loadingBitmap,
			Bitmap laodfailBitmap) {
		BitmapDisplayConfig config = mDefaultConfig.copy();
		config.setLoadingBitmap(loadingBitmap);
		config.setLoadfailBitmap(laodfailBitmap);
		doDisplay(imageView, uri, config, null);
	}

	public void display(View imageView, String uri, BitmapDisplayConfig config) {
		doDisplay(imageView, uri, config != null ? config : mDefaultConfig,
				null);
	}

	public void display(View imageView, String uri, BitmapCallBack callBack) {
		doDisplay(imageView, uri, mDefaultConfig, callBack);
	}

	private Drawable toDrawable(Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		return new BitmapDrawable(mContext.getResources(), bitmap);
	}

	private void doDisplay(View view, final String uri,
			BitmapDisplayConfig config, final BitmapCallBack callBack) {
		if (view == null) {
			return;
		}
		final Drawable loading = toDrawable(config.getLoadingBitmap());
		final Drawable failed = toDrawable(config.getLoadfailBitmap());
		if (uri == null || uri.trim().length() == 0) {
			setDrawable(view, failed != null ? failed : loading);
			if (callBack != null) {
				callBack.loadOver(uri, view);
			}
			return;
		}
		RequestBuilder<Bitmap> builder = Glide.with(mContext).asBitmap()
				.load(uri).placeholder(loading).error(failed);
		if (config.getBitmapWidth() > 0 && config.getBitmapHeight() > 0) {
			builder = builder.override(config.getBitmapWidth(),
					config.getBitmapHeight());
		}
		if (config.getCornerPx() > 0) {
			builder = builder.transform(new RoundedCorners(config
					.getCornerPx()));
		}
		builder.into(new CustomViewTarget<View, Bitmap>(view) {

			@Override
			protected void onResourceCleared(Drawable placeholder) {
				setDrawable(view, placeholder);
			}

			@Override
			protected void onResourceLoading(Drawable placeholder) {
				setDrawable(view, placeholder);
			}

			@Override
			public void onLoadFailed(Drawable errorDrawable) {
				setDrawable(view, errorDrawable);
				if (callBack != null) {
					callBack.loadOver(uri, view);
				}
			}

			@Override
			public void onResourceReady(Bitmap resource,
					Transition<? super Bitmap> transition) {
				if (view instanceof ImageView) {
					((ImageView) view).setImageBitmap(resource);
				} else {
					view.setBackgroundDrawable(new BitmapDrawable(mContext
							.getResources(), resource));
				}
				if (callBack != null) {
					callBack.loadOver(uri, view);
				}
			}
		});
	}

	private static void setDrawable(View view, Drawable drawable) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * 圆角处理
	 * 
	 * @param bitmap
	 *            原图(不回收)
	 * @param view
	 *            显示的控件
	 * @param scaleType
	 *            控件的缩放方式, CENTER_CROP 时先按配置尺寸居中裁剪
	 * @param cornerPx
	 *            圆角半径
	 * @param config
	 *            显示配置 取其中的尺寸
	 * @param scaleToView
	 *            是否先缩放到配置的尺寸
	 * @return 圆角图片
	 */
	public static Bitmap roundCorners(Bitmap bitmap, View view,
			ImageView.ScaleType scaleType, int cornerPx,
			BitmapDisplayConfig config, boolean scaleToView) {
		if (bitmap == null) {
			return null;
		}
		Bitmap src = bitmap;
		if (scaleToView && config != null && config.getBitmapWidth() > 0
				&& config.getBitmapHeight() > 0) {
			int w = config.getBitmapWidth();
			int h = config.getBitmapHeight();
			if (scaleType == ImageView.ScaleType.CENTER_CROP) {
				float scale = Math.max((float) w / bitmap.getWidth(),
						(float) h / bitmap.getHeight());
				Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
						Math.max(w, Math.round(bitmap.getWidth() * scale)),
						Math.max(h, Math.round(bitmap.getHeight() * scale)),
						true);
				src = Bitmap.createBitmap(scaled, (scaled.getWidth() - w) / 2,
						(scaled.getHeight() - h) / 2, w, h);
			} else {
				src = Bitmap.createScaledBitmap(bitmap, w, h, true);
			}
		}
		Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()),
				cornerPx, cornerPx, paint);
		return output;
	}
}
