/*
 * Named integer codes, each with a distinct value.
 */
package com.quaranor.util;

public class Constants {
	
	public static final int PMAIL_NEW = 0x28 ;
	
	public static final int WHO_SEE_ME = 0x32 ;
	
	public static final int EG_ORDER = 0x46 ;
	
	public static final int MY_SCHOOL = 0x64 ;
	
	
}
