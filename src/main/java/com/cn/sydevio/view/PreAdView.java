/*
 * Shows a pre-roll ad inside a RelativeLayout: showAd asks AdClient for ads for a slot, and gotAd
 * takes the first one, treating format "mp4" as video and anything else as an image. Image ads are
 * loaded with Glide and timed by countdownTask from their duration. Video ads are handed to the
 * listener through onPreVideoStart; doShowViewAd then plays them on the SurfaceView through the
 * shared OPQMediaPlayer, and the countdown follows the player position. One Handler runs
 * countdownTask and the UI updates, and completion, errors and closeAd remove its pending ticks.
 * The adShowing flag links the calls: showAd sets it, and gotAd drops replies once noAd or closeAd
 * has cleared it.
 */
package com.cn.sydevio.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.app.adsdk.MplusAdListener;
import com.lanvezo.app.adsdk.AdData;
import com.lanvezo.app.adsdk.AdEvent;
import com.lanvezo.app.adsdk.AdClient;
import com.lanvezo.app.media.OPQMedia.player.OPQMediaPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cn.velviza.screen.ScreenHelper;

import cn.com.bestvhgdy.R;

import java.util.List;

public class PreAdView extends RelativeLayout {
    private ImageView adBanner;
    private ImageView adImage;
    private TextView countdownText;
    private Context context;
    private View contentView = null;
    private Surface surface;
    /**
     * Receives noAd, onCompletion and onPreVideoStart; it is dereferenced without null checks, so
     * setAdListener has to be called before showAd.
     */
    private preAdInterface listener;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    private OPQMediaPlayer mediaPlayer;
    /**
     * The ad taken from the latest gotAd; every reportEvent call in this class reports against it.
     */
    private AdData currentAd;
    private Handler handler = null;  //用于定时任务
    /**
     * Set in onPrepared and read by each video countdown tick.
     */
    private long adDuration; //广告视频总时长
    /**
     * Set true once an ad is accepted, and false after noAd or automatic completion.
     */
    private boolean adLoaded;
    /**
     * Set by showAd and cleared by noAd and closeAd; gotAd discards any ad that arrives while it
     * is false.
     */
    private boolean adShowing = false;
    /**
     * Seconds left for an image ad; the countdown ends on the tick that finds it below zero.
     */
    private int remainingSeconds = 0;
    /**
     * Chooses which branch countdownTask takes on each tick.
     */
    private boolean imageAd = false;

    public PreAdView(Context context) {
        super(context);
        init(context);
    }

    public PreAdView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public PreAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    //倒计时
    private void startCountdown(long duration) {
        // The first tick runs on the next pass of the handler's thread; countdownTask reads
        // adDuration itself rather than this argument.
        handler.post(countdownTask);
    }

