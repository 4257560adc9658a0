/*
 * Shows a full-screen overlay holding one image over a given RelativeLayout and loads that image
 * from a URL with Glide. The constructor inflates the overlay, sizes the image and adds the
 * overlay, hidden, to the parent. After that, show and hide only toggle its visibility, and they
 * keep the showing flag in step for isShowing.
 */
package app.ui.broad;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.bestvhgdy.R;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.cn.velviza.screen.ScreenHelper;
import com.cn.velviza.tools.LogUtils;

public class BroadDialog {

	RelativeLayout parent;
	Context context;
	View rootView;
	ImageView imageView;
	boolean showing = false;

	public BroadDialog(Context context, RelativeLayout parent) {
		this.parent = parent;
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.bestv_broad_view, null);
		// Alpha 127 of 255 puts a roughly half-opaque black backdrop behind the image.
		rootView.setBackgroundColor(Color.argb(127, 0,
				0, 0));
		imageView = (ImageView) rootView.findViewById(ResourceIds.bestv_broad_img);
		// The cast requires the image view's parent in the inflated layout to be a LinearLayout;
		// any other layout type makes this throw ClassCastException.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView
				.getLayoutParams();
		layoutParams.width = ScreenHelper.getInstance().getScan(1280);
		layoutParams.height = ScreenHelper.getInstance().getScan(720);
		imageView.setLayoutParams(layoutParams);

		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		p.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The overlay stays hidden until show is called, and the parent receives it only once,
		// here.
		rootView.setVisibility(View.GONE);
		parent.addView(rootView, p);
	}
	
	public void hide(){
		if(rootView.getVisibility()==View.VISIBLE){
			rootView.setVisibility(View.GONE);
			showing = false;
		}
	}
	
	public void show(String url){
		LogUtils.Println("showBroadDailog | " + url);
		// If the overlay is already visible the call does nothing, so a second show with a
		// different URL keeps the earlier image.
		if(rootView.getVisibility()!=View.VISIBLE){
			rootView.setVisibility(View.VISIBLE);
			showing = true;
			// A null or empty URL still makes the overlay visible, showing whatever the image view
			// already held.
			if(null!=url && url.length()>0){
				Glide.with(context)
				.load(url)
				.into(imageView);
			}
		}
	}

	public boolean isShowing() {
		return showing;
	}
}
