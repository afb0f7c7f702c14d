/*
 * Plays one audio path at a time through a shared MediaPlayUtils and animates an ImageView while
 * it plays. start first asks FileCacheManager for a cached string for the path. If there is none,
 * it falls back to the path itself and requests caching. It then toggles playback off, switches to
 * the new path, or starts it. Playback events from MediaPlayUtils drive the frame animation and
 * send PlayStateType reports to the latest CallBack; the type constant picks the frames and stop
 * image.
 */
package com.elririo.recoder.helper;

import android.content.Context;
import android.widget.ImageView;

import com.elririo.activity.R;
import com.elririo.recoder.cache.FileCacheManager;
import com.elririo.recoder.cache.ReadCallBack;

public class PlayHelper implements MediaPlayUtils.OnPlayListener{
	public static final int TRY_PLAY = 0x11;
	public static final int COMPLET_TRY_PLAY = 0x12;
	public static final int COMPLET_TRY_PLAY_PER = 0x13;
	/**
	 * Holds TRY_PLAY, COMPLET_TRY_PLAY or COMPLET_TRY_PLAY_PER; with the default 0 no animation is
	 * started.
	 */
	private int type = 0;
	private CallBack mCallBack;
	
	private Context mContext;
	private static PlayHelper mInstance;
	private MediaPlayUtils utils;
	private ImageView mAnimView;
	private String mPath;
	private ScanImageViewUtils mImageViewUtils;
	private static final int[] mRes = {R.drawable.anim_1,R.drawable.anim_2,R.drawable.anim_3};
	private static final int[] mRes2 = {R.drawable.anim_try_play1,R.drawable.anim_try_play2,R.drawable.anim_try_play3};
	private PlayHelper(Context ctx){
		this.mContext = ctx;
	}
	
	/**
	 * The singleton keeps the first caller's context for its whole life; later contexts are
	 * ignored.
	 */
	public static PlayHelper getIntance(Context context){
		if(mInstance == null){
			mInstance = new PlayHelper(context);
		}
		return mInstance;
	}
	
	public void start(final String path,final ImageView view,final CallBack callBack,final int type){
		// The callback and type are replaced even when path is null and nothing plays.
		mCallBack = callBack;
		this.type = type;
		if(path  == null)
			return;
		// The result arrives on the main looper, or at once on the caller's thread when no SD card
		// is available.
		FileCacheManager.getInstance().getFileCache(path, new ReadCallBack() {
			
			@Override
			public void callBack(String localPath) {
				// No cached local path: play from the network path and cache it
				if(localPath == null || localPath.trim().length() < 1){
					localPath = path;
					FileCacheManager.getInstance().saveFileCache(localPath);
				}
				if(utils == null)
					utils = new MediaPlayUtils(mContext,PlayHelper.this);
				
				
				// While something plays, PAUSE is reported and playback is stopped using the
				// previous mAnimView, so the old view's animation ends. The same path again acts
				// as a toggle off, while a different path then starts with START.
				if(utils.isPlaying()){
					//是否有回调
					if(mCallBack != null)
						mCallBack.compate(PlayStateType.PAUSE);
					stopPlayer(localPath,mAnimView);
					if(!localPath.equals(mPath)){
						mPath = localPath;
						mAnimView = view;
						if(mCallBack != null)
							mCallBack.compate(PlayStateType.START);
						utils.startPlay(localPath);
					}
				}else{
					mPath = localPath;
					mAnimView = view;
					if(mCallBack != null)
						mCallBack.compate(PlayStateType.START);
					utils.startPlay(localPath);
				}
			}
		});
		
	}
	
	public boolean isPlaying(){
		if(utils == null){
			utils = new MediaPlayUtils(mContext,PlayHelper.this);
		}
		return utils.isPlaying();
	}
	
	public void stopPlay(){
		stopPlayer(mPath, mAnimView);
	}
	
	private void stopPlayer(String path,ImageView animView){
		if(utils != null)
			utils.stop();
		stopAnim(animView);
	}
	
	private void startAnima(ImageView animView){
		if(mImageViewUtils == null){
			// The stop image is set here only on first creation; stopAnim sets it again for the
			// current type each time.
			mImageViewUtils = new ScanImageViewUtils();
			switch(type){
			
			case TRY_PLAY:
				mImageViewUtils.setStopShowRes(R.drawable.bton_on);
				break;
			case COMPLET_TRY_PLAY:
				mImageViewUtils.setStopShowRes(R.drawable.bton_recoder);
				break;
			case COMPLET_TRY_PLAY_PER:
				mImageViewUtils.setStopShowRes(0);
				break;
			}
		}
		// TRY_PLAY uses the anim_try_play frames; both COMPLET types share the anim frames.
		switch(type){
		
		case TRY_PLAY:
			mImageViewUtils.startPlayImgs(animView, mRes2);
			break;
		case COMPLET_TRY_PLAY:
			mImageViewUtils.startPlayImgs(animView, mRes);
			break;
		case COMPLET_TRY_PLAY_PER:
			mImageViewUtils.startPlayImgs(animView, mRes);
			break;
		}
	}
	
	private void stopAnim(ImageView animView){
		if(mImageViewUtils==null)
			mImageViewUtils=new ScanImageViewUtils();
		switch(type){
		
		case COMPLET_TRY_PLAY:
			mImageViewUtils.setStopShowRes(R.drawable.bton_recoder);
			break;
		case COMPLET_TRY_PLAY_PER:
			mImageViewUtils.setStopShowRes(0);
			break;
		case TRY_PLAY:
			mImageViewUtils.setStopShowRes(R.drawable.bton_on);
			break;
		}
		mImageViewUtils.stopPlay();
	}
	
	public interface CallBack{
		public void compate(PlayStateType type);
	}
	
	public enum PlayStateType{
		START,PAUSE,STOP
	}


	@Override
	public void onStartPlay() {
		startAnima(mAnimView);
	}


	@Override
	public void onCompleted() {
		stopAnim(mAnimView);
		if(mCallBack != null)
			mCallBack.compate(PlayStateType.STOP);
	}


	@Override
	public void onError() {
		stopAnim(mAnimView);
		if(mCallBack != null)
			mCallBack.compate(PlayStateType.STOP);
	}


	@Override
	public void onCancel() {
		stopAnim(mAnimView);
	}
}
