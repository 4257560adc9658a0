package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.http.MyHttpClient;

/**
 * Fetches one film's program info into the activity's roomFilm.
 */
class TopFilmInfoTask extends AsyncTask<Object, Object, Object> {
	final String filmId;
	final MediaActivity activity;
	
	TopFilmInfoTask(MediaActivity activity, String filmId){
		this.activity = activity;
		this.filmId = filmId;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		activity.roomFilm = MyHttpClient.getInstance().getTopFilmInfo(filmId);
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		
		// roomFilmLoaded is raised only when the fetch produced a program.
		if(activity.roomFilm == null)
			return;

		activity.roomFilmLoaded = true;
	}
}
