/*
 * ScrollAdapter over the shared CollectData list, fetched again on every call so it reflects items
 * added later. A null list gives size 0, and an index past the end gives null.
 */
package com.cn.sydevio.adapter;

import com.cn.velviza.data.CollectData;
import com.cn.velviza.model.CollectModel;

import java.util.List;

public class CollectScrollAdapter implements ScrollAdapter {

	@Override
	public CollectModel getItem(int index) {
		
		List<CollectModel> list = CollectData.getInstance().getData();
		// Only the upper bound is checked; a negative index reaches list.get.
		if(list != null && list.size() > index){
			return list.get(index);
		}
		
		return null;
	}

	@Override
	public int getSize() {

		List<CollectModel> list = CollectData.getInstance().getData();
		if(list != null)
			return list.size();
		
		return 0;
	}

}
