/*
 * Loads one category's recommendation list in the background. A non-empty result sets the SDK
 * client's recommend-ok flag and is appended to the activity's recommendList. A null or empty
 * result changes nothing.
 */
package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.model.ProgramModel;

import java.util.List;

class RecommendLoadTask extends AsyncTask<Object, Object, Object> {
	final String categoryId;
	final MediaActivity activity;
	
	RecommendLoadTask(MediaActivity activity, String categoryId){
		this.activity = activity;
		this.categoryId = categoryId;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		List<ProgramModel> list = MyHttpClient.getInstance().getRecommendList(categoryId);
		
		if(list != null && list.size() > 0){
			// The flag is set only when at least one program came back.
			SdkClient.getInstance().setGetRecommendOk(true);
			activity.recommendList.addAll(list);
		}
		return null;
	}
}
