package com.elririo.entity;

/**
 * 当前lbs信息
 */
public class LbsInfoBean{

	/**
	 * Static state shared by the whole process, so every caller reads and overwrites the same
	 * city.
	 */
	private static String cityId="";
	private static String cityName="";
	/**
	 * @return the cityId
	 */
	public static String getCityId() {
		return cityId;
	}
	/**
	 * @param cityId the cityId to set
	 */
	public static void setCityId(String cityId) {
		LbsInfoBean.cityId = cityId;
	}
	/**
	 * @return the cityName
	 */
	public static String getCityName() {
		return cityName;
	}
	/**
	 * @param cityName the cityName to set
	 */
	public static void setCityName(String cityName) {
		LbsInfoBean.cityName = cityName;
	}
	/**
	 * Returns true if either value is null or empty, so a partly set location counts as missing.
	 */
	public static boolean LbsInfoIsNull(){
		if(cityId==null || cityId.equals("") || cityName==null || cityName.equals("")){
			return true;
		}else{
			return false;
		}
	}	public static void removeLbsInfo(){
		// Resets to empty strings rather than null, which matches the initial values.
		cityId="";
		cityName="";
	}
}
