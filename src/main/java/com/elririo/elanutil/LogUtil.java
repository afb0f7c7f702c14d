/*
 * Builds log tags: a fixed prefix plus the class's simple name.
 */
package com.elririo.elanutil;

/** 
* 文件描述：Log
*/ 
public class LogUtil { 
	/** 
	 * 用于标记的TAG 
	 */ 
	public static String makeLogTag(Class<?> clz) { 
	   return "com.example.main_" + clz.getSimpleName(); 
	} 
}
