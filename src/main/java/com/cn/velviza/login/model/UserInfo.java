/*
 * Mutable user profile. setInfo fills every field except isLogout in one call. MyPreferences
 * persists and reloads only those fields, so isLogout is always false after a reload.
 */
package com.cn.velviza.login.model;

public class UserInfo {

	public String nickname;
	public String avatar;
	public String expiredAt;
	public int gender;
	public String origin;
	public String showId;
	public String userID;
	
	public boolean isVip;
	
	public boolean isLogout;
	
	public UserInfo(){
		isVip = false;
		
		isLogout = false;
	}
	
	/**
	 * The first argument goes to userID, and isLogout keeps its current value.
	 */
	public void setInfo(String id,String nickname,String avatar,int gender,String origin,String showId,boolean isVip,String expiredAt){
		this.userID = id;
		this.nickname = nickname;
		this.avatar = avatar;
		this.gender = gender;
		this.origin = origin;
		this.showId = showId;
		this.isVip = isVip;
		this.expiredAt = expiredAt;
	}
	
}
