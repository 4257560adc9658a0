package com.cn.velviza.mListener;

import com.cn.velviza.model.ProgramModel;

/**
 * Player host callbacks; onError carries the player's index, onPrepared the program's index.
 */
public interface MyPlayerInterface {
	
	void showOverseas();
	
	void onShowPayView(String vid);
	
	void onReturn();
	
	void showRecommendView(int type);
	
	void onHideRecommend(int type,int change);
	
	void startPlay(int type, ProgramModel model);
	
	void onPrepared(int index,long duration,boolean streamSwitched);
	
	void onSeekCompleted();
	
	void retry();

	void onError(int index,int what,int extra);
}
