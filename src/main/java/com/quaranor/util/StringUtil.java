/*
 * Static helpers and shared constants for an Android client. The constants cover server address
 * strings, preference and intent key names, and request and result codes. The methods test strings
 * for "empty" markers, parse numbers with fallbacks, strip or decode HTML, convert fullwidth text,
 * hash with MD5, check phone, email and ID-length formats, wrap HTML fragments into full pages,
 * and build colored bracket spans. No method writes to the class's fields. getSafeKey is the only
 * method that reads stored state: it fetches the saved user id and prnd through
 * SharedPreferencesHelper under USER_ID and USER_PRND and signs them with MD5. The page builders
 * emit script that calls window.image.openImage, so whatever hosts the page must expose an object
 * named image with that method.
 */
package com.quaranor.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.elririo.entity.PayRollBean;
import com.quaranor.util.SharedPreferencesHelper;

import java.lang.Character.UnicodeBlock;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串记录
 */

@SuppressLint("DefaultLocale")
public class StringUtil {

	/**
	 * Base for the endpoint constants further down, which concatenate it during class
	 * initialization, so changing it here moves every one of them.
	 */
	public static final String BASIC_URL = "http://www.recruit.example";/*3g域名*/

	public static final String DEFAULT_UPLOAD_AUDIO="http://img105.recruit.example";
	/**
	 * Built from DEFAULT_UPLOAD_AUDIO twice: once as the host of the upload script and once as the
	 * value of its file_path_pre query parameter.
	 */
	public static final String PUBLIC_UPLOAD_PHOTO_URL = DEFAULT_UPLOAD_AUDIO+"/albumSave.php?file_path_pre="+DEFAULT_UPLOAD_AUDIO;/*提交图片地址*/
	public static final String PUBLIC_UPLOAD_AUDIO_URL = DEFAULT_UPLOAD_AUDIO+"/save_audio.php";/*提交音频地址*/
	/**
	 * Read once from the system property server.base when the class loads, falling back to the
	 * fixed address. EMAIL_URL is derived from it at the same moment, so setting the property
	 * after the class is loaded has no effect on either.
	 */
	public static final String API_URL = System.getProperty("server.base", "http://203.0.113.10");/*api请求地址*/
	public static final String UPLOAD_IMAGE_PATH = "http://192.168.60.200/recruitimages/albumSave.php?file_path_pre=http://192.168.60.200/recruitimages";/*本地上传图片地址*/
	
	public static final String NEED_PROXY = "needProxy";/*是否启用代理*/
	public static final String NET_ISOK = "netIsOk";
	
	public static final String CLIENT_NAME = "android_groups_client";
	
	public static final String KEYTYPE="graduateType";/*招聘类型：接收应届毕业生、提前批等*/
	public static final String BEGINTIME="startTime";/*起始时间*/
	public static final String ENDTIME="endTime";/*结束时间*/
	public static final String BEGINTIMEPOS="startTimePos";/*起始时间坐标*/
	public static final String ENDTIMEPOS="endTimePos";/*结束时间坐标*/
	public static final String FREQUENT="frequent";/*发布频率*/
	public static final String FREQUENTPOS="frequentPos";/*发布频率坐标*/
	/**
	 * Public and non-final, so any caller can change the page size for every list that reads it.
	 */
	public static int PAGE_SIZE = 15;/*列表每页数量*/
	/**
	 * Non-final and computed from API_URL at initialization; reassigning API_URL is impossible,
	 * but this field itself can be overwritten at runtime.
	 */
	public static String EMAIL_URL = API_URL+"/1/moyuan/index.php?1=1";/*客户端发件发送与请求地址*/
	
	public static String APPID = "YOUR_APP_ID";/*应用标示*/
	public static String PROJECT_NAME = "elansocial";
	
	public static String DATA_CACHE = "dataCache";/*数据请求缓存*/
	public static String KEY = "key";
	
	public static String DES_KEYS_VALUE = "YOUR_DES_KEY";/*解密值Value*/
	
	public static String DES_ENCODE_VALUE = "YOUR_DES_ENCODE_VALUE";/*默认加密值*/

	/**
	 * Each endpoint already carries a query string starting with "?", so extra parameters such as
	 * the output of getSafeKey, which begins with "&", can be appended directly.
	 */
	public static final String myLogUrl = BASIC_URL+"/3g/index.php?index=index&doaction=login_3g&detail=dologin";
	public static final String getPwd = BASIC_URL+"/3g/index.php?mode=index&doaction=getpass_xml";
	public static final String newMm = BASIC_URL+"/myNew/main_3g.php?mode=resume&doaction=personUpdate_xml";
	public static final String myRegUrl = BASIC_URL+"/3g/index.php?mode=index&doaction=register&detail=reg3g&regsource=android";
	public static final String getVersion = BASIC_URL+"/3g/index.php?mode=index&doaction=version";
	public static final String zhiYeListUrl = BASIC_URL+"/3g/index.php?mode=zhiye&doaction=index_xml";
	public static final String baseJobListUrl = BASIC_URL+"/3g/index.php?mode=index&doaction=Job_Detail_List_xml";
	public static final String baseZwUrl = BASIC_URL+"/3g/index.php?mode=index&doaction=Job_Detail_xml";
	/**
	 * Ends with "id=", so callers append the id value straight onto this string.
	 */
	public static final String zhiyeDetail = BASIC_URL+"/3g/index.php?mode=zhiye&doaction=detail&id=";/*职业详情*/
	public static final String defaultLogoUrl = "http://img.recruit.example/myUpload/pic.gif";
	public static final String companyDetail = BASIC_URL+"/3g/index.php?mode=index&doaction=Company_Detail_xml";
	public static final String companyLookResumeUrl = BASIC_URL+"/myNew/main_3g.php?mode=message&doaction=companyLookResume_xml&detail=list";
	public static final String myBoxUrl = BASIC_URL+"/myNew/main_3g.php?mode=message&doaction=mybox_xml&detail=list";
	public static final String boxDetailUrl = BASIC_URL+"/myNew/main_3g.php?mode=message&doaction=myboxdetail_xml";
	public static final String refreshUrl = BASIC_URL+"/myNew/main_3g.php?mode=message&doaction=personRefresh_xml&column=updatetime";
	public static final String applayUrl = BASIC_URL+"/myNew/main_3g.php?mode=index&doaction=sendResumeWeebox&detail=normal&regsource=android";
	public static final String applayList = BASIC_URL+"/myNew/main_3g.php?mode=jobs&doaction=myapply_xml&detail=list";
	public static final String collectUrl = BASIC_URL+"/myNew/main_3g.php?mode=index&doaction=favoriteZw_3g";
	public static final String favoriteListUrl = BASIC_URL+"/myNew/main_3g.php?mode=jobs&doaction=favoriteZw_xml&detail=list";
	public static final String searchUrl = BASIC_URL+"/3g/index.php?mode=index&doaction=SearchResult&detail=showwap";
	public static final String searchSxUrl = BASIC_URL+"/3g/index.php?mode=index&doaction=SearchResult&detail=showold";
	public static final String myboxCount = BASIC_URL+"/myNew/main_3g.php?mode=index&doaction=personStatistics_xml&detail=personStatistics&location=myboxcount";
	public static final String applyCount = BASIC_URL+"/myNew/main_3g.php?mode=index&doaction=personStatistics_xml&detail=personStatistics&location=applycount";
	public static final String favoriteCount = BASIC_URL+"/myNew/main_3g.php?mode=index&doaction=personStatistics_xml&detail=personStatistics&location=favoritecount";
	
