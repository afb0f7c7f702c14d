/*
 * Gets an image from the camera or gallery, can send it through the system crop screen or a
 * ConfimActivity preview, and can downsample or scale it before handing a File to
 * OnImageChooseListener. takePhoto and selectPhoto clear state, store the ImgConfig and launch an
 * Intent through the Fragment or the Activity. The host must forward its onActivityResult here,
 * where the request and result codes pick the next step. Instance fields carry state between these
 * calls: the camera's temp file, the crop output or chosen image, and the config. Working files
 * live under BASE_PATH on external storage.
 */
package org.belveto.framework.controller.util.imp.imgGet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.belveto.framework.controller.util.imp.UniqueStrCreator;
import org.belveto.framework.controller.util.imp.log.LogConfig;
import org.belveto.framework.controller.util.imp.log.Logs;

/**
 * 图片处理Helper
 * 
 * 通过拍照或者本地选择获取图片，可以裁切、预览确认和压缩，
 * 结果通过{@link OnImageChooseListener}回调图片文件。
 * 
 * 预览界面通过setConfimActivity()注册，需继承{@link ConfimActivity}
 */
public class ImageIntentHelper {

	/**
	 * 图片的临时保存路径
	 */
	private static final String BASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "image_tmp";

	/**
	 * The file created for the camera to write into. It is deleted when the camera, the crop or
	 * the preview is cancelled, and after a cropped camera image is confirmed.
	 */
	private File mTempFile;
	private Uri mTempUri;

	/**
	 * When mFragment is set, launches go through it so results reach the fragment. mActivity is
	 * still used for the intent query and the content resolver lookups.
	 */
	private Activity mActivity;
	private Fragment mFragment;

	private OnImageChooseListener mChooseListener;

	/**
	 * 构建
	 * 
	 * @param fragment
	 * @param activity
	 */
	public ImageIntentHelper(Fragment fragment, Activity activity) {
		mFragment = fragment;
		mActivity = activity;
	}
	
	/**
	 * 构建ImageIntentHelper
	 * 
	 * @param activity
	 */
	public ImageIntentHelper(Activity activity){
		mActivity = activity;
	}

	/**
	 * 设置图片修改监听
	 * 
	 * @param listener
	 *            监听器
	 */
	public void setOnImageChooseListener(OnImageChooseListener listener) {
		this.mChooseListener = listener;
	}

	/**
	 * Set by takePhoto or selectPhoto. onActivityResult and backData read it directly, so one of
	 * those must run before any result is forwarded.
	 */
	private ImgConfig mConfig;

	/**
	 * 置空临时文件和结果文件
	 */
	private void reset() {
		// Clearing here keeps files from an earlier request from being taken as this request's
		// result.
		mTempFile = null;
		mTempUri = null;

		mResultFile = null;
		mResultUri = null;
	}

	/**
	 * 拍照获取图片，默认{@link ImgConfig}参数
	 */
	public void takePhoto(boolean isCrop) {
		takePhoto(ImgConfig.initImgCfg().IsCrop(isCrop));
	}

	/**
	 * 拍照
	 * 
	 * @param cfg
	 */
	public void takePhoto(ImgConfig cfg) {
		reset();
		this.mConfig = cfg;
		// The result handler reads this code back on request CONFIM_CODE to tell a camera image from a
		// gallery image.
		this.mConfig.setCurrentRequestCode(ImgConfig.REQUEST_TAKEPHOTO);
		// Failures such as unmounted storage are logged only when LogConfig.Debug is on, and the
		// listener is not called.
		try {
			startCamera();
		} catch (Exception e) {
			if(LogConfig.Debug)
				Logs.logE(e);
		}
	}

	/**
	 * 通过本地获取选择图片，默认{@link ImgConfig}参数
	 */
	public void selectPhoto(boolean isCrop) {
		selectPhoto(ImgConfig.initImgCfg().IsCrop(isCrop));
	}

