/*
 * Fetches one page of bookmarks in the background and parses the returned JSON string into
 * CollectModel entries, which it adds to the shared CollectData. It then follows a non-zero "next"
 * field by starting another page load through MediaActivity.loadBookMarkPage. When a page has no
 * further page, it marks bookmarks as loaded. If history and user info are also loaded, it also
 * completes login. Any parse error is caught and printed, and the remaining steps are skipped.
 */
package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.data.CollectData;
import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.model.CollectModel;
import com.cn.velviza.tools.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class BookMarkTask extends AsyncTask<Object, Object, Object> {
	final int page;
	final MediaActivity activity;
	
	BookMarkTask(MediaActivity activity, int page){
		this.page = page;
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return MyHttpClient.getInstance().getBookMark(page);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Anything other than a String, including null from a failed request, ends the task with
		// no state change.
		if(result == null || !(result instanceof String))
			return ;
		String str = (String) result;

		try {
			int next = 0;
			JSONObject jsonObject = new JSONObject(str);
			if(jsonObject.has("items")){
				JSONArray jsonArray = jsonObject.getJSONArray("items");
				if(jsonArray != null && jsonArray.length() > 0){
					for (int i = 0; i < jsonArray.length(); i++) {
						
						JSONObject itemObject = jsonArray.getJSONObject(i);
						if(itemObject != null){
							CollectModel model = new CollectModel();
							// A missing required key throws and jumps to the catch, so items
							// earlier in the array stay added and later ones are dropped.
							model.vid = itemObject.getInt("vid");
							model.title = itemObject.getString("title");
							model.rating = itemObject.getDouble("rating");
							model.length = itemObject.getInt("length");
							model.num = itemObject.getInt("num");
							model.progress = itemObject.getInt("progress");
							model.status = itemObject.getInt("status");
							model.vimage = itemObject.getString("vimage");
							model.himage = itemObject.getString("himage");
							
							// badge is optional; without it vipType keeps whatever value
							// CollectModel starts with.
							if(itemObject.has("badge")){
								model.vipType = itemObject.getInt("badge");
							}
							CollectData.getInstance().addData(model);
						}
					}
				}
			}
			if(jsonObject.has("next")){
				next = jsonObject.getInt("next");
				// Stores the page just loaded, not the value of next.
				CollectData.getInstance().setNextInt(page);
			}
			
			// a non-zero "next" is the page still to be loaded
			if(next != 0){
				// Returning here leaves the completion steps to the task that loads the last page:
				// for example, next=2 on page 1 starts page 2 and stops.
				MediaActivity.loadBookMarkPage(this.activity, next);
				return ;
			}

			this.activity.bookMarksLoaded = true;
			LogUtils.Println("login getBookMark success "
							+ this.activity.playState + " "
							+ this.activity.historyLoaded
							+ this.activity.userInfoLoaded);

			// Login completion runs only once both historyLoaded and userInfoLoaded are set.
			if(this.activity.historyLoaded && this.activity.userInfoLoaded){
				// In playState 21, onLoginDone is skipped and broadcast playback is started below
				// instead.
				if(this.activity.playState != 21){
					this.activity.onLoginDone();
				}
				SdkClient.getInstance().setIsLogin(true, this.activity);
				this.activity.playNextPending = true;
				LogUtils.Println("startPlayBroad 3 + playtype "
								+ this.activity.playState);
				
				if(this.activity.playState == 21){
					this.activity.hideLoginPanel();
					this.activity.startBroadcastPlay();
				}
			}
			
			// Runs on every last page, whether or not login was completed above.
			MediaActivity.refreshCollectCurrent(activity, activity.currentIndex);
			MediaActivity.resetFocusState(activity, 1);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
