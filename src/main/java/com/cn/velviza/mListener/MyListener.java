package com.cn.velviza.mListener;

/**
 * Player events sent up from the view; stop is a position and seek says whether to jump there.
 */
public interface MyListener {

	void showOverseasDailog();

	void onPrepared(long stop,boolean seek);

	void onSeekComplete();
	
	void showRecommendView(int index);

	void showPayView(String url);

	void onReturnMode();
	
	void retry();

	void onError(int vid,int errorCode);
}
