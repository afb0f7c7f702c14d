/*
 * Loads the image whose path arrives in the "imgPath" extra into a crop view, lets the user turn
 * it in 90-degree steps, and uploads the cropped area as the user's avatar. On upload the crop is
 * turned upright using the original file's EXIF orientation, compressed to JPEG at quality 50,
 * Base64-encoded and posted on a new thread. The reply returns through mHandler as an UPLOAD
 * message. On a JSON reply with status "OK", its "info" value is saved to preferences and the
 * session, then handed back to the caller with the JPEG bytes through setResult.
 */
package com.elririo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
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
import com.elririo.entity.PersonSession;
import com.elririo.main.MyApplication;
import com.quaranor.util.SharedPreferencesHelper;
import com.quaranor.jobhttp.HttpPostRequest;

import java.io.ByteArrayOutputStream;

import org.belveto.framework.controller.net.bitmap.tsz.bitmap.download.SimpleDownloader;
import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头像剪切，上传
 */
public class UploadAvatarActivity extends BasicActivity implements View.OnClickListener {
	/**
	 * Message.what value given to the upload request and matched in handleMessage, so the reply is
	 * routed to the UPLOAD case.
	 */
	private static final int UPLOAD = 1;
	private static final int ROTATE_NINETY_DEGREES = 90;

	private CropImageView cropImageView;

	private Button btnRotate = null;
	private Button btnRight;
	private String path = ""; 
	private Bitmap bitmap; 
	private Bitmap bmp;//传到服务器的图片
	private CustomProgressDialog proDialog;
	/**
	 * JPEG bytes of the last upload, kept so afterUpload can return them to the caller as
	 * "newImgBytes".
	 */
	private byte[] imgbytes;
	 
