package com.elririo.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html 中的图片：先占位，下载完成后按 TextView 宽度缩放显示并刷新文字
 */
public class TextViewImageGetter implements Html.ImageGetter {

	private Context context;
	private TextView textView;

	public TextViewImageGetter(Context context, TextView textView) {
		this.context = context;
		this.textView = textView;
	}

	@Override
	public Drawable getDrawable(String source) {
		final UrlDrawable urlDrawable = new UrlDrawable();
		Glide.with(context).asBitmap().load(source).into(new CustomTarget<Bitmap>() {

			@Override
			public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
				BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resource);
				int width = resource.getWidth();
				int height = resource.getHeight();
				// 比 TextView 宽的图片按宽度等比缩小
				int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
				if (maxWidth > 0 && width > maxWidth) {
					height = height * maxWidth / width;
					width = maxWidth;
				}
				drawable.setBounds(0, 0, width, height);
				urlDrawable.setBounds(0, 0, width, height);
				urlDrawable.drawable = drawable;
				textView.setText(textView.getText());
			}

			@Override
			public void onLoadCleared(Drawable placeholder) {
			}
		});
		return urlDrawable;
	}

	private static class UrlDrawable extends BitmapDrawable {

		Drawable drawable;

		@Override
		public void draw(Canvas canvas) {
			if (drawable != null) {
				drawable.draw(canvas);
			}
		}
	}
}
