/*
 * Bundles a request URL, an array of tag data values and a root name in public fields filled by
 * the constructor.
 */
package com.elririo.entity;

/**
 * 请求参数实体类
 */
public class BasicXmlRequest {
	/**
	 * 请求url
	 */
	public String url = null;
	/**
	 * 参数里的标签数据值
	 */
	public String[] dataArr = null;
	/**
	 * 参数名
	 */
	public String root = null;
	
	public BasicXmlRequest(String url,String[] datas,String root){
		this.url=url;
		this.dataArr=datas;
		this.root=root;
	}

}
