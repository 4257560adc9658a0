/*
 * Full-screen guide that steps through four images with the D-pad, sliding pages in from the
 * bottom or top, and can leave for MediaActivity. Images are built once in initGuideImages and
 * only the first is attached; each move adds the target image on top and animates it in while the
 * current image animates out. The canSwitch flag is cleared when a move starts and every key
 * action checks it, so keys are ignored while it is false. currentIndex is the page treated as
 * shown; Back leaves from any page, while Enter leaves only from the last.
 */
package com.cn.sydevio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cn.velviza.login.SdkClient;
import com.cn.velviza.screen.ScreenHelper;

import app.res.DrawableRes;
import cn.com.bestvhgdy.R;
import app.res.ResourceIds;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GuideActivity extends Activity {
    /**
     * Guide pages in display order; the array length sets which page is last.
     */
    ImageView[] imageViews;
    int currentIndex;
    FrameLayout layout;
    Handler handler;
    Button cancelButton;
    GifDrawable upGifDrawable;
    GifImageView upGif;
    GifDrawable leftGifDrawable;
    GifImageView leftGif;
    /**
     * Starts true; cleared when a page move begins, and every key action does nothing while it is
     * false.
     */
    boolean canSwitch = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets FLAG_FULLSCREEN, with FLAG_FORCE_NOT_FULLSCREEN in the mask too so that flag is
        // cleared.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // Keeps the display awake while the guide waits for key presses.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.bestv_activity_guide);
        // Created in onCreate on the main thread, so it is bound to the main looper.
        handler=new Handler();
        // initViews must run first, because initGuideImages adds the first page to the layout
        // found there.
        initViews();
        initGuideImages();

    }
    private void initViews(){
        currentIndex=0;
        layout= (FrameLayout) findViewById(ResourceIds.bestv_back_layout);
        leftGif= (GifImageView) findViewById(ResourceIds.imageview_go_right);
        // The casts require these views' drawables to be GIFs; both arrows start animating here
        // and later code only toggles their visibility.
        leftGifDrawable = (GifDrawable) leftGif.getDrawable();
        leftGifDrawable.start();
        upGif= (GifImageView) findViewById(ResourceIds.imageview_go_up);
        upGifDrawable = (GifDrawable) upGif.getDrawable();
        upGifDrawable.start();
        cancelButton= (Button) findViewById(ResourceIds.cancel_btn);
        ViewGroup.LayoutParams params = cancelButton.getLayoutParams();
        // Button size and text size are scaled through ScreenHelper from the design values 300, 80
        // and 25.
        params.width = ScreenHelper.getInstance().getScan(300);
        params.height = ScreenHelper.getInstance().getScan(80);
        cancelButton.setLayoutParams(params);
        cancelButton.setTextSize(ScreenHelper.getInstance().getScanSize(25));

    }
    private void initGuideImages(){
        // Four pages, so the last sits at index 3, which updateControls treats as the final page.
        int[] resIds = { DrawableRes.bestv_guide1,DrawableRes.bestv_guide2,
                DrawableRes.bestv_guide3,  DrawableRes. bestv_guide5, };
        imageViews=new ImageView[resIds.length];
        for (int i = 0; i < imageViews.length; i++)
        {
            imageViews[i] = new ImageView(this);
            imageViews[i].setImageResource(resIds[i]);
        }
        int scHeight = SdkClient.getInstance().getScType().screenHeight;
        // Width keeps a 1920:1080 page at full screen height, multiplying before dividing so
        // integer math keeps precision: a height of 720 gives 720*1920/1080 = 1280.
        int width = scHeight*1920/1080;
        FrameLayout.LayoutParams param=new FrameLayout.LayoutParams(width,scHeight);
        param.gravity = Gravity.CENTER;
        // Only the first page is attached now; the others are added as the user moves.
        layout.addView(imageViews[0],param);
    }
    /**
     * Sets the hints for a page: page 0 shows only the go-right arrow, page 3 only the go-up arrow
     * plus the cancel button, any other page both arrows; the cancel button is hidden on every
     * page but 3.
     */
    final void updateControls(int index){
        if(index==0){
            leftGif.setVisibility(View.VISIBLE);
            upGif.setVisibility(View.GONE);
        }else if(index==3){
            leftGif.setVisibility(View.GONE);
            upGif.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            // Returns early so the shared hide of the cancel button below does not undo the
            // VISIBLE just set.
            return;
        }else {
            leftGif.setVisibility(View.VISIBLE);
            upGif.setVisibility(View.VISIBLE);
        }
        cancelButton.setVisibility(View.GONE);
    }
    private void showNextGuide(){
        // Next page index; from the last page (3) this is 4, which equals the array length, so
        // nothing happens.
        int positon = currentIndex + 1;
        if(imageViews.length <= positon){
            return;
        }
        // Blocks further key moves while the two pages animate.
        canSwitch = false;
        int scHeight = SdkClient.getInstance().getScType().screenHeight;
        int width = scHeight*1920/1080;
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(width,scHeight);
        params.gravity = Gravity.CENTER;
        // The incoming page is added after the current one, so it is drawn above it while both
        // animate.
        layout.addView(imageViews[positon],params);
        Animation ani= AnimationUtils.loadAnimation(this,
                R.anim.bestv_slide_in_from_bottom2);
        // Fill-after keeps each view at its final animated position instead of snapping back when
        // the animation ends.
        ani.setFillAfter(true);
        imageViews[positon].startAnimation(ani);
        Animation animation= AnimationUtils.loadAnimation(this,R.anim.bestv_slide_out_to_top);
        // Only the outgoing animation gets a listener, which is given this activity so it can
        // react to that animation's events.
        animation.setAnimationListener(new GuideNextAnimListener(GuideActivity.this));
        animation.setFillAfter(true);
        imageViews[currentIndex].startAnimation(animation);
    }
    private void showPreviousGuide(){
        // Page 0 has no previous page, so Up is ignored there.
        if(currentIndex == 0){
            return;
        }
        int positon = currentIndex - 1;
        if(imageViews.length <= positon){
            startActivity(new Intent(this,MediaActivity.class));
            finish();
            return;
        }
        canSwitch = false;
        int scHeight = SdkClient.getInstance().getScType().screenHeight;
        int width = scHeight*1920/1080;
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(width,scHeight);
        params.gravity = Gravity.CENTER;
        layout.addView(imageViews[positon],params);
        Animation ani= AnimationUtils.loadAnimation(this,
                R.anim.bestv_slide_in_from_top);
        ani.setFillAfter(true);
        imageViews[positon].startAnimation(ani);
        Animation animation= AnimationUtils.loadAnimation(this,R.anim.bestv_slide_out_to_bottom2);
        animation.setAnimationListener(new GuidePrevAnimListener(GuideActivity.this));
        animation.setFillAfter(true);
        imageViews[currentIndex].startAnimation(animation);
        // Unlike the forward move, the hints for the target page are set here, as soon as the
        // animation starts.
        updateControls(currentIndex-1);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        switch (keyCode) {
            // Up moves back a page and Down moves forward.
            case KeyEvent.KEYCODE_DPAD_UP:
                if(action == KeyEvent.ACTION_UP){
                    if(canSwitch){
                        showPreviousGuide();
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if(action == KeyEvent.ACTION_UP){
                    if(canSwitch){
                        showNextGuide();
                    }
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back leaves the guide for MediaActivity from any page, but not mid-animation.
                if(action == KeyEvent.ACTION_UP) {
                    if (canSwitch) {
                        startActivity(new Intent(this, MediaActivity.class));
                        finish();
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if(action == KeyEvent.ACTION_UP) {
                    if (canSwitch) {
                        int positon = currentIndex + 1;
                        // Enter or Center leaves only from the last page; on earlier pages (index
                        // 1 gives next 2, below length 4) the key is swallowed.
                        if(imageViews.length > positon){
                            return true;
                        }
                        startActivity(new Intent(this,MediaActivity.class));
                        finish();
                    }
                }
                break;
        }
        return true;
    }
}
