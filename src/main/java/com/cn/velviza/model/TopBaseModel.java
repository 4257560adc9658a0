/*
 * Holds a vid, a backUrl and a roomID as strings.
 */
package com.cn.velviza.model;

public class TopBaseModel {
	
	public String vid;
	public String backUrl;
	public String roomID;
}
