/*
 * Public static strings that name build variants; because they are not final, any code can
 * reassign them.
 */
package com.cn.velviza.model;

public class BuildModel {

	public static String VERSION_XIAOMI = "HGDY_XIAOMI";
	
	public static String VERSION_DANGBEI = "HGDY_DANGBEI";
	
	public static String VERSION_FENGXING = "HGDY_FENGXING";
	
	public static String VERSION_SHAFA = "HGDYFF";
	
	public static String VERSION_HUANWANG = "HGDY_HUANWANG";
}
