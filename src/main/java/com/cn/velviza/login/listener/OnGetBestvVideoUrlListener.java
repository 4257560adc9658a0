/*
 * Callback for a video URL lookup: it gets either a timestamped list of URL entries or an error
 * code and message, each with the url string.
 */
package com.cn.velviza.login.listener;

import com.cn.velviza.login.model.BestvVideoUrlInfo;

import java.util.ArrayList;

public interface OnGetBestvVideoUrlListener {

	void onBestvVideoUrlInfo(String url,long TimeStamp,ArrayList<BestvVideoUrlInfo> list);

	void onError(String url,int ErrorCode,String ErrorMsg);
	
}
