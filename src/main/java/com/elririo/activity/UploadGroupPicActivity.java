/*
 * Lets the user crop and upload a group picture using the same flow as the avatar screen: load
 * from the "imgPath" extra, turn in 90-degree steps, compress the crop to JPEG at quality 50,
 * Base64-encode it and post it on a new thread. The reply comes back through mHandler as an UPLOAD
 * message. Here the reply is not parsed as JSON: unless it is a failure marker or
 * StringUtil.formatString returns true, the whole reply string is returned to the caller as
 * "newImgPath" along with the JPEG bytes.
 */
package com.elririo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

public class UploadGroupPicActivity extends BasicActivity implements View.OnClickListener {

	private static final int UPLOAD = 1;
	private static final int ROTATE_NINETY_DEGREES = 90;

	private CropImageView cropImageView;

	private Button btnRotate = null; 
	private Bitmap bitmap;  
	private Bitmap bmp;//传到服务器的图片
	private CustomProgressDialog proDialog;
	/**
	 * JPEG bytes of the last upload, returned by afterUpload as "newImgBytes".
	 */
	private byte[] imgbytes;
	  
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPLOAD:
				// onClick creates and shows the dialog before starting the thread, so it is
				// present when the reply arrives.
				proDialog.dismiss();
				if(msg.obj!=null){
					// Transport failures arrive as these plain strings and are checked before the
					// reply is used as a path.
					if(msg.obj.toString().equals("access failed")){
						showCustomBottomToast(R.string.access_failed);
					}else if(msg.obj.toString().equals("net failed")){
						showCustomBottomToast(R.string.net_error);
					}else{
						try { 
							String result = msg.obj.toString();
							// When formatString returns false, the raw reply itself becomes the
							// new picture path.
							if(!StringUtil.formatString(result)){
							afterUpload(msg.obj.toString());
							showCustomBottomToast(R.string.userlogo_success2);
							 }else{
								showCustomBottomToast(R.string.userlogo_failed2);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else{
					showCustomBottomToast(R.string.userlogo_failed2);
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userlogohandle_activity);

		// Initialize components of the app
		final String path = getImagePathIntent();

		// Sets click listeners for the buttons
		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		Button btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("上传");
		btnRotate = (Button) findViewById(R.id.btn_rotate);

		btnRotate.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		TextView tabTitle = (TextView) findViewById(R.id.tab_title_content);
		tabTitle.setText("修改头像");
		ivBack.setOnClickListener(this);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(this);

		// Sets initial aspect ratio to 1/1.
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		cropImageView.setFixedAspectRatio(false);
		// 100:100 reduces to a 1:1 ratio, which is a square selection.
		cropImageView.setAspectRatio(100, 100);
		cropImageView.setGuidelines(1);

		// 装入图片数据源
		initDataView(path);
	}

	private String getImagePathIntent() {
		Intent imageIntent = getIntent();
		Bundle budle = imageIntent.getExtras();
		return budle.getString("imgPath");
	}

	// 装入图片数据源
	public void initDataView(String path) {
		// A null or empty path leaves the crop view without an image.
		if (TextUtils.isEmpty(path)) {
			return;
		}
		try {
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

    public void cropImageView(){
    	// 保存裁剪的图片
    	bmp = cropImageView.getCroppedImage();
    }
     
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ivBack:
				finish();
				break; 
			case R.id.btn_rotate:
				cropImageView.rotateImage(ROTATE_NINETY_DEGREES);
				break;
			case R.id.btnRight: 
				// Crops from the image as currently displayed, including any taps on the rotate
				// button.
				cropImageView();
				if (proDialog == null) {
					proDialog = new CustomProgressDialog(UploadGroupPicActivity.this);
					proDialog.setMessage(R.string.uploading_is_doing2);
				}
				if(bmp == null){
					showCustomBottomToast(R.string.please_move_center);
				} else{
					// Shown before the thread starts so that handleMessage can dismiss it when the
					// reply arrives.
					proDialog.show();  
					ByteArrayOutputStream baos = null; 
					try { 
						baos = new ByteArrayOutputStream();
						// Compressed as shown, with no EXIF orientation correction; quality 50
						// keeps the payload small.
						bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
						imgbytes = baos.toByteArray(); //转换成功了 
						String tps = Base64.encodeToString(imgbytes, Base64.DEFAULT);
						// Uses the single-argument uploadImg, so only the encoded image is sent,
						// with "upload" and "addimg" as the last two arguments.
						new Thread(new HttpPostRequest(mHandler, UPLOAD,
								JsonParams.uploadImg(tps), 
										UploadGroupPicActivity.this  
										,"upload","addimg")).start();
						
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						IOUtils.closeQuietly(baos);      
					}
					} 
				break; 
			}
		} 
 
	/**
	 * The path argument is the raw server reply. The bitmaps are recycled before the result is set
	 * and the screen finishes.
	 */
	private void afterUpload(String path) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		} 
		if(bmp != null && !bmp.isRecycled()){
			bmp.recycle();
			bmp = null;
		}
		Intent it = new Intent();
		it.putExtra("newImgPath", path);
		it.putExtra("newImgBytes", imgbytes);
		setResult(Activity.RESULT_OK, it);
		finish();
	}
}
