/*
 * Loads one category's recommendation list on a background thread and appends it to the activity's
 * recommendErrorList. There is no onPostExecute, so no UI work follows.
 */
package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.model.ProgramModel;

import java.util.List;

class BackupRecommendLoadTask extends AsyncTask<Object, Object, Object> {
	final String categoryId;
	final MediaActivity activity;
	
	BackupRecommendLoadTask(MediaActivity activity, String categoryId){
		this.activity = activity;
		this.categoryId = categoryId;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		List<ProgramModel> list = MyHttpClient.getInstance().getRecommendList(categoryId);
		// A null or empty result leaves recommendErrorList unchanged.
		if(list != null && list.size() > 0){
			activity.recommendErrorList.addAll(list);
		}
		return null;
	}
}
