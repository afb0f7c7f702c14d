package com.elririo.job1001.url;

/**
 * 传入请求参数，生成url对象的接口
 */
public interface IUrlFactory 
{
	/**
     * 获得一个新的Url实体对象
     * @return 完整的Url请求路径
     */
    String newUrlInstance();
}
