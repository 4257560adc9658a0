/*
 * Plain record of one play log entry, with progress and bitrate kept as strings and an isTurn flag
 * beside turnUrl.
 */
package com.cn.velviza.login.model;

public class PlayLogItem {
	public String videoName;
	public String videoProgress;
	public String vid;
	public String playUrl;
	public String bitrate;
	public boolean isTurn;
	public String turnUrl;
}