	public static final String LOCATION_PERMISSION = "location_permission"; // 记下鉴权结果

	/**
	 * 判断String是否为null或空
	 * @param str
	 * @return
	 */
	public static boolean uselessStr(String str){
		// TextUtils.isEmpty covers null and length zero, and the trim check adds whitespace-only
		// input, so " " gives true. Unlike isEmpty further down, the literal text "null" is not
		// treated as empty here.
		if (TextUtils.isEmpty(str) || str.trim().equals("")) 
			return true;
		
		return false;
	}
	
	/**
	 * 判断Editable是否为null或空
	 * @param edit
	 * @return
	 */
	public static boolean userlessEdit(Editable edit){
		// Same test as uselessStr but for an Editable; toString is needed because trim is only
		// available on String.
		if (TextUtils.isEmpty(edit) || edit.toString().trim().equals("")) 
			return true;
		else
			return false;
	}
	
	/**
	 * Returns defaultStr for null, "" or the literal "null". Whitespace-only text is returned
	 * unchanged, so "  " stays "  ". getDefaultString applies the same test.
	 */
	public static String formatString(String str,String defaultStr){
		if (str == null || str.equals("") || str.equals("null"))
			return defaultStr;
		return str;
	}
	
	/**
	 * Returns true when the value counts as empty: null, "", "null" or "false". isFromSelf,
	 * getNumberFromString, getImageUrlFromArticle, getArticleContentHtml and getTextHTML rely on
	 * this test.
	 */
	public static boolean formatString(String str){
		boolean bool = false;
		if (str == null || str.equals("") || str.equals("null") || str.equals("false"))
			bool = true;
		return bool;
	}
	
	/**
	 * 高级版本 防止返回0时 则也 等于为空
	 * @param str
	 * @return
	 */
	public static boolean formatString2(String str){
		// Adds "0" to the markers of formatString(String): "0" gives true, but "00" or " 0" give
		// false because only exact matches count.
		boolean bool = false;
		if (str == null || str.equals("") || str.equals("null") || str.equals("false") || str.equals("0"))
			bool = true;
		return bool;
	}
	
	
	/**
	 * Returns defaultValue for empty markers and for any text Integer.parseInt rejects, because
	 * the exception is swallowed. So "12a", " 5" and "3000000000" (too large for an int) all fall
	 * back to defaultValue.
	 */
	public static int formatNum(String intStr,int defaultValue){
		if (TextUtils.isEmpty(intStr) || intStr.equals("") || intStr.equals("null"))
			return defaultValue;
		int value = defaultValue;
		try {
			value = Integer.parseInt(intStr);
		} catch (Exception e) {}
		return value;
	}
	
	/**
	 * Double.parseDouble tolerates surrounding whitespace and accepts forms such as "1e3" or
	 * "NaN". Anything else unparsable falls back to defaultValue through the swallowed exception.
	 */
	public static double formatDoubleNum(String intStr,double defaultValue){
		if (TextUtils.isEmpty(intStr) || intStr.equals("") || intStr.equals("null"))
			return defaultValue;
		
		double value = defaultValue;
		try {
			value = Double.parseDouble(intStr);
		} catch (Exception e) {}
		return value;
	}
	
	/**
	 * True only when an image extension is immediately followed by "?", and the check is
	 * case-sensitive. "a.jpg?w=1" gives true, while "a.JPG?w=1" and "a.jpg" give false. Empty
	 * markers give false.
	 */
	public static boolean isFromSelf(String input){
		boolean bool = false;
		if (formatString(input))
			return bool;
		if (input.contains(".gif?") 
				|| input.contains(".jpg?") 
				|| input.contains(".jpeg?") 
				|| input.contains(".png?") 
				|| input.contains(".bmp?"))
			bool = true;
		return bool;
	}
	
	/**
	 * Deletes every non-digit and joins what remains: "ab12-3" becomes "123". Text with no digits
	 * becomes "", while empty markers return "-1".
	 */
	public static String getNumberFromString(String inputStr){
		String result = null;
		if (formatString(inputStr)) 
			return "-1";
		String regEx = "[^0-9]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(inputStr);
		result = m.replaceAll("").trim();
		return result;
	}
	
	/**
	 * Cuts the string at its first "?": "x.jpg?w=1" becomes "x.jpg". Empty markers, including
	 * null, are returned as they came in.
	 */
	public static String getImageUrlFromArticle(String input){
		if (formatString(input)) 
			return input;
		int index = input.indexOf("?");
		if (index != -1) 
			input = input.substring(0, index);
		return input;
	}
	
	/**
	 * Drops everything before the first '{' or '[': "abc[1]" becomes "[1]". If neither bracket
	 * occurs, index reaches the full length and the result is "". Null and "" also give "".
	 */
	public static String trimString(String input){
		if (input == null || input.equals("")) 
			return "";
		int index = 0;
		for (int i = 0; i < input.length(); i++) {
			char ch = input.charAt(i);
			if (ch == '{' 
					|| ch == '[')
				break;
			index ++;
		}
		return input.substring(index, input.length());
	}
	
