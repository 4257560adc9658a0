/*
 * Callbacks for a startup sequence: success or failure, the end of tag, history and bookmark
 * loading, and a prompt carrying an update download URL.
 */
package com.cn.velviza.mListener;

public interface  InitShellApplicationContextListener {
	
	//初始化完成
	void onInitComplete();
	
	//初始化失败
	void onInitFailed();
	
	//获取tag完成
	void onGetTagsOver();
	
	//获取历史记录列表完成
	void onGetHistoryOver();
	
	//获取收藏列表完成
	void onGetBookMarkOver();
	
	void onNeedUpdate(String downloadUrl);
}
