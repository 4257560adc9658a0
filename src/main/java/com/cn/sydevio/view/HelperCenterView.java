/*
 * Builds a fixed help screen: each constructor inflates one layout, rescales its three titles, its
 * image and its caption through ScreenHelper so their sizes follow the screen, and then adds the
 * inflated tree so it fills this RelativeLayout.
 */
package com.cn.sydevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.ResourceIds;
import cn.com.bestvhgdy.R;

import com.cn.velviza.screen.ScreenHelper;

public class HelperCenterView extends RelativeLayout {
	
	private View contentView;

	public HelperCenterView(Context context) {
		super(context);
		initView(context);
	}
	
	public HelperCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HelperCenterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context){
		// The layout is inflated without a parent, so the root's own layout attributes are dropped
		// and replaced by the MATCH_PARENT params added at the end; the children keep theirs, and
		// the lookups below change them.
		contentView = LayoutInflater.from(context).inflate(R.layout.bestv_layout_helper, null);
		TextView titleView = (TextView) contentView.findViewById(ResourceIds.bestv_history_title1);
		titleView.setTextSize(ScreenHelper.getInstance().getScanSize(50));
		
		TextView titleView2 = (TextView) contentView.findViewById(ResourceIds.bestv_history_title2);
		titleView2.setTextSize(ScreenHelper.getInstance().getScanSize(50));
		
		TextView titleView3 = (TextView) contentView.findViewById(ResourceIds.bestv_history_title3);
		titleView3.setTextSize(ScreenHelper.getInstance().getScanSize(12));
		
		ImageView helperImg = (ImageView) contentView.findViewById(ResourceIds.helper_img);
		// The image keeps the params from the layout and only has its width and height overwritten
		// with the scaled 372 by 416 units.
		ViewGroup.LayoutParams layoutParams = helperImg.getLayoutParams();
		layoutParams.width = ScreenHelper.getInstance().getScan(372);
		layoutParams.height = ScreenHelper.getInstance().getScan(416);
		helperImg.setLayoutParams(layoutParams);
		
		TextView helperTxt = (TextView) contentView.findViewById(ResourceIds.helper_txt);
		// This cast works only while helper_txt sits directly inside a LinearLayout in the layout;
		// otherwise construction fails with a ClassCastException.
		LinearLayout.LayoutParams txtParams = (LinearLayout.LayoutParams) helperTxt.getLayoutParams();
		txtParams.width = ScreenHelper.getInstance().getScan(372);
		txtParams.topMargin = ScreenHelper.getInstance().getScan(20);
		helperTxt.setLayoutParams(txtParams);
		helperTxt.setTextSize(ScreenHelper.getInstance().getScanSize(20));
		LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(contentView, contentParams);
	}
}