	/**
	 * Returns true when obj is null or its text is exactly "net failed", "access failed" or
	 * "null". Unlike uselessResult, blank or empty text gives false.
	 */
	public static boolean resumeOK(Object obj){
		if (obj == null 
				|| obj.toString().equals("net failed") 
				|| obj.toString().equals("access failed") 
				|| obj.toString().equals("null")) {
			return true;
		}else {
			return false;
		}
		
	}
	
	public static boolean uselessResult(Object obj){
		// Extends resumeOK with blank text through uselessStr, so "", "   " and the failure
		// markers all give true.
		if (obj == null 
				|| uselessStr(obj.toString()) 
				|| obj.toString().equals("net failed") 
				|| obj.toString().equals("access failed") 
				|| obj.toString().equals("null") 
				|| obj.toString().equals("")) {
			return true;
		}else {
			return false;
		}
		
	}
	
	/**
	 * 简历解码
	 * @param html
	 * @return
	 */
	public static String unDecode(String html){
		// Null becomes "", and the rest is trimmed first. The replacement order matters. "****"
		// turns into "&" before the entities are decoded, so "****lt;" ends up as "<". "&amp;" is
		// decoded after "&lt;", so "&amp;lt;" yields "&lt;" rather than "<". "&nbsp;" is handled
		// before "&nbsp" so that no stray semicolon is left behind.
		if (html == null) return "";
		html = html.trim();
		html = html.replace("&nbsp;", " ");
		html = html.replace("&nbsp", " ");
		html = html.replace("****", "&");
		html = html.replace("&lt;", "<");
		html = html.replace("&gt;", ">");
		html = html.replace("&amp;", "&");
		html = html.replace("&quot;", "\"");
		return html;
	}
	
	public static String trimLine(String str){
		if(str.length()>0){
			int start =0;   
		    int end = str.length()-1;   
		    char[] chArr = str.toCharArray();   
		    while(start <= end&&(chArr[start] == '\u00A0' 
		    		||chArr[start] == '\n' 
		    		||chArr[start] == ' ')){   
		           start++;
		    }   
		    while(end >= start&&(chArr[end] == '\u00A0' 
		    		||chArr[end] == '\n' 
		    		||chArr[end] == ' ')){   
		           end --; 		          
		    }   
		    // The string is only rebuilt when at least one edge character was removed; otherwise
		    // it is returned untouched.
		    if(start!=0 || end!=str.length()-1){   
		           if(start < str.length()) {  
		        	   str = str.substring(start, end + 1).trim(); 
		           }else if(start == str.length() ){   
		                  str="";
		           }     
		    } 
			
		}
	       return str;
	}
	
	/**
	 * @category md5加密
	 * @param result
	 * @return
	 */
	public static String MD5(String result){
	        // The result is 32 lowercase hex characters, two per digest byte. The input bytes come
	        // from the platform default charset, so non-ASCII input hashes according to that
	        // charset. Any exception makes the method return null.
	        char hexDigits[]={'0','1','2','3','4','5','6','7','8','9', 'a','b','c','d','e','f'};
	        try {   byte[] strTemp = result.getBytes();
	                MessageDigest mdTemp = MessageDigest.getInstance("MD5");
	                mdTemp.update(strTemp);
	                byte[] md = mdTemp.digest();
	                int j = md.length;
	                char str[] = new char[j * 2];
	                int k = 0;
	                for (int i = 0; i < j; i++) { 
	                	byte b = md[i];
	                    // Shifting binds tighter than &, so the high nibble is (b >> 4) & 0xf and
	                    // the mask discards sign extension. For byte 0xAB (-85): -85 >> 4 is -6,
	                    // and -6 & 0xf is 10, giving 'a'. Then -85 & 0xf is 11, giving 'b', for
	                    // "ab".
	                    str[k++] = hexDigits[b >> 4 & 0xf];
	                    str[k++] = hexDigits[b & 0xf];
	                }
	                return new String(str);    
	        } catch (Exception e) {
	                return null;
	        }
	}

	/**
	 * @category 判断身份证号码位数
	 * @param cert
	 * @return
	 */
	public static boolean isCertLengthThan(String cert) {
		// Checks only that the length is 15 or 18; the characters themselves are not examined.
		// Null input throws.
		return 15 == cert.length() 
				|| 18 == cert.length();
	}
	
	/**
	 * @category 判断是否是手机号
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNum(String mobiles) {
		// Needs exactly 11 digits whose prefix is 13x, 14x, 17x or 18x, or 15 followed by any
		// digit except 4. The class [^4,\D] excludes 4, comma and non-digits. So "15012345678"
		// matches and "15412345678" does not.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(14[0-9])|(17[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	
	/**
	 * @category 判断字符串是否为空
	 * @param data
	 * @return
	 */
	public static boolean isEmpty(final String data){
		// True for null, whitespace-only text, or "null" in any letter case ("NULL", "Null"). "
		// null " with spaces gives false, because only the length test trims.
		return (null == data || data.trim().length() < 1 || "null".equals(data.toLowerCase()));
	}
	
	/**
	 * @category 判断是否是email
	 */
	public static boolean isEmailAddr(String email) {
		Pattern p = Pattern.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");
		Matcher m = p.matcher(email);
		return m.matches();
	}
	
	/**
	 * @category 判断是否是汉字
	 */
	public static boolean isChinese(String chinese){  
		// True only when every char falls in the listed blocks, which include fullwidth forms and
		// general punctuation, so fullwidth Latin letters also pass. An empty string gives true
		// because the loop never runs. Null input throws.
		char[] ch = chinese.toCharArray();
		boolean flag = true;
        for(char c : ch){
        	UnicodeBlock ub = UnicodeBlock.of(c);  
            if(ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS 
            		|| ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS 
            		|| ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A 
            		|| ub == UnicodeBlock.GENERAL_PUNCTUATION 
            		|| ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION 
            		|| ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) { 
            	
            }else {
            	flag = false;
            	break;
            }
        }
        return flag;
	}
	
