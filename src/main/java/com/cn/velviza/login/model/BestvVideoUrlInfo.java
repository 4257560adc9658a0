/*
 * Plain holder for one video stream entry: a uri, a description and an integer bitrate.
 */
package com.cn.velviza.login.model;

public class BestvVideoUrlInfo {

	public String uri;
	public String description;
	public int bitrate;
}
