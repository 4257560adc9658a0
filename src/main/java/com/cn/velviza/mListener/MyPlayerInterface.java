package com.cn.velviza.mListener;

import com.cn.velviza.model.ProgramModel;

/**
 * Player host callbacks; onPrepared takes stop as int and seek as long, the reverse of MyListener.
 */
public interface MyPlayerInterface {
	
	void showOverseas();
	
	void onShowPayView(String num);
	
	void onReturn();
	
	void showRecommendView(int onShow);
	
	void onHideRecommend(int num,int change);
	
	void startPlay(int type, ProgramModel mProgramModel);
	
	void onPrepared(int stop,long seek,boolean isLock);
	
	void onSeekCompleted();
	
	void retry();

	void onError(int vid,int error,int errorMsg);
}