	/**
	 * @category 统计不属于汉字及中文标点的字符个数
	 */
	public static int getChineseNum(String chinese){  
		// Counts chars outside the same blocks isChinese accepts: "中a文1" gives 2.
		char[] ch = chinese.toCharArray();
		int count = 0;
        for(char c : ch){
        	UnicodeBlock ub = UnicodeBlock.of(c);  
            if(ub != UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS 
            		&& ub != UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS 
            		&& ub != UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A 
            		&& ub != UnicodeBlock.GENERAL_PUNCTUATION 
            		&& ub != UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION 
            		&& ub != UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {  
            	count ++;
            }
        }
        return count;
	}
	
	/**
	 * 组装简历属性
	 * @param bean
	 * @return
	 */
	public static String getPayRollAttribute(PayRollBean bean){
		// Joins the non-empty education name, work years with a "年" suffix, and school, each
		// followed by "-". Then it deletes the last "-", which is always the trailing separator
		// whenever anything was appended. Example: "本科", "3", "X" gives "本科-3年-X". If all three
		// are empty, the result is "".
		if (bean == null) return null;
		StringBuffer sb = new StringBuffer();
		String eduName = bean.getEdu_name();
		if (!isEmpty(eduName)) 
			sb.append(eduName+"-");
		
		String workTime = bean.getPerson_gznum();
		if (!isEmpty(workTime)) 
			sb.append(workTime+"年-");

		String areaString = bean.getSchool();
		if (!isEmpty(areaString) 
				&& areaString.length() > 0) 
			sb.append(areaString+"-");
		
		areaString = sb.toString();
		int index = areaString.lastIndexOf("-");
		if (index != -1) {
			areaString = sb.deleteCharAt(index).toString();
		}
		return areaString;
	}
	
	/**
	 * 获取并形成用户登陆的id等参数，格式如下：
	 * &uid=...&enkey=...&prnd=...
	 * enkey：由uid加盐后经MD5加密产生的值；
	 * @param context
	 * @return 未保存用户id或prnd时返回null
	 */
	public static String getSafeKey(Context context){
		// Returns null if either stored value is missing or empty. Otherwise it returns
		// "&uid=<id>&enkey=<hash>&prnd=<prnd>". The enkey is the MD5 of the uid with a fixed
		// suffix appended. The leading "&" lets the result go straight onto URLs that already have
		// a query string.
		String uId = SharedPreferencesHelper.getString(context, StringUtil.USER_ID, "");
		String uPrnd = SharedPreferencesHelper.getString(context, StringUtil.USER_PRND, "");
		if ("".equals(uId) || "".equals(uPrnd)) return null;
		StringBuilder sb = new StringBuilder();
		sb.append("&uid="+uId);
		String mString = MD5(uId+"YOUR_SALT");
		sb.append("&enkey="+mString+"&prnd="+uPrnd);
		return sb.toString();
	}
	
	/**
	 * 获取String默认值
	 * @param value
	 * @param defaultValue
	 * @return
	 */
	public static String getDefaultString(String value,String defaultValue){
		// Same test as formatString(String, String): null, "" or "null" yields defaultValue, and
		// anything else, including blank text, is returned as is.
		if (value == null || value.equals("") || value.equals("null"))
			return defaultValue;
		return value;
	}
	
	/**
	 * 获取手机号
	 * @param phone
	 * @return
	 */
	public static String getPhoneString(String phone){
		// Removes a leading "+86" or "86" by cutting after the first "86", then deletes every
		// space, '+' and '-'. "+86 138-0000-0000": "86" is at index 1, so substring(3) keeps "
		// 138-0000-0000", which cleans to "13800000000". Null input throws.
		if (phone.startsWith("+86") || phone.startsWith("86")) {
			int index = phone.indexOf("86");
			if (index != -1) {
				phone = phone.substring(index+2 , phone.length());
			}
		}
		 return phone.replace(" ", "").replace("+", "").replace("-", "");
	}
	
	/**
	 * @category 验证输入的字符串是否符合格式
	 * @param input
	 * @return
	 */
	public static boolean isFormat(String input){
		Pattern p = Pattern.compile("[0-9a-zA-Z@%\\+\\-\u4e00-\u9fa5]*");
		Matcher m = p.matcher(input);
		return m.matches();
	}

	
	/**
	 * 处理正文中多余的空行 2次采用不同的方式（一：对html文件处理，且查找标题过滤；二：过滤样式内容）
	 * @param documentation
	 * @return
	 */
	public static String cleanLine(String documentation,String title,int flag) {
		
		// "&#160;" is turned into a plain space first. With flag 0, "<br/>" breaks are removed
		// unless the last non-space char before them ends a sentence or is a tab, so wrapped lines
		// join up. The first segment whose plain text equals title keeps its break. Any nonzero
		// flag hands off to cleanLine(String), which does the joining without the title check.
		String s = documentation.replace("&#160;"," ");
		
		if (flag == 0 ) {
			
			StringBuffer sBuff = new StringBuffer();

			int index =  s.indexOf("<br/>");
			int length = "<br/>".length();
			boolean isFindTitle = true;

			while (index != -1) {
				// A break at position 0 has no text before it, so it is dropped without appending
				// anything.
				if (index != 0) {
					
					// The segment is rendered through Html.fromHtml and then trimLine, so tags and
					// edge whitespace do not stop a match against title.
					String titleTemp = Html.fromHtml(s.substring(0, index)).toString().trim();
					
					titleTemp = trimLine(titleTemp);
					
					// isFindTitle turns false after the first match, so later segments with the
					// same text are treated as ordinary content.
					if (isFindTitle && title.equals(titleTemp)) { //标题
							
						sBuff.append(s.substring(0, index+length));
						
						s = s.substring(index+length);
						
						index =  s.indexOf("<br/>");
						
						isFindTitle = false;
						
					}else { //过滤内容
						
						String cTemp;
						int count = 0;
						// Steps backwards over spaces to the last non-space char before the break,
						// and stops at position 0 because of index > count. For "好。 <br/>", index
						// is 3: count 1 reads the space and count 2 reads "。", so the break is
						// kept.
						do {
							count ++;
							cTemp = new StringBuilder().append(s.charAt(index - count)).toString();

						}while(" ".equals(cTemp) && index > count);
						
						if (".".equals(cTemp) 
								|| "。".equals(cTemp) 
								|| "?".equals(cTemp) 
								|| "？".equals(cTemp) 
								|| "!".equals(cTemp)
								|| "！".equals(cTemp) 
								|| ":".equals(cTemp) 
								|| "：".equals(cTemp) 
								|| ";".equals(cTemp) 
								|| "；".equals(cTemp)
								|| "\t".equals(cTemp) 
								|| "\t".equals(cTemp)) {
							
							// Sentence-ending punctuation keeps the "<br/>" in the output.
							sBuff.append(s.substring(0,index+length));
						}else {
							// Any other char drops the break, so this segment runs straight into
							// the next one.
							sBuff.append(s.substring(0 , index));
						}
						
						
						s = s.substring(index+length);
						index =  s.indexOf("<br/>");
						
					}
					
				}
				else {

					s = s.substring(index+length);
					index =  s.indexOf("<br/>");

				}
			}
			
			// Text after the last break is appended as is.
			return sBuff.toString()+s;
		}else {
			return cleanLine(s);
		}
	}
	
	/**
	 * 处理正文中多余的空行（一：对html文件处理；二：过滤样式内容）
	 * @param documentation
	 * @return
	 */
	public static String cleanLine(String documentation) {
		// Joins lines like the flag 0 branch of cleanLine(String, String, int), but with no title
		// handling, no "&#160;" replacement, and a shorter list of punctuation that keeps a break;
		// a tab does not keep it here.
		StringBuffer sBuff = new StringBuffer();

		int index = documentation.indexOf("<br/>");
		int length = "<br/>".length();
		while (index != -1) {
			// A break at position 0 is skipped without appending, which removes leading breaks.
			if (index != 0) {
				
				String cTemp = new StringBuilder().append(documentation.charAt(index-1)).toString();

				int count = 0;
				
				do {
					count ++;
					cTemp = new StringBuilder().append(documentation.charAt(index - count)).toString();

				}while(" ".equals(cTemp) && index > count);
						
				if (".".equals(cTemp) 
						|| "。".equals(cTemp) 
						|| "?".equals(cTemp) 
						|| "？".equals(cTemp) 
						|| "!".equals(cTemp)
						|| "！".equals(cTemp) 
						|| ":".equals(cTemp) 
						|| "：".equals(cTemp)) {
					
					sBuff.append(documentation.substring(0,index+length));
				}else {
					sBuff.append(documentation.substring(0 , index));
				}
				
			}
			// The consumed segment and its break are cut off before searching again, so each
			// "<br/>" is visited exactly once.
			documentation = documentation.substring(index+length);
			index = documentation.indexOf("<br/>");
		}
		return sBuff.toString()+documentation;
	}
	

	/**
	 * Removes script and style blocks together with their contents before stripping the remaining
	 * tags. Doing tags first would leave the script and style bodies behind as text. Entities are
	 * not decoded. On an exception, the message goes to standard error and "" is returned.
	 */
	public static String html2Text(String inputString) { 
		String htmlStr = inputString; //含html标签的字符串 
		String textStr ="";
		 java.util.regex.Pattern p_script; 
		 java.util.regex.Matcher m_script; 
		 java.util.regex.Pattern p_style; 
		 java.util.regex.Matcher m_style; 
		 java.util.regex.Pattern p_html; 
		 java.util.regex.Matcher m_html; 
		 
		 try{ 
		  String regEx_script ="<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>"; //定义script的正则表达式
		  String regEx_style ="<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>"; //定义style的正则表达式

		  String regEx_html ="<[^>]+>"; //定义HTML标签的正则表达式
		  p_script =Pattern.compile(regEx_script,Pattern.CASE_INSENSITIVE); 
		  m_script =p_script.matcher(htmlStr); 
		  htmlStr =m_script.replaceAll(""); //过滤script标签

		  p_style =Pattern.compile(regEx_style,Pattern.CASE_INSENSITIVE); 
		  m_style =p_style.matcher(htmlStr); 
		  htmlStr =m_style.replaceAll(""); //过滤style标签

		  p_html =Pattern.compile(regEx_html,Pattern.CASE_INSENSITIVE); 
		  m_html =p_html.matcher(htmlStr); 
		  htmlStr =m_html.replaceAll(""); //过滤html标签

		  textStr = htmlStr;

		 }catch(Exception e){ 
		  System.err.println("Html2Text: " + e.getMessage()); 
		 } 
		 return textStr;//返回文本字符串 
	}
	
	
	//是否有特殊字符
	public static boolean isTeShuChar(String input) {
		// True if the text contains a double quote, single quote, '#', '-' or '&'. Null input
		// throws.
		return input.contains("\"") 
				|| input.contains("'") 
				|| input.contains("#") 
				|| input.contains("-") 
				|| input.contains("&");
	}
	
	//中文符号变英文符号
	public static String TOABC(String input) {
		// Works in place on a char copy. Char 12288 becomes a space (32), and chars from 65281 to
		// 65374 shift down by 65248, so 65281 becomes 33 ('!') and 65313 becomes 65 ('A'). The
		// mapping matches SBC2DBC, but this method does not accept null.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}
	
	/**
	 * Null is returned as null. Otherwise it applies the same mapping as TOABC, appending into a
	 * new builder: 65281 to 65374 minus 65248, and 12288 to 32.
	 */
	public static String SBC2DBC(String src) {
		if (src == null)
			return src;
		StringBuilder buf = new StringBuilder(src.length());
		char[] ca = src.toCharArray();
		for (int i = 0; i < src.length(); i++) {
			if (ca[i] >= 65281 && ca[i] <= 65374) {
				buf.append((char) (ca[i] - 65248));
			} else if (ca[i] == 12288) { // 空格
				buf.append((char) 32);
			} else {
				buf.append(ca[i]);
			}
		}
		return buf.toString();
	}
	
	/**
	 * Decodes numeric references such as "&#65;" into chars. For example, "x&#65;y" splits into
	 * "x" and "65;y" and comes out as "xAy". Pieces that are not a short number followed by ";"
	 * get their "&#" put back, so other text survives unchanged.
	 */
	public static String unicodeCasic2(String str) {
		StringBuilder sb = new StringBuilder();
		String[] string = str.split("&#");
		for (int i = 0; i < string.length; i++) {
			// Prints every split piece to standard error as a side effect.
			System.err.println(string[i]);
			// The ";" must sit within the first six chars of the piece, which limits a reference
			// to at most five digits.
			if (string[i].contains(";") && string[i].indexOf(";") < 6) {
				String cstr = string[i].substring(0, string[i].indexOf(";"));
				String end = string[i].substring(string[i].indexOf(";") + 1, string[i].length());
				if (isNumber(cstr)) {
					String ustr = "&#" + cstr + ";";
					String unicodeDEAscii = getUnicodeDEAscii(ustr);
					sb.append(unicodeDEAscii).append(end);
				} else {
					// The first piece came before any "&#", so no prefix is restored for it.
					if (i == 0)
						sb.append(cstr).append(";").append(end);
					else
						sb.append("&#").append(cstr).append(";").append(end);

				}
			} else {
				if (i == 0)
					sb.append(string[i]);
				else
					sb.append("&#").append(string[i]);

			}
		}
		return sb.toString();
	}
	
	/**
	 * Turns each "&#" followed by digits into the char with that code, casting the parsed int to
	 * char, and concatenates them. Any other text in the input is discarded.
	 */
	public static String getUnicodeDEAscii(String str) {
		Pattern pattern = Pattern.compile("\\&\\#(\\d+)");
		StringBuilder sb = new StringBuilder();
		Matcher m = pattern.matcher(str);
		while (m.find()) {
			sb.append((char) Integer.valueOf(m.group(1)).intValue());
		}
		return sb.toString();
	}
	
	/**
	 * True only for one or more ASCII digits. The early return makes "" false, even though the *
	 * pattern would match it. "-1" and "1.5" give false.
	 */
	public static boolean isNumber(String input) {
		boolean result = false;
		if (input == null || input.equals("")) {
			return result;
		}
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(input);
		if (isNum.matches()) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Null gives "". Otherwise the fragment is wrapped in a full XHTML page with a viewport meta
	 * tag and a styled div. When isImage is set, images are capped at 300px wide and each image
	 * click passes only its own src to window.image.openImage.
	 */
	public static String getResultHtml(String inputHtml,boolean isImage){
		String s = "";
		if (inputHtml != null) {
			StringBuffer sb = new StringBuffer();
			sb.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">"
					+ "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>"
					+ "<meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no\" />");
			if (isImage) {
				sb.append("<script type=\"text/javascript\">"
						+ "function open_image(){"
						+ "\tvar objs = document.getElementsByTagName(\"img\");"
						+ "\tfor(var i=0;i<objs.length;i++){"
						+ "\t\tobjs[i].onclick=function(){"
						+ "\t\t\twindow.image.openImage(this.src);"
						+ "\t\t}"
						+ "\t}"
						+ "}"
						+ "</script>");
				sb.append("<style text=\"text/css\">");
				sb.append("img{ max-width:300px}");
				sb.append("</style>");
			}
				sb.append("</head>"
					+ "<body onload=\"open_image()\">"
					+ "<div style=\"line-height:30px;color:#555555;letter-spacing:1px;font-size:19px;text-indent:2em;word-wrap: break-word;word-break: normal;\">"
					+  inputHtml
					+  "</div>"
					+  "</body></html>");
			s =  sb.toString();
		};
		return s;
	}
	
	/**
	 * Empty markers ("", "null", "false", null) give "". Otherwise the script and the 300px image
	 * cap are always included. Each click passes its own src plus a comma-joined list of every
	 * image src on the page, in document order.
	 */
	public static String getArticleContentHtml(String html){
		String s = "";
		if (!formatString(html)) {
			StringBuffer sb = new StringBuffer();
			sb.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">"
					+ "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>"
					+ "<meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no\" />");
			sb.append("<script type=\"text/javascript\">"
					+ "function open_image(){"
					+ "\tvar objs = document.getElementsByTagName(\"img\");"
					+ "\tvar imags=new Array();"
					+ "\tfor (var i = 0;i<objs.length; i++) {"
					+ "\t\timags[i]=objs[i].src;"
					+ "\t}"
					+ "\tvar str=imags.join(',');"
					+ "\tfor(var i=0;i<objs.length;i++){"
					+ "\t\tobjs[i].onclick=function(){"
					+ "\t\t\twindow.image.openImage(this.src,str);"
					+ "\t\t}"
					+ "\t}"
					+ "}"
					+ "</script>");
			sb.append("<style text=\"text/css\">");
			sb.append("img{ max-width:300px}");
			sb.append("</style>");
			sb.append("</head>"
					+ "<body onload=\"open_image()\">"
					+ "<div style=\"line-height:30px;color:#555555;letter-spacing:1px;font-size:19px;text-indent:2em;word-wrap: break-word;word-break: normal;\">"
					+  html
					+  "</div>"
					+  "</body></html>");
			s =  sb.toString();
		};
		return s;
	}
	
	/**
	 * Empty markers fall back to "#FCFCFC" for textColor and "14" for fontSize. Both values are
	 * inserted into the style attribute as given, and fontSize gets "px" appended. Unlike the
	 * other builders, no image width cap is added. Null inputHtml gives "".
	 */
	public static String getTextHTML(String inputHtml,String textColor,String fontSize,boolean isImage){
		if (formatString(textColor)) {
			textColor = "#FCFCFC";
		}
		if (formatString(fontSize)) {
			fontSize = "14";
		}
		
		String s = "";
		if (inputHtml != null) {
			StringBuffer sb = new StringBuffer();
			sb.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">"
					+ "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>"
					+ "<meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no\" />");
			if (isImage) {
				sb.append("<script type=\"text/javascript\">"
						+ "function open_image(){"
						+ "\tvar objs = document.getElementsByTagName(\"img\");"
						+ "\tvar imags=new Array();"
						+ "\tfor (var i = 0;i<objs.length; i++) {"
						+ "\t\timags[i]=objs[i].src;"
						+ "\t}"
						+ "\tvar str=imags.join(',');"
						+ "\tfor(var i=0;i<objs.length;i++){"
						+ "\t\tobjs[i].onclick=function(){"
						+ "\t\t\twindow.image.openImage(this.src,str);"
						+ "\t\t}"
						+ "\t}"
						+ "}"
						+ "</script>");
			}
				sb.append("</head>"
					+ "<body onload=\"open_image()\">"
					+ "<div style=\"line-height:px;color:"+textColor+";letter-spacing:1px;font-size:"+fontSize+"px;text-indent:1em;word-wrap: break-word;word-break: normal;\">"
					+  inputHtml
					+  "</div>"
					+  "</body></html>");
			s =  sb.toString();
		};
		return s;
	}
	
