/*
 * Builds a settings screen from the bestv_activity_setting layout: it looks up three icon/title
 * pairs, four buttons and their four wrapping frames, rescales them through ScreenHelper, and adds
 * the inflated tree to this view so it fills it. initViews runs from every constructor, so the
 * arrays are filled before any public method is called. Callers use getBtnSize and getFoucesIndex
 * to track focus by button index, mRequestFocus to move focus, getClickView to get click targets,
 * and showExit/hideExit to toggle the last frame.
 */
package com.cn.sydevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.ResourceIds;
import cn.com.bestvhgdy.R;

import com.cn.velviza.login.SdkClient;
import com.cn.velviza.screen.ScreenHelper;

public class SettingView extends RelativeLayout {

	private View rootView;

	private ImageView[] iconViews;
	private TextView[] titleViews;

	private Button[] buttons;

	private FrameLayout[] layoutViews;

	/**
	 * Called only after initViews has filled the arrays. Each frame's parent must be a
	 * LinearLayout and each icon's parent a FrameLayout, or the casts throw ClassCastException.
	 * Icons become 120×120 scaled units with a 60-unit bottom margin.
	 */
	private void applyLayoutSizes() {
		for (TextView textView : titleViews) {
			textView.setTextSize(ScreenHelper.getInstance().getScanSize(35));
		}

		for (FrameLayout frame : layoutViews) {
			LinearLayout.LayoutParams lpt = (LinearLayout.LayoutParams) frame.getLayoutParams();
			lpt.leftMargin = ScreenHelper.getInstance().getScan(20);
			lpt.topMargin = ScreenHelper.getInstance().getScan(20);
			lpt.rightMargin = ScreenHelper.getInstance().getScan(20);
			lpt.bottomMargin = ScreenHelper.getInstance().getScan(20);
			frame.setLayoutParams(lpt);
		}

		for (ImageView iv : iconViews) {
			FrameLayout.LayoutParams lpt = (FrameLayout.LayoutParams) iv.getLayoutParams();
			lpt.height = ScreenHelper.getInstance().getScan(120);
			lpt.width = ScreenHelper.getInstance().getScan(120);
			lpt.bottomMargin = ScreenHelper.getInstance().getScan(60);
			iv.setLayoutParams(lpt);
		}
	}

	private void initViews(Context context) {

		// Inflated with a null parent, so the root's own layout params are dropped; addView below
		// supplies MATCH_PARENT params instead.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.bestv_activity_setting, null);

		iconViews = new ImageView[3];
		iconViews[0] = (ImageView) rootView.findViewById(ResourceIds.img0);
		iconViews[1] = (ImageView) rootView.findViewById(ResourceIds.img1);
		iconViews[2] = (ImageView) rootView.findViewById(ResourceIds.img3);

		titleViews = new TextView[3];
		titleViews[0] = (TextView) rootView.findViewById(ResourceIds.bestv_txt0);
		titleViews[1] = (TextView) rootView.findViewById(ResourceIds.bestv_txt1);
		titleViews[2] = (TextView) rootView.findViewById(ResourceIds.bestv_txt3);

		buttons = new Button[4];

		buttons[0] = (Button) rootView.findViewById(ResourceIds.bestv_about_btn);
		buttons[1] = (Button) rootView.findViewById(ResourceIds.bestv_updata_btn);
		buttons[2] = (Button) rootView.findViewById(ResourceIds.bestv_guide_btn);
		buttons[3] = (Button) rootView.findViewById(ResourceIds.bestv_exit_btn);

		layoutViews = new FrameLayout[4];
		layoutViews[0] = (FrameLayout) rootView
				.findViewById(ResourceIds.bestv_about_layout);
		layoutViews[1] = (FrameLayout) rootView
				.findViewById(ResourceIds.bestv_updata_layout);
		layoutViews[2] = (FrameLayout) rootView
				.findViewById(ResourceIds.bestv_guide_layout);
		layoutViews[3] = (FrameLayout) rootView
				.findViewById(ResourceIds.bestv_exit_layout);


		applyLayoutSizes();
		// Runs after applyLayoutSizes, so children are already resized when the tree is attached.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		this.addView(rootView, params);
	}

	/**
	 * Counts down from the four buttons: 3 when logged in, 2 otherwise.
	 */
	public int getBtnSize() {
		if (SdkClient.getInstance().isLogin()) {
			return buttons.length - 1;
		} else {
			return buttons.length - 2;
		}
	}

	/**
	 * Returns the frames, not the buttons, and in the same order, so index i in both arrays is the
	 * same entry.
	 */
	public View[] getClickView() {
		return layoutViews;
	}

	// returns buttons.length when no button has focus
	public int getFoucesIndex() {
		int i = 0;
		for (; i < buttons.length; i++) {
			if (buttons[i].isFocused()) {
				return i;
			}

		}
		return i;
	}

	public void hideExit() {
		// The last frame is the exit entry; INVISIBLE keeps its space in the layout, so the other
		// frames do not shift.
		layoutViews[layoutViews.length-1].setVisibility(View.INVISIBLE);
	}
	/**
	 * index must be 0 to 3. The null check only matters if this is called before initViews has
	 * run.
	 */
	public void mRequestFocus(int index) {
		if (buttons != null) {
			buttons[index].requestFocus();
		}
	}

	public void showExit() {
		layoutViews[layoutViews.length-1].setVisibility(View.VISIBLE);
	}

	public SettingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public SettingView(Context context) {
		super(context);
		initViews(context);
	}

	public SettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
}
