package com.elririo.entity;

import com.elririo.interfaces.BasicBean;

public class AlbumModel extends BasicBean {
	private static final long serialVersionUID = 1L;
	private String albumId;
	private String albumPath;
	private String albumBigPath;
	private String mediaId;

	public AlbumModel() {
	}

	public AlbumModel(String albumId, String albumPath, String albumBigPath) {
		this.albumId = albumId;
		this.albumPath = albumPath;
		this.albumBigPath = albumBigPath;
	}

	public AlbumModel(String albumId, String albumPath, String albumBigPath, String mediaId) {
		this(albumId, albumPath, albumBigPath);
		this.mediaId = mediaId;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getAlbumPath() {
		return albumPath;
	}

	public void setAlbumPath(String albumPath) {
		this.albumPath = albumPath;
	}

	public String getAlbumBigPath() {
		return albumBigPath;
	}

	public void setAlbumBigPath(String albumBigPath) {
		this.albumBigPath = albumBigPath;
	}

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}
}
