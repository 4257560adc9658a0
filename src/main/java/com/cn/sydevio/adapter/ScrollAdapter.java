/*
 * Indexed, read-only access to CollectModel items together with their count.
 */
package com.cn.sydevio.adapter;

import com.cn.velviza.model.CollectModel;

public interface ScrollAdapter {
	CollectModel getItem(int index);
	int getSize();
}
