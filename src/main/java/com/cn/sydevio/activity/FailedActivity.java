/*
 * Connection-failure screen. onCreate goes full screen, keeps the screen on, stores the real
 * display size in SdkClient, builds an exit/failure dialog and a progress spinner inside
 * backLayout, and shows the failure prompt. Every key passes through dispatchKeyEvent, which uses
 * exitMode to switch the one dialog between a failure prompt (reconnect, with a check-network
 * button) and an exit prompt (back or exit). Reconnecting calls initSdk, which creates the
 * Handler, before scheduleTimeouts posts to it, then hides the dialog and shows the spinner;
 * opening Wi-Fi settings clears that handler's pending tasks.
 */
package com.cn.sydevio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.DrawableRes;
import cn.com.bestvhgdy.R;
import app.res.ResourceIds;

import com.cn.velviza.login.SdkClient;
import com.cn.velviza.login.model.ScreenType;
import com.cn.velviza.mListener.InitShellApplicationContextListener;
import com.cn.velviza.screen.ScreenHelper;
import com.cn.velviza.tools.BestvLogSdk;
import com.cn.velviza.tools.LogUtils;
import app.util.AppInfoUtils;
import com.cn.velviza.views.ZProgressHUD;

import java.util.HashMap;
import java.util.Map;

public class FailedActivity extends Activity {
   /**
    * Set by showProgress and cleared by hideProgress, so it records whether the spinner was last
    * shown.
    */
   boolean progressShowing = false;
   Runnable historyLoadTask = new HistoryLoadRunnable(this);
   Button cancelButton;
   RelativeLayout backLayout;
   View exitView;
   Button returnButton;
   boolean readyTimePassed = false;
   /**
    * Passed to SdkClient.init by initSdk.
    */
   InitShellApplicationContextListener sdkInitListener = new InitCallbackListener(this);
   Runnable tagsLoadTask = new TagsRunnable(this);
   /**
    * Null until initSdk creates it; openWifiSettings checks for null, while scheduleTimeouts needs
    * initSdk to have run first.
    */
   Handler handler;
   /**
    * Posted 6 s after each reconnect by scheduleTimeouts.
    */
   private Runnable failedTimeoutTask = new FailedTimeoutRunnable(this);
   Runnable pendingTask = new FailedDelayRunnable(this);
   ZProgressHUD progressHud;
   boolean historyLoaded = false;
   /**
    * True while the dialog shows the exit prompt and false for the failure prompt; it decides what
    * Back, Left and Center/Enter do.
    */
   boolean exitMode = false;
   /**
    * Time of the last ACTION_DOWN seen by handleClickAnimation, starting at 0.
    */
   long lastClickTime = 0L;
   boolean bookMarksLoaded = false;
   Runnable bookMarkLoadTask = new BookMarkLoadRunnable(this);
   ImageView exitImage;
   TextView marginText;
   boolean tagsLoaded = false;

