/*
 * Callback for a search screen: a changed search word with an offset, a chosen result, and a
 * return action.
 */
package com.cn.sydevio.listener;

import com.cn.velviza.model.SearchModel;

public interface SearchListener {
    /**
     * 搜索词改变
     * @param searchWord
     */
    void doSearch(String searchWord, int offset);
    
    /**
     * 点击搜索结果
     * @param model
     */
    void startPlay(SearchModel model);
    
    void startReturn();
}
