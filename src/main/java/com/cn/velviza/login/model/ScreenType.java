/*
 * Holds a screen's width and height as public ints.
 */
package com.cn.velviza.login.model;

public class ScreenType {

	public int screenWidth;
	
	public int screenHeight;
}
