/*
 * Runs a full-screen update dialog whose download URL arrives in the "download" extra. Remote keys
 * move focus between the start and exit buttons and confirm the focused one. Confirming start
 * first checks the install-unknown-apps permission, then downloads the APK into a cache directory
 * through DownloadHelper with progress and result listeners. A later confirm installs the file
 * through a package installer intent. installState tracks the stage, and exitOnConfirm decides
 * whether confirm exits instead.
 */
package com.cn.sydevio.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.bestvhgdy.R;
import app.res.DrawableIds;
import app.res.ResourceIds;

import androidx.core.content.FileProvider;

import app.download.DownloadHelper;
import app.download.task.DownloadTask;

import com.cn.velviza.login.SdkClient;
import com.cn.velviza.screen.ScreenHelper;
import com.cn.velviza.tools.BestvLogSdk;
import com.cn.velviza.tools.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateActivity extends Activity {
    /**
     * Read once in onCreate and reused for every download attempt.
     */
    String downloadUrl;
    /**
     * -1 means no download is running. Any other value keeps the left and right keys from moving
     * focus, and exit passes that value to DownloadHelper.cancel.
     */
    int downloadId = -1;

    /**
     * Request code for the unknown-sources settings screen. It is matched in onActivityResult,
     * where a parameter of the same name shadows it.
     */
    public final int requestCode = 123;
    Button startButton, exitButton;
    SeekBar seekBar;
    TextView hintText;
    /**
     * Set to the current time in milliseconds plus ".apk" each time a download starts.
     */
    String apkFileName;
    /**
     * Chosen on the first download and kept for later attempts, together with downloadDir.
     */
    String downloadDirPath;
    File downloadDir;
    /**
     * 0 means confirm starts the download, 1 means confirm is ignored while downloading, and 2
     * means confirm installs the file.
     */
    int installState = 0;


    /**
     * True while the exit button holds focus, so confirm exits instead of acting on the start
     * button.
     */
    boolean exitOnConfirm = false;

    /**
     * Every path returns true, so every key event, Back included, is consumed here and never
     * reaches the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (exitOnConfirm) {
                    // the exit runs once, on release
                    if (event.getAction() != KeyEvent.ACTION_UP)
                        return true;
                    // The running download is cancelled before the usage event is sent and the
                    // screen closes.
                    if (downloadId != -1)
                        DownloadHelper.cancel(downloadId);

                    Map<String, String> params = new HashMap<>();
                    // Session length in seconds: the current time in seconds minus the client's
                    // start time, for example 600 when the start time was 600 seconds earlier.
                    params.put("app_live_length", (System.currentTimeMillis() / 1000 - SdkClient.getInstance().getStartTime()) + "");
                    LogUtils.send("appExit", params);
                    BestvLogSdk.exit();
                    finish();
                } else {
                    switch (installState) {

                        case 0:
                            // The press animation runs on both down and up, but the permission
                            // check runs only on release, so one press starts one check.
                            animateKeyEvent(event, startButton);
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                checkInstallPermission();

                            }
                            break;
                        // While downloading, confirm does nothing but is still consumed.
                        case 1:
                            break;
                        case 2:

                            animateKeyEvent(event, startButton);
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                // Joins the directory and file name that startDownload chose, so
                                // the install points at the downloaded file.
                                String filePath = downloadDirPath + File.separator + apkFileName;
                                LogUtils.Println("download | " + filePath);

                                installApk(filePath);


                            }
                            break;
                    }
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Focus moves between the buttons only while no download is running; during a
                // download, exit stays selected.
                if (downloadId == -1) {
                    exitOnConfirm = false;
                    startButton.setBackgroundResource(DrawableIds.bestv_shape_btn_red_round);
                    exitButton.setBackgroundResource(DrawableIds.bestv_shape_btn_gray_round);
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (downloadId == -1) {
                    exitOnConfirm = true;
                    startButton.setBackgroundResource(DrawableIds.bestv_shape_btn_gray_round);
                    exitButton.setBackgroundResource(DrawableIds.bestv_shape_btn_red_round);
                }
                return true;
            default:
                break;
        }


        return true;


    }

    /**
     * On API 26 and up the app must be allowed to install packages before downloading; older
     * versions download straight away.
     */
    private void checkInstallPermission() {
        boolean canCheckInstall = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            canCheckInstall = getPackageManager().canRequestPackageInstalls();
            if (!canCheckInstall) {
                // granted in the system settings, not at run time; onActivityResult starts the
                // download once it is
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + getPackageName())), requestCode);
            } else {
                //有权限了，去放肆吧。
                startDownload();
            }
        } else {
            startDownload();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission is asked again because the user can come back from settings without
        // granting it. In that case nothing starts and the screen stays in state 0.
        if (requestCode == this.requestCode && getPackageManager().canRequestPackageInstalls()) {
            startDownload();
        }
    }

    /**
     * Plays the down animation on key down and the up animation on key up. A down that comes
     * within 750 ms of the previous down plays the shrink animation instead. For example, downs at
     * 1000 ms and 1600 ms are 600 ms apart, so the second one shrinks.
     */
    private void animateKeyEvent(KeyEvent event, View view) {
        Animation downAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bestv_show_down);
        Animation upAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bestv_show_up);

        Animation smallAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bestv_show_small);
        LogUtils.Println("doCLick + ");
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean isDoubleClick = isDoubleClick(doClickLastTime, System.currentTimeMillis());
            // The time is stored on every down, so each press is compared only with the one just
            // before it.
            doClickLastTime = System.currentTimeMillis();
            downAnimation.setFillAfter(true);
            if (isDoubleClick) {
                LogUtils.Println("startAnimation Small");
                view.startAnimation(smallAnimation);
            } else
                view.startAnimation(downAnimation);
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            downAnimation.setFillAfter(true);
            view.startAnimation(upAnimation);
        }
    }

    /**
     * 安装APK文件
     */
    private void installApk(String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            File apkFile = new File(name);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //参数1 上下文, 参数2 Provider主机地址, 参数3 共享的文件
            Uri apkUri = FileProvider.getUriForFile(this, "huoguo", apkFile);
            //通过Intent安装APK文件
            LogUtils.Println("MplusAction", "photoURI | " + apkUri.toString());
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            this.startActivity(intent);

        } else {
            LogUtils.Println("MplusAction", "start do action");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + name),
                    "application/vnd.android.package-archive");
            startActivity(intent);

        }
    }

    private final static int DOUBLE_TIME = 750;
    long doClickLastTime = 0;

    /**
     * The comparison is inclusive, so a gap of exactly 750 ms counts. Against the starting
     * doClickLastTime of 0, the first press never counts.
     */
    public static boolean isDoubleClick(long lastTime, long thisTime) {
        return thisTime - lastTime <= DOUBLE_TIME;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is the value and fullscreen plus force-not-fullscreen is the mask,
        // so fullscreen is set and force-not-fullscreen is cleared.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.bestv_activity_update_apk);
        // DownloadHelper must be initialised before any key press can start a download.
        DownloadHelper.init(getApplicationContext());
        downloadUrl = getIntent().getStringExtra("download");
        initViews();

    }

    /**
     * Used only when no directory is usable. Because 0 is not -1, focus stays locked on exit and
     * exit passes 0 to cancel.
     */
    private void resetDownloadId() {
        downloadId = 0;
    }

    /**
     * Moves to the install stage: no download running, state 2, focus back on start, and the start
     * text colour restored so it reads as active again.
     */
    final void resetButtonsState() {
        downloadId = -1;
        installState = 2;
        exitOnConfirm = false;
        startButton.setTextColor(getResources().getColor(R.color.bestv_white));
        startButton.setBackgroundResource(DrawableIds.bestv_shape_btn_red_round);

        exitButton.setBackgroundResource(DrawableIds.bestv_shape_btn_gray_round);
    }

    /**
     * Every panel, image, text and button size passes through ScreenHelper.getScan before it is
     * applied. The casts assume a FrameLayout parent for the back panel and LinearLayout parents
     * for the rest.
     */
    private void initViews() {
        RelativeLayout backLayout = (RelativeLayout) findViewById(ResourceIds.back_layout);
        android.widget.FrameLayout.LayoutParams backParams = (android.widget.FrameLayout.LayoutParams) backLayout.getLayoutParams();
        backParams.width = ScreenHelper.getInstance().getScan(800);
        backParams.height = ScreenHelper.getInstance().getScan(550);
        backLayout.setLayoutParams(backParams);

        LinearLayout marginBackLayout = (LinearLayout) findViewById(ResourceIds.margin_back_layout);
        LinearLayout.LayoutParams marginBackParams = (LinearLayout.LayoutParams) marginBackLayout.getLayoutParams();
        marginBackParams.width = ScreenHelper.getInstance().getScan(800);
        marginBackParams.height = ScreenHelper.getInstance().getScan(100);
        marginBackLayout.setLayoutParams(marginBackParams);


        LinearLayout shadowBackLayout = (LinearLayout) findViewById(ResourceIds.shadow_back_layout);
        LinearLayout.LayoutParams shadowBackParams = (LinearLayout.LayoutParams) shadowBackLayout.getLayoutParams();
        shadowBackParams.width = ScreenHelper.getInstance().getScan(800);
        shadowBackParams.height = ScreenHelper.getInstance().getScan(450);
        shadowBackLayout.setLayoutParams(shadowBackParams);

        ImageView beeImage = (ImageView) findViewById(ResourceIds.bestv_img_bee);
        LinearLayout.LayoutParams beeParams = (LinearLayout.LayoutParams) beeImage.getLayoutParams();
        beeParams.width = ScreenHelper.getInstance().getScan(400);
        beeParams.height = ScreenHelper.getInstance().getScan(300);
        beeImage.setLayoutParams(beeParams);

        hintText = (TextView) findViewById(ResourceIds.bestv_text_hint);
        LinearLayout.LayoutParams hintParams = (LinearLayout.LayoutParams) hintText.getLayoutParams();
        hintParams.topMargin = ScreenHelper.getInstance().getScan(20);
        hintParams.width = ScreenHelper.getInstance().getScan(800);
        hintParams.height = ScreenHelper.getInstance().getScan(80);
        hintText.setLayoutParams(hintParams);


        seekBar = (SeekBar) findViewById(ResourceIds.sk_bar);
        LinearLayout.LayoutParams seekBarParams = (LinearLayout.LayoutParams) seekBar.getLayoutParams();
        seekBarParams.topMargin = ScreenHelper.getInstance().getScan(65);
        seekBarParams.leftMargin = ScreenHelper.getInstance().getScan(50);
        seekBarParams.rightMargin = ScreenHelper.getInstance().getScan(50);
        seekBarParams.bottomMargin = ScreenHelper.getInstance().getScan(25);
        // The 50 left margin plus 700 width plus 50 right margin fills the 800-wide panel exactly.
        seekBarParams.width = ScreenHelper.getInstance().getScan(700);
        seekBarParams.height = ScreenHelper.getInstance().getScan(10);
        seekBar.setLayoutParams(seekBarParams);


        startButton = (Button) findViewById(ResourceIds.bestv_start_download);
        LinearLayout.LayoutParams startParams = (LinearLayout.LayoutParams) startButton.getLayoutParams();
        startParams.width = ScreenHelper.getInstance().getScan(300);
        startParams.height = ScreenHelper.getInstance().getScan(90);
        startButton.setLayoutParams(startParams);

        // Text sizes go through getScanSize rather than getScan.
        startButton.setTextSize(ScreenHelper.getInstance().getScanSize(25));

        exitButton = (Button) findViewById(ResourceIds.bestv_start_download_exit);
        LinearLayout.LayoutParams exitParams = (LinearLayout.LayoutParams) exitButton.getLayoutParams();
        exitParams.width = ScreenHelper.getInstance().getScan(300);
        exitParams.height = ScreenHelper.getInstance().getScan(90);
        exitButton.setLayoutParams(exitParams);

        exitButton.setTextSize(ScreenHelper.getInstance().getScanSize(25));

    }

    /**
     * Locks the screen into the downloading stage. Exit takes focus, the start button turns grey
     * with its install label and does nothing in state 1, and the hint gives way to the progress
     * bar.
     */
    private void showDownloadingState() {
        exitOnConfirm = true;
        startButton.setBackgroundResource(DrawableIds.bestv_shape_btn_gray_round2);
        exitButton.setBackgroundResource(DrawableIds.bestv_shape_btn_red_round);
        installState = 1;
        startButton.setText("立即安装");
        startButton.setTextColor(getResources().getColor(R.color.bestv_gray));
        hintText.setVisibility(View.GONE);
        seekBar.setVisibility(View.VISIBLE);

    }

    /**
     * 下载开始
     */
    private void startDownload() {
        showDownloadingState();

        LogUtils.Println("downloadUrl | " + downloadUrl);

        // Each attempt gets a fresh name, so a new download never writes over an earlier file.
        apkFileName = System.currentTimeMillis() + ".apk";


        // Directories are tried in order: external cache, then internal cache, then the files
        // directory, and the first that exists is kept. If none exists, the method returns with
        // the screen left in the downloading stage.
        if (downloadDirPath == null) {
            downloadDir = getExternalCacheDir();
            if (downloadDir == null || !downloadDir.exists()) {
                downloadDir = getCacheDir();
                if (downloadDir == null || !downloadDir.exists()) {
                    downloadDir = this.getFilesDir();
                    if (downloadDir == null || !downloadDir.exists()) {
                        resetDownloadId();
                        return;
                    } else {
                        downloadDirPath = downloadDir.getPath();
                    }
                } else {
                    downloadDirPath = downloadDir.getPath();
                }

            } else {
                downloadDirPath = downloadDir.getPath();
            }
        }
        // The whole chosen directory is emptied before each download, not only earlier APKs.
        File[] files = downloadDir.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++)
                files[i].delete();
        }

        // The second listing only feeds the log line that reports how many entries are left.
        files = downloadDir.listFiles();
        if (files != null) {
            LogUtils.Println("download dirPath | " + downloadDirPath + " | " + apkFileName + " size " + files.length);
        }

        // The progress listener is attached before start. The id that start returns is kept in
        // downloadId so exit can cancel the download.
        DownloadTask task = DownloadHelper.create(downloadUrl, downloadDirPath, apkFileName).build();
        // callback progress
        task.setProgressListener(new DownloadProgressListener(this));
        downloadId = task.start(new DownloadResultListener(this));
    }


}
