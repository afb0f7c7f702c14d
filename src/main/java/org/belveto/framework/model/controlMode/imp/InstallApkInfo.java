package org.belveto.framework.model.controlMode.imp;

import android.graphics.drawable.Drawable;

/**
 * 已安装应用的信息
 */
public class InstallApkInfo {

	private String mApkName;
	private String mApkPackage;
	private String mVersionName;
	private int mVersionCode;
	private Drawable mIcomBmp;
	private String mSize;

	public String getmApkName() {
		return mApkName;
	}

	public void setmApkName(String mApkName) {
		this.mApkName = mApkName;
	}

	public String getmApkPackage() {
		return mApkPackage;
	}

	public void setmApkPackage(String mApkPackage) {
		this.mApkPackage = mApkPackage;
	}

	public String getmVersionName() {
		return mVersionName;
	}

	public void setmVersionName(String mVersionName) {
		this.mVersionName = mVersionName;
	}

	public int getmVersionCode() {
		return mVersionCode;
	}

	public void setmVersionCode(int mVersionCode) {
		this.mVersionCode = mVersionCode;
	}

	public Drawable getmIcomBmp() {
		return mIcomBmp;
	}

	public void setmIcomBmp(Drawable mIcomBmp) {
		this.mIcomBmp = mIcomBmp;
	}

	public String getmSize() {
		return mSize;
	}

	public void setmSize(String mSize) {
		this.mSize = mSize;
	}
}
