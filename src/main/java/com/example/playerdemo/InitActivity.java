/*
 * Runs a splash screen without video. It starts the SDK, animates a GIF, reports the real screen
 * size and arms two timers. The SDK listener posts data fetches and sets load flags, and a 4000 ms
 * timeout sets timeoutReached. Each of these events reruns InitMediaRunnable, which opens
 * MediaActivity once all four flags hold. At 6000 ms, InitCheckRunnable makes the final choice
 * between the guide, media and failure screens.
 */
package com.example.playerdemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;

import cn.com.bestvhgdy.R;

import com.cn.velviza.login.SdkClient;
import com.cn.velviza.login.model.ScreenType;
import com.cn.velviza.mListener.InitShellApplicationContextListener;
import com.cn.velviza.tools.LogUtils;
import com.cn.sydevio.tool.MyTools;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class InitActivity extends Activity {
    Handler handler;
    /**
     * Only InitTimeoutRunnable sets this, and both launch checks require it, so no screen opens
     * from a successful load before 4000 ms.
     */
    boolean timeoutReached = false;
    boolean bookMarksOver = false;
    boolean historyOver = false;
    boolean tagsReady = false;
    private int retryCount = 0;
    Runnable checkRunnable = new InitCheckRunnable(this);
    Runnable mediaRunnable = new InitMediaRunnable(this);
    InitShellApplicationContextListener listener = new InitListener(this);
    Runnable bookMarksRunnable = new InitBookMarksRunnable(this);
    Runnable historyRunnable = new InitActivityHistoryRunnable(this);
    Runnable tagsRunnable = new InitActivityTagsRunnable(this);

    private void initScreen(){
        GifImageView gifImageView = (GifImageView) findViewById(R.id.bee_icon);
        GifDrawable gifDrawable =  (GifDrawable)gifImageView.getDrawable();
        gifDrawable.start();

        Point point = new Point();

        Display display = this.getWindowManager().getDefaultDisplay();

        // getRealSize includes system bar areas, so a full HD panel reports 1920 x 1080 here.
        display.getRealSize(point);
        ScreenType screenType = new ScreenType();
        screenType.screenWidth = point.x;
        screenType.screenHeight = point.y;

        LogUtils.Println("Screen Hight : " + screenType.screenWidth + " | " + screenType.screenHeight);


        SdkClient.getInstance().setScType(screenType);
    }

    private void initSdk() {
        // The handler must exist before init, because the listener passed to init posts to it, and
        // scheduleTimers uses it next.
        handler = new Handler();
        // The version passed to the SDK is fixed here rather than read from the package: 1.27.
        String versionName = "1.27";
        float version =  Float.parseFloat(versionName);
        SdkClient.getInstance().init(this, this.listener, version);

    }

    private void scheduleTimers() {
        // InitMediaRunnable cannot launch until this sets timeoutReached, even if all data arrived
        // earlier.
        this.handler.postDelayed(new InitTimeoutRunnable( this ), 4000);
        // At the 6000 ms deadline, whatever flags hold at that moment decide the screen; if init
        // has failed, no flag is set and this leads to FailedActivity.
        this.handler.postDelayed(this.checkRunnable, 6000);
    }
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main2);
        MyTools.fullScreen(this, true);
        LogUtils.Println("test " +3);
        initSdk();
        scheduleTimers();
        initScreen();
    }
}
