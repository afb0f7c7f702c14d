/*
 * Lets the user rotate, zoom and crop the picture at the "imgPath" extra in a UserLogoSurfaceView,
 * then uploads it as the user's avatar. The title-right button clips the bitmap, JPEG-encodes it,
 * Base64-encodes it and posts it on a new thread through HttpPostRequest, which reports back to
 * mHandler with what = UPLOAD. On status "OK", the handler stores the returned info as the session
 * picture, saves the clipped bitmap as a PNG, and inserts or updates the logo row. It then
 * finishes with RESULT_OK, returning the new name and the uploaded bytes. The click path and the
 * handler share bmp and imgbytes.
 */
package com.elririo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elririo.cosview.UserLogoSurfaceView;
import com.elririo.db.UserLogoTableDao;
import com.elririo.main.MyApplication;
import com.elririo.http.JsonParams;
import com.quaranor.jobhttp.HttpPostRequest;
import com.quaranor.util.JobHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLogoHandleActivity extends BasicActivity implements View.OnClickListener {
	/**
	 * Passed to HttpPostRequest as the message code and matched in mHandler to pick out the upload
	 * response.
	 */
	private static final int UPLOAD = 1;
	private UserLogoSurfaceView picView;
	private byte[] imgbytes;
	private MyApplication jobApp;
	private ProgressDialog proDialog;
	private Bitmap bmp;
	private JobHelper jobHelper;
	private UserLogoTableDao logoTable;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so the
	 * upload result is handled on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPLOAD:
				proDialog.dismiss();
				System.out.println("上传头像服务端返回的结果为:" + msg.obj);
				if (msg.obj != null) {
					// A break here leaves the switch, so for these two strings closeDb and
					// super.handleMessage are skipped.
					if (msg.obj.toString().equals("access failed")) {
						break;
					} else if (msg.obj.toString().equals("net failed")) {
						jobHelper.showErrorMsg(R.string.net_error);
						break;
					} else {

						try {
							JSONObject mJSONObject = new JSONObject(msg.obj.toString());
							// A missing "status" key or non-JSON text throws JSONException, caught
							// below; in that case no toast is shown.
							if (mJSONObject.get("status").equals("OK")) {
								jobApp.getPersonSession().setPic(mJSONObject.getString("info"));
								if (bmp != null) {
									saveMyBitmap(jobApp.getPersonSession().getPersonId(), bmp);
								}
								// isAbsent returning false means a row already exists for this
								// person, so it is updated; otherwise a new row is saved.
								if (!logoTable.isAbsent(jobApp.getPersonSession().getPersonId())) {
									logoTable.updateLogo(jobApp.getPersonSession().getPersonId(),mJSONObject.getString("info"));
								} else {
									logoTable.saveLogo(jobApp.getPersonSession().getPersonId(),mJSONObject.getString("info"));
								}
								// afterUpload finishes the activity; the success toast that
								// follows is still shown.
								afterUpload(mJSONObject.getString("info"));
								jobHelper.showErrorMsg(R.string.userlogo_success);
							} else {
								jobHelper.showErrorMsg(R.string.userlogo_failed);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {
					jobHelper.showErrorMsg(R.string.userlogo_failed);
				}
				// Reached for a null result, for a parsed response or a JSON error, and then falls
				// through into default.
				logoTable.closeDb();
				// falls through
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};

	/**
	 * Returns true only when a new PNG was written to <external
	 * storage>/elansocial/userlogo/<uid>.png. It returns false if the SD card is not usable, the
	 * directory cannot be made, or file creation fails.
	 */
	private boolean saveMyBitmap(String uid, Bitmap bitmap) {
		boolean result = false;
		boolean dir_success = false;
		File jobfile = null;
		boolean sdOk = jobApp.isSdCardOk();
		if (sdOk) {
			File sdDir = Environment.getExternalStorageDirectory();
			File jobDir = new File(sdDir.getPath() + "/elansocial/userlogo");
			// If a plain file occupies the directory path, mkdirs fails and isDirectory is false,
			// so jobfile stays null and nothing is written.
			if (!jobDir.exists() || (jobDir.exists() && jobDir.isFile())) {
				dir_success = jobDir.mkdirs();
			}
			if (dir_success || (jobDir.exists() && jobDir.isDirectory())) {
				jobfile = new File(jobDir.getPath() + "/" + uid + ".png");
				// The old file is deleted so createNewFile can succeed; if the delete fails, the
				// file still exists and the write is skipped.
				if (jobfile.isFile() && jobfile.exists()) {
					jobfile.delete();
				}
			}
			try {
				if ((jobfile != null) && (!jobfile.exists())) {
					boolean create = jobfile.createNewFile();
					if (create) {
						FileOutputStream fos = new FileOutputStream(jobfile);
						// PNG is lossless, so the quality value 100 is ignored by compress.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
						fos.flush();
						fos.close();
						result = true;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userlogohandle_activity);
		jobApp = (MyApplication) getApplicationContext();
		jobHelper = new JobHelper(this);
		String path = getImagePathIntent();
		Button btnBack = (Button) findViewById(R.id.btnBack);
		Button tvRecord = (Button) findViewById(R.id.tab_title_right);
		TextView tvTitle = (TextView) findViewById(R.id.tab_title_content);
		tvTitle.setText("头像设置");
		btnBack.setOnClickListener(this);
		tvRecord.setVisibility(View.VISIBLE);
		tvRecord.setOnClickListener(this);

		LinearLayout mybacground = (LinearLayout) findViewById(R.id.picview_layout);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		picView = new UserLogoSurfaceView(UserLogoHandleActivity.this, path);
		mybacground.addView(picView, params);
		// 开始旋转
		Button rotate = (Button) findViewById(R.id.rotate_btn);
		rotate.setOnClickListener(this);

		Button big = (Button) findViewById(R.id.zoomin_btn);
		big.setOnClickListener(this);

		Button small = (Button) findViewById(R.id.zoomout_btn);
		small.setOnClickListener(this);

		logoTable=new UserLogoTableDao(this);
	}

	private String getImagePathIntent() {
		Intent mIntent = this.getIntent();
		// Requires an extras bundle on the intent; getExtras would otherwise return null.
		return mIntent.getExtras().getString("imgPath");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnBack:
			finish();
			break;
		case R.id.rotate_btn:
			picView.rotatoImg();
			break;
		case R.id.zoomin_btn:
			picView.zoominImg();
			break;
		case R.id.zoomout_btn:
			picView.zoomoutImg();
			break;
		case R.id.tab_title_right:
			// The dialog is created once and reused; it is not cancelable, so it stays until
			// mHandler dismisses it.
			if (proDialog == null) {
				proDialog = new ProgressDialog(this);
				proDialog.setMessage(getString(R.string.uploading_is_doing));
				proDialog.setCancelable(false);
			}
			// A null clip means the crop could not be taken, and the user is asked to move the
			// image to the center.
			bmp = picView.clipBitmap();
			if (bmp == null) {
				Toast.makeText(this, R.string.please_move_center, Toast.LENGTH_SHORT).show();
			} else {
				proDialog.show();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				// The JPEG bytes are kept in imgbytes so afterUpload can return the exact uploaded
				// data.
				imgbytes = baos.toByteArray();
				String imgBase64 = Base64.encodeToString(imgbytes, Base64.DEFAULT);
				new Thread(new HttpPostRequest(mHandler, UPLOAD, JsonParams.uploadImg(imgBase64,jobApp.getPersonSession().getPersonId(), jobApp.getPersonSession().getPerson_iname()), this, "person","uploadimgCode")).start();
			}
			break;
		}
	}

	private void afterUpload(String imgName) {
		// This local shadows the field bmp and recycles the bitmap held by the surface view, just
		// before the activity finishes.
		Bitmap bmp = picView.getBmp();
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
		}
		Intent intent = new Intent();
		intent.putExtra("newImgPath", imgName);
		// Callers receive the JPEG bytes under "newImgBytes" and the server's returned info under
		// "newImgPath".
		intent.putExtra("newImgBytes", imgbytes);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}
}
