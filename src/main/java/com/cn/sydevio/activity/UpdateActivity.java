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
    String downloadUrl;
    int downloadId = -1;

    public final int requestCode = 123;
    Button startButton, exitButton;
    SeekBar seekBar;
    TextView hintText;
    String apkFileName;
    String downloadDirPath;
    File downloadDir;
    int installState = 0;


    boolean exitOnConfirm = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (exitOnConfirm) {
                    // the exit runs once, on release
                    if (event.getAction() != KeyEvent.ACTION_UP)
                        return true;
                    if (downloadId != -1)
                        DownloadHelper.cancel(downloadId);

                    Map<String, String> params = new HashMap<>();
                    long live_length_time = 0;
                    live_length_time = System.currentTimeMillis() / 1000 - SdkClient.getInstance().getStartTime();
                    params.put("app_live_length", live_length_time + "");
                    LogUtils.send("appExit", params);
                    BestvLogSdk.exit();
                    finish();
                } else {
                    switch (installState) {

                        case 0:
                            animateKeyEvent(event, startButton);
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                checkInstallPermission();

                            }
                            break;
                        case 1:
                            break;
                        case 2:

                            animateKeyEvent(event, startButton);
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                String filePath = downloadDirPath + File.separator + apkFileName;
                                LogUtils.Println("download | " + filePath);

                                installApk(filePath);


                            }
                            break;
                    }
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_LEFT:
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
        if (requestCode == this.requestCode && getPackageManager().canRequestPackageInstalls()) {
            startDownload();
        }
    }

    private void animateKeyEvent(KeyEvent event, View view) {
        Animation animation_bt_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bestv_show_down);
        Animation animation_bt_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bestv_show_up);

        Animation animation_bt_small = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bestv_show_small);
        LogUtils.Println("doCLick + ");
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean isDoubleClick = isDoubleClick(doClickLastTime, System.currentTimeMillis());
            doClickLastTime = System.currentTimeMillis();
            animation_bt_down.setFillAfter(true);
            if (isDoubleClick) {
                LogUtils.Println("startAnimation Small");
                view.startAnimation(animation_bt_small);
            } else
                view.startAnimation(animation_bt_down);
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            animation_bt_down.setFillAfter(true);
            view.startAnimation(animation_bt_up);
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

    public static boolean isDoubleClick(long lastTime, long thisTime) {
        return thisTime - lastTime <= DOUBLE_TIME;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.bestv_activity_update_apk);
        DownloadHelper.init(getApplicationContext());
        downloadUrl = getIntent().getStringExtra("download");
        initViews();

    }

    private void resetDownloadId() {
        downloadId = 0;
    }

    final void resetButtonsState() {
        downloadId = -1;
        installState = 2;
        exitOnConfirm = false;
        startButton.setTextColor(getResources().getColor(R.color.bestv_white));
        startButton.setBackgroundResource(DrawableIds.bestv_shape_btn_red_round);

        exitButton.setBackgroundResource(DrawableIds.bestv_shape_btn_gray_round);
    }

    private void initViews() {
        RelativeLayout back_layout = (RelativeLayout) findViewById(ResourceIds.back_layout);
        android.widget.FrameLayout.LayoutParams layoutParams00 = (android.widget.FrameLayout.LayoutParams) back_layout.getLayoutParams();
        layoutParams00.width = ScreenHelper.getInstance().getScan(800);
        layoutParams00.height = ScreenHelper.getInstance().getScan(550);
        back_layout.setLayoutParams(layoutParams00);

        LinearLayout margin_back_layout = (LinearLayout) findViewById(ResourceIds.margin_back_layout);
        LinearLayout.LayoutParams layoutParams01 = (LinearLayout.LayoutParams) margin_back_layout.getLayoutParams();
        layoutParams01.width = ScreenHelper.getInstance().getScan(800);
        layoutParams01.height = ScreenHelper.getInstance().getScan(100);
        margin_back_layout.setLayoutParams(layoutParams01);


        LinearLayout shadow_back_layout = (LinearLayout) findViewById(ResourceIds.shadow_back_layout);
        LinearLayout.LayoutParams layoutParams000 = (LinearLayout.LayoutParams) shadow_back_layout.getLayoutParams();
        layoutParams000.width = ScreenHelper.getInstance().getScan(800);
        layoutParams000.height = ScreenHelper.getInstance().getScan(450);
        shadow_back_layout.setLayoutParams(layoutParams000);

        ImageView bestv_img_bee = (ImageView) findViewById(ResourceIds.bestv_img_bee);
        LinearLayout.LayoutParams layoutParams011 = (LinearLayout.LayoutParams) bestv_img_bee.getLayoutParams();
        layoutParams011.width = ScreenHelper.getInstance().getScan(400);
        layoutParams011.height = ScreenHelper.getInstance().getScan(300);
        bestv_img_bee.setLayoutParams(layoutParams011);

        hintText = (TextView) findViewById(ResourceIds.bestv_text_hint);
        LinearLayout.LayoutParams layoutParams10 = (LinearLayout.LayoutParams) hintText.getLayoutParams();
        layoutParams10.topMargin = ScreenHelper.getInstance().getScan(20);
        layoutParams10.width = ScreenHelper.getInstance().getScan(800);
        layoutParams10.height = ScreenHelper.getInstance().getScan(80);
        hintText.setLayoutParams(layoutParams10);


        seekBar = (SeekBar) findViewById(ResourceIds.sk_bar);
        LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) seekBar.getLayoutParams();
        layoutParams11.topMargin = ScreenHelper.getInstance().getScan(65);
        layoutParams11.leftMargin = ScreenHelper.getInstance().getScan(50);
        layoutParams11.rightMargin = ScreenHelper.getInstance().getScan(50);
        layoutParams11.bottomMargin = ScreenHelper.getInstance().getScan(25);
        layoutParams11.width = ScreenHelper.getInstance().getScan(700);
        layoutParams11.height = ScreenHelper.getInstance().getScan(10);
        seekBar.setLayoutParams(layoutParams11);


        startButton = (Button) findViewById(ResourceIds.bestv_start_download);
        LinearLayout.LayoutParams layoutParams12 = (LinearLayout.LayoutParams) startButton.getLayoutParams();
        layoutParams12.width = ScreenHelper.getInstance().getScan(300);
        layoutParams12.height = ScreenHelper.getInstance().getScan(90);
        startButton.setLayoutParams(layoutParams12);

        startButton.setTextSize(ScreenHelper.getInstance().getScanSize(25));

        exitButton = (Button) findViewById(ResourceIds.bestv_start_download_exit);
        LinearLayout.LayoutParams layoutParams13 = (LinearLayout.LayoutParams) exitButton.getLayoutParams();
        layoutParams13.width = ScreenHelper.getInstance().getScan(300);
        layoutParams13.height = ScreenHelper.getInstance().getScan(90);
        exitButton.setLayoutParams(layoutParams13);

        exitButton.setTextSize(ScreenHelper.getInstance().getScanSize(25));

    }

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

        apkFileName = System.currentTimeMillis() + ".apk";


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
                        downloadDirPath = downloadDir + "" + "";
                    }
                } else {
                    downloadDirPath = downloadDir + "" + "";
                }

            } else {
                downloadDirPath = downloadDir + "" + "";
            }
        }
        File[] files = downloadDir.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++)
                files[i].delete();
        }

        files = downloadDir.listFiles();
        if (files != null) {
            LogUtils.Println("download dirPath | " + downloadDirPath + " | " + apkFileName + " size " + files.length);
        }

        DownloadTask task = DownloadHelper.create(downloadUrl, downloadDirPath, apkFileName).build();
        // callback progress
        task.setProgressListener(new DownloadProgressListener(this));
        downloadId = task.start(new DownloadResultListener(this));
    }


}
