/*
 * Runs a startup-video splash that makes no SDK calls of its own. onCreate creates the handler and
 * an OPQMediaPlayer with prepared, completion and error listeners, then registers the surface
 * callback. playStartVideo loads the bundled video. When playback ends or fails,
 * BackCompletionListener or BackDelayedCompletionRunnable routes by updateNeeded and the three
 * load flags, which only BackInitListener's callbacks set. BackMediaLaunchRunnable then opens
 * MediaActivity.
 */
package com.example.playerdemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.com.bestvhgdy.R;

import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;
import com.cn.velviza.mListener.InitShellApplicationContextListener;
import com.cn.velviza.model.BuildModel;
import com.cn.sydevio.tool.MyTools;

public class InitVideoActivity_back extends Activity {
    Handler handler;
    private SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    OPQMediaPlayer player;
    /**
     * Set only on the two completion paths; BackMediaLaunchRunnable requires it alongside the load
     * flags.
     */
    boolean mediaReady = false;
    boolean bookMarksOver = false;
    boolean historyOver = false;
    boolean tagsReady = false;
    boolean updateNeeded = false;
    /**
     * Stays empty unless onNeedUpdate receives a non-empty URL. That URL is then passed to
     * UpdateActivity as the download extra.
     */
    String updateUrl = "";
    private int retryCount = 0;
    SurfaceHolder.Callback surfaceCallback = new InitVideoBackSurfaceCallback(this);
    /**
     * Posted by both completion paths once all three load flags hold.
     */
    Runnable launchRunnable = new BackMediaLaunchRunnable(this);
    /**
     * Shared with the bookmark, history and tags runnables, which hand it to the SDK so that their
     * results come back as flag updates.
     */
    InitShellApplicationContextListener listener = new BackInitListener(this);
    Runnable bookMarksRunnable = new BackBookMarksRunnable(this);
    Runnable historyRunnable = new BackHistoryRunnable(this);
    Runnable tagsRunnable = new BackTagsRunnable(this);

    private void setupPlayer() {
        this.player = new OPQMediaPlayer(this);
        this.player.setOnPreparedListener(new BackPreparedListener(this));
        this.player.setOnCompletionListener(new BackCompletionListener(this));
        this.player.setOnErrorListener(new BackErrorListener(this));
        this.surfaceView = (SurfaceView) findViewById(R.id.bestv_start_surface);
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.addCallback(this.surfaceCallback);
        // The logo is shown only when BuildModel.VERSION_DANGBEI equals this literal.
        findViewById(R.id.bestv_shichang_img).setVisibility(BuildModel.VERSION_DANGBEI.equals("HGDYFF")?View.VISIBLE:View.INVISIBLE);
    }

    final void playStartVideo() {

        try {
            this.player.setVideoSource("/assets/start.mp4");
            this.player.prepareAsync(1794000);
        } catch (Exception e) {
            e.printStackTrace();
            // A loading failure is fed to the error listener with codes 1 and -1, so it also
            // reaches the delayed routing after 2000 ms.
            new BackErrorListener(this).onError(1, -1);
        }
    }
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video);
        MyTools.fullScreen(this, true);
        // The error and completion listeners post to this handler.
        handler = new Handler();
        setupPlayer();
        System.out.println("back start");
    }

    @Override
    protected void onDestroy() {
        if (this.player != null) {
            // The player is stopped only if it is playing, then always released.
            if (this.player.isPlaying()) {
                this.player.stop();
            }
            this.player.release();
        }
        super.onDestroy();
    }
}
