/*
 * Uploads an audio file in the background and reports the result through one shared
 * AudioInterface. getInstance creates a single instance the first time it is called. Each upload
 * call starts a thread that opens the file, posts it with FormPostFile, and passes progress,
 * success and failure back to the main thread through a Handler on the main looper. The listener
 * is read when each callback runs, so setting a new one sends pending results of earlier uploads
 * to it too.
 */
package com.elririo.upload;

import android.os.Handler;
import android.os.Looper;

import com.elririo.entity.AudioMdl;
import com.elririo.recoder.FileProgressListener;
import com.elririo.recoder.FormPostFile;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专门上传音频的类,带接口
 *
 */
public class AudioUpload {

	private static AudioUpload audioUpload = null;
	/**
	 * One listener serves every upload. When it is null, all results are silently dropped.
	 */
	private AudioInterface audioInterface;

	/**
	 * 单例
	 * 
	 */
	private AudioUpload() {
	}

	/**
	 * 获取自己
	 * 
	 * @return
	 */
	public static AudioUpload getInstance() {
		if (audioUpload == null) {
			audioUpload = new AudioUpload();
		}
		return audioUpload;
	}

	/**
	 * 设置上传接口
	 * 
	 * @param inter
	 */
	public void setAudioUploadInterface(AudioInterface inter) {
		this.audioInterface = inter;
	}

	/**
	 * 上传音频
	 * 
	 * @param file
	 */
	public void upload(final File file, final AudioMdl audoMdl) {
		// Each call starts its own thread, so several uploads can run at once and all report to
		// the same listener.
		new Thread(new Runnable() {

			@Override
			public void run() {
				FormPostFile formPostFile = new FormPostFile();
				FileInputStream fips = null;
				// If the file cannot be opened, a failure is reported and the thread ends.
				try {
					fips = new FileInputStream(file);
				} catch (Exception e1) {
					e1.printStackTrace();
					// The failure is posted to the main looper so the listener always runs on the
					// UI thread, like the other callbacks.
					new Handler(Looper.getMainLooper()).post(new Runnable() {

						@Override
						public void run() {
							if (audioInterface != null) {
								audioInterface.uploadAudioFailed("NetWork Failed",audoMdl);
							}
						}
					});
					return;
				}
				// The file's own name is sent as the upload file name. Progress, finish and error
				// callbacks each repost to the main thread.
				formPostFile.uploadFile("http://upload.company.example/save_audio.php", file.getName(), fips, new FileProgressListener() {

					@Override
					public void serverFileProcess(String json) {
					}

					@Override
					public void getFinshResponse(final String response) {
						Handler handler = new Handler(Looper.getMainLooper());
						handler.post(new Runnable() {

							@Override
							public void run() {
								if (audioInterface != null) {
									try {
										JSONObject obj = new JSONObject(response);
										// Success requires the JSON field "msg" to equal "OK". The
										// "path" value is then passed on, or "" if absent; for
										// example {"msg":"OK","path":"x"} calls
										// uploadAudioFinsh("x", model).
										if ("OK".equals(obj.optString("msg",""))) {
											String path = obj.optString("path","");
											audioInterface.uploadAudioFinsh(path,audoMdl);
										} else {
											audioInterface.uploadAudioFailed("NetWork Failed",audoMdl);
										}
									} catch (JSONException e2) {
										// A response that is not valid JSON is reported as the
										// same failure message as a network error.
										audioInterface.uploadAudioFailed("NetWork Failed",audoMdl);
									}
								}
							}
						});
					}

					@Override
					public void fileProgress(final long num, long length) {
						Handler handler = new Handler(Looper.getMainLooper());
						handler.post(new Runnable() {

							@Override
							public void run() {
								if (audioInterface != null) {
									// The total reported is the file's length on disk, not the
									// length argument this callback received.
									audioInterface.uploadAudioPress(audoMdl,num,file.length());
								}
							}
						});
					}

					@Override
					public void errorResponse(String result) {
						Handler handler = new Handler(Looper.getMainLooper());
						handler.post(new Runnable() {

							@Override
							public void run() {
								if (audioInterface != null) {
									audioInterface.uploadAudioFailed("NetWork Failed",audoMdl);
								}
							}
						});
					}

				});
			}
		}).start();

	}

	/**
	 * 语音上传接口
	 * 
	 * 
	 */
	public interface AudioInterface {
		
		/**
		 * 上传成功
		 * @param msg
		 * @param audoMdl
		 */
		public void uploadAudioFinsh(String msg,AudioMdl audoMdl);
		
		/**
		 * 上传失败
		 * @param errMsg
		 * @param audoMdl
		 */
		public void uploadAudioFailed(String errMsg,AudioMdl audoMdl);
		
		/**
		 * 上传进度
		 * @param audoMdl 
		 * @param present
		 * @param max
		 */
		public void uploadAudioPress(AudioMdl audoMdl, long present,long max);

	}
}
