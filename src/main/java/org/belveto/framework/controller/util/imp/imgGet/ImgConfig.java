/*
 * Holds the options for an image capture or pick flow: request and result codes, crop on or off
 * and crop size, compression limits, sampling factor, save format and the request in progress. The
 * constructor is private, so instances come only from initImgCfg. Most setters return this, so
 * options can be chained in one expression. Setting a max width, max height or sample size also
 * turns compression on.
 */
package org.belveto.framework.controller.util.imp.imgGet;

public class ImgConfig {
	public static final int REQUEST_TAKEPHOTO = 1001;
	public static final int REQUEST_SELECT_PHOTO = 2002;
	public static final int CONFIM_CODE = 3003;
	public static final int CANCEL_CODE = 4004;
	private static final int DEFAULT_WIDTH = 640;
	/**
	 * Marks a max width or height that was never set; the setters never store it, since any value
	 * below 1 is replaced.
	 */
	public static final int DEFAULT_NULL = -100;
	private FromatType saveFormatType = FromatType.JPEG;
	/** default is false */
	private boolean needConfim = false;
	private boolean needRestart = false;
	private boolean IsCrop = false;
	private int cropWidth = DEFAULT_WIDTH;
	private int cropHeight = DEFAULT_WIDTH;
	private boolean isCompress = false;
	private int mMaxWidth = DEFAULT_NULL;
	private int mMaxHeight = DEFAULT_NULL;
	private int inSampleSize = 1;
	private int pipIndex;
	public int mCurrentRequestCode;

	private ImgConfig() {
	}

	public static ImgConfig initImgCfg() {
		return ImgConfig.loadDefaultCfg();
	}

	/**
	 * Each call builds a new instance, so separate flows get separate configurations.
	 */
	private static ImgConfig loadDefaultCfg() {
		ImgConfig cfg = new ImgConfig();
		cfg.IsCrop = false;
		cfg.cropWidth = DEFAULT_WIDTH;
		cfg.cropHeight = DEFAULT_WIDTH;
		return cfg;
	}

	public ImgConfig IsCrop(boolean isCrop) {
		IsCrop = isCrop;
		return this;
	}

	public ImgConfig setCropSize(int width, int height) {
		cropWidth = width;
		cropHeight = height;
		return this;
	}

	public boolean isIsCrop() {
		return IsCrop;
	}

	public int getCropWidth() {
		return cropWidth;
	}

	public int getCropHeight() {
		return cropHeight;
	}

	public int getPipIndex() {
		return pipIndex;
	}

	public ImgConfig setPipIndex(int pipIndex) {
		this.pipIndex = pipIndex;
		return this;
	}

	public int getCurrentRequestCode() {
		return mCurrentRequestCode;
	}

	/**
	 * Unlike most setters, this returns nothing and cannot be chained.
	 */
	public void setCurrentRequestCode(int mCurrentRequestCode) {
		this.mCurrentRequestCode = mCurrentRequestCode;
	}

	public boolean isNeedConfim() {
		return needConfim;
	}

	public ImgConfig setNeedConfim(boolean needConfim) {
		this.needConfim = needConfim;
		return this;
	}

	public boolean isNeedRestart() {
		return needRestart;
	}

	public ImgConfig setNeedRestart(boolean needRestart) {
		this.needRestart = needRestart;
		return this;
	}

	public boolean isCompress() {
		return isCompress;
	}

	public ImgConfig setCompress(boolean isCompress) {
		this.isCompress = isCompress;
		return this;
	}

	public int getMaxWidth() {
		return mMaxWidth;
	}

	/**
	 * A value below 1 falls back to DEFAULT_WIDTH, so setMaxWidth(0) stores 640; compression is
	 * enabled either way.
	 */
	public ImgConfig setMaxWidth(int mMaxWidth) {
		this.mMaxWidth = mMaxWidth;
		if (this.mMaxWidth < 1) {
			this.mMaxWidth = DEFAULT_WIDTH;
		}
		setCompress(true);
		return this;
	}

	public int getMaxHeight() {
		return mMaxHeight;
	}

	public ImgConfig setMaxHeight(int mMaxHeight) {
		this.mMaxHeight = mMaxHeight;
		if (this.mMaxHeight < 1) {
			this.mMaxHeight = DEFAULT_WIDTH;
		}
		setCompress(true);
		return this;
	}

	public int getInSampleSize() {
		return inSampleSize;
	}

	/**
	 * A value below 1 is clamped to 1, so 0 becomes 1, and compression is enabled even when the
	 * factor stays 1.
	 */
	public ImgConfig setInSampleSize(int inSampleSize) {
		if (inSampleSize < 1) {
			inSampleSize = 1;
		}
		setCompress(true);
		this.inSampleSize = inSampleSize;
		return this;
	}

	public FromatType getSaveFormatType() {
		return saveFormatType;
	}

	public ImgConfig setSaveFormatType(FromatType formatType) {
		saveFormatType = formatType;
		return this;
	}
}
