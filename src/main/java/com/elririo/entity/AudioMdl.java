/*
 * Describes one audio clip with an id, a local path, a network path, a media id, a duration and a
 * name. Every string defaults to empty rather than null, and the int duration defaults to 0;
 * getName builds its result from netPath.
 */
package com.elririo.entity;

import java.io.Serializable;
import java.util.Random;

public class AudioMdl implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * audio_id
	 */
	private String audioId = "";
	/**
	 * 本地存储路径
	 */
	private String path = "";

	private String netPath = "";
	private String mediaId = "";

	/**
	 * 音频时间
	 */
	private int mDuringTime;
	private String name="";

	
	
	public AudioMdl() {

	}

	/**
	 * Arguments are stored as passed, so a null given here replaces the empty-string default for
	 * that field.
	 */
	public AudioMdl(String audioId, String path, int mDuringTime, String netPath,String mediaId) {
		super();
		this.audioId = audioId;
		this.path = path;
		this.mDuringTime = mDuringTime;
		this.netPath = netPath;
		this.mediaId = mediaId;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Takes the text after the last slash of netPath, e.g. "a/b/clip.amr" gives "clip.amr". When
	 * netPath is null, empty or has no slash, it returns a random number below 10000 plus ".amr",
	 * such as "4821.amr", so repeated calls can differ.
	 */
	public String getName() {
		if(netPath!=null && !netPath.equals("")){
			int index = netPath.lastIndexOf("/");
			if(index!=-1){
				return netPath.substring(index+1, netPath.length());
			}
		}
		return new Random().nextInt(10000)+ ".amr";
	}

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public String getAudioId() {
		return audioId;
	}

	public void setAudioId(String audioId) {
		this.audioId = audioId;
	}

	public String getNetPath() {
		return netPath;
	}

	public void setNetPath(String netPath) {
		this.netPath = netPath;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getmDuringTime() {
		return mDuringTime;
	}

	public void setmDuringTime(int mDuringTime) {
		this.mDuringTime = mDuringTime;
	}

}
