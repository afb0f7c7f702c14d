package org.belveto.framework.model.controlMode.imp;

/**
 * 存储空间信息
 */
public class StorageMdl {

	private long allStorageData;
	private String allStorageStr;
	private long remainStorageData;
	private String remainStorageStr;
	private long usedStorageData;
	private String usedStorageStr;
	private String persent;

	public long getAllStorageData() {
		return allStorageData;
	}

	public void setAllStorageData(long allStorageData) {
		this.allStorageData = allStorageData;
	}

	public String getAllStorageStr() {
		return allStorageStr;
	}

	public void setAllStorageStr(String allStorageStr) {
		this.allStorageStr = allStorageStr;
	}

	public long getRemainStorageData() {
		return remainStorageData;
	}

	public void setRemainStorageData(long remainStorageData) {
		this.remainStorageData = remainStorageData;
	}

	public String getRemainStorageStr() {
		return remainStorageStr;
	}

	public void setRemainStorageStr(String remainStorageStr) {
		this.remainStorageStr = remainStorageStr;
	}

	public long getUsedStorageData() {
		return usedStorageData;
	}

	public void setUsedStorageData(long usedStorageData) {
		this.usedStorageData = usedStorageData;
	}

	public String getUsedStorageStr() {
		return usedStorageStr;
	}

	public void setUsedStorageStr(String usedStorageStr) {
		this.usedStorageStr = usedStorageStr;
	}

	public String getPersent() {
		return persent;
	}

	public void setPersent(String persent) {
		this.persent = persent;
	}
}
