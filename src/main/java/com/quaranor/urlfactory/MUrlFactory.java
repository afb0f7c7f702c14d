package com.quaranor.urlfactory;

/**
 * URL创建接口
 */
public interface MUrlFactory {

	/**
	 * 创建url
	 * 
	 * @return 返回创建的url
	 */
	public String newUrlInstance();

}
