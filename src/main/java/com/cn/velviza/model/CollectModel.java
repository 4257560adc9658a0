/*
 * Mutable record for one collected title: episode counts, status, rating, two image URLs and an
 * int vid.
 */
package com.cn.velviza.model;

public class CollectModel {

	public int vipType;
	//影片剧集总数
	public int length;
	//已更新到第几集
	public int progress;
	//当前vid在剧集总数中的位置
	public int num;
	public int status;
	public int vid;
	public String title;
	public double rating;
	public String vimage;
	public String himage;
}
