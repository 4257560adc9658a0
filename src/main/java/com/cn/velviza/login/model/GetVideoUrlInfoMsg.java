/*
 * Groups a vid, a timestamp, a URL entry list and a listener; the timestamp and list match the
 * arguments of the listener's onBestvVideoUrlInfo.
 */
package com.cn.velviza.login.model;

import com.cn.velviza.login.listener.OnGetBestvVideoUrlListener;

import java.util.ArrayList;

public class GetVideoUrlInfoMsg {

	public String vid;

	public long timeStamp;

	public ArrayList<BestvVideoUrlInfo> list;

	public OnGetBestvVideoUrlListener listener;

}
