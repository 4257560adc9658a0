/*
 * Fetches the user list for one user ID in the background and writes it straight into the
 * activity's topUserList. On the UI thread it passes that list to the top view.
 */
package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.http.MyHttpClient;

class TopUserListTask extends AsyncTask<Object, Object, Object> {
	final String userId;
	final MediaActivity activity;
	
	TopUserListTask(MediaActivity activity, String userId){
		this.activity = activity;
		this.userId = userId;
	}
	
	@Override
	protected Object doInBackground(Object... arg0) {
		this.activity.topUserList = MyHttpClient.getInstance().getTopUserList(userId);
		return this.activity.topUserList;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// Reads the field rather than result; a null list leaves the top view untouched.
		if(this.activity.topUserList == null)
			return ;
		
		this.activity.topView.reSetUserInfo(this.activity.topUserList);
	}
}
