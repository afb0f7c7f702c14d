package com.elririo.job1001.task;

/**
 * xml解析的标签配置: 每条数据的根标签及需要读取的标签名
 */
public class XmlRss {

	private String roottag = "";
	private String[] resultarr = new String[0];

	public String getRoottag() {
		return roottag;
	}

	public void setRoottag(String roottag) {
		this.roottag = roottag;
	}

	public String[] getResultarr() {
		return resultarr;
	}

	public void setResultarr(String[] resultarr) {
		this.resultarr = resultarr;
	}

	public String getArrItem(int index) {
		return resultarr[index];
	}
}