	/**
	 * pages 0 gives false. Otherwise the text between the first "=" and the first "&" must be at
	 * least 5 chars long: "a?id=12345&p=1" yields "12345", so true. The url needs an "&" after its
	 * first "=", or substring throws.
	 */
	public static boolean validStatusCode(String url,int pages){
		boolean result = false;
		if (pages == 0) {
			result = false;
		}else {
			int idx1 = url.indexOf("=");
			int idx2 = url.indexOf("&");
			String str = url.substring(idx1+1, idx2);
			if (str.length() >= 5) {
				result = true;
			}else {
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * Removes whitespace everywhere, not just at the ends: "a b\tc" becomes "abc".
	 */
	public static String stringTrim(String text){
		return text.trim().replaceAll("\\s*", "").toString();
	}
	
	/**
	 * Wraps the text in 【】 and colors both brackets opaque blue-cyan. The closing bracket sits at
	 * text.length()+1; for "ab", the spans are [0,1) and [3,4).
	 */
	public static  SpannableString stringSpan(String text){
				StringBuffer sbf=new StringBuffer();
				 sbf.append("【");   
				 sbf.append(text);
				 sbf.append("】");
		        SpannableString ss = new SpannableString(sbf.toString());
			        //设置两侧括号的颜色     
			        ss.setSpan( 
			        		new ForegroundColorSpan(Color.argb(0xff, 0x2b, 0xa9, 0xd1)),
			        		0,      
			        		1,      
			        		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			        ss.setSpan( 
			        		new ForegroundColorSpan(Color.argb(0xff, 0x2b, 0xa9, 0xd1)),
			        		text.length()+1,      
			        		text.length()+1+1,      
			        		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    return ss;
		}
	
	/**
	 * The prefix "发表人:" is four chars, so the opening bracket is at index 4 and the closing one at
	 * text.length()+5. For "ab", the spans are [4,5) and [7,8).
	 */
	public static  SpannableString stringShareSpan(String text){
		StringBuffer sbf=new StringBuffer();
		 sbf.append("发表人:");   
		 sbf.append("【");  
		 sbf.append(text);
		 sbf.append("】");
       SpannableString ss = new SpannableString(sbf.toString());
       //设置两侧括号的颜色     
       ss.setSpan( 
       		new ForegroundColorSpan(Color.argb(0xff, 0x2b, 0xa9, 0xd1)),
       		4,      
       		5,      
       		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
       ss.setSpan( 
       		new ForegroundColorSpan(Color.argb(0xff, 0x2b, 0xa9, 0xd1)),
       		text.length()+5,      
       		text.length()+5+1,      
       		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
   return ss;
}


	
	
	/**广播接收文件及常量**/
	public static final String UPLOAD_IMAGE_SUCCESS = "uploadImageSuccess";/*单张图片提交成功标示*/
	public static final String CHANGE_PHOTO = "chang_type";/*更换头像标示*/
	
	
	/**请求标识**/
	public static final int FLAG_PAYNEW_ARTLIST = 1001;/*文章列表*/
	public static final int FLAG_USER_ARTLIST = 1002;/*用户文章列表*/
	public static final int FLAG_TODAY_ARTLIST = 1003;/*今日文章列表*/
	public static final int FLAG_PAYNEW_ARTDETAIL = 1004;/*文章详情*/
	public static final int FLAG_PAYNEW_COMMENTLIST = 1005;/*文章评论列表*/
	public static final int FLAG_SEARCH_ARTLIST = 1006;/*搜索文章列表*/
	public static final int FLAG_ALL_DOCUMENT = 2003;/*所有文章列表*/
	public static final int FLAG_HOT_DOCUMENT = 2001;/*热门文章列表*/
	public static final int FLAG_RECOMMENDED_DOCUMENT = 2002;/*推荐文章列表*/	
	public static final int FLAG_SORT_DOCUMENT = 2004;/*分类文章列表*/	
	public static final int FLAG_SPECIAL_LIST = 2005;/*专刊文章列表*/
	public static final int FLAG_SORT_LIST = 2006;/*分类列表*/
	public static final int FLAG_ATTENTION_LIST = 2007;/*关注文章列表*/
	public static final int FLAG_FANS_LIST = 2008;/*作者粉丝列表*/
	public static final int FLAG_MESSAGE_LIST = 2009;/*消息列表*/
	public static final int FLAG_SEARCH_DOCUMENT = 2010;/*搜索列表*/
	/**
	 * The small codes are not in numeric order: FLAG_NICHENG is 4, while it is listed after 5 and
	 * 6. Compare them by value, not by position.
	 */
	public static final int FLAG_XIANGCE = 0;/*文章图片管理*/
	public static final int FLAG_PAIZHAO = 1;/*文章图片管理*/
	public static final int FLAG_HANGYE = 2;/*行业*/
	public static final int FLAG_NAME = 3;/*名字*/
	public static final int FLAG_GONGZUO = 6;/*工作*/
	public static final int FLAG_QIANMING = 5;/*签名*/
	public static final int FLAG_NICHENG = 4;/*昵称*/
	public static final int FLAG_ZHIWEI = 11;/*职位*/
	public static final int FLAG_TEXTSIZE_SMALLER = 3001;/*文字大小:偏小*/
	public static final int FLAG_TEXTSIZE_MIDDLE = 3002;/*文字大小:中等*/
	public static final int FLAG_TEXTSIZE_LARGER = 3003;/*文字大小:偏大*/
	public static final int FLAG_CITY_LIST = 5002;/*城市列表*/
	public static final int FLAG_TOWN_LIST = 5003;/*城镇列表*/
	public static final int FLAG_SCHOOL_LIST = 5001;/*学校列表*/
	public static final int FLAG_SHARE_LIST = 5008;/*分享列表*/
	public static final int FLAG_EMAIL_LIST = 5006;/*email列表*/
	public static final int FLAG_EXPERTS_LIST = 5009;/*大咖*/
	public static final int FLAG_MINE_MINEJOIN = 18002;/*我加入的*/
	public static final int FLAG_MINE_CREATEGROUP = 18001;/*我创建的*/
	public static final int FLAG_RECRUITMENT = 19001;/*借鉴招聘*/
	public static final int FLAG_PREACH = 19002;/*布道*/
	public static final int FLAG_SCHOOL_FLAG_RECRUITMENT = 19003;/*学校招聘*/
	public static final int FLAG_FIND_ATTENTION_LIST = 6001;/*找大咖--关注的人*/
	public static final int FLAG_FIND_FANS_LIST = 6002;/*找大咖--粉丝*/
	
	/**来源标识**/
	public static final int FROM_LOADING = 0;
	public static final int FROM_GRADUATELIST_OR_MAIN = 1;
	/**
	 * FROM_PRESENTATION and FROM_LOADING share 0, and FROM_RECRUITMENT and
	 * FROM_GRADUATELIST_OR_MAIN share 1.
	 */
	public static final int FROM_PRESENTATION = 0;
	public static final int FROM_RECRUITMENT = 1;
	public static final int FROM_SELECTED = 2;
	
	/**动态调用**/
	public static final String DES_ENCODE = "des_code";/*加密密钥保存标示*/
	public static final String DES_KEYS = "des_keys";/*解密密钥保存标示*/
	
	/**默认保存值**/
	public static final String CITY_NAME = "cityName";/*保存城市名称*/
	public static final String CITY_ID = "cityId";/*城市ID*/
	public static final String FINDWORK = "reserve_record";/*找工作--保存查询记录*/
	public static final String CITY_NAME_VALUE = "全国";
	public static final String CLASS_ID = "class_id";
	
	/**通用保存标识**/
	public static final String LAZY_LOAD_COMMUNICATION_DATA = "lazy_load_data";/*基本数据加载状态*/
	/**
	 * Public, mutable and shared by every reader; nothing here resets it.
	 */
	public static int LAZY_DATA = 0;
	public static final String NEW_VERSION = "new_version";/*新版本内容*/
	public static final String SAVE_ACCOUNT = "save_account";/*保存账号标识*/
	public static final String DEVICE_ID = "device_id";/*保存设备ID*/
	public static final String CITY_SAVED = "cityHasSaved";/*保存城市*/
	public static final String CITY_CHANGED = "cityChanged";/*改变城市值*/
	public static final String MY_DATE = "mydate";/*云端页面时间*/
	public static final String HAS_SHOWN = "hasShow";/*首次加载*/
	public static final String IS_SHOW = "isshow";/*首次弹窗*/
	
	/**推送、消息**/
	public static final String NEW_MAIL = "hasNewMail";/*是否有新邮件*/
	public static final String NEW_ORDER = "hasNewOrder";/*是否有新订单*/
	public static final String NEW_SCHOOL = "hasNewSchool";/*是否有新学生认证*/
	public static final String NEW_BSEE = "hasNewBsee";/*是否有新简历*/
	public static final String INIT_PUSH = "init_push";/*初始化推送状态*/
	public static final String NEED_PUSH = "needPush";/*是否启用推送*/
	public static final String NOTIFICATION_ID = "notification_id";/*保存NotificationID*/
	public static final String SHOW_MESSAGE = "show_message";/*推送消息*/
	public static final String PUSH_MSG = "push_msg";/*推送消息*/
	public static final String PUSH_HJ_ANS = "push_exportanswer";/*大咖回答问题*/
	public static final String PUSH_HJ_FABIAO = "push_exportfabiao";/*大咖发表文章*/
	public static final String PUSH_USER_QUE = "push_userquestion";/*用户提问问题*/
	public static final String PUSH_NEW = "push_new";/*新闻推送*/
	public static final String PUSH_SWITCH = "push_switch";/*推送信息开关*/
	public static final String SOUND_SWITCH = "sound_switch";/*声音开关*/
	public static final String SHARK_SWITCH = "shark_switch";/*震动开关*/
	
	/**intent数据交换值**/
	public static final String CUSER_NAME = "company_user_name";/*公司user name*/
	public static final String CUSER_PWD = "company_user_pwd";/*公司user pwd*/
	public static final String CUSER_ID = "company_user_id";/*公司user id*/ 
	public static final String CUSER_PER_ID = "company_person_id";/*公司user per id*/
	public static final String CUSER_SAFE = "company_uset_safe";/*公司user safe*/
	public static final String SCAN_CODE = "scanCode";/*延长时间二维码名称*/
	
	/**关注、好友、群组、相关标识**/
	public static final int NORMAL_SEARCH = 0;/*普通搜索*/
	public static final int SCHOOL_SEARCH = 1;/*学校搜索*/
	public static final String USER_NAME = "save_username";
	public static final String USER_PWD = "save_userpwd";
	/**
	 * USER_ID and USER_PRND are the preference keys that getSafeKey reads.
	 */
	public static final String USER_ID = "save_userid";
	public static final String USER_PRND = "save_userprnd";
	
	/**
	 * RESULT_CODE_RESET is 1000, and the others run from 1001 to 1005, overlapping the FLAG_
	 * request codes with the same numbers.
	 */
	public static final int RESULT_CODE_CITY = 1001;/*城市*/
	public static final int RESULT_CODE_ZHIWEI = 1002;/*职位*/
	public static final int RESULT_CODE_JINGYAN = 1003;/*人选经验*/
	public static final int RESULT_CODE_HANGYE = 1004;/*人选行业*/
	public static final int RESULT_CODE_RESET = 1000;/*重置*/
	public static final int RESULT_CODE_STATE = 1005;/*状态*/
	
	/**注册类型**/
	public static final int FLAG_REGISTER_TYPE_MOBILE = 0;
	public static final int FLAG_REGISTER_TYPE_EMAIL = 1;
	public static final int TYPE_SEARCH = 4097;
	public static final String SEARCHTYPE = "searchType";

	public static final String AD_PATH = "ad_path";

	public static final String PMAIL_FROM = "PMAIL_FROM";
	
	public static final String GET_APPLYED_SUCCESSED = "get_apply_list_success";
	
}