	public void selectPhoto(ImgConfig cfg) {
		reset();
		this.mConfig = cfg;
		this.mConfig.setCurrentRequestCode(ImgConfig.REQUEST_SELECT_PHOTO);
		try {
			// The same code comes back as requestCode, which selects the REQUEST_SELECT_PHOTO
			// branches of onActivityResult.
			pickImageInternal(ImgConfig.REQUEST_SELECT_PHOTO);
		} catch (Exception e) {
			if(LogConfig.Debug)
				Logs.logE(e);
		}
	}

	private void startCamera() throws Exception {
		// With no host, or no app that handles ACTION_IMAGE_CAPTURE, the method returns quietly.
		// Only unmounted storage throws.
		if (mActivity == null && mFragment == null)
			return;
		if (!isIntentAvailable(mActivity, MediaStore.ACTION_IMAGE_CAPTURE)) {
			return;
		}
		String storageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(storageState)) {
			File f = new File(BASE_PATH);
			f.mkdirs();
			// The result of mkdirs is ignored; this check decides whether the directory can be
			// used.
			if (!f.isDirectory()) {
				return;
			}
			File newfile = null;
			try {
				newfile = createImageFile(f);
				Uri fuir = Uri.fromFile(newfile);

				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fuir);

				// These are stored before launch because the camera may return no data Intent, and
				// the result handler then falls back to this file.
				this.mTempUri = fuir;
				this.mTempFile = newfile;
				startActivityForResult(cameraIntent, ImgConfig.REQUEST_TAKEPHOTO);
			} catch (Exception e) {
				// On failure the empty pre-created file is removed so no stale reference remains.
				if (newfile != null) {
					newfile.delete();
				}
				this.mTempUri = null;
				this.mTempFile = null;
			}
		} else {
			throw new Exception("please check the sd card");
		}
	}

	private void pickImageInternal(int Code) throws Exception {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			Intent imageIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(imageIntent, Code);
		} else {
			throw new Exception("please check the sd card");
		}
	}

	@SuppressWarnings("deprecation")
	protected void startActivityForResult(Intent intent, int requestCode) {
		if (mFragment != null) {
			mFragment.startActivityForResult(intent, requestCode);
		} else {
			mActivity.startActivityForResult(intent, requestCode);
		}
	}

	private File createImageFile(File root) throws IOException {
		File newFile = null;
		// The suffix follows the configured save format: PNG gives ".png", anything else gives
		// ".jpg".
		if (this.mConfig.getSaveFormatType() == FromatType.PNG) {
			newFile = createImageFile(root, ".png");
		} else {
			newFile = createImageFile(root, ".jpg");
		}
		return newFile;
	}

	/**
	 * 设置选择图片Activity
	 * 
	 * @param cls
	 */
	public void setConfimActivity(Class<? extends ConfimActivity> cls) {
		this.mConfimClass = cls;
	}

	private static File createImageFile(File root, String suffix)
			throws IOException {
		File newFile = null;
		if (root == null) {
			throw new IOException("dir not exist");
		}
		// The name is the root path, a UniqueStrCreator string seeded with 'T', and the suffix. A
		// file already at that path is deleted so createNewFile gives an empty file.
		String imageFileName = root.getAbsolutePath() + File.separator
				+ UniqueStrCreator.createUniqueString('T') + suffix;

		File imageF = new File(imageFileName);
		if (imageF.exists()) {
			imageF.delete();
		}
		imageF.createNewFile();
		newFile = imageF;
		// Also creates root/.nomedia as a directory when it is absent.
		File rootmediaF = new File(root.getAbsoluteFile() + File.separator
				+ media);
		if (!rootmediaF.exists()) {
			rootmediaF.mkdirs();
		}
		return newFile;
	}

	private void cropImage(Uri imgUri) {
		// JPEG is the default and becomes PNG together with the ".png" file, so the extension and
		// outputFormat agree.
		String bitmapFormat = Bitmap.CompressFormat.JPEG.toString();
		File f = new File(BASE_PATH);
		f.mkdirs();
		if (!f.isDirectory()) {
			return;
		}
		File newFile;
		try {
			if (this.mConfig.getSaveFormatType() == FromatType.PNG) {
				newFile = createImageFile(f, ".png");
				bitmapFormat = Bitmap.CompressFormat.PNG.toString();
			} else {
				newFile = createImageFile(f, ".jpg");
			}
		} catch (Exception e1) {
			// If the output file cannot be created, no crop starts and no callback fires.
			return;
		}

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imgUri, "image/*");
		intent.putExtra("crop", "true");
		// Aspect and output size both come from the crop size, so 300x300 gives a square 300x300
		// image.
		intent.putExtra("aspectX", mConfig.getCropWidth());
		intent.putExtra("aspectY", mConfig.getCropHeight());
		intent.putExtra("outputX", mConfig.getCropWidth());
		intent.putExtra("outputY", mConfig.getCropHeight());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile));
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("outputFormat", bitmapFormat);
		// With return-data false, the crop writes its image to the EXTRA_OUTPUT file instead of
		// the returned Intent.
		intent.putExtra("return-data", false);

		// Set before launch so both the confirm and cancel branches for CONFIM_CODE can find or delete
		// the crop output.
		this.mResultFile = newFile;
		this.mResultUri = Uri.fromFile(newFile);
		startActivityForResult(intent, ImgConfig.CONFIM_CODE);
	}

	private boolean isIntentAvailable(Context context, String action) {
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		// True when at least one activity matches with MATCH_DEFAULT_ONLY.
		return list.size() > 0;
	}

	/**
	 * Works like ConfimActivity.getFile: file: Uris use their path, other Uris use the first row
	 * of a DATA query, and a null Uri or missing row or path gives null.
	 */
	private static File getFile(Activity activity, Uri uri) {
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
					if (cursor != null) {
						cursor.close();
					}
				}

			}
		}
		return file;
	}

	/**
	 * ImageIntentHelper 回调
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 图片离开裁切或预览界面，选择确认后
		if (requestCode == ImgConfig.CONFIM_CODE
				&& resultCode == Activity.RESULT_OK) {

			// 是通过拍照获取的，裁剪之后，拍照的图片文件不要了，能节约最多空间
			if (this.mConfig.isIsCrop()
					&& this.mConfig.getCurrentRequestCode() == ImgConfig.REQUEST_TAKEPHOTO) {
				// The camera original is removed only after a crop, because the crop wrote a
				// separate file held in mResultFile.
				if (mTempFile != null && mTempFile.exists()) {
					mTempFile.delete();
				}
				this.mTempFile = null;
				this.mTempUri = null;
			}

			// Delivers the file behind the returned Uri if there is one, otherwise mResultFile.
			handResult(requestCode, resultCode, data);
		}
		// 取消图片预览
		else if (requestCode == ImgConfig.CONFIM_CODE
				&& resultCode == ImgConfig.CANCEL_CODE) {
			// When a preview is cancelled, the camera temp file is dropped. mResultFile is deleted
			// only in the camera flow; in the gallery flow without crop it is the user's picked
			// image.
			if (mTempFile != null && mTempFile.exists()) {
				mTempFile.delete();
			}
			this.mTempFile = null;
			this.mTempUri = null;

			if (mResultFile != null && mResultFile.exists()
					&& this.mConfig.getCurrentRequestCode() == ImgConfig.REQUEST_TAKEPHOTO) {
				mResultFile.delete();
			}
			this.mResultFile = null;
			this.mResultUri = null;

			// With needRestart set, the picker reopens with the same config, and selectPhoto
			// resets the state first.
			if (this.mConfig.getCurrentRequestCode() == ImgConfig.REQUEST_SELECT_PHOTO && this.mConfig.isNeedRestart()) {
				selectPhoto(mConfig);
			} 
		}
		// 取消了原生相机拍照
		else if (requestCode == ImgConfig.REQUEST_TAKEPHOTO
				&& resultCode == Activity.RESULT_CANCELED) {
			// When the camera is cancelled, both the pre-created file and any result file are
			// removed.
			if (mTempFile != null && mTempFile.exists()) {
				mTempFile.delete();
			}
			this.mTempFile = null;
			this.mTempUri = null;

			if (mResultFile != null && mResultFile.exists()) {
				mResultFile.delete();
			}
			this.mResultFile = null;
			this.mResultUri = null;
		}
		// 对图片进行裁切，用户取消裁切
		else if (requestCode == ImgConfig.CONFIM_CODE && resultCode == Activity.RESULT_CANCELED) {
			// Reached when the crop screen returns RESULT_CANCELED, or when a preview ends without
			// calling cancel or confim.
			if (mTempFile != null && mTempFile.exists()) {
				mTempFile.delete();
			}
			// 在裁切之前无论是通过拍照还是选择
			// 都会在裁切文件夹里面创建图片，当用户不选择时，就删除
			if (mResultFile != null && mResultFile.exists()) {
				mResultFile.delete();
			}
			this.mTempUri = null;
			this.mResultUri = null;
			if (this.mConfig.getCurrentRequestCode() == ImgConfig.REQUEST_SELECT_PHOTO && mConfig.isNeedRestart()) {
				selectPhoto(mConfig);
			} 
		}
		// 选择图片
		else if (requestCode == ImgConfig.REQUEST_SELECT_PHOTO
				&& resultCode == Activity.RESULT_OK) {
			// With crop on, the picked Uri is resolved to a local file and cropped through a file:
			// Uri. Files that are empty or cannot be resolved are skipped without a callback.
			if (this.mConfig.isIsCrop()) {
				if (data != null) {
					Uri uridata = data.getData();
					File imageFile = getFile(mActivity, uridata);
					if (imageFile != null && imageFile.isFile()
							&& imageFile.length() != 0) {
						cropImage(Uri.fromFile(imageFile));
					}
				}
			} else {
				if ((data != null)) {
					// Without crop, the picked Uri is the result. A preview needs both the Uri and
					// a registered mConfimClass; otherwise the resolved file goes straight to
					// backData.
					this.mResultUri = data.getData();
					this.mResultFile = getFile(mActivity, mResultUri);
					if (this.mConfig.isNeedConfim() && this.mResultUri != null
							&& this.mConfimClass != null) {
						toConfim(mResultUri);
					} else if (this.mResultFile != null
							&& this.mChooseListener != null) {
						backData(this.mConfig, mResultFile);
					}
				}
			}
		}
		// 通过拍照获取图片
		else if (requestCode == ImgConfig.REQUEST_TAKEPHOTO
				&& resultCode == Activity.RESULT_OK) {
			// Some camera apps return a data Intent; when none comes back, the EXTRA_OUTPUT temp
			// file is used. EXIF rotation is written to disk before cropping.
			if (this.mConfig.isIsCrop()) {
				if (data != null) {
					Uri uridata = data.getData();
					File imageFile = getFile(mActivity, uridata);
					rotateBitmap(imageFile);
					if (imageFile != null && imageFile.isFile()
							&& imageFile.length() != 0) {
						cropImage(Uri.fromFile(imageFile));
					}
				} else {
					if (mTempUri != null) {
						rotateBitmap(this.mTempFile);
						cropImage(mTempUri);
					}
				}
			} else {
				// With no data Intent, the result is the temp file the camera wrote through
				// EXTRA_OUTPUT.
				if (data == null) {
					this.mResultUri = this.mTempUri;
					this.mResultFile = this.mTempFile;
				} else {
					this.mResultUri = data.getData();
					this.mResultFile = getFile(mActivity, mResultUri);
				}
				// The file is rotated in place before it is previewed or delivered.
				rotateBitmap(mResultFile);
				if (this.mConfig.isNeedConfim() && this.mResultUri != null
						&& this.mConfimClass != null) {
					toConfim(mResultUri);
				} else if (this.mResultFile != null
						&& this.mChooseListener != null) {
					backData(this.mConfig, mResultFile);
				}
			}
		}
	}

	/**
	 * The file resolved from the returned Uri comes first, for example the Uri that the preview's
	 * confim sends back. mResultFile, the crop output, is the fallback. Both result fields are
	 * cleared afterwards.
	 */
	private void handResult(int requestCode, int resultCode, Intent data) {
		File imageFile = null;
		if (data != null) {
			Uri uridata = data.getData();
			if (uridata != null) {
				imageFile = getFile(mActivity, uridata);
			}
			if (imageFile != null && this.mChooseListener != null) {
				backData(this.mConfig, imageFile);
			} else if (this.mResultFile != null && this.mChooseListener != null) {
				backData(this.mConfig, mResultFile);
			}
		} else {
			if (this.mResultFile != null && this.mChooseListener != null) {
				backData(this.mConfig, mResultFile);
			}
		}
		this.mResultFile = null;
		this.mResultUri = null;
	}

	/**
	 * Returns without a callback for a null or missing file, or when BASE_PATH cannot be used.
	 * Callers check mChooseListener for null first. Every compression failure falls back to
	 * delivering the original file.
	 */
	private void backData(ImgConfig cfg, File file) {
		if (file == null) {
			return;
		}
		if (!file.exists()) {
			return;
		}
		File f = new File(BASE_PATH);
		f.mkdirs();
		if (!f.isDirectory()) {
			return;
		}
		if (cfg.isCompress()) {
			// When either max side is DEFAULT_NULL, only inSampleSize shrinks the image.
			if (cfg.getMaxWidth() == ImgConfig.DEFAULT_NULL || cfg.getMaxHeight() == ImgConfig.DEFAULT_NULL) {
				// 不按照图片比例压缩,那就根据第几扩充
				// 1,2,3,4.... 2的倍数是最为合理.不然过度压缩容易变形.
				if (cfg.getInSampleSize() > 1) {
					try {
						Bitmap b = readBitmap(file.getAbsolutePath(),
								cfg.getInSampleSize());
						boolean compress = false;
						File sResultFile = null;
						if (b != null) {
							try {
								if (this.mConfig.getSaveFormatType() == FromatType.PNG) {
									sResultFile = createImageFile(f, ".png");
								} else {
									sResultFile = createImageFile(f, ".jpg");
								}
							} catch (Exception e) {
								compress = true;
								if (sResultFile != null && sResultFile.exists()) {
									sResultFile.delete();
								}
								sResultFile = null;
								if(LogConfig.Debug)
									Logs.logE(e);
							}
							// compress being true here means the output file could not be created.
							if (compress) {
								// 继续失败，只能返回没有压缩过的图片
								mChooseListener.imageChoosed(cfg, file);
							} else {
								FileOutputStream output = new FileOutputStream(
										sResultFile);
								if (this.mConfig.getSaveFormatType() == FromatType.PNG) {
									b.compress(Bitmap.CompressFormat.PNG, 100,
											output);
								} else {
									b.compress(Bitmap.CompressFormat.JPEG, 100,
											output);
								}
								output.close();
								mChooseListener.imageChoosed(cfg, sResultFile);

								// The original is deleted only when it sits in the same directory
								// as the new file, BASE_PATH. A camera temp file is replaced, and
								// a gallery image stored elsewhere is kept.
								if (sResultFile != null
										&& sResultFile.exists()
										&& sResultFile
												.getParentFile()
												.getAbsolutePath()
												.equals(file.getParentFile()
														.getAbsolutePath())) {
									// 成功,同一个目录，删除之前图片
									file.delete();
								}
								if (b != null && !b.isRecycled()) {
									b.recycle();
								}
							}
						} else {
							mChooseListener.imageChoosed(cfg, file);
						}
					} catch (Exception e) {
						// 崩溃掉，只能返回没有压缩过的图片
						if(LogConfig.Debug)
							Logs.logE(e);
						mChooseListener.imageChoosed(cfg, file);
					}
				} else {
					mChooseListener.imageChoosed(cfg, file);
				}
			} else {
				// A failed decode leaves b null, so getWidth throws and the catch delivers the
				// original file.
				try {
					Bitmap b = readBitmap(file.getAbsolutePath(),
							cfg.getInSampleSize());
					float bitWr = b.getWidth();
					float bitHr = b.getHeight();
					float wr = cfg.getMaxWidth() * 1.0f / bitWr;
					float hr = cfg.getMaxHeight() * 1.0f / bitHr;
					// The smaller ratio keeps both bounds and the aspect ratio. With bounds of
					// 800x600, a 1600x1600 bitmap gives ratios 0.5 and 0.375, so the result is
					// 600x600. A 400x300 bitmap gives a ratio of 2 and is enlarged to 800x600.
					float scr = wr;
					if (wr > hr) {
						scr = hr;// 取一个较小的倍数。避免出问题
					}
					// The casts truncate, so 599.9 becomes 599.
					int bitWidthDst = (int) (bitWr * scr);
					int bitHeightDst = (int) (bitHr * scr);
					b = Bitmap.createScaledBitmap(b, bitWidthDst,
							bitHeightDst, true);
					boolean compress = false;
					File sResultFile = null;
					if (b != null) {
						try {
							if (this.mConfig.getSaveFormatType() == FromatType.PNG) {
								sResultFile = createImageFile(f, ".png");
							} else {
								sResultFile = createImageFile(f, ".jpg");
							}
						} catch (Exception e) {
							compress = true;
							if (sResultFile != null && sResultFile.exists()) {
								sResultFile.delete();
							}
							sResultFile = null;
							if(LogConfig.Debug)
								Logs.logE(e);
						}
						if (compress) {
							// 继续失败，只能返回没有压缩过的图片
							mChooseListener.imageChoosed(cfg, file);
						} else {
							FileOutputStream output = new FileOutputStream(
									sResultFile);
							if (this.mConfig.getSaveFormatType() == FromatType.PNG) {
								b.compress(Bitmap.CompressFormat.PNG, 100,
										output);
							} else {
								b.compress(Bitmap.CompressFormat.JPEG, 100,
										output);
							}
							output.close();
							mChooseListener.imageChoosed(cfg, sResultFile);
							if (sResultFile != null
									&& sResultFile.exists()
									&& sResultFile.getParentFile()
											.getAbsolutePath()
											.equals(file.getParentFile()
													.getAbsolutePath())) {
								// 成功,同一个目录，删除之前图片
								file.delete();
							}
							if (b != null && !b.isRecycled()) {
								b.recycle();
							}
						}
					} else {
						mChooseListener.imageChoosed(cfg, file);
					}
				} catch (Exception e) {
					// 崩溃掉，只能返回没有压缩过的图片
					if(LogConfig.Debug)
						Logs.logE(e);
					mChooseListener.imageChoosed(cfg, file);
				}
			}
		} else {
			mChooseListener.imageChoosed(cfg, file);
		}
	}

	/**
	 * 读取本地的Bitmap
	 * 
	 * @param sdcardUrl
	 * @param insize
	 * @return
	 */
	private Bitmap readBitmap(String sdcardUrl, int insize) {
		// Values below 1 are clamped to 1, which means full size. RGB_565 uses 2 bytes per pixel
		// instead of the 4 of ARGB_8888. Any read or decode error gives null.
		if (insize < 1) {
			insize = 1;
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = insize;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		Bitmap bmp = null;
		try {
			FileInputStream input = new FileInputStream(new File(sdcardUrl));
			try {
				bmp = BitmapFactory.decodeStream(input, null, opt);
			} finally {
				input.close();
			}
		} catch (Exception e) {
			// 有可能会报错
		}
		return bmp;
	}

	private Uri mResultUri;
	private File mResultFile;
	private static final String SCHEME_FILE = "file";
	private static final String SCHEME_CONTENT = "content";
	private Class<? extends ConfimActivity> mConfimClass;
	private static final String media = ".nomedia";

	private void toConfim(Uri fromFile) {
		// The preview result comes back as request CONFIM_CODE through whichever host started it.
		if (mFragment != null) {
			Intent confim = new Intent(this.mFragment.getActivity(),
					this.mConfimClass);
			confim.setData(fromFile);
			mFragment.startActivityForResult(confim, ImgConfig.CONFIM_CODE);
		} else if (mActivity != null) {
			Intent confim = new Intent(this.mActivity, this.mConfimClass);
			confim.setData(fromFile);
			mActivity.startActivityForResult(confim, ImgConfig.CONFIM_CODE);
		}
	}

	/**
	 * 清除所有裁切之后保存下来的图片，不去读取是否真的是{@link ImageIntentHelper}生成，因此若两次获取图片的时候，
	 * 没有清除第一次获取的图片，不要调用此方法
	 */
	public void clearDirectory() {
		// Every file under BASE_PATH is deleted, whoever created it, and the directory is
		// recreated afterwards.
		File file = new File(BASE_PATH);
		if (file.exists() && file.isDirectory()) {
			deletDirctor(file);
		}
		file.mkdirs();
	}

	private void deletDirctor(File file) {
		// A directory is deleted only if it was empty when listed. Non-empty directories,
		// including BASE_PATH, are emptied of files but kept.
		File[] files = file.listFiles();
		if (files.length < 1) {
			file.delete();
		}
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				files[i].delete();
			} else if (files[i].isDirectory()) {
				deletDirctor(files[i]);
			}
		}
	}

	/**
	 * Read the orientation of picture
	 * 
	 * @param path
	 * @return
	 */
	@SuppressLint("NewApi")
	public static int readPictureDegree(String path) {
		// EXIF orientations 90, 180 and 270 map to clockwise degrees. Every other value, including
		// mirrored ones, and an unreadable file give 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, 1);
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
			case ExifInterface.ORIENTATION_NORMAL:
				degree = 0;
				break;
			default:
				degree = 0;
				break;
			}
		} catch (Exception e) {
			if(LogConfig.Debug)
				Logs.logE(e);
		}

		return degree;
	}

	/**
	 * Rotate the picture
	 * 
	 * @param file
	 */
	private void rotateBitmap(File file) {
		// Rewrites the file in place, rotated by its EXIF degrees, as PNG when the path ends in
		// ".png" and as JPEG otherwise, at quality 100. Bitmap.compress writes no EXIF, so the
		// rewritten file reads as 0 degrees and is not turned twice.
		if (file == null) {
			return;
		}
		if (!file.exists()) {
			return;
		}
		int degrees = ImageIntentHelper.readPictureDegree(file
				.getAbsolutePath());

		if (degrees == 0) {
			return;
		}
		Bitmap bitmap = null;
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		boolean catchoom = false;
		try {
			// Decoding uses the configured inSampleSize, so the rewritten file may be smaller than
			// the original.
			bitmap = readBitmap(file.getAbsolutePath(), mConfig.getInSampleSize());
			Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			FileOutputStream output = null;
			try {
				output = new FileOutputStream(file);
			} catch (Exception e) {
				if(LogConfig.Debug)
					Logs.logE(e);
			}
			if(output != null){
				if (file.getAbsolutePath().endsWith(".png")) {
					rotated.compress(Bitmap.CompressFormat.PNG, 100, output);
				} else {
					rotated.compress(Bitmap.CompressFormat.JPEG, 100, output);
				}
				closeStream(output);
			}
			// After a rotation the sample size is reset to 1. A later backData with DEFAULT_NULL
			// bounds then passes the file through without downsampling.
			this.mConfig.setInSampleSize(1);
			rotated.recycle();
		} catch (OutOfMemoryError e) {
			catchoom = true;
			e.printStackTrace();
			System.gc();
		}
		// After an OutOfMemoryError, the decode is retried once with 2 added to the sample size,
		// so 2 becomes 4. Errors in the retry are only printed.
		if (catchoom) {
			// 内存不足时，以更大的采样率重试
			try {
				bitmap = readBitmap(file.getAbsolutePath(), mConfig.getInSampleSize()+2);
				Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				FileOutputStream output = null;
				try {
					output = new FileOutputStream(file);
				} catch (Exception epp) {
					epp.printStackTrace();
				}
				if(output != null){
					if (file.getAbsolutePath().endsWith(".png")) {
						rotated.compress(Bitmap.CompressFormat.PNG, 100, output);
					} else {
						rotated.compress(Bitmap.CompressFormat.JPEG, 100, output);
					}
					closeStream(output);
				}
				this.mConfig.setInSampleSize(1);
				rotated.recycle();
			} catch (Exception epp) {
				epp.printStackTrace();
			} catch (OutOfMemoryError epp) {
				epp.printStackTrace();
			}
		}
	}

	/**
	 * A failed close is logged only when LogConfig.Debug is on.
	 */
	private static void closeStream(FileOutputStream output) {
		try {
			output.close();
		} catch (IOException e) {
			if(LogConfig.Debug)
				Logs.logE(e);
		}
	}

}
