/*
 * Plays a frame animation on an ImageView: a background thread walks the resource array every 500
 * ms and posts each index to a main-looper handler, which sets that frame. Starting again
 * interrupts and joins the previous thread and clears pending frames first. Stopping clears the
 * running flag, waits 501 ms and, if one was chosen, shows a still image.
 */
package com.elririo.recoder.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

/**
 * 手动扫描ImageView
 */
public class ScanImageViewUtils {
	private int index = 0;
	private boolean isPlaying = false;
	private PlayThread mPlayTh;
	private ImageView mImageView;
	private int[] imgRes;
	private int mLastResId = -1; 
	private MainHander handler;
	
	public void startPlayImgs(ImageView imageView, int[] imgs){
		if(mPlayTh != null){
			mPlayTh.interrupt();
			try {
				mPlayTh.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mPlayTh = null;
		}
		if(handler != null)
			handler.removeCallbacksAndMessages(null);
		mImageView = imageView;
		imgRes = imgs;
		
		// Two or more frames animate; a single frame is just shown; null or empty input leaves the
		// view unchanged.
		if(mImageView!=null && imgRes!=null && imgRes.length>1){
			if(handler == null)
				handler = new MainHander(Looper.getMainLooper());
			
			index = 0;
			mImageView.setImageResource(imgRes[index]);
			
			isPlaying = true;
			mPlayTh = null;
			mPlayTh = new PlayThread();
			mPlayTh.start();
			
		}else if(imageView != null && imgRes != null && imgRes.length==1){
			mImageView.setImageResource(imgs[0]);
		}
		
	}
	
	public boolean isPlaying(){
		return isPlaying;
	}
	
	public void setStopShowRes(int resId){
		mLastResId = resId;
	}
	
	public void stopPlay(){
		isPlaying = false;
		try {
			// Sleeps on the caller's thread one millisecond longer than the loop's 500 ms pause,
			// giving the loop time to see isPlaying as false before the still frame is set.
			Thread.sleep(501);
			mPlayTh = null;
			if(mLastResId != -1 && mImageView!=null){
				mImageView.setImageResource(mLastResId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	class MainHander extends Handler{

		public MainHander(Looper looper){
			super(looper);
		}
		
		@Override
		public void handleMessage(android.os.Message msg) {
			if(mImageView != null){
				// msg.what carries the frame index, not a message type.
				mImageView.setImageResource(imgRes[msg.what]);
			}
		}
	}
	
	/***定时执行动画线程工具类**/
	class PlayThread extends Thread{
		@Override
		public void run() {
			try {
				while(isPlaying){
					Message message = Message.obtain(handler);
					message.what = index;
					handler.sendMessage(message);
					
					// The index wraps to 0, so three frames post 0, 1, 2, 0 and so on; the first
					// post repeats the frame startPlayImgs already set.
					++index;
					if(index >= imgRes.length)
						index = 0;
					
					sleep(500);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
