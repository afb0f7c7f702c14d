/*
 * Extends StringUtil with integer flag and result codes that tell screens, lists and choices
 * apart. It also adds small string helpers: a status check on a key=value& string, a lowercase hex
 * MD5, whitespace removal, and two builders that color the 【 】 brackets around a name. The groups
 * reuse values: 1001 is both FLAG_PAYNEW_ARTLIST and RESULT_CODE_CITY, and FLAG_XIANGCE and
 * FLAG_REGISTER_TYPE_MOBILE are both 0. So a code alone does not say which group it came from.
 */
package com.elririo.elanutil;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.quaranor.util.StringUtil;

import java.security.MessageDigest;

public class StringUtils extends StringUtil{
	public static final int FLAG_TOWN_LIST=5003;
	public static final int FLAG_CITY_LIST=5002;
	public static final int FLAG_SCHOOL_LIST=5001;
	public static final int FLAG_EXPERTS_LIST=5009;
	public static final int FLAG_SHARE_LIST=5008;
	public static final int FLAG_EMAIL_LIST=5006;
	
		
	public static final int FLAG_PAYNEW_ARTLIST=1001;
	public static final int FLAG_USER_ARTLIST=1002;
	public static final int FLAG_TODAY_ARTLIST=1003;
	public static final int FLAG_PAYNEW_ARTDETAIL=1004;
	public static final int FLAG_PAYNEW_COMMENTLIST=1005;

	/**
	 * 1006 is also the default of MyApplication.searchValue.
	 */
	public static final int FLAG_SEARCH_ARTLIST=1006;
	//点击文档标题
	public static final int FLAG_HOT_DOCUMENT=2001;//热门文档
	public static final int FLAG_RECOMMENDED_DOCUMENT=2002;//推荐文档
	public static final int	 FLAG_ALL_DOCUMENT=2003; //精品文档
	public static final int	 FLAG_SORT_DOCUMENT=2004;//分类文档
	public static final int	 FLAG_SPECIAL_LIST=2005;
	public static final int	 FLAG_SORT_LIST=2006;//子类文档
	public static final int	 FLAG_ATTENTION_LIST=2007;//关注者列表
	public static final int FLAG_FANS_LIST=2008;//粉丝列表
	public static final int FLAG_MESSAGE_LIST=2009;//私信列表
	
	public static final int FLAG_FIND_ATTENTION_LIST=6001;//好友信息关注列表
	public static final int FLAG_FIND_FANS_LIST=6002;//好友信息粉丝列表
	public static final int FLAG_SEARCH_DOCUMENT=2010;//搜索
	
	public static final int FLAG_MINE_CREATEGROUP=18001;//创建的群组返回码
	public static final int FLAG_MINE_MINEJOIN=18002;//我参与的群组返回码
	
	public static final int FLAG_TEXTSIZE_SMALLER = 3001;  //小
	public static final int FLAG_TEXTSIZE_MIDDLE = 3002;   //中
	public static final int FLAG_TEXTSIZE_LARGER = 3003;   //大
	
	public static final int RESULT_CODE_RESET = 1000; 		   // 车间长重置等待界面
	public static final int RESULT_CODE_CITY = 1001; 	   		// 城市 
	public static final int RESULT_CODE_ZHIWEI = 1002; 			// 职位
	public static final int RESULT_CODE_JINGYAN = 1003; 		// 经验
	public static final int RESULT_CODE_HANGYE = 1004; 	   		// 行业
	public static final int RESULT_CODE_STATE = 1005; 			// 工作状态

	public final static int FLAG_REGISTER_TYPE_MOBILE = 0; 			// 注册类型  0手机注册
	public final static int FLAG_REGISTER_TYPE_EMAIL = 1; 			// 注册类型  1邮箱注册
	
	
	public final static int FLAG_XIANGCE 	= 0;
	public final static int FLAG_PAIZHAO 	= 1;
	public final static int FLAG_HANGYE 	= 2;
	public final static int FLAG_NAME 		= 3;
	public final static int FLAG_NICHENG 	= 4;
	public final static int FLAG_QIANMING 	= 5;
	public final static int FLAG_GONGZUO 	= 6;
	public final static int FLAG_ZHIWEI 	= 11; 
	
	
	/**
	 * Tag 0 returns false at once. Otherwise the text between the first = and the first & must be
	 * at least 5 chars long; for example, code=12345&x=1 gives 12345, so the result is true. The
	 * string needs an & after the first =, or substring throws.
	 */
	public static boolean validStatusCode(String str,int tag){
		boolean flag=false;
		if(tag==0){
			return flag;
		}else{
			int indxe2 = str.indexOf("=");
			int index3 = str.indexOf("&");
			String msg = str.substring(indxe2 + 1, index3);
			if(msg.length()>=5){
				flag=true;
			}
			return flag;
		}
		
	}
		
		/**
		 * Hashes the string's bytes in the platform default charset and writes each of the 16
		 * digest bytes as two lowercase hex digits, giving 32 chars. The & 0xf after >>> 4 drops
		 * the sign bits a negative byte brings, so byte 0xAB becomes ab. Any exception returns
		 * null.
		 */
		public static String MD5(String sourceStr) {  
	 	String result = "";  
	 	char[] hexDigits = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d',  
		 'e','f'};  
        try {  
	 	byte[] sourceData = sourceStr.getBytes();  
	 	MessageDigest mdTemp = MessageDigest.getInstance("MD5");  
	 	mdTemp.update(sourceData);  
	 	byte[] digestData = mdTemp.digest();  
	 	char[] str = new char[2 * digestData.length];  
	 	int k = 0;  
	 	for (int i = 0; i < digestData.length; i++) {  
	 		byte byte0 = digestData[i];  
	 		str[k++] = hexDigits[byte0 >>> 4 & 0xf];  
	 		str[k++] = hexDigits[byte0 & 0xf];  
	 	}  
		result = new String(str);  
        } catch (Exception e) {  
	 		return null;  
	 	
        }  
 	return result;  
}  
	 public static String stringTrim(String text){
	 	// replaceAll removes every whitespace char, inner ones too, so " a b " gives "ab".
	 	return text.trim().replaceAll("\\s*", "").toString();
	 }
	 
	 /**
	  * 设置文本框内的【】颜色
	  */
	 public static SpannableString stringSpan(String text){
		 
		 String content = "【" + text + "】"; 
		 SpannableString ss = new SpannableString(content); 
		 
		 // For text ab the content is 【ab】. The spans cover index 0 and index text.length()+1 = 3,
		 // coloring only the two brackets.
		 ss.setSpan(new ForegroundColorSpan(Color.argb(255, 43, 169, 209)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		 ss.setSpan(new ForegroundColorSpan(Color.argb(255, 43, 169, 209)), 
				 text.length()+1, text.length()+1+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		 return ss; 
	 }
	 
	 /**
	  * 设置文本框颜色
	  */
	 public static SpannableString stringShareSpan(String text){
		 
		 String content = "发表人:" + "【" + text + "】"; 
		 SpannableString ss = new SpannableString(content); 
		 
		 // The prefix 发表人: is 4 chars, so 【 sits at 4 and 】 at text.length()+5. For ab that gives
		 // 发表人:【ab】 with spans at 4 and 7.
		 ss.setSpan(new ForegroundColorSpan(Color.argb(255, 43, 169, 209)), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		 ss.setSpan(new ForegroundColorSpan(Color.argb(255, 43, 169, 209)), 
				 text.length()+5, text.length()+5+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		 return ss; 
	 }
}
