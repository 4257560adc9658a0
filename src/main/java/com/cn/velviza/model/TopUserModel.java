/*
 * Holds a user's image URL, name and count as strings, all set by the constructor.
 */
package com.cn.velviza.model;

public class TopUserModel {

	public String userUrl;
	public String userName;
	public String userCount;
	
	public TopUserModel(String userUrl,String userName,String userCount){
		this.userUrl = userUrl;
		this.userName = userName;
		this.userCount = userCount;
	}
}
