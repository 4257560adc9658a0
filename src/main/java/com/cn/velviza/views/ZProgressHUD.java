/*
 * A loading overlay inflated from a layout. Its view holds a GIF spinner, success and failure
 * images and a message text, and callers add getMView() to their own layout. showProgress and
 * closeProgress start or stop the GIF and toggle the whole view, while reset, showSuccessImage and
 * showFailureImage swap which image is visible. The constructor needs the spinner view's drawable
 * to be a GifDrawable, or the cast throws.
 */
package com.cn.velviza.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.velviza.R;
import com.cn.velviza.ResourceIds;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ZProgressHUD
{
	public final static int FADED_ROUND_SPINNER = 0;
	public final static int GEAR_SPINNER = FADED_ROUND_SPINNER + 1;
	public final static int SIMPLE_ROUND_SPINNER = GEAR_SPINNER + 1;
	

	GifDrawable adProgressSpinner;
	
	ImageView ivSuccess;
	ImageView ivFailure;
	GifImageView ivProgressSpinner;
	
	TextView tvMessage;
	View mView;
	Context context;
	
	public ZProgressHUD(Context context) {
		this.context = context;
		mView = LayoutInflater.from(context).inflate(R.layout.bestv_dialog_progress, null);
		tvMessage = (TextView) mView.findViewById(ResourceIds.textview_message);
		ivSuccess = (ImageView) mView.findViewById(ResourceIds.imageview_success);
		ivFailure = (ImageView) mView.findViewById(ResourceIds.imageview_failure);
		ivProgressSpinner = (GifImageView) mView.findViewById(ResourceIds.imageview_progress_spinner);
		// Kept in a field, so that start and stop act on the same drawable instance.
		adProgressSpinner = (GifDrawable) ivProgressSpinner.getDrawable();
	}
	public void closeProgress()
	{
		adProgressSpinner.stop();
		mView.setVisibility(View.GONE);
	}
	public View getMView()
	{
		return mView;
	}
	/**
	 * Returns to the spinner state, with both result images gone and the default message shown.
	 */
	protected void reset()
	{
		ivProgressSpinner.setVisibility(View.VISIBLE);
		ivFailure.setVisibility(View.GONE);
		ivSuccess.setVisibility(View.GONE);
		
		tvMessage.setText("Loading......");
	}
	public void setMessage(String message)
	{
		tvMessage.setText(message);
	}
	/**
	 * Leaves ivSuccess as it was, so call reset first to clear an earlier success image.
	 */
	protected void showFailureImage()
	{
		ivProgressSpinner.setVisibility(View.GONE);
		ivFailure.setVisibility(View.VISIBLE);
	}

	public void showProgress()
	{
		// Start the animation once the spinner view is attached.
		ivProgressSpinner.post(new Runnable() {
			@Override
			public void run()
			{
				adProgressSpinner.start();
			}
		});
		// The view becomes visible at once, while the GIF starts only when the posted runnable
		// runs later.
		mView.setVisibility(View.VISIBLE);
	}
	/**
	 * Leaves ivFailure as it was, so call reset first to clear an earlier failure image.
	 */
	protected void showSuccessImage()
	{
		ivProgressSpinner.setVisibility(View.GONE);
		ivSuccess.setVisibility(View.VISIBLE);
	}

}
