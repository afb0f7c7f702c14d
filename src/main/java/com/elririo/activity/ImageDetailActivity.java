/*
 * Shows one image from the "url" intent extra in a zoomable PhotoView, loaded through FinalBitmap
 * with a bundled bitmap as placeholder for both loading and failure. onCreate has to call iniView
 * before iniDate, because iniDate uses mImageView. onDestroy recycles the placeholder and releases
 * the zoom attacher.
 */
package com.elririo.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailActivity extends BasicActivity implements View.OnClickListener {
	private PhotoView mImageView;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	private PhotoViewAttacher mAttacher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.image_detail_fragment);

		finalBitmap = FinalBitmap.create(this);
		// Decoded here, so onDestroy is responsible for recycling it.
		defaultBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.wenku_ico);
		iniView();
		iniDate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goBack:
			finish();
			break;
		}
		// The base handler runs after the local back handling, for every click.
		super.onClick(v);
	}

	private void iniDate() {
		String url = (String) getIntent().getCharSequenceExtra("url");
		mImageView.setBackgroundColor(Color.BLACK);
		finalBitmap.display(mImageView, url, defaultBitmap, defaultBitmap);
	}

	private void iniView() {
		mImageView = (PhotoView) findViewById(R.id.zoomview);
		// The attacher adds pinch zoom and fits the image centered. cleanup in onDestroy releases
		// it.
		mAttacher =new PhotoViewAttacher(mImageView);
		mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
		findViewById(R.id.goBack).setOnClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		if (defaultBitmap != null && !defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
		mAttacher.cleanup();
		super.onDestroy();
	}
}