   /**
    * Opens the system Wi-Fi picker, then removeCallbacksAndMessages(null) drops every pending task
    * on the handler, including the 3 s and 6 s ones from scheduleTimeouts.
    */
   private void openWifiSettings(KeyEvent event) {
      // Acts on key-up only, so one press opens settings once.
      if(event.getAction() == KeyEvent.ACTION_UP) {
         Intent intent = new Intent();
         intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
         this.startActivity(intent);
         if(this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
         }

      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Sets FLAG_FULLSCREEN and clears FLAG_FORCE_NOT_FULLSCREEN through the mask.
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      this.setContentView(R.layout.bestv_activity_failed);
      // getRealSize reports the full display size, including the area used by system bars.
      Point point = new Point();
      this.getWindowManager().getDefaultDisplay().getRealSize(point);
      ScreenType screenType = new ScreenType();
      screenType.screenWidth = point.x;
      screenType.screenHeight = point.y;
      LogUtils.Println("Screen Hight : " + screenType.screenWidth + " | " + screenType.screenHeight);
      SdkClient.getInstance().setScType(screenType);
      // initExitView must come before attachProgressHud, which adds the spinner to the backLayout
      // found there.
      this.initExitView(this);
      this.attachProgressHud(this);
      // Starts with the spinner hidden; showFailedState then shows the dialog, which initExitView
      // left GONE.
      this.hideProgress();
      this.showFailedState();
      LogUtils.Println("Media OnCreat FailedActivity");
   }

   /**
    * Gives press feedback on view. ACTION_DOWN plays the down animation, which stays at its end
    * state, or the small one for a quick repeat; ACTION_UP plays the up animation.
    */
   private void handleClickAnimation(KeyEvent event, View view) {
      Animation downAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.bestv_show_down);
      Animation upAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.bestv_show_up);
      Animation smallAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.bestv_show_small);
      LogUtils.Println("doCLick + ");
      if(event.getAction() == KeyEvent.ACTION_DOWN) {
         // Checked against the previous press before lastClickTime is overwritten. For example,
         // with downs at t and t+600 ms the second is a repeat; at t+800 ms it is not.
         boolean quickRepeat = isDoubleClick(this.lastClickTime, System.currentTimeMillis());
         this.lastClickTime = System.currentTimeMillis();
         downAnimation.setFillAfter(true);
         if(quickRepeat) {
            LogUtils.Println("startAnimation Small");
            view.startAnimation(smallAnimation);
         } else {
            view.startAnimation(downAnimation);
         }
      } else if(event.getAction() == KeyEvent.ACTION_UP) {
         downAnimation.setFillAfter(true);
         view.startAnimation(upAnimation);
      }

   }

   // Two presses within 750 ms count as a quick repeat.
   public static boolean isDoubleClick(long lastTime, long currentTime) {
      // Inclusive at the limit: a gap of 750 ms still counts, and 751 ms does not.
      return currentTime - lastTime <= 750L;
   }

   /**
    * Inflates the shared dialog with no parent and sizes its image area, spacer and both buttons
    * in ScreenHelper scale units. It keeps the views that showFailedState and showExitButtons
    * change, and adds the dialog, hidden, to backLayout.
    */
   private void initExitView(Context context) {
      this.backLayout = (RelativeLayout)this.findViewById(ResourceIds.bestv_back_layout);
      this.exitView = LayoutInflater.from(context).inflate(R.layout.bestv_exit_view, null);
      // Width is 804 scaled units and the height wraps the content.
      LinearLayout.LayoutParams exitParams = new LinearLayout.LayoutParams(ScreenHelper.getInstance().getScan(804),
            ViewGroup.LayoutParams.WRAP_CONTENT);
      exitParams.gravity = Gravity.CENTER;
      this.exitView.setLayoutParams(exitParams);
      RelativeLayout imageLayout = (RelativeLayout)this.exitView.findViewById(ResourceIds.bestv_exit_img_layout);
      ViewGroup.LayoutParams imageLayoutParams = imageLayout.getLayoutParams();
      imageLayoutParams.height = ScreenHelper.getInstance().getScan(410);
      imageLayout.setLayoutParams(imageLayoutParams);
      this.marginText = (TextView)this.exitView.findViewById(ResourceIds.bestv_exit_margin);
      ViewGroup.LayoutParams marginParams = this.marginText.getLayoutParams();
      marginParams.width = ScreenHelper.getInstance().getScan(60);
      this.marginText.setLayoutParams(marginParams);
      this.returnButton = (Button)this.exitView.findViewById(ResourceIds.return_btn);
      ViewGroup.LayoutParams returnParams = this.returnButton.getLayoutParams();
      returnParams.width = ScreenHelper.getInstance().getScan(300);
      returnParams.height = ScreenHelper.getInstance().getScan(80);
      this.returnButton.setLayoutParams(returnParams);
      this.returnButton.setTextSize(ScreenHelper.getInstance().getScanSize(25));
      this.cancelButton = (Button)this.exitView.findViewById(ResourceIds.cancel_btn);
      ViewGroup.LayoutParams cancelParams = this.cancelButton.getLayoutParams();
      cancelParams.width = ScreenHelper.getInstance().getScan(300);
      cancelParams.height = ScreenHelper.getInstance().getScan(80);
      this.cancelButton.setLayoutParams(cancelParams);
      this.cancelButton.setTextSize(ScreenHelper.getInstance().getScanSize(25));
      this.exitImage = (ImageView)this.exitView.findViewById(ResourceIds.bestv_exit_img);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenHelper.getInstance().getScan(804),
            ViewGroup.LayoutParams.WRAP_CONTENT);
      // These params replace the ones set above when the view is added.
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.exitView.setVisibility(View.GONE);
      // Only showFailedState makes the dialog visible again.
      this.backLayout.addView(this.exitView, layoutParams);
   }

   @Override
   public boolean dispatchKeyEvent(KeyEvent event) {
      // Every key returns true, so no key reaches default handling.
      switch(event.getKeyCode()) {
      case KeyEvent.KEYCODE_BACK:
         // Back toggles between the exit prompt and the connection-failed prompt.
         if(event.getAction() != KeyEvent.ACTION_UP) {
            return true;
         } else {
            if(!this.exitMode) {
               this.showExitButtons();
               return true;
            }

            this.showFailedState();
            return true;
         }
      // Left focuses the return button only in exit mode, where that button is visible; in the
      // failure prompt it is GONE.
      case KeyEvent.KEYCODE_DPAD_LEFT:
         if(event.getAction() != KeyEvent.ACTION_UP || !this.exitMode) {
            return true;
         } else {
            this.returnButton.requestFocus();
            return true;
         }
      // Right focuses the cancel button on key-up in either mode.
      case KeyEvent.KEYCODE_DPAD_RIGHT:
         if(event.getAction() != KeyEvent.ACTION_UP) {
            return true;
         } else {
            this.cancelButton.requestFocus();
            return true;
         }
      case KeyEvent.KEYCODE_DPAD_CENTER:
      case KeyEvent.KEYCODE_ENTER:
         // Center/Enter acts on whichever button has focus. In exit mode, return goes back to the
         // failure prompt on key-up; otherwise the cancel (exit) button animates on each action.
         if(this.exitMode) {
            if(this.returnButton.isFocused()) {
               if(event.getAction() != KeyEvent.ACTION_UP) {
                  return true;
               }

               this.showFailedState();
            } else {
               this.handleClickAnimation(event, this.cancelButton);
               if(event.getAction() == KeyEvent.ACTION_UP) {
                  // On key-up the activity finishes, then logs appExit with the session length and
                  // calls BestvLogSdk.exit.
                  this.finish();
                  Map map = new HashMap<>();
                  // Live length is the current time minus the stored start time in seconds.
                  map.put("app_live_length", "" + (System.currentTimeMillis() / 1000L - SdkClient.getInstance().getStartTime()));
                  LogUtils.send("appExit", map);
                  BestvLogSdk.exit();
               }
            }

            return true;
         } else {
            // In the failure prompt, return (check network) opens Wi-Fi settings on key-up;
            // otherwise the cancel (reconnect) button animates and retries on key-up.
            if(this.returnButton.isFocused()) {
               this.openWifiSettings(event);
            } else {
               this.handleClickAnimation(event, this.cancelButton);
               this.restartConnect(event);
            }

            return true;
         }
      // All other keys, volume keys included, are consumed and ignored.
      default:
         return true;
      }
   }

   /**
    * Acts on key-up only. initSdk must come before scheduleTimeouts because it creates the handler
    * used there; after that the dialog hides and the spinner shows.
    */
   private void restartConnect(KeyEvent event) {
      if(event.getAction() == KeyEvent.ACTION_UP) {
         this.initSdk();
         this.scheduleTimeouts();
         this.hideExitView();
         this.showProgress();
      }

   }

   private void hideExitView() {
      if(this.exitView.getVisibility() == View.VISIBLE) {
         this.exitView.setVisibility(View.GONE);
      }

   }

   /**
    * Accepts a null HUD and clears progressShowing either way.
    */
   public void hideProgress() {
      if(this.progressHud != null) {
         this.progressHud.closeProgress();
      }

      this.progressShowing = false;
   }

   public void attachProgressHud(Context context) {
      this.progressHud = new ZProgressHUD(context);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
      layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
      // Index 1 places the spinner after backLayout's first child in drawing order; backLayout
      // must already be set by initExitView.
      this.backLayout.addView(this.progressHud.getMView(), 1, layoutParams);
   }

   private void initSdk() {
      this.handler = new Handler();
      // The version name must parse as a float: "2.5" gives 2.5f, while "2.5.1" throws
      // NumberFormatException.
      float version = Float.parseFloat(AppInfoUtils.getVersionName(this));
      SdkClient.getInstance().init(this, this.sdkInitListener, version);
   }

   /**
    * Unlike hideProgress, this leaves progressShowing unchanged when no HUD exists.
    */
   public void showProgress() {
      if(this.progressHud != null) {
         this.progressHud.showProgress();
         this.progressShowing = true;
      }

   }

   /**
    * Switches to the failure prompt only when the dialog is hidden or in exit mode, so calling it
    * again on a failure prompt already showing does nothing. The hidden return button is labelled
    * 检查网络 (check network), and cancel is labelled 重新连接 (reconnect) and takes focus.
    */
   final void showFailedState() {
      if(this.exitView.getVisibility() != View.VISIBLE || this.exitMode) {
         this.exitImage.setImageResource(DrawableRes.bestv_wifi_failed_logo);
         this.returnButton.setText("  检查网络  ");
         this.returnButton.setVisibility(View.GONE);
         this.marginText.setVisibility(View.GONE);
         this.cancelButton.setText("  重新连接  ");
         this.exitView.setVisibility(View.VISIBLE);
         this.cancelButton.requestFocus();
         this.exitMode = false;
      }

   }

   /**
    * Relabels the dialog as the exit prompt without changing its visibility. 返回 (back) and the
    * spacer appear, and cancel becomes 退出 (exit) and takes focus, so Back followed by Center/Enter
    * finishes the activity.
    */
   private void showExitButtons() {
      this.exitImage.setImageResource(DrawableRes.bestv_exit_img_default);
      this.returnButton.setText("  返回  ");
      this.returnButton.setVisibility(View.VISIBLE);
      this.marginText.setVisibility(View.VISIBLE);
      this.cancelButton.setText("  退出  ");
      this.cancelButton.requestFocus();
      this.exitMode = true;
   }

   /**
    * Needs the handler from initSdk; each call posts a new FailedReadyRunnable at 3 s and the
    * shared failedTimeoutTask at 6 s.
    */
   private void scheduleTimeouts() {
      this.handler.postDelayed(new FailedReadyRunnable(this), 3000L);
      this.handler.postDelayed(this.failedTimeoutTask, 6000L);
   }
}