	/**
	 * Created while the Activity is constructed on the main thread, so handleMessage runs there
	 * and can touch views even though the reply comes from the worker thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPLOAD:
				// The dialog exists here because onClick creates and shows it before starting the
				// upload thread.
				proDialog.dismiss();
				if(msg.obj!=null){
					// The request reports transport failures as these plain strings rather than
					// JSON, so they are checked before any parsing.
					if(msg.obj.toString().equals("access failed")){
						showCustomBottomToast(R.string.access_failed);
						btnRight.setEnabled(true);
					}else if(msg.obj.toString().equals("net failed")){
						showCustomBottomToast(R.string.net_error);
						btnRight.setEnabled(true);
					}else{
						try {
							// Re-enabled before parsing, so a JSONException still leaves the
							// upload button usable.
							btnRight.setEnabled(true);
							JSONObject result = new JSONObject(msg.obj.toString());
							// get throws JSONException if "status" is missing; the catch below
							// then only logs it and shows no toast.
							if (result.get("status").equals("OK")) {
							    //更新头像，成功
								SharedPreferencesHelper.putString(UploadAvatarActivity.this , "user_avavtar" , result.optString("info"));
								 PersonSession personSession=MyApplication.getInstance().getPersonSession();
								personSession.setPic(result.optString("info"));
								SharedPreferencesHelper.putObject(UploadAvatarActivity.this , "personSession" , personSession);
								afterUpload(result.optString("info"));
								showCustomBottomToast(R.string.userlogo_success);
							}else{
								showCustomBottomToast(R.string.userlogo_failed);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}else{
					showCustomBottomToast(R.string.userlogo_failed);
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
		path = getImagePathIntent(); 
		
		// Sets click listeners for the buttons
		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText("上传");
		btnRotate = (Button) findViewById(R.id.btn_rotate);

		btnRotate.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		TextView tabTitle = (TextView) findViewById(R.id.tab_title_content);
		tabTitle.setText("头像设置");
		ivBack.setOnClickListener(this);

		// Sets initial aspect ratio to 1/1.
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		cropImageView.setFixedAspectRatio(false);
		// 20:20 reduces to a 1:1 ratio, which is a square selection.
		cropImageView.setAspectRatio(20, 20);
		cropImageView.setGuidelines(1);

		// 装入图片数据源
		initDataView(path); 
	}
	private String getImagePathIntent() {
		Intent imageIntent = getIntent();
		Bundle budle = imageIntent.getExtras();
		// Requires the starting Intent to carry extras holding a String under "imgPath".
		return budle.getString("imgPath");
	}
	//装入图片数据源
	public void initDataView(String path) {
		// With a null or empty path, nothing is loaded and bitmap stays null.
		if (path != null && !path.equals("")) {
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
	}
	
	public void cropImageView(){
		// 保存裁剪的图片
		bmp = cropImageView.getCroppedImage();
	}
	
	@Override
	public void finish() {
		// Both bitmaps are recycled before closing. The isRecycled and null checks make this a
		// no-op after afterUpload has already recycled them.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		} 
		if(bmp != null && !bmp.isRecycled()){
			bmp.recycle();
			bmp = null;
		}
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break; 
		case R.id.btnRight:

			// Disabled so repeated taps cannot start parallel uploads while a request is pending.
			btnRight.setEnabled(false);
			cropImageView();
			if (proDialog == null) {
				proDialog = new CustomProgressDialog(UploadAvatarActivity.this);
				proDialog.setMessage(R.string.uploading_is_doing);
			}
			if(bmp == null){
				showCustomBottomToast(R.string.please_move_center); 
				btnRight.setEnabled(true);
			}else{ 
				proDialog.show();  
				// Orientation comes from the original file, not the crop. For example, a photo
				// tagged ROTATE_90 returns 90, and the crop is turned 90 degrees clockwise before
				// compression.
				int degree = readPictureDegree(path);
				if(degree != 0){
					//把图片旋转为正的方向
			        Matrix m = new Matrix(); 
			        m.postRotate(degree); 
			        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true); 
				}
				ByteArrayOutputStream baos = null; 
				try { 
					baos = new ByteArrayOutputStream();  
					// Quality 50 trades detail for a smaller payload. Base64.DEFAULT adds line
					// breaks to the encoded text.
					bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
					imgbytes = baos.toByteArray(); //转换成功了 
					String tps = Base64.encodeToString(imgbytes, Base64.DEFAULT);
					// The request gets mHandler and UPLOAD so its reply arrives in handleMessage;
					// the person id and name come from the current session.
					new Thread(new HttpPostRequest(mHandler, UPLOAD,
							JsonParams.uploadImg(tps , MyApplication.getInstance().getPersonSession().getPersonId() ,
									MyApplication.getInstance().getPersonSession().getPerson_iname()), 
									UploadAvatarActivity.this 
									,"person","uploadimgCode"
									)).start();
					
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					IOUtils.closeQuietly(baos);      
				}
				} 
			break;
		case R.id.btn_rotate:
			// Each tap adds 90 degrees, and the later crop is taken from the rotated image.
			cropImageView.rotateImage(ROTATE_NINETY_DEGREES);
			break;
		}
	}
	 
	/**
	 * 读取照片exif信息中的旋转角度
	 * @param path 照片路径
	 * @return角度
	 */
	public int readPictureDegree(String path) {
		// Any orientation other than the three rotation values yields 0, as does a missing tag
		// (read as NORMAL) or a file that cannot be read (the exception is caught).
		int degree  = 0;
        try {
                ExifInterface exifInterface = new ExifInterface(path);
                int orientation = exifInterface.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
        } catch (Exception e) {
                e.printStackTrace();
        }
		return degree;
	}
	 
	/**
	 * The path argument is the server's "info" value, not a local file. The bitmaps are recycled
	 * first because finish ends the screen.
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
		//把剪切的图片路径传回
		Intent it = new Intent();
		it.putExtra("newImgPath", path);
		// Returns the uploaded JPEG bytes so the caller can show the new picture without fetching
		// it.
		it.putExtra("newImgBytes", imgbytes);
		setResult(Activity.RESULT_OK, it);
		finish();
	}
	 
}
