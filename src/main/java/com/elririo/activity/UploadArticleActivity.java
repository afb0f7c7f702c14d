/*
 * Loads a local image whose path arrives in the "imgPath" extra and lets the user crop and rotate
 * it, then uploads the crop as an article thumbnail. On submit the crop is JPEG-encoded,
 * Base64-encoded and posted on a background thread by HttpPostRequest. The request reports back to
 * mHandler with code UPLOAD. A usable reply is taken as the new image's path: afterUpload frees
 * both bitmaps, returns the path and the JPEG bytes to the caller through setResult, and finishes.
 */
package com.elririo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.elririo.connect.JsonParams;
import com.elririo.dialog.CustomProgressDialog;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.StringUtil;

import java.io.ByteArrayOutputStream;

import org.belveto.framework.controller.net.bitmap.tsz.bitmap.download.SimpleDownloader;
import org.apache.commons.io.IOUtils;

public class UploadArticleActivity extends BasicActivity implements
		View.OnClickListener {
	/**
	 * Degrees added by each press of the rotate button.
	 */
	private static final int ROTATE_NINETY_DEGREES = 90;
	/**
	 * Message code linking the upload thread's reply to mHandler.
	 */
	private static final int UPLOAD = 1;
	
	private CropImageView cropImageView;
	private Button btnRotate = null;
	/**
	 * bitmap holds the full loaded image and cropBitmap the last crop; afterUpload recycles both.
	 */
	private Bitmap bitmap, cropBitmap;
	private CustomProgressDialog proDialog;
	
	/**
	 * JPEG bytes of the last uploaded crop, kept so afterUpload can return them in the result
	 * intent.
	 */
	private byte[] imgbytes;
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPLOAD:
				// proDialog was created and shown before the thread started, so it is dismissed
				// first on every reply.
				proDialog.dismiss();
				if (msg.obj != null) {
					// The request reports a failure with the marker strings "access failed" and
					// "net failed"; any other text is handled as a server reply.
					if (msg.obj.toString().equals("access failed")) {
						showCustomBottomToast(R.string.access_failed);
						return;
					} else if (msg.obj.toString().equals("net failed")) {
						showCustomBottomToast(R.string.net_error);
						return;
					} else {
						try {
							String result = msg.obj.toString();
							// When StringUtil.formatString returns false, the reply text is passed
							// on as the new image path; otherwise the upload is reported as
							// failed.
							if (!StringUtil.formatString(result)) {
								afterUpload(msg.obj.toString());
								showCustomBottomToast(R.string.userlogo_success2);
							} else {
								showCustomBottomToast(R.string.userlogo_failed2);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					showCustomBottomToast(R.string.userlogo_failed2);
				}
				break;

			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userlogohandle_activity);
		String path = getImagePathIntent();
		
		/** 头标条设置开始 **/
		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		Button btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("上传");
		btnRotate = (Button) findViewById(R.id.btn_rotate);
		btnRotate.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		TextView tabTitle = (TextView) findViewById(R.id.tab_title_content);
		tabTitle.setText("文章缩略图设置");
		ivBack.setOnClickListener(this);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(this);
		/** 头标条设置结束 **/
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		cropImageView.setFixedAspectRatio(false);	//设置宽高比例是否固定
		cropImageView.setAspectRatio(100, 100);   //设置宽高比例
		cropImageView.setGuidelines(1);    //设置参考线
		initDataView(path);
	}

	private String getImagePathIntent() {
		Intent imageIntent = getIntent();
		return imageIntent.getExtras().getString("imgPath");
	}

	public void initDataView(String path) {
		// A null or empty path leaves the crop view without an image.
		if(path!=null && !path.equals("")){
			try {
				// A collection is requested before decoding. On OutOfMemoryError any bitmap still
				// held is recycled and the read is tried once more.
				System.gc();
				bitmap = SimpleDownloader.readBitmap(path);
			} catch (OutOfMemoryError e) {
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					bitmap = null;
				}
				bitmap = SimpleDownloader.readBitmap(path);
			}
			if (bitmap != null) {
				cropImageView.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.btnRight:
			cropBitmap = cropImageView.getCroppedImage();  //获取裁剪后的图片
			// The dialog is built on the first press and reused for later presses.
			if (proDialog == null) {
				proDialog = new CustomProgressDialog(this);
				proDialog.setMessage(R.string.uploading_is_doing2);
			}
			// A null crop skips the upload and shows a hint toast instead.
			if (cropBitmap != null) {
				proDialog.show();
				ByteArrayOutputStream baos = null;
				try {
					baos = new ByteArrayOutputStream();
					// Quality 50 gives up some image detail for a smaller payload; Base64.DEFAULT
					// output includes line breaks.
					cropBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
					imgbytes = baos.toByteArray();
					String tps = Base64.encodeToString(imgbytes, Base64.DEFAULT);
					// The POST runs off the main thread and its outcome arrives later in mHandler,
					// so this method returns at once with the dialog still showing.
					Thread uploadMovementThread = new Thread(
							new HttpPostRequest(mHandler, UPLOAD,
									JsonParams.uploadImg(tps), this,
									"upload", "addimg"));
					uploadMovementThread.start();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					IOUtils.closeQuietly(baos);
				}

			} else {// 未得到裁剪后的图片
				showCustomBottomToast(R.string.please_move_center);
			}

			break;
		case R.id.btn_rotate:
			cropImageView.rotateImage(ROTATE_NINETY_DEGREES);  //旋转图像
			break;

		default:
			break;
		}
	}

	/**
	 * Recycles both bitmaps once the upload has succeeded, then hands the caller the server path
	 * under "newImgPath" and the uploaded JPEG bytes under "newImgBytes" with RESULT_OK.
	 */
	private void afterUpload(String path) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		if (cropBitmap != null && !cropBitmap.isRecycled()) {
			cropBitmap.recycle();
			cropBitmap = null;
		}
		Intent it = new Intent();
		it.putExtra("newImgPath", path);
		it.putExtra("newImgBytes", imgbytes);
		setResult(RESULT_OK, it);
		finish();
	}
}
