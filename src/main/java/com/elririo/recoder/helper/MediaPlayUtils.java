package com.elririo.recoder.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 播放一个音频(本地路径或网络地址),同一时间只播放一个,状态通过OnPlayListener回调
 */
public class MediaPlayUtils implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	private OnPlayListener mListener;
	private MediaPlayer mPlayer;

	public MediaPlayUtils(Context context, OnPlayListener listener) {
		this.mListener = listener;
	}

	/**
	 * 开始播放,正在播放的先停止
	 */
	public void startPlay(String path) {
		release();
		mPlayer = new MediaPlayer();
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnErrorListener(this);
		try {
			mPlayer.setDataSource(path);
			mPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			release();
			if (mListener != null)
				mListener.onError();
		}
	}

	public boolean isPlaying() {
		try {
			return mPlayer != null && mPlayer.isPlaying();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	/**
	 * 停止播放
	 */
	public void stop() {
		if (mPlayer != null) {
			release();
			if (mListener != null)
				mListener.onCancel();
		}
	}

	private void release() {
		if (mPlayer != null) {
			try {
				mPlayer.stop();
			} catch (IllegalStateException e) {
			}
			mPlayer.release();
			mPlayer = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		if (mListener != null)
			mListener.onStartPlay();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		release();
		if (mListener != null)
			mListener.onCompleted();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		release();
		if (mListener != null)
			mListener.onError();
		return true;
	}

	public interface OnPlayListener {
		public void onStartPlay();

		public void onCompleted();

		public void onError();

		public void onCancel();
	}
}
