/*
 * Mutable program record, the type MyPlayerInterface.startPlay receives. Descriptive text fields
 * sit beside the vipType, index, seek, stop and isCollected values that playback code reads and
 * sets.
 */
package com.cn.velviza.model;

public class ProgramModel {
	
	/**
	 * These VIP_ values are static but not final. vipType starts at VIP_NOMAL, which is 0, and
	 * SearchModel uses the same default.
	 */
	public static int VIP_NOMAL = 0;
	public static int VIP_VIP = 1;
	public static int VIP_PPV = 2;
	public int vipType = VIP_NOMAL;
	
	public String area;
	
	public String actors;
	
	public String directors;
	
	public String description;
	
	public String type;
	public int vid;
	public String title;
	public String hImage;
	public String vImage;
	public String upTime;
	
	public int index;
	
	public double rate;
	
	public String next;
	
	//播放地址
	public String playURL;
	
	public boolean isCollected;
	
	public long seek;
	
	public int num;
	
	public long stop;
	
	public void setCollect(boolean isCollected){
		this.isCollected = isCollected;
	}
}
