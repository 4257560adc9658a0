package com.cn.velviza.mListener;

/**
 * Player events sent up from the view; onPrepared gets the duration and whether the stream was just
 * switched to another definition.
 */
public interface MyListener {

	void showOverseasDailog();

	void onPrepared(long duration,boolean streamSwitched);

	void onSeekComplete();
	
	void showRecommendView(int type);

	void showPayView(String vid);

	void onReturnMode();
	
	void retry();

	void onError(int what,int extra);
}
