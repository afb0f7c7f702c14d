/*
 * A press-and-hold record button: pressing starts a take through a MediaRecorderHelper and a
 * one-second Timer that posts MSG_LONG_PRESS to an optional external handler. Releasing either
 * finishes the take and reports the file and its whole-second length to the OnTouchChangeLisener,
 * or discards it when it is under one second. Messages on mHandler carry amplitude reports, errors
 * and the max-length notice, which ends the take the same way a release does. The helper is built
 * in the constructor with mHandler and the length cap, so the listener, edit handler and play
 * ImageView must be set before the first touch for their steps to run.
 */
package com.elririo.recoder.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;

import com.elririo.activity.R;
import com.quaranor.util.AndroidUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义Button
 */
public class RecoderButton extends Button{
	/***最大长度为1分钟***/
	private static final int MAX_LENGTH = 1000*60 - 1;

	/***录音助手****/
	private MediaRecorderHelper recorderHelper;
	/***是否取消录音***/
	private boolean isCanceld = false;
		
	/**
	 * Last raw value from an MSG_AMPLITUDE_REPORT message, taken from its arg1.
	 */
	private int amplitude = 0;// 录音时的声音大小
	private int level = 0;// 声音大小转换后的Level
	/**
	 * A new Timer is created on each press; the release and max-length paths cancel it so the
	 * repeating task stops.
	 */
	private Timer timer = null;//按住录音时长
	/**
	 * Built without an explicit Looper, so it runs on the thread that constructs the view; it is
	 * handed to the recorder helper in the constructor.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
				case MSG_AMPLITUDE_REPORT:
		 			amplitude = msg.arg1;
					
		 			// 把声音大小压缩为7个级别 0~6
					level = 0;
					// Buckets are tested from the top down, so 92 skips the 100 and 95 checks and
					// stops at 90, giving level 4; anything under 50 is 0 and 100 or more is 6.
					if(amplitude < 50){
						level = 0;
					}else if(amplitude >= 100){
						level = 6;
					}else if(amplitude >= 95){
						level = 5;
					}else if(amplitude >= 90){
						level = 4;
					}else if(amplitude >= 75){
						level = 3;
					}else if(amplitude >= 60){
						level = 2;
					}else if(amplitude >= 50){
						level = 1;
					}
					break;
				case MSG_MEDIA_RECORDER_INFO:
					
					// The max-length case stops the per-second long-press task before finishing
					// the take, just as a finger release would.
					if(timer!=null){
	        			timer.cancel();
	        		}
					
					AndroidUtils.showCustomBottomToast("录音达到最大长度");
					
					RecoderButton.this.setBackgroundResource(R.drawable.bton_recoder_press);
	        		
					// 设置取消为false  
		        	isCanceld = false;
		        	
		        	// Because isCanceld was set false just above, a non-null listener gets
		        	// completed with the file and elapsed milliseconds divided by 1000, e.g. 59999
		        	// ms would give 59.
		        	if(mTouchChangeLisener!=null && !isCanceld){
						//结束录音
						recorderHelper.stopRecorder();
						/**计算开始到结束的时间*/
						mTouchChangeLisener.completed(recorderHelper.getCurrentRecordingFile(),
								recorderHelper.getElapsedTimeFromStart() / 1000);
	        		}else{
	        			if(mTouchChangeLisener!=null){
	        				mTouchChangeLisener.cancel();
	        				recorderHelper.resetRecorder();
	        				recorderHelper.stopRecorder();
	        			}else{
	        				// With no listener set, only the recorder is stopped and nothing is
	        				// reported.
	        				recorderHelper.stopRecorder();
	        			}
	        		}
	     			break;
				case MSG_MEDIA_RECORDER_ERROR:
					AndroidUtils.showCustomBottomToast("录音出现错误");
					break;
				default:
					break;
			}
		}
	};
	
	/**消息事件ID**/
	/**录音大小消息**/
	public static final int MSG_AMPLITUDE_REPORT	= 0x01;
	/**录音达到最大长度信息**/
	public static final int MSG_MEDIA_RECORDER_INFO = 0x02; 
	/**录音出现错误信息**/
	public static final int MSG_MEDIA_RECORDER_ERROR = 0x03;  
	/**长按时触发事件**/
	public static final int MSG_LONG_PRESS = 0x04;
	/**短按时触发事件**/
	public static final int MSG_SHORT_PRESS = 0x05;
	
	/**
	 * Optional target for MSG_LONG_PRESS ticks, MSG_SHORT_PRESS after a too-short take, and a
	 * stop-playback notice when a press begins.
	 */
	private Handler resumeHandler = null;//在编辑简历处理handler
	/***在编辑简历界面需要释放播放**/
	private ImageView playVoiceCoder = null;
	
	/**
	 * Null-checked before every callback; without it a release still stops the recorder but
	 * reports nothing.
	 */
	private OnTouchChangeLisener mTouchChangeLisener;
	
	public OnTouchChangeLisener getTouchChangeLisener() {
		return mTouchChangeLisener;
	}
	
	/**按住录音按钮的事件处理**/
	public interface OnTouchChangeLisener {
		/***条件检查**/
		boolean canRecord();

		/** 按钮被按下 **/
		void pressed(boolean isShortClick);

		/** 取消 **/
		void toCancel();

		/** 取消完毕 **/
		void cancel();

		/**
		 * 完成录制
		 * @param audioFile 音频文件
		 * @param duration 音频时长
		 */
		void completed(File audioFile,long duration);
	}
	
	public RecoderButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MAX_LENGTH is 59999 ms, one millisecond under a minute.
		recorderHelper = new MediaRecorderHelper(context,mHandler,MAX_LENGTH);
		
		this.setLongClickable(true);
	}
	
	/**设置resumeHandler时间处理**/
	public void setEditResumeHandler(Handler handler){
		resumeHandler = handler;
	}
	
	public void setOnTouchChangeLisener(OnTouchChangeLisener l) {
		mTouchChangeLisener = l;
	}

	/**设置要停止播放的Image**/
	public void setPlayImageView(ImageView imgV){
		playVoiceCoder = imgV;
	}
	
	/**
	 * 计时task
	 */
	private class MyTimerTask extends TimerTask{

		@Override
		public void run() {
			// Runs on the Timer's background thread and only sends a message, leaving UI work to
			// the looper resumeHandler is bound to; scheduled with no delay, so the first tick
			// arrives right at the press.
			Message message = new Message();
			message.what = MSG_LONG_PRESS;
			if(resumeHandler!=null){
				resumeHandler.sendMessage(message);
			}
		} 
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = true;
		
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if(timer!=null){
				timer.cancel();
			}
			
			// A press while a take is still running is consumed here and never reaches the
			// Button's own handling.
			if(recorderHelper.isRecording())return true;
			
			if(mTouchChangeLisener != null) mTouchChangeLisener.pressed(true);
			
			// A non-null tag on the play ImageView is treated as playback in progress; the tag is
			// cleared after notifying resumeHandler, so the next press skips this step.
			if(playVoiceCoder!=null && playVoiceCoder.getTag()!=null){
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						// 通知停止播放
						resumeHandler.sendEmptyMessage(297);
						playVoiceCoder.setTag(null);
					};
				});
			} 
			
			RecoderButton.this.setBackgroundResource(R.drawable.bton_recoder_normal);
    		
			// 设置取消为false  
        	isCanceld = false;
        	
        	// isCanceld is reset before recording starts, so an earlier cancel cannot carry over
        	// into this take.
        	recorderHelper.startRecorder();
        	
        	// A daemon Timer, so its thread does not keep the process alive; any previous one was
        	// cancelled at the top of this case.
        	timer = new Timer(true);
        	timer.schedule(new MyTimerTask(), 0, 1000);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			
			if(timer!=null){
				timer.cancel();
			}
			
			// A release with no take running just tells the listener to cancel.
			if(!recorderHelper.isRecording()){
				if(mTouchChangeLisener!=null) mTouchChangeLisener.cancel();
				return true;
			}
			
			// 未取消则完成录音，否则取消录音
    		if(mTouchChangeLisener != null && !isCanceld){
    			
    			/**录音最短时间不能小于1S**/ 
    			if(recorderHelper.getElapsedTimeFromStart() < 1000){
    				//停止录音
    				recorderHelper.resetRecorder();
    				// Takes under 1000 ms are discarded: releasing at 800 ms resets and stops the
    				// recorder, calls cancel, shows a toast and posts MSG_SHORT_PRESS, returning
    				// before super sees the event.
    				recorderHelper.stopRecorder();
    				
    				mTouchChangeLisener.cancel();
    				
    				RecoderButton.this.setBackgroundResource(R.drawable.bton_recoder_press);
    				
    				AndroidUtils.showCustomBottomToast("时间太短");
    				
    				new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
		    				Message message = new Message();
		    				message.what = MSG_SHORT_PRESS;
		    				if(resumeHandler!=null)
		    					resumeHandler.sendMessage(message);
						}
					});
    				return true;
    			}
    			
    			//结束录音
    			recorderHelper.stopRecorder();
    			
    			// Duration is reported in whole seconds by integer division, so a 2500 ms take
    			// completes with 2.
    			RecoderButton.this.setBackgroundResource(R.drawable.bton_recoder_press);
    			
    			/**计算开始到结束的时间**/
    			mTouchChangeLisener.completed(recorderHelper.getCurrentRecordingFile(),
    					recorderHelper.getElapsedTimeFromStart() / 1000);
    		
    		}else{
    			if(mTouchChangeLisener != null){
    				mTouchChangeLisener.cancel();
    				
    				// Reset comes before stop here, the same order as the short-take path.
    				recorderHelper.resetRecorder();
    				recorderHelper.stopRecorder();
    				
    			}else{
    				recorderHelper.stopRecorder();
    			}
    		}
			break;
			
		default:
			break;
		}
		
		// Events not returned early are still passed to Button's own handling, whose result is
		// returned.
		ret = super.onTouchEvent(event);
		return ret;
	}
}
