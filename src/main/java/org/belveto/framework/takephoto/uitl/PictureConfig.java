package org.belveto.framework.takephoto.uitl;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.belveto.framework.controller.net.bitmap.tsz.utils.BitmapUtils;
import org.belveto.framework.controller.util.imp.UniqueStrCreator;
import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.model.baseModel.ImageModel;

/**
 * 从相册选图: 打开系统的图片选择, 选中的图片存为缓存文件(设了 16:9 裁剪时居中裁成 16:9),
 * 以 ImageModel 列表回调
 */
public class PictureConfig {

	private static final String FRAGMENT_TAG = "picture_config_fragment";

	private static PictureConfig mInstance;

	private FunctionOptions options = new FunctionOptions.Builder().create();

	/**
	 * 选图结果的回调
	 */
	public interface OnSelectResultCallback {
		public void onSelectSuccess(List<ImageModel> resultList);
	}

	public static synchronized PictureConfig getInstance() {
		if (mInstance == null) {
			mInstance = new PictureConfig();
		}
		return mInstance;
	}

	public PictureConfig init(FunctionOptions options) {
		this.options = options;
		return this;
	}

	/**
	 * 打开相册
	 * 
	 * @param requestCode
	 *            区分多次选图的请求码
	 */
	public void openPhoto(Activity activity, OnSelectResultCallback callback,
			int requestCode) {
		FragmentManager fm = activity.getFragmentManager();
		PickFragment fragment = (PickFragment) fm
				.findFragmentByTag(FRAGMENT_TAG);
		if (fragment == null) {
			fragment = new PickFragment();
			fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
			fm.executePendingTransactions();
		}
		fragment.callback = callback;
		fragment.options = options;
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * 接收选图结果的无界面 Fragment
	 */
	public static class PickFragment extends Fragment {

		OnSelectResultCallback callback;
		FunctionOptions options;

		@Override
		public void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode != Activity.RESULT_OK || data == null
					|| data.getData() == null || callback == null) {
				return;
			}
			List<ImageModel> list = new ArrayList<ImageModel>();
			String path = saveImage(data.getData());
			if (path != null) {
				list.add(new ImageModel(path));
			}
			callback.onSelectSuccess(list);
		}

		private String saveImage(Uri uri) {
			InputStream in = null;
			try {
				in = getActivity().getContentResolver().openInputStream(uri);
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap == null) {
					return null;
				}
				if (options != null && options.isToClip()
						&& options.getCropMode() == 169) {
					bitmap = cropCenter(bitmap, 16, 9);
				}
				File dir = BitmapUtils.getDiskCacheDir(getActivity(), "camera");
				dir.mkdirs();
				File file = new File(dir, UniqueStrCreator.createUniqueString('P')
						+ ".jpg");
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				return file.getAbsolutePath();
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
			return null;
		}

		private static Bitmap cropCenter(Bitmap src, int w, int h) {
			int width = src.getWidth();
			int height = src.getHeight();
			int targetHeight = width * h / w;
			if (targetHeight <= height) {
				return Bitmap.createBitmap(src, 0, (height - targetHeight) / 2,
						width, targetHeight);
			}
			int targetWidth = height * w / h;
			return Bitmap.createBitmap(src, (width - targetWidth) / 2, 0,
					targetWidth, height);
		}
	}
}
