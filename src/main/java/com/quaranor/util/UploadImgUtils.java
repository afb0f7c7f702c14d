package com.quaranor.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.elririo.activity.R;
import com.elririo.interfaces.SocialCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.belveto.framework.controller.net.bitmap.tsz.utils.BitmapUtils;
import org.belveto.framework.controller.util.imp.log.Logs;

/**
 * 上传图片的取图: 拍照或从相册选图, 压缩为 JPEG 字节后通过 SocialCallBack 回调
 * (taskCallBack(请求码, 是否成功, byte[]))。拍照的文件存于缓存目录 camera 下。
 */
public class UploadImgUtils {

	/** 压缩后图片的最大像素数 */
	private static final int MAX_PIXELS = 1280 * 1280;
	private static final String CAMERA_DIR = "camera";

	private Activity activity;
	private SocialCallBack callBack;
	private int cameraRequestCode;
	private int galleryRequestCode;

	public UploadImgUtils(Activity activity, SocialCallBack callBack) {
		this.activity = activity;
		this.callBack = callBack;
	}

	private static File getCameraFile(Context context, String fileName) {
		return new File(BitmapUtils.getDiskCacheDir(context, CAMERA_DIR),
				fileName);
	}

	/**
	 * 拍照 照片存为缓存目录下的 fileName
	 */
	public void startCamera(int requestCode, String fileName) {
		cameraRequestCode = requestCode;
		try {
			File file = getCameraFile(activity, fileName);
			file.getParentFile().mkdirs();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			AndroidUtils.showCustomBottomToast(R.string.start_camera_failed);
		}
	}

	/**
	 * 从相册选图
	 */
	public void startGallery(int requestCode) {
		galleryRequestCode = requestCode;
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			AndroidUtils.showCustomBottomToast(R.string.start_gallery_failed);
		}
	}

	/**
	 * 拍照返回: 读取照片文件并回调
	 */
	public void resultCamera(String fileName) {
		byte[] bytes = null;
		try {
			File file = getCameraFile(activity, fileName);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			options.inSampleSize = computeSampleSize(options, -1, MAX_PIXELS);
			options.inJustDecodeBounds = false;
			bytes = compress(BitmapFactory.decodeFile(file.getAbsolutePath(),
					options));
		} catch (Exception e) {
			Logs.logE(e);
		}
		callBack(cameraRequestCode, bytes);
	}

	/**
	 * 相册返回: 读取选中的图片并回调
	 */
	public void resultGallery(Uri uri) {
		byte[] bytes = null;
		InputStream in = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			in = activity.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = computeSampleSize(options, -1, MAX_PIXELS);
			options.inJustDecodeBounds = false;
			in = activity.getContentResolver().openInputStream(uri);
			bytes = compress(BitmapFactory.decodeStream(in, null, options));
		} catch (Exception e) {
			Logs.logE(e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				Logs.logE(e);
			}
		}
		callBack(galleryRequestCode, bytes);
	}

	private void callBack(int requestCode, byte[] bytes) {
		if (callBack != null) {
			callBack.taskCallBack(requestCode, bytes != null, bytes);
		}
	}

	private static byte[] compress(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return out.toByteArray();
	}

	/**
	 * 删除拍照的文件
	 */
	public static void deleteFile(Context context, String fileName) {
		File file = getCameraFile(context, fileName);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 拍照的文件是否不可用(不存在或为空)
	 */
	public static boolean checkFileExpire(Context context, String fileName) {
		File file = getCameraFile(context, fileName);
		return !file.exists() || file.length() == 0;
	}

	/**
	 * 计算解码的缩放比例(2 的幂)
	 * 
	 * @param minSideLength
	 *            最短边的下限 -1 为不限
	 * @param maxNumOfPixels
	 *            像素数上限 -1 为不限
	 */
	public static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength,
				maxNumOfPixels);
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	private static int computeInitialSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
				Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		if (upperBound < lowerBound) {
			return lowerBound;
		}
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}
}
