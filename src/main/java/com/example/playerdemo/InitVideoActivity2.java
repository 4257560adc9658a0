/*
 * Runs the video splash on the platform MediaPlayer. It plays start.mp4 from the APK assets by
 * file descriptor and prepares synchronously. Setup matches InitVideoActivity: SDK init with the
 * package version, and screen size and density sent to the SDK and its logger. Only the completion
 * listener is attached up front; the prepared listener is set on each play. onDestroy stops and
 * releases the player.
 */
package com.example.playerdemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.com.bestvhgdy.R;

import com.cn.velviza.login.SdkClient;
import com.cn.velviza.login.model.ScreenType;
import com.cn.velviza.mListener.InitShellApplicationContextListener;
import com.cn.velviza.model.BuildModel;
import com.cn.velviza.screen.ScreenHelper;
import com.cn.velviza.tools.LogUtils;
import app.util.AppInfoUtils;
import com.cn.sydevio.tool.MyTools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class InitVideoActivity2 extends Activity {
    Handler handler;
    private SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    /**
     * This is the platform player, so errors and completion follow MediaPlayer's state rules
     * rather than those of OPQMediaPlayer.
     */
    MediaPlayer player;
    boolean mediaReady = false;
    boolean bookMarksOver = false;
    boolean historyOver = false;
    boolean tagsReady = false;
    boolean updateNeeded = false;
    String updateUrl = "";
    private int retryCount = 0;
    SurfaceHolder.Callback surfaceCallback = new InitVideo2SurfaceCallback(this);
    Runnable launchRunnable = new InitVideo2FinishRunnable(this);
    InitShellApplicationContextListener listener = new InitVideo2InitListener(this);
    Runnable bookMarksRunnable = new InitVideo2BookMarksRunnable(this);
    Runnable historyRunnable = new InitVideo2HistoryRunnable(this);
    /**
     * These helpers are built at construction time, before onCreate creates the handler.
     */
    Runnable tagsRunnable = new InitVideo2TagsRunnable(this);

    private void setupPlayer() {
        Point point = new Point();
        Display display = this.getWindowManager().getDefaultDisplay();
        // getRealSize reports the full panel including system bars, so a 4K panel gives 3840 x
        // 2160.
        display.getRealSize(point);
        ScreenType screenType = new ScreenType();
        screenType.screenWidth = point.x;
        screenType.screenHeight = point.y;

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // scaledDensity folds in the user's font scale, so a 1.5 density at a 1.15 font scale
        // gives about 1.725.
        float density = displayMetrics.scaledDensity;
        ScreenHelper.getInstance().initDensity(density);

        LogUtils.Println("Screen Hight : " + screenType.screenWidth + " | " + screenType.screenHeight+" | "+density);

        SdkClient.getInstance().setScType(screenType);

        Map<String,String> map = new HashMap<>();
        map.put("screenWidth",""+screenType.screenWidth);
        map.put("screenHeight",""+screenType.screenHeight);
        map.put("scaledDensity",""+density);
        // Sends the three screen values as strings under the screenType event.
        LogUtils.send("screenType",map);

        // No error listener is attached here.
        player = new MediaPlayer();

        player.setOnCompletionListener(new InitVideo2CompletionListener(this));
        this.surfaceView = (SurfaceView) findViewById(R.id.bestv_start_surface);
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.addCallback(this.surfaceCallback);
        // The logo is visible only when BuildModel.VERSION_DANGBEI equals this literal; otherwise
        // it is hidden but keeps its space.
        findViewById(R.id.bestv_shichang_img).setVisibility(BuildModel.VERSION_DANGBEI.equals("HGDYFF")?View.VISIBLE:View.INVISIBLE);

    }

    private void initSdk() {
        handler = new Handler();
        String versionName = AppInfoUtils.getVersionName(this);
        // A version name that is not a plain decimal, such as 2.0.1, makes parseFloat throw and
        // stops onCreate.
        float version =  Float.parseFloat(versionName);
        LogUtils.Println("VersionName | " +version);
        SdkClient.getInstance().init(this, this.listener, version);
    }

    final void playStartVideo() {
        // reset returns the player to the idle state, so setDataSource is legal even when this
        // method runs more than once.
        this.player.reset();
        try {
            // openFd works only for assets stored uncompressed in the APK. A compressed asset
            // throws an IOException, which the catch below handles.
            AssetFileDescriptor afd=getAssets().openFd("start.mp4");
            // The offset and length pick the video's bytes out of the APK, because the descriptor
            // covers the whole package file.
            this.player.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            // The player keeps its own copy of the descriptor, so this one is closed at once.
            afd.close();
            this.player.setOnPreparedListener(new InitVideo2PreparedListener(this));
            // prepare is synchronous: it blocks the calling thread until the player is ready or it
            // throws.
            this.player.prepare();
        } catch (IOException e) {
            // An IOException leaves the player unprepared; it ends as the platform ends an error
            // with no error listener, through the completion listener.
            e.printStackTrace();
            new InitVideo2CompletionListener(this).onCompletion(this.player);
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
            // stop is called only while the player is playing; release then runs in all cases and
            // frees the player.
            if (this.player.isPlaying()) {
                this.player.stop();
            }
            this.player.release();
        }
        super.onDestroy();
    }
}
