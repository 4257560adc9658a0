/*
 * Fetches one page of search results for one word through MyHttpClient in the background, then
 * fills the activity's SearchView on the UI thread. onPostExecute casts the result to a List and
 * drops it unless its word still matches the word in the search view, so a slower earlier search
 * cannot overwrite a newer one. A null searchWord always leaves the view untouched.
 */
package com.cn.sydevio.activity;

import android.os.AsyncTask;

import com.cn.velviza.http.MyHttpClient;
import com.cn.sydevio.view.SearchView;

import java.util.List;

class SearchTask extends AsyncTask<Object, Object, Object> {
   final MediaSearchListener owner;
   final String searchWord;
   final int page;

   SearchTask(MediaSearchListener owner, String searchWord, int page) {
      super();
      this.owner = owner;
      this.searchWord = searchWord;
      this.page = page;
   }

   @Override
   protected Object doInBackground(Object... params) {
      return MyHttpClient.getInstance().getSearch(this.searchWord, this.page);
   }

   @Override
   protected void onPostExecute(Object result) {
      List list = (List)result;
      // Ignore results for a word that is no longer being searched.
      if(this.searchWord != null && this.searchWord.equals(this.owner.activity.searchView.getSearchWord())) {
         // showType receives 1 when results exist and 2 for a null or empty list.
         int viewType = 2;
         // Both branches scroll back to the top and hand the list, even when null, to setModel;
         // only the right-side type differs, TYPE_LIST or TYPE_LIST_EMPTY.
         if(list != null && list.size() > 0) {
            this.owner.activity.searchView.listScrollTo(0);
            this.owner.activity.searchView.setRightType(SearchView.TYPE_LIST);
            this.owner.activity.searchView.setModel(list);
            this.owner.activity.searchView.freshview();
            viewType = 1;
         } else {
            this.owner.activity.searchView.listScrollTo(0);
            this.owner.activity.searchView.setRightType(SearchView.TYPE_LIST_EMPTY);
            this.owner.activity.searchView.setModel(list);
            this.owner.activity.searchView.freshview();
         }

         this.owner.activity.searchView.showType(viewType);
      }

   }
}
