/*
 * Search result record. Here rating is a String and vipType starts at ProgramModel.VIP_NOMAL.
 */
package com.cn.velviza.model;

public class SearchModel {

	public String vimage;
	public int vipType = ProgramModel.VIP_NOMAL;
	public String title;
	public int vid;
	public String fdncode;
	public String rating;
}
