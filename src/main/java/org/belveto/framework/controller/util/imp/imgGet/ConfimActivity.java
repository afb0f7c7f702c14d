/*
 * A base preview screen for an image Uri that ends with a result for whoever launched it. onCreate
 * sets the subclass layout, reads the Uri from the launching Intent's data, then calls init and
 * loadFile in that order. cancel ends with ImgConfig.CANCEL_CODE, confim ends with RESULT_OK and
 * the same Uri, and the back button goes through cancel. getFile turns a Uri into a local File.
 */
package org.belveto.framework.controller.util.imp.imgGet;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import java.io.File;

/**
 * 图片预览Activity
 */
public abstract class ConfimActivity extends FragmentActivity {

	private static final String SCHEME_FILE = "file";
	private static final String SCHEME_CONTENT = "content";
	/**
	 * Taken from the launching Intent's data and returned unchanged by confim; null if the Intent
	 * carried no data.
	 */
	private Uri mUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(loadLayoutResource());
		Intent i = getIntent();
		mUri = i.getData();
		// Runs before loadFile so the subclass can prepare its views before the image arrives.
		init(savedInstanceState);
		loadFile(mUri);
	}

	/**
	 * 载入布局文件
	 * @return 返回布局资源
	 */
	public abstract int loadLayoutResource();

	/**
	 * 初始化方法，在调用loadFile（）方法之前执行
	 * @param savedInstanceState 如果载入前销毁，则存在该bundle，否则为null，建议不执行过长的操作，这里在正式载入之前，避免界面卡顿
	 */
	public abstract void init(Bundle savedInstanceState);

	/**
	 * 在这里处理图片信息
	 * @param uri 图片的Uri
	 */
	public abstract void loadFile(Uri uri);

	public void cancel() {
		// ImageIntentHelper.onActivityResult treats CANCEL_CODE on request CONFIM_CODE as "preview cancelled".
		setResult(ImgConfig.CANCEL_CODE);
		finish();
	}

	public void confim() {
		// ImageIntentHelper.handResult reads this Uri back from the returned Intent and resolves
		// it to the delivered file.
		Intent data = new Intent();
		data.setData(mUri);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Routing through cancel makes the caller receive CANCEL_CODE rather than the default
		// RESULT_CANCELED.
		cancel();
		super.onBackPressed();
	}

	public static File getFile(Activity activity, Uri uri) {
		File file = null;

		if (uri != null) {
			String scheme = uri.getScheme();
			if (SCHEME_FILE.equalsIgnoreCase(scheme)) {
				file = new File(uri.getPath());
			} else {
				// 其他Uri都通过ContentResolver查询真实路径
				String[] filePathColumn = { MediaStore.MediaColumns.DATA };
				Cursor cursor = null;
				try {
					cursor = activity.getContentResolver().query(uri,
							filePathColumn, null, null, null);
					if (cursor != null && cursor.moveToFirst()) {
						String filePath = cursor.getString(0);
						if (filePath != null) {
							file = new File(filePath);
						}
					}
				} finally {
					// Closing in finally releases the cursor even when query or getString throws.
					if (cursor != null) {
						cursor.close();
					}
				}

			}
		}
		return file;
	}

}
