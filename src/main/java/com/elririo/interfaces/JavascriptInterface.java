package com.elririo.interfaces;

import android.content.Context;
import android.content.Intent;

import com.elririo.company.detail.GuZhuEnvirShowActivtiy;

import java.util.ArrayList;

/**
 * 网页里的图片点击（window.imagelistner.openImage(src)）打开大图浏览
 */
public class JavascriptInterface {

	private Context context;

	public JavascriptInterface(Context context) {
		this.context = context;
	}

	@android.webkit.JavascriptInterface
	public void openImage(String img) {
		ArrayList<String> images = new ArrayList<String>();
		images.add(img);
		Intent intent = new Intent(context, GuZhuEnvirShowActivtiy.class);
		intent.putStringArrayListExtra("showImage_guzhu", images);
		intent.putExtra("currentPage", 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
