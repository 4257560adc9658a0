/*
 * A WebView that applies fixed settings in each constructor (JavaScript, DOM storage, databases,
 * file access, single-column layout and text zoom) and passes each scroll change to one optional
 * listener after the platform has handled it.
 */
package com.cn.sydevio.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cn.velviza.tools.LogUtils;

public class LocalWebView extends WebView {
	ScrollInterface scrollListener;
	/**
	 * The platform API level is parsed in initSettings; it stays 0 if parsing fails.
	 */
	protected  int sdkVersion = 0;

	public LocalWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSettings();
	}

	public LocalWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSettings();
	}

	public LocalWebView(Context context) {
		super(context);
		initSettings();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onSChanged(l, t, oldl, oldt);
		}
	}

	/**
	 * A later call replaces the listener; passing null stops the callbacks.
	 */
	public void setOnCustomScroolChangeListener(ScrollInterface listener) {
		this.scrollListener = listener;
	}

	/**
	 * Receives the new and the previous horizontal and vertical scroll offsets.
	 */
	public interface ScrollInterface {
		public void onSChanged(int l, int t, int oldl, int oldt);
	}
	
	protected void initSettings() {
		LogUtils.Println("initSetting !!");
		// Any exception thrown here is only printed, and every setting after the failing call
		// keeps its default.
		try {
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
			getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			getSettings().setJavaScriptEnabled(true);
			getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
			getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			getSettings().setDefaultTextEncodingName("utf-8");
			getSettings().setSupportZoom(false);
			// The wide viewport is enabled only on KitKat and later.
			if (sdkVersion < Build.VERSION_CODES.KITKAT) {
				getSettings().setUseWideViewPort(false);
			} else {
				getSettings().setUseWideViewPort(true);
			}
			getSettings().setLoadWithOverviewMode(true);

			setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
			setHorizontalScrollBarEnabled(false);
			setVerticalScrollBarEnabled(true);

			getSettings().setAllowFileAccess(true);
			getSettings().setAllowFileAccess(true);
			getSettings().setDomStorageEnabled(true);
			getSettings().setGeolocationEnabled(true);
			getSettings().setDatabaseEnabled(true);
			setScrollbarFadingEnabled(true);
			// Text zoom is a percentage, so 50 renders text at half its normal size.
			getSettings().setTextZoom(50);
			getSettings().setPluginState(WebSettings.PluginState.ON);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
