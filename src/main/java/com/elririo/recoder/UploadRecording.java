/*
 * Runs a single recorded-file upload on a new thread and moves every outcome back to the main
 * looper through a Handler. The public upload stores its arguments, hides the given image view and
 * shows the progress bar, then the private upload copies them into locals and starts the thread.
 * The thread opens the file and passes the stream to FormPostFile with a listener. That listener's
 * finish and error callbacks choose between UploadCallBack.callBack and onFailed. Each reported
 * outcome hides the bar, and the image view is shown again only on failure paths.
 */
package com.elririo.recoder;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.elririo.entity.AudioMdl;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads one recorded file on a worker thread and reports the result on the main thread. Each
 * call overwrites the fields; an upload already running keeps the values it started with.
 */
public class UploadRecording {
	
	private ProgressBar mBar;
	private String mFilePath;
	private UploadCallBack mCallBack;
	private ImageView mThView;
	
	public UploadRecording(){
		super();
	}
	

	/**
	 * A null bar or view is allowed; each is touched only when non-null, here and in every posted
	 * runnable.
	 */
	public void upload(ProgressBar bar,ImageView threView,String filePath,UploadCallBack callBack){
		this.mBar = bar;
		this.mFilePath = filePath;
		this.mCallBack = callBack;
		this.mThView = threView;
		if(mThView != null)
			mThView.setVisibility(View.GONE);
		if(bar != null)
			bar.setVisibility(View.VISIBLE);
		
		upload();
		
	}

	
	private void upload(){
		final ProgressBar upBar = mBar;
		final String upFilePath = mFilePath;
		final UploadCallBack upCallBack = mCallBack;
		final ImageView upThView = mThView;
		Thread thread = new Thread(){
			@Override
			public void run() {
				FormPostFile uploadFile = new FormPostFile();
				File file = new File(upFilePath);
				FileInputStream in = null;
				try {
					in = new FileInputStream(file);

				} catch (Exception e) {
					e.printStackTrace();
					// If the file cannot be opened, the failure is reported on the main thread.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						
						@Override
						public void run() {
							if(upCallBack != null)
								upCallBack.onFailed(upFilePath);
							if(upThView != null)
								upThView.setVisibility(View.VISIBLE);
							if(upBar != null)
								upBar.setVisibility(View.GONE);
						}
					});
					// Returning here skips the upload entirely, so the listener never fires and
					// the runnable posted above is the only report.
					return;
				}
				// Only the finish and error callbacks act; process and byte-progress reports are
				// ignored, so the bar is never updated with a percentage.
				uploadFile.uploadFile("http://audio-upload.example/save_audio.php",file.getName(),in, new FileProgressListener() {
					
					@Override
					public void serverFileProcess(String Processing) {
					}
					
					@Override
					public void getFinshResponse(final String response) {
						
						// Posting to the main looper keeps the view changes and the callback on
						// the UI thread, whatever thread FormPostFile reports from.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							
							@Override
							public void run() {
								// With no callback, the response is not parsed at all and only the
								// bar is hidden.
								if(upCallBack != null){
									try {
										// Success needs a JSON object whose msg is exactly OK. For
										// example, {"msg":"OK","path":"a.amr"} yields callBack
										// with an AudioMdl of path a.amr, while {"msg":"ERR"} or a
										// non-JSON body ends in onFailed with the local file path.
										JSONObject jo = new JSONObject(response);
										if("OK".equals(jo.optString("msg",""))){
											String path = jo.optString("path","");
											// On success the image view stays hidden; only the
											// failure branches make it visible.
											upCallBack.callBack(createAudio(path));
										}else{
											if(upThView != null)
												upThView.setVisibility(View.VISIBLE);
											upCallBack.onFailed(upFilePath);
										}
									} catch (JSONException e) {
										if(upThView != null)
											upThView.setVisibility(View.VISIBLE);
										upCallBack.onFailed(upFilePath);
									}
								}
								if(upBar != null)
									 upBar.setVisibility(View.GONE);
							}
						});
					}
					
					@Override
					public void fileProgress(long fileSize, long byteswritten) {
						
					}
					
					@Override
					public void errorResponse(final String response) {
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							
							@Override
							public void run() {
								if(upCallBack != null)
										upCallBack.onFailed(upFilePath);
								if(upThView != null)
									upThView.setVisibility(View.VISIBLE);
								if(upBar != null)
									 upBar.setVisibility(View.GONE);
							}
						});
					}
				});
			}
		};
		thread.start();
	}
	
	
	/**
	 * Only the path is set on the new AudioMdl; a missing path key gives an empty string.
	 */
	private AudioMdl createAudio(String path){
		AudioMdl moudel = new AudioMdl();
		moudel.setPath(path);
		return moudel;
	}
}
