/*
 * Shows one image in a zoomable view on a pager page, with a progress bar that hides once loading
 * ends. The image address goes into the arguments bundle in newInstance and is read back in
 * onCreate. It is handed to the bitmap loader only after the activity is created, by which point
 * onCreateView has found both views.
 */
package com.elririo.company.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.elririo.activity.R;
import com.elririo.main.MyApplication;

import org.belveto.framework.controller.net.bitmap.BitmapCallBack;
import org.belveto.framework.controller.net.bitmap.FinalBitmap;

import uk.co.senab.photoview.PhotoView;

public class GuZhuEnvirFragment extends Fragment {
	private static final String IMAGE_DATA_EXTRA = "extra_image_data";
	private FinalBitmap finalBitmap;
	private PhotoView mImageView;
	private ProgressBar mImageBar;
	private String mImageUrl;
	private boolean showPage = true;

	public boolean isShowPage() {
		return showPage;
	}

	public void setShowPage(boolean showPage) {
		this.showPage = showPage;
	}

	public static GuZhuEnvirFragment newInstance(String imageUrl) {
		final GuZhuEnvirFragment f = new GuZhuEnvirFragment();
		final Bundle args = new Bundle();
		args.putString(IMAGE_DATA_EXTRA, imageUrl);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.finalBitmap = FinalBitmap.create(MyApplication.getInstance());
		// A fragment built without newInstance has no arguments, which leaves the address null.
		mImageUrl = getArguments() != null ? getArguments().getString(IMAGE_DATA_EXTRA) : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.item_guzhu_photo_detail, container, false);
		mImageBar = (ProgressBar) v.findViewById(R.id.loadbar);
		mImageView = (PhotoView) v.findViewById(R.id.zoomview);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading waits until now because display writes into mImageView, which exists only after
		// onCreateView.
		lazyLoadData();
	}

	public void lazyLoadData() {
		displayImage();
	}

	private void displayImage() {

		finalBitmap.display(mImageView, mImageUrl, new BitmapCallBack() {
			public void loadOver(String url, View view) {
				// The bar is hidden only from this callback, so it stays visible until the loader
				// calls loadOver.
				mImageBar.setVisibility(View.GONE);
			}
		});

	}
}
