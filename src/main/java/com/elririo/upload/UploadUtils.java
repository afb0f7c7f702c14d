package com.elririo.upload;

import android.os.Handler;
import android.os.Looper;

import com.elririo.recoder.FileProgressListener;
import com.elririo.recoder.FormPostFile;

import java.io.File;
import java.io.FileInputStream;

/**
 * 上传一个文件(UploadModel的path),在新线程上传,进度和结果在handler的线程(为null时主线程)回调UploadListener
 *
 */
public class UploadUtils {

	private String url;
	private Handler handler;
	private UploadModel model;
	private UploadListener listener;

	public UploadUtils(String url, Handler handler, UploadModel model) {
		this.url = url;
		this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
		this.model = model;
	}

	public void setUploadListener(UploadListener listener) {
		this.listener = listener;
	}

	/**
	 * 开始上传
	 */
	public void uploadFile() throws Exception {
		final File file = new File(model.getPath());
		final FileInputStream in = new FileInputStream(file);
		model.setStatus(UploadModel.STATUS.UPLOADING);
		new Thread(new Runnable() {

			@Override
			public void run() {
				new FormPostFile().uploadFile(url, model.getFileName(), in, new FileProgressListener() {

					@Override
					public void serverFileProcess(String processing) {
					}

					@Override
					public void getFinshResponse(final String response) {
						handler.post(new Runnable() {

							@Override
							public void run() {
								model.setStatus(UploadModel.STATUS.UPLOAD_OK);
								if (listener != null)
									listener.onUploadFinished(response, model);
							}
						});
					}

					@Override
					public void fileProgress(final long byteswritten, final long fileSize) {
						handler.post(new Runnable() {

							@Override
							public void run() {
								model.setCurrent((int) byteswritten);
								model.setMax((int) fileSize);
								if (listener != null)
									listener.onUploadProcess(model);
							}
						});
					}

					@Override
					public void errorResponse(String response) {
						handler.post(new Runnable() {

							@Override
							public void run() {
								model.setStatus(UploadModel.STATUS.UPLOAD_FAILED);
								if (listener != null)
									listener.onFailure(model);
							}
						});
					}
				});
			}
		}).start();
	}
}
