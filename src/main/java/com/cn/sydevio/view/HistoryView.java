/*
 * Shows the history strip: it inflates a layout that holds a KamHorizontalScrollView, initialises
 * the strip, and forwards paging and refresh calls to it. The adapter is created lazily by
 * upDataHistoryView, so getSelectedModel works only after that method has been called at least
 * once.
 */
package com.cn.sydevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.res.ResourceIds;
import cn.com.bestvhgdy.R;

import com.cn.velviza.model.CollectModel;
import com.cn.sydevio.adapter.HistoryScrollAdapter;

public class HistoryView extends RelativeLayout {
	private KamHorizontalScrollView scrollView;
	private View contentView;
	private HistoryScrollAdapter adapter;
	
	public HistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	public HistoryView(Context context) {
		super(context);
		initView(context);
	}
	public HistoryView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		contentView = LayoutInflater.from(context).inflate(R.layout.bestv_activity_history, null);
		scrollView = (KamHorizontalScrollView) contentView.findViewById(ResourceIds.img_view_page);
		// init must run before an adapter is set, because it creates the five item views that the
		// adapter update fills.
		scrollView.init();
		
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(contentView, layoutParams);
	}

	public void goPre() {
		if (scrollView != null) {
			scrollView.prevPage();
		}
	}

	public void goNext() {
		if (scrollView != null) {
			scrollView.nextPage();
		}
	}

	public CollectModel getSelectedModel() {
		// The index comes from the strip's selection counter, which changes as soon as a page turn
		// starts, before the scroll animation ends.
		int selected = scrollView.getSelectedIndex();
		return adapter.getItem(selected);
	}

	public void refreshNow() {
		if (scrollView != null) {
			// The strip's refreshNow only logs its page number and selection.
			scrollView.refreshNow();
		}
	}

	/**
	 * The first call only attaches a new adapter and ignores collectSize; only later calls reset
	 * the strip with the count.
	 */
	public void upDataHistoryView(int collectSize) {
		if (adapter == null) {
			adapter = new HistoryScrollAdapter();
			scrollView.setAdapter(adapter);
		} else {
			scrollView.upDataCollectView(collectSize);
		}
	}
}
