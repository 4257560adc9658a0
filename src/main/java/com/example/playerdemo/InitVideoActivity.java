/*
 * Runs a splash screen that plays a bundled startup video through OPQMediaPlayer while the SDK
 * loads bookmarks, history and tags. onCreate starts the SDK with the package version and reports
 * screen size and density to the SDK and its logger. It then attaches the player listeners and the
 * surface callback. playStartVideo loads the asset, and onDestroy stops and releases the player.
 */
package com.example.playerdemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.com.bestvhgdy.R;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.login.model.ScreenType;
import com.cn.velviza.mListener.InitShellApplicationContextListener;
import com.cn.velviza.model.BuildModel;
import com.cn.velviza.screen.ScreenHelper;
import com.cn.velviza.tools.LogUtils;
import app.util.AppInfoUtils;
import com.cn.sydevio.tool.MyTools;

import java.util.HashMap;
import java.util.Map;

public class InitVideoActivity extends Activity {
    /**
     * Created in initSdk before SDK init, so it exists by the time the listener passed to init can
     * run.
     */
    Handler handler;
    private SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    OPQMediaPlayer player;
    boolean mediaReady = false;
    boolean bookMarksOver = false;
    boolean historyOver = false;
    boolean tagsReady = false;
    boolean updateNeeded = false;
    String updateUrl = "";
    private int retryCount = 0;
    /**
     * These helpers are built during construction, before onCreate, while handler is still null;
     * each one only keeps this activity reference.
     */
    SurfaceHolder.Callback surfaceCallback = new InitVideoSurfaceCallback(this);
    Runnable launchRunnable = new InitVideoFinishRunnable(this);
    InitShellApplicationContextListener listener = new InitVideoInitListener(this);
    Runnable bookMarksRunnable = new InitVideoBookMarksRunnable(this);
    Runnable historyRunnable = new InitVideoHistoryRunnable(this);
    Runnable tagsRunnable = new InitVideoTagsRunnable(this);

    private void setupPlayer() {
        Point point = new Point();
        Display display = this.getWindowManager().getDefaultDisplay();
        display.getRealSize(point);
        ScreenType screenType = new ScreenType();
        screenType.screenWidth = point.x;
        screenType.screenHeight = point.y;

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // scaledDensity includes the user's font scale, so it is 2.0 on a 320 dpi screen at the
        // default font size.
        float density = displayMetrics.scaledDensity;
        ScreenHelper.getInstance().initDensity(density);

        LogUtils.Println("Screen Hight : " + screenType.screenWidth + " | " + screenType.screenHeight+" | "+density);

        SdkClient.getInstance().setScType(screenType);

        // Values are sent as strings, so a width of 1920 becomes "1920" through concatenation.
        Map<String,String> map = new HashMap<>();
        map.put("screenWidth",""+screenType.screenWidth);
        map.put("screenHeight",""+screenType.screenHeight);
        map.put("scaledDensity",""+density);
        LogUtils.send("screenType",map);

        player = new OPQMediaPlayer(this);
        player.setOnPreparedListener(new InitVideoPreparedListener(this));
        player.setOnCompletionListener(new InitVideoCompletionListener(this));
        player.setOnErrorListener(new InitVideoErrorListener(this));
        this.surfaceView = (SurfaceView) findViewById(R.id.bestv_start_surface);
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.addCallback(this.surfaceCallback);
        // The logo shows only when BuildModel.VERSION_DANGBEI equals this literal. INVISIBLE still
        // keeps its layout space.
        findViewById(R.id.bestv_shichang_img).setVisibility(BuildModel.VERSION_DANGBEI.equals("HGDYFF")?View.VISIBLE:View.INVISIBLE);
    }

    private void initSdk() {
        handler = new Handler();
        String versionName = AppInfoUtils.getVersionName(this);
        // parseFloat needs a plain decimal version name such as 1.27. A name like 1.2.7 throws
        // NumberFormatException and aborts onCreate.
        float version =  Float.parseFloat(versionName);
        LogUtils.Println("VersionName | " +version);
        SdkClient.getInstance().init(this, this.listener, version);

    }

    final void playStartVideo() {
        try {
            this.player.setVideoSource("/assets/start.mp4");
            this.player.prepareAsync(0);
        } catch (Exception e) {
            // A failure here goes the way of a playback error, so the flow still moves on.
            e.printStackTrace();
            new InitVideoErrorListener(this).onError(1, -1);
        }
    }
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video);
        MyTools.fullScreen(this, true);
        initSdk();
        setupPlayer();
    }

    @Override
    protected void onDestroy() {
        if (this.player != null) {
            // stop is called only while the player is playing; release runs either way and frees
            // the player.
            if (this.player.isPlaying()) {
                this.player.stop();
            }
            this.player.release();
        }
        super.onDestroy();
    }
}
