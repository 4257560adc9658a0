/*
 * Wraps one image URL, given at construction.
 */
package com.cn.velviza.model;

public class RecommendModel {

	public String imgUrl;
	
	public RecommendModel(String imgUrl){
		this.imgUrl = imgUrl;
	}
	
}