    //广告请求回调
    MplusAdListener adListener = new MplusAdListener() {
        @Override
        public void gotAd(List<AdData> list) {
            System.out.println("AD | gotAd PAU OK");
            // A reply that arrives after closeAd or noAd has cleared adShowing is dropped, so a
            // closed view does not start an ad.
            if (!adShowing) {
                System.out.println("AD | PAU CLOSED");
                return;
            }
            // A null or empty list neither shows an ad nor calls the listener.
            if (list != null && list.size() > 0) {
                currentAd = list.get(0);
                // Only the first ad is used; a format of exactly "mp4" selects video, and any
                // other value, including null, selects the image path.
                if (currentAd.format != null && currentAd.format.equals("mp4")) {
                    imageAd = false;
                    // Playback is not started here; doShowViewAd starts it, and here the ad is
                    // only handed to the listener on the handler's thread.
                    dispatchPreVideoStart(currentAd);
                    adLoaded = true;
                    AdClient.reportEvent(context, currentAd, AdEvent.Show);  //ad广告展示回调
                } else {
                    imageAd = true;
                    if (handler != null) {
                        // View changes are posted so they run on the thread that built the view,
                        // whatever thread delivers this callback.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adImage.setVisibility(View.VISIBLE); //广告-标语
                                surfaceView.setVisibility(View.GONE);
                                adBanner.setVisibility(View.VISIBLE); //广告-跳过
                                countdownText.setVisibility(View.VISIBLE); //广告-秒数

                                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                                //Glide 加载网络图片
                                Glide.with(context).load(currentAd.url).apply(options).into(adImage);
                                AdClient.reportEvent(context, currentAd, AdEvent.Show);  //广告展示回调
                                // With a duration of 5, the text shows 5 through 0 one second
                                // apart, and the tick at about six seconds finds -1 and completes
                                // the ad.
                                remainingSeconds = currentAd.duration;
                                handler.post(countdownTask);
                            }
                        });
                    }
                    adLoaded = true;
                }
            }
        }

        @Override
        public void noAd() {
            // Player errors and exceptions in playVideo also end here, so they clear adShowing and
            // notify the listener the same way.
            adShowing = false;
            listener.noAd();
            System.out.println("AD | gotAd Pre NG");
            adLoaded = false;
        }
    };

    private void dispatchPreVideoStart(final AdData adData) {
        // Posted so the listener runs on the handler's thread rather than on the thread delivering
        // gotAd.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPreVideoStart(adData);
            }
        });
    }

    //第一步请求广告
    private void requestAd(String slot) {
        System.out.println("AD | gotAd " + slot + " Start");
        // The reply arrives later through adListener's gotAd or noAd.
        AdClient.requestAds(context, slot, adListener);
    }

    // SurfaceView 回调接口
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // Stores the holder again on each size or format change.
            PreAdView.this.surfaceHolder = surfaceHolder;
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            System.out.println("preAdview surfaceCreated!");
            PreAdView.this.surface = surfaceHolder.getSurface();
            if (mediaPlayer != null) {
                // Attaches each newly created surface to the player, which matters when the
                // surface is recreated after surfaceDestroyed detached the old one.
                mediaPlayer.setSurface(PreAdView.this.surface);
            }
            PreAdView.this.surfaceHolder = surfaceHolder;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            if (mediaPlayer != null) {
                // Detaching keeps the player from drawing to a destroyed surface.
                mediaPlayer.setSurface(null);
            }
        }
    };

    //初始化广告界面View
    private void init(Context context) {
        System.out.println("PauAdView init");
        this.context = context;
        // Inflated with no parent; the casts below need adBanner and countdownText to sit directly
        // in a RelativeLayout in this layout, or they throw ClassCastException.
        contentView = LayoutInflater.from(context).inflate(R.layout.bestv_pre_adview, null);
        adBanner = (ImageView) contentView.findViewById(R.id.bestv_pre_adview);
        adImage = (ImageView) contentView.findViewById(R.id.bestv_img_adpre);
        //设置View参数
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adBanner.getLayoutParams();
        layoutParams.topMargin = ScreenHelper.getInstance().getScan(55);
        layoutParams.rightMargin = ScreenHelper.getInstance().getScan(55);
        layoutParams.width = ScreenHelper.getInstance().getScan(625);
        layoutParams.height = ScreenHelper.getInstance().getScan(75);
        adBanner.setLayoutParams(layoutParams);
        //设置textView参数
        countdownText = (TextView) contentView.findViewById(R.id.bestv_pre_adtxt);
        RelativeLayout.LayoutParams countdownParams = (RelativeLayout.LayoutParams) countdownText
                .getLayoutParams();
        countdownParams.topMargin = ScreenHelper.getInstance().getScan(55);
        countdownParams.rightMargin = ScreenHelper.getInstance().getScan(88);
        countdownParams.height = ScreenHelper.getInstance().getScan(75);
        countdownText.setLayoutParams(countdownParams);
        countdownText.setTextSize(ScreenHelper.getInstance().getScanSize(30));

        // One player is created per view instance. The completion listener reports CloseAuto for
        // video ads; an ad the player can't play ends as no ad.
        if (mediaPlayer == null) {
            mediaPlayer = new OPQMediaPlayer(this.context);
            mediaPlayer.setOnErrorListener(new OPQMediaPlayer.OnErrorListener() {
                @Override
                public void onError(int what, int arg) {
                    // The tick is removed first so the countdown stops before noAd ends the ad.
                    handler.removeCallbacks(countdownTask);
                    adListener.noAd();
                }
            });
            mediaPlayer.setOnCompletionListener(new OPQMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    System.out.println("ad complet");
                    handler.removeCallbacks(countdownTask);
                    // The listener is told before CloseAuto is reported, the same order the image
                    // countdown uses.
                    listener.onCompletion();
                    AdClient.reportEvent(context, currentAd, AdEvent.CloseAuto);  //播放完成调用一次接口
                    adLoaded = false;
                }
            });
        }
        surfaceView = (SurfaceView) contentView.findViewById(R.id.bestv_pread_surface);
        // Both z-order calls are made before the surface is attached to a window, which is when
        // Android applies them.
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);
        // The banner and countdown stay hidden until an ad path shows them; adImage and the
        // surface keep their XML visibility.
        adBanner.setVisibility(View.INVISIBLE);
        countdownText.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams contentParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(contentView, contentParams);
        // The Handler binds to the looper of the thread running the constructor, and every posted
        // tick and UI update runs there.
        if (handler == null) {
            handler = new Handler();
        }
    }

    // 播放广告视频
    private void playVideo(String url) {
        try {
            OPQMediaPlayer player = mediaPlayer;

            // The source and the prepared listener are set before prepareAsync, so the listener is
            // in place when preparation finishes.
            player.setVideoSource(url);
            player.setOnPreparedListener(new OPQMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(long duration, int width, int height) {
                    // The countdown starts only once the player reports its duration, so every
                    // video tick has a duration to subtract the position from.
                    adDuration = duration;
                    mediaPlayer.play();
                    startCountdown(adDuration);
                }
            });
            // Exceptions thrown synchronously by the player are caught, printed and end the ad as
            // no ad.
            player.prepareAsync(0); // 异步回调

        } catch (Exception e) {
            e.printStackTrace();
            adListener.noAd();
        }
    }

    //关闭广告视频
    public void closeAd(AdEvent closeType) {
        // The pending countdown is removed, so no tick runs or reports a close after this one.
        handler.removeCallbacks(countdownTask);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        adShowing = false;
        // The close is reported with the caller's event type, apart from the CloseAuto that
        // natural completion sends.
        AdClient.reportEvent(context, currentAd, closeType);
        surface = null;
        // surfaceView is set to null; showAd finds it again for the next ad.
        surfaceView = null;
    }

    /**
     * 打开广告，非图片，直接播放
     *
     */
    public void doShowViewAd(AdData data) {
        // Switches the layout to the video form; with null data the views change but nothing
        // plays.
        adImage.setVisibility(View.INVISIBLE);
        surfaceView.setVisibility(View.VISIBLE);
        adBanner.setVisibility(View.VISIBLE);
        countdownText.setVisibility(View.VISIBLE);
        if (data != null) {  //播放视频
            playVideo(data.url);
        }
    }

    public boolean isADShow() {
        return adShowing;
    }

    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public void setAdListener(preAdInterface listener) {
        this.listener = listener;
    }

    public void showAd(String slot) {
        // Set before the request so that gotAd accepts the reply.
        adShowing = true;
        remainingSeconds = 0;
        surfaceView = (SurfaceView) contentView.findViewById(R.id.bestv_pread_surface);
        requestAd(slot);
    }

    /**
     * Host callbacks: noAd on failure, onCompletion when an ad ends by itself, and onPreVideoStart
     * with a video ad that has not started playing.
     */
    public interface preAdInterface {
        void noAd();

        void onCompletion();

        void onPreVideoStart(AdData adData);
    }

    //广告暂停
    public void videoAdPause() {
        if (mediaPlayer != null) {
            // Removing the pending tick freezes the countdown text while paused.
            handler.removeCallbacks(countdownTask);
            mediaPlayer.pause();
        }
    }

    //广告继续播放
    public void videoAdResume() {
        if (mediaPlayer != null) {
            // A tick is posted at once as playback restarts, and the task then reposts itself.
            handler.post(countdownTask);
            mediaPlayer.play();
        }
    }


    //倒计时任务
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (imageAd) {    //如果是图片广告
                // Reaching -1 means 0 has already been shown for a full second, so the ad ends.
                if (remainingSeconds < 0) {
                    listener.onCompletion();
                    AdClient.reportEvent(context, currentAd, AdEvent.CloseAuto);
                    adLoaded = false;
                    // This clears every pending post on this handler, not only countdownTask, and
                    // the return skips the repost.
                    handler.removeCallbacksAndMessages(null);
                    return;
                }
                if (remainingSeconds >= 0) {
                    countdownText.setText("" + remainingSeconds);
                    remainingSeconds--;
                }
            } else {     //视频广告
                if (mediaPlayer != null) {
                    // Integer division truncates: a duration of 15000 with the position at 2300
                    // leaves 12700 and shows 12.
                    long remaining = (adDuration - mediaPlayer.getCurrentPosition()) / 1000;
                    countdownText.setText(remaining + "");
                }

            }
            // The task reposts itself every second until the image ad ends, or the video ad
            // completes or fails, or closeAd or videoAdPause removes it.
            handler.postDelayed(countdownTask, 1000);
        }
    };

}
