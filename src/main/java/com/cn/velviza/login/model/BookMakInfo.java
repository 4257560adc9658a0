/*
 * Holds two mutable flags, collected and isLogout, both false on construction.
 */
package com.cn.velviza.login.model;

public class BookMakInfo {
	public boolean collected;
	public boolean isLogout;
	
	public BookMakInfo(){
		collected = false;
		isLogout = false;
	}
}
