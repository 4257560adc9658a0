/*
 * Fetches the top-area info in the background. On the UI thread it stores the room ID, starts
 * loading the top video by its vid and loads the background image. It shows the QR code for a
 * non-empty room ID and hides it otherwise.
 */
package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.model.TopBaseModel;

class TopInfoTask extends AsyncTask<Object, Object, Object> {
	final MediaActivity activity;
	
	TopInfoTask(MediaActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... arg0) {
		return MyHttpClient.getInstance().getTopInfo();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// A null result or any other type is reported through onTopViewInitFailed, and nothing
		// else is set.
		if(result == null || !(result instanceof TopBaseModel)){
			this.activity.onTopViewInitFailed();
			return ;
		}
		
		TopBaseModel topModel = (TopBaseModel)result;

		// roomId is stored even when it is null or empty, the case that hides the QR code below.
		this.activity.roomId = topModel.roomID;
		MediaActivity.loadTopVideo(activity, topModel.vid);

		this.activity.topView.loadImg(topModel.backUrl);
		String roomStr = topModel.roomID;
		if(roomStr != null && roomStr.length() > 0){
			this.activity.topView.loadQRCode(topModel.roomID);
		}else{
			this.activity.topView.hideQRCode();
		}
	}
}
