/*
 * Flat record of one program's playback data: play URL, jwt, user and fdncode strings, plus Vip
 * and bitrate as ints.
 */
package com.cn.velviza.model;

public class ProgramDigit {

	public String errorCode;
	public String Label;
	public int Vip;
	public String name;
	public int vid;
	public String playUrl;
	public String jwt;
	public String userID;
	public String fdncode;
	public String benefit;
	public int bitrate;
}
