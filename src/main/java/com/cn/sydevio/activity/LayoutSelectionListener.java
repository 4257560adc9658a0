/*
 * Tracks which tag row has focus in the media screen's leanback list. Both the selected callback
 * and the selected-and-positioned callback store the position as the activity's tagIndex. Both
 * also tell the tag adapter which holder is selected, so the index and the highlighted holder stay
 * in step whichever callback fires last.
 */
package com.cn.sydevio.activity;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.velviza.tools.LogUtils;

class LayoutSelectionListener extends OnChildViewHolderSelectedListener {
    final MediaActivity activity;
    LayoutSelectionListener(MediaActivity outer) {
        activity = outer;
    }
    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        super.onChildViewHolderSelected(parent, child, position, subposition);
        LogUtils.Println("fenlei LayoutList onChildViewHolderSelected() returned: " + position);
        activity.tagIndex = position;
        activity.tagAdapter.setSelectedHolder(child);
    }
    @Override
    public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        super.onChildViewHolderSelectedAndPositioned(parent, child, position, subposition);
        LogUtils.Println("fenlei LayoutList onChildViewHolderSelectedAndPositioned() returned: " + position);
        // The same two updates as in the selected callback, so a positioned selection overrides an
        // earlier one.
        activity.tagIndex = position;
        activity.tagAdapter.setSelectedHolder(child);
    }
}
