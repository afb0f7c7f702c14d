/*
 * Shows a user's avatar, loading a remote picture through FinalBitmap and using a local person
 * image when the URL is empty or equal to one fixed URL. It can reset to the default while
 * clearing the picture stored in the session. The tag tracks the NO_LOGO/HAS_LOGO state. The
 * constructor records the intrinsic size of the drawable from XML, which resizeImg uses as its
 * target.
 */
package com.elririo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elririo.activity.R;
import com.elririo.main.MyApplication;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class UserLogoImageView extends ImageView {

	private static final int NO_LOGO = 0;// 没有logo
	private static final int HAS_LOGO = 1;// 有logo
	private boolean canUpload;// 是否可以上传
	protected Drawable defaultLogo;// 默认logo
	private int height, width;// 图片的高和宽
	
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	@SuppressWarnings("deprecation")
	public UserLogoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTag(NO_LOGO);
		TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.UserLogoImageView);
		canUpload = typeArray.getBoolean(0, false);
		canUpload = true;
		// The view must declare a drawable in XML, because its intrinsic size is read right away.
		defaultLogo = getDrawable();
		height = defaultLogo.getIntrinsicHeight();
		width = defaultLogo.getIntrinsicWidth();
		finalBitmap=FinalBitmap.create(context);
    	defaultBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.header80);
		typeArray.recycle();
	}

	public void setNewImg(String url) {
		// An empty URL or the one fixed URL shows the local person image; any other URL shows
		// header80 while loading and on failure.
		if (TextUtils.isEmpty(url) || url.equals("http://img.resume-host.example/myUpload/pic.gif")) {
			setImageResource(R.drawable.person_image);
			setTag(NO_LOGO);
		} else {
			finalBitmap.display(this, url, defaultBitmap,defaultBitmap);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	public void setDefaultImg() {
		// Clears the foreground drawable, shows the default as background instead, and empties the
		// session picture.
		setImageDrawable(null);
		setBackgroundResource(R.drawable.person_image);
		MyApplication.getInstance().getPersonSession().setPic("");
		setTag(NO_LOGO);
	}

	public Bitmap resizeImg(Bitmap bitmap) {
		int btmWidth = bitmap.getWidth();
		int btmHeight = bitmap.getHeight();

		Matrix matrix = new Matrix();

		// Each axis is scaled on its own, so the aspect ratio is not kept; a 200x100 bitmap scaled
		// to an 80x80 target uses 0.4 and 0.8.
		float scaleW = (float) width / btmWidth;
		float scaleH = (float) height / btmHeight;
		matrix.postScale(scaleW, scaleH);
		return Bitmap.createBitmap(bitmap, 0, 0, btmWidth, btmHeight, matrix, true);
	}

}
