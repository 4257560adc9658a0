/*
 * Builds a remote-controlled video player view around an IVideoView. The player surface sits at
 * child index 0, and a back image, loading indicator, progress bar, settings selector, toast and
 * exit/retry dialog are stacked above it. Keys enter through dispatchKeyEvent, which routes them
 * by menuType to the dialog handlers and otherwise by playType to the play or selector handlers.
 * Those handlers drive seeking, pause and resume, and a three-column menu for scale, definition
 * and speed. A Handler runs the delayed work: progress updates, the pending seek, controlTask and
 * hideTask. setVideoURI must run before pause, start or stopPlayback, because it stores the
 * playLogItem their reports read, and keys stay disabled until setDigitList or showRetryDailog
 * enables them.
 */
package com.cn.velviza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvezo.app.view.IVideoView;
import com.lanvezo.app.view.IVideoViewOnCompletionListener;
import com.lanvezo.app.view.IVideoViewOnErrorListener;
import com.lanvezo.app.view.IVideoViewOnInfoListener;
import com.lanvezo.app.view.IVideoViewOnPreparedListener;
import com.lanvezo.app.view.IVideoViewOnSeekCompleteListener;
import com.lanvezo.app.view.OPQVideoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.login.model.PlayLogItem;
import com.cn.velviza.mListener.MyListener;
import com.cn.velviza.model.ProgramDigit;
import com.cn.velviza.preferences.MyPreferences;
import com.cn.velviza.screen.ScreenHelper;
import com.cn.velviza.tools.LogUtils;
import com.cn.velviza.tools.Tools;
import app.util.AppInfoUtils;
import com.cn.velviza.views.MyImageButton;
import com.cn.velviza.views.ZProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PlayerViewRed extends RelativeLayout {

    /************************** 视图区域**************************/
    private Context context;
    /**
     * Player behind every playback call; resetOPQVideoView replaces it and release sets it to
     * null, after which the null-checked wrappers return 0, false or do nothing.
     */
    IVideoView LetvvideoView;
    ZProgressHUD progressHud;
    private List<ProgramDigit> digitList;
    View progressView;
    private View selectorView;
    private View toastView;
    View exitView;
    ImageView exitImage;

    /************************** 池控制**************************/
    Map<String, Bitmap> imgCache = new HashMap<String, Bitmap>();

    /************************** 播放状态信息**************************/
    ProgramDigit playDigit;// 切换过程参数保存
    /**
     * Set by sendPlayLog and read by pause, start and stopPlayback for their report fields, so a
     * URI must go through setVideoURI before those run.
     */
    PlayLogItem playLogItem;// 上报用的播放信息
    /**
     * currentPosition is cached by refreshProgress while playing, and stopPlayback, pause and the
     * retry path report or resume from it. duration is the cached length used by refreshProgress,
     * stopPlayback and the forward-seek cap in handleSeekKey.
     */
    long currentPosition, duration,startTime;
    long backPosition = 0;// 后台时保存播放时间
    /**
     * backUri and backPosition are what resetOPQVideoView(true) reloads; setVideoURI and the retry
     * button keep them current.
     */
    Uri backUri;// 后台时保存播放地址
    String titleStr;
    // 视频播放模式 0：预览 1：正常 2：菜单选择
    int playType = TYPE_PLAY;
    // 菜单类型：这个用来分层
    private int menuType = MENU_CHILD;
    // 菜单大类 0：屏幕比例 1： 清晰度 2：播放速度
    private int menuIndex = 1;
    // 倍速标志，默认是0.5倍速组中的1倍速
    int speed_index = 2;
    // 清晰度是否变化
    boolean digit_isChanged = false;
    // 重试是否展示
    boolean retry_show = false;
    // 显示菜单
    public static final int MENU_CHILD = 1;
    // 显示退出
    public static final int MENU_RETURN = 2;
    // 显示重试
    public static final int MENU_RETRY = 3;
    // true：加载清晰度后，才可以响应遥控器事件
    boolean canKeyEvent = false;
    // SeekBar拖动标志，true: 正在拖动
    boolean isSeeking = false;
    // 保存当前的菜单索引
    private int[] menuPositions;
    // 保存设置状态
    private int[] menuSelected;
    // 预览并播放模式
    public static final int TYPE_PREVIEW = 0;
    // 全屏播放
    public static final int TYPE_PLAY = 1;
    // 下方菜单选择模式
    public static final int TYPE_SELECTOR = 2;
    // 隐藏整个控件
    public static final int TYPE_HIDDEN = 3;

    /**
     * 自定义监听器接口，通知页面切换等
     */
    MyListener listener;

    /************************** handler定义区域**************************/
    Handler handler;// 用来处理更新时间

    /************************** viewgroup定义区域**************************/
    LinearLayout menuLayout;
    LinearLayout scaleLayout;
    LinearLayout clearLayout;
    LinearLayout speedLayout;

    /************************** relativlayout定义区域**************************/
    private TextView titleText;
    TextView allTimeText;
    private FrameLayout controlLayout;
    private TextView selectTimeText;
    private TextView progressSelectTimeText;
    private ImageView progressRightImg;
    private LinearLayout timeLayout;

    /************************** IMGbtnTEXT定义区域**************************/
    ImageView playImage;
    SeekBar seekBar;
    ImageView backImg;
    MyImageButton[] menuButtons;
    List<Button> scaleButtons;
    List<Button> clearButtons;
    /**
     * The clarity slots actually shown, in digitList order, so index i here selects digitList
     * entry i in setDefinition; navigateSelector and showMenuChild move focus over this list for
     * the clarity column.
     */
    List<Button> activeButtons;
    List<Button> speedButtons;
    // 保存清晰度相关选中图标
    List<ImageView> scaleImages;
    List<ImageView> clearImages;
    /**
     * Check marks paired one-to-one with activeButtons; refreshSelectedImage uses this list for
     * menu 1 instead of the full clearImages.
     */
    List<ImageView> activeImages;
    List<ImageView> speedImages;

    // 退出时需要的按钮
    Button returnButton;
    Button cancelButton;
    TextView toastText;

    /************************** 监听区域**************************/
    boolean progressShowing;
    /**
     * setVideoListeners rebuilds these each time a new player object is created, because each
     * registration belongs to one player instance.
     */
    private IVideoViewOnPreparedListener mOnPreparedListener;
    private IVideoViewOnSeekCompleteListener mOnSeekCompleteListener;
    private IVideoViewOnCompletionListener mOnCompletionListener;
    private IVideoViewOnErrorListener mOnErrorListener;
    private IVideoViewOnInfoListener mOnInfoListener;

    /************************** 界面隐藏相关**************************/
    // 控制栏标题的延迟关闭
    Runnable controlTask = new HideProgressTask(this);
    // 默认显示时间
    private static final int DEFAULT_DISPLAY_TIME = 5;
    // 用来更新进度条时间
    Runnable progressTask = new NoopTask(this);
    // 用来更新seekbar位置
    static final int PROGRESS_UPDATE = 1;
    // 用来定位进度条上的时间显示
    int progressHeight;
    /**
     * Geometry for placing the time bubble in setProgOld; seekBarWidth starts at 200 in
     * initSeekBar, and setProgOld does nothing while seekBarRange is 0.
     */
    int seekBarWidth;
    int seekBarCenterX;
    int seekBarBottom;
    int seekBarRange;
    // 用来隐藏控制栏
    Runnable hideTask = new PlayModeTask(this);
    // 保存容器尺寸
    int screenW = 0, screenH = 0;
    // 上一次点击菜单按钮时间
    long menuTime = 0L;
    long scaleTime = 0L;
    // 播放暂停
    long playTime = 0L;
    // seek锁
    SeekTask seekTask = new SeekTask();
    /**
     * Posted with a 500 ms delay after a seek key is released. Because one instance is reused, the
     * next key press can cancel a pending seek with removeCallbacks, so rapid presses end in a
     * single seekTo on the last target.
     */
    private class SeekTask implements Runnable{
        private long seekTime = 0;
        private void setSeekTime(long time){
            seekTime = time;
        }
        @Override
        public void run() {
            // The target is in milliseconds, as computed by handleSeekKey.
            LetvvideoView.seekTo(seekTime);
            LogUtils.Println("do seek to + " + seekTime);
        }
    }
    // 菜单确定操作锁
    long enterTime = 0L;
    // 退出点击锁
    long backTime = 0L;
    // 预设倍速
    float speedStrings[] = {2.0f, 1.5f, 1.0f, 0.5f};

    public boolean startAuto = false;
    // 图片静态模糊
    Bitmap gaoSiBitmap;

    /**
     * Builds every child view and registers the player listeners straight away through initViews.
     */
    public PlayerViewRed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public PlayerViewRed(Context context) {
        super(context);
        initViews(context);
    }

    public PlayerViewRed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 刷新当前播放时间和进度条
     */
    final void refreshProgress() {
        // Only updates while the player reports playing, so a paused video keeps its last time and
        // bar position.
        if (LetvvideoView.isPlaying()) {
            currentPosition = LetvvideoView.getCurrentPosition();
            // A position of zero or less is skipped, which leaves the last shown time in place.
            if (currentPosition <= 0) {
                return;
            }
            selectTimeText.setText(Tools.sec_to_timeFormat((int) currentPosition));
            progressSelectTimeText.setText(Tools.sec_to_timeFormat((int) currentPosition));
            // 时长不超过5小时时才更新进度条
            if (LetvvideoView.getDuration() < 18000000L && duration > 0) {
                // Example: with a bar max of 200, a position of 30000 ms in a 600000 ms video
                // gives progress 10. The positive-duration check also keeps this division from
                // dividing by zero.
                int progress = (int) (currentPosition * seekBar.getMax() / duration);
                seekBar.setProgress(progress);
                LogUtils.Println("SeekBar setprogress 1 " + progress);
                updateCurrentTime();
            }
        }
    }

    /**
     * 处理监听器
     */
    private void setVideoListeners() {
        // Each listener receives this view, and all five are registered on the current player
        // object, so this must run again whenever LetvvideoView is replaced.
        mOnPreparedListener = new PreparedListener(this);

        mOnSeekCompleteListener = new SeekCompleteListener(this);

        mOnCompletionListener = new CompletionListener(this);

        mOnErrorListener = new ErrorListener(this);

        mOnInfoListener = new InfoListener(this);

        LetvvideoView.setOnPreparedListener(mOnPreparedListener);
        LetvvideoView.setOnSeekCompleteListener(mOnSeekCompleteListener);
        LetvvideoView.setOnCompletionListener(mOnCompletionListener);
        LetvvideoView.setOnErrorListener(mOnErrorListener);
        LetvvideoView.setOnInfoListener(mOnInfoListener);
    }

    /**
     * @param context 初始化各控件
     */
    private void initViews(final Context context) {
        // The handler is created before any view, since key handling, start and seeking all
        // schedule work on it.
        handler = new ProgressHandler(this);

        this.context = context;

        LetvvideoView = new OPQVideoView(context);
        LayoutParams backLayoutPar = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backLayoutPar.addRule(CENTER_HORIZONTAL);
        backLayoutPar.addRule(CENTER_VERTICAL);
        // Child index 0 puts the video surface under every overlay. The overlays then go in at
        // indices 1 to 6 in the order the init calls below run, and each index must equal the
        // child count at that moment or addView throws.
        this.addView(LetvvideoView.getView(), 0, backLayoutPar);

        backImg = new ImageView(this.context);
        backImg.setAdjustViewBounds(true);
        backImg.setScaleType(ImageView.ScaleType.FIT_XY);
        this.addView(backImg, 1, backLayoutPar);
        // The back image starts fully transparent; showBackImg raises its alpha to 255 and
        // hideBackImg drops it back to 0.
        backImg.setImageAlpha(0);
        backImg.setImageResource(R.mipmap.black_back_img);

        // 菜单选择
        menuPositions = new int[3];
        // Every column starts at index 2, which is the plain scale layout and the 1.0 entry of
        // speedStrings; for clarity, refreshClearButtons later overwrites this.
        menuPositions[0] = 2;
        menuPositions[1] = 2;
        menuPositions[2] = 2;
        menuSelected = new int[3];
        menuSelected[0] = 2;
        menuSelected[1] = 2;
        menuSelected[2] = 2;

        setVideoListeners();
        // 初始化loading
        initLoading();

        initProgressView(context);
        initSelectorView(context);
        initEmptyView(context);
        initToastView(context);
        initExitView(context);
        // The marks start on index 2 in each column; the clarity mark is recalculated once
        // setDigitList supplies definitions.
        refreshSelectedImage(0, menuSelected[0]);
        refreshSelectedImage(1, menuSelected[1]);
        refreshSelectedImage(2, menuSelected[2]);
    }

    /************************** 播放事件相关**************************/
    /**
     * @param playurl 播放地址， 传入seekTo数值
     *                播放
     */
    public void setVideoURI(PlayLogItem playLogItem,Uri playurl,Map<String, String> options, long seekTo) {
        // Clears any toast and starts loading at seekTo milliseconds. It then records the URI and
        // offset for resetOPQVideoView, reports the start, and zeroes the seek bar so the previous
        // video's progress is not shown.
        hideToastDailog();
        if (LetvvideoView != null) {
            LetvvideoView.setVideoURI(playurl,options, seekTo);
            backUri = playurl;
            backPosition = seekTo;
            sendPlayLog(playLogItem);
            startTime = seekTo;
            seekBar.setProgress(0);
        }
    }

    /**
     * Stores the item for later pause, resume and exit reports, then sends one event. When isTurn
     * is false the event is playDetail, with id, bitrate and turn URL; when it is true the event
     * is the shorter playStart.
     */
    void sendPlayLog(PlayLogItem pitem){
        playLogItem = pitem;
        Map<String, String> properties = new HashMap<>();
        if(!playLogItem.isTurn){
            properties.put("video_play_url", playLogItem.playUrl);
            properties.put("video_id", playLogItem.vid);
            properties.put("video_name", playLogItem.videoName);
            properties.put("bitrate",playLogItem.bitrate);
            properties.put("video_progress",playLogItem.videoProgress);
            properties.put("video_turn_url",playLogItem.turnUrl);
            LogUtils.Println("turnUrl2"," | "+playLogItem.turnUrl);
            LogUtils.send("playDetail" , properties);
        }else{
            properties.put("video_play_url", playLogItem.playUrl);
            properties.put("video_name", playLogItem.videoName);
            properties.put("video_progress",playLogItem.videoProgress);
            LogUtils.send("playStart" , properties);
        }
    }
    public long getCurrentPosition() {
        if (LetvvideoView != null) {
            return LetvvideoView.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (LetvvideoView != null) {
            return LetvvideoView.getDuration();
        }

        return 0;
    }

    public void seekTo(long msec) {
        if (LetvvideoView != null) {
            LetvvideoView.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        if (LetvvideoView != null) {
            return LetvvideoView.isPlaying();
        }

        return false;
    }

    public boolean isInPlaybackState() {
        if (LetvvideoView != null) {
            return LetvvideoView.isInPlaybackState();
        }

        return false;
    }

    /**
     * Freezes the current frame under the overlays by grabbing a bitmap from the player's buffer,
     * falling back to the black placeholder when that bitmap is null or recycled. The returned
     * timestamp key must be passed to hideBackImg to drop the cached bitmap.
     */
    public String showBackImg() {
        backImg.setImageAlpha(255);
        Bitmap backImgPic = LetvvideoView.getPictureFromBuffer();
        RequestBuilder<Drawable> rBuilder;
        if(backImgPic!=null&&!backImgPic.isRecycled()) {
            LogUtils.Println("imgPic Size | "+backImgPic.getByteCount());
            rBuilder = Glide.with(this).load(backImgPic);
        }else{
            rBuilder = Glide.with(this).load(R.mipmap.black_back_img);
        }
        rBuilder.into(backImg);
        String tempKey = System.currentTimeMillis()+"";
        // The bitmap is cached even when null, so hideBackImg still finds the key and restores the
        // placeholder.
        imgCache.put(tempKey,backImgPic);
        return tempKey;
    }

    /**
     * Shows a remote image over the video, or the error background when the URL is null or empty;
     * no cache entry is created here.
     */
    public void showBackImg(String imgUrl) {
        backImg.setImageAlpha(255);
        RequestBuilder<Drawable> rBuilder;
        if(imgUrl!=null&&imgUrl.length()>0){
            rBuilder = Glide.with(this).load(imgUrl);
        }else{
            rBuilder = Glide.with(this).load(R.mipmap.error_bg);
        }
        rBuilder.into(backImg);
    }

    /**
     * Hides the overlay at once. The placeholder is restored only when the key is known, and the
     * cached bitmap is removed from the map only if it is still usable.
     */
    public void hideBackImg(String key) {
        backImg.setImageAlpha(0);
        if(imgCache.containsKey(key)) {
            Bitmap bmp = imgCache.get(key);
            if(bmp!=null && !bmp.isRecycled()) {
                imgCache.remove(key);
            }
            backImg.setImageResource(R.mipmap.black_back_img);
        }
    }

    /**
     * Recycles gaoSiBitmap and clears the field; a null or already recycled bitmap is left alone,
     * so repeated calls do nothing.
     */
    public void hideGaosi(){
        if(gaoSiBitmap !=null && !gaoSiBitmap.isRecycled()){
            gaoSiBitmap.recycle();
            gaoSiBitmap = null;
        }
    }

    /**
     * Loads the player's image into the given view through Glide and fades it in from transparent
     * over 500 ms; nothing changes when the player is gone or returns no image.
     */
    public void showGaoSi(ImageView gaosiImg) {
        if (LetvvideoView != null) {
            Bitmap bitmap = LetvvideoView.getGaoSiImage();
            if(bitmap!=null) {
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                Glide.with(this).load(bitmap).apply(options).into(gaosiImg);
                gaosiImg.setAlpha(0.f);
                gaosiImg.setVisibility(View.VISIBLE);
                gaosiImg.animate().alpha(1f).setDuration(500);
            }
        }
    }

    public void setVideoLayout(int layout) {
        if (LetvvideoView != null) {
            LetvvideoView.setVideoLayout(layout);
        }
    }

    public int getVideoWidth() {
        if (LetvvideoView != null) {
            return LetvvideoView.getVideoWidth();
        }
        return 0;
    }

    public int getVideoHeight () {
        if (LetvvideoView != null) {
            return LetvvideoView.getVideoHeight();
        }
        return 0;
    }

    /**
     * Serializes the channel, device, client, session, package and version values plus the digit's
     * vid and bitrate into one JSON string and hands it to the player. Any exception, including
     * one from a null digit, is printed and swallowed.
     */
    public void setVideoThd(ProgramDigit playDigit) {
        try {
            String packageName = this.context.getPackageName();// 包名
            String versionName = AppInfoUtils.getVersionName(context) ;
            JSONObject tokenJson = new JSONObject();
            tokenJson.put("channel_id", SdkClient.CHANNEL_ID);
            tokenJson.put("device_id", SdkClient.getInstance().getSN());
            tokenJson.put("clientId",SdkClient.getInstance().getCid());
            tokenJson.put("app_session_id", SdkClient.getInstance().getAppSessionId());
            tokenJson.put("pnm", packageName);
            tokenJson.put("avn", versionName);
            tokenJson.put("mode", "vod");
            tokenJson.put("ott_flag", "1");
            tokenJson.put("ott_id", playDigit.vid + "");
            tokenJson.put("ott_num", "1");
            tokenJson.put("bitrate", playDigit.bitrate + "");

            String tokenStr = tokenJson.toString();
            LogUtils.Println("setVideoThd | "+tokenStr);
            LetvvideoView.setVideoThd(tokenStr);// 设置thd参数
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVideoDtk(String dtk) {
        if (LetvvideoView != null) {
            LetvvideoView.setVideoDtk(dtk);
        }
    }

    public void setVideoFilePath(String filePath) {
        if (LetvvideoView != null) {
            LetvvideoView.setVideoFilePath(filePath);
        }
    }

    public void setVideoFilePath(String filePath, long seekTo) {
        if (LetvvideoView != null) {
            LetvvideoView.setVideoFilePath(filePath, seekTo);
        }
    }

    /**************************
     * 播放事件相关完毕
     **************************/

    public void resetOPQVideoView(boolean withParam) {
        LogUtils.Println("resetOPQVideoView start !");
        LetvvideoView.stopPlayback();
        LetvvideoView.release();
        this.removeView(LetvvideoView.getView());
        LetvvideoView = new OPQVideoView(context);
        LayoutParams backLayoutPar = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backLayoutPar.addRule(CENTER_HORIZONTAL);
        backLayoutPar.addRule(CENTER_VERTICAL);
        this.addView(LetvvideoView.getView(), 0, backLayoutPar);
        setVideoListeners();
        setContainerSize(0,0);
        if(withParam){
            LetvvideoView.setVideoURI(backUri, null, backPosition);
        }
        LogUtils.Println("resetOPQVideoView back_url | "+backUri);
        LogUtils.Println("resetOPQVideoView back_time | "+backPosition);
    }

    /**
     * A zero width or height means the last stored size is reused, which is how resetOPQVideoView
     * reapplies it; any other pair is stored and passed on. Example: after (1920, 1080), a call
     * with (0, 0) resends 1920x1080, while before any real size, (0, 0) does nothing.
     */
    public void setContainerSize(int width,int height){
        if(width == 0||height == 0) {
            if(screenW!=0&&screenH!=0) {
                if (LetvvideoView != null) {
                    LetvvideoView.setContainerSize(screenW, screenH);
                    LogUtils.Println("resetOPQVideoView screenW | "+screenW);
                    LogUtils.Println("resetOPQVideoView screenH | "+screenH);
                }
            }
        }else{
            screenW = width;
            screenH = height;
            if (LetvvideoView != null) {
                LetvvideoView.setContainerSize(screenW, screenH);
            }
        }
    }

    /**
     * Reads the viewCreated flag directly, so the answer is false for any other implementation and
     * after release.
     */
    public boolean isSurfaceInitOver(){
        if(LetvvideoView instanceof OPQVideoView) {
            if (LetvvideoView != null) {
                return ((OPQVideoView) LetvvideoView).viewCreated;
            }
        }
        return false;
    }

    public float getPlaybackSpeed(){
        if(LetvvideoView != null){
            return LetvvideoView.getPlaybackSpeed();
        }
        return 0;
    }

    /**
     * @param fromEnd 是否因播放结束而停止
     *                停止播放
     */
    public void stopPlayback(Boolean fromEnd) {
        LogUtils.Println("mPlayer stop!");
        if (LetvvideoView != null) {
            Map<String,String> properties = new HashMap<>();
            if(fromEnd){
                properties.put("video_name" , playLogItem.videoName);
                properties.put("video_play_url" , playLogItem.playUrl);
                properties.put("video_progress", "" +currentPosition/1000);
                LogUtils.send("playEnd", properties);
            }else{
                properties.put("video_id" , playLogItem.vid);
                properties.put("video_name" , playLogItem.videoName);
                properties.put("bitrate", playLogItem.bitrate);
                properties.put("video_play_url" , playLogItem.playUrl);
                properties.put("video_progress", "" +currentPosition/1000);
                if(duration>0){
                    try{
                        // Example: a cached 300000 ms of a 600000 ms duration gives 50; the empty
                        // catch means a failed conversion leaves video_percent out of the report.
                        int percent = Integer.parseInt(""+currentPosition*100/duration);
                        properties.put("video_percent", "" +percent);
                        LogUtils.Println("video_percent | "+percent);
                    }catch (Exception e){
                    }
                }
                LogUtils.send("playExit", properties);
            }
            LetvvideoView.stopPlayback();
            if (playImage != null) {
                playImage.setImageResource(R.mipmap.bestv_icon_play_pause);
            }
            if (progressHud != null) {
                progressHud.closeProgress();
            }
            progressShowing = false;
        }
    }

    /**
     * After this LetvvideoView is null, so the null-checked wrappers return defaults or do
     * nothing.
     */
    public void release() {
        if (LetvvideoView != null) {
            LetvvideoView.stopPlayback();
            LetvvideoView.release();
            LetvvideoView = null;
        }
    }

    public void clearPicture(){
        if (LetvvideoView != null) {
            LetvvideoView.clearPicture();
        }
    }

    public void checkSurfaceCreat(){
        if (LetvvideoView != null) {
            LetvvideoView.checkSurfaceCreat();
        }
    }

    public void releaseSurface(){
        if (LetvvideoView != null) {
            LetvvideoView.releaseView();
        }
    }

    public void setVideoLayout(int layout, float aspectRatio) {
        if (LetvvideoView != null) {
            LetvvideoView.setVideoLayout(layout,aspectRatio);
        }
    }

    public int  getVideoLayout() {
        if (LetvvideoView != null) {
            return LetvvideoView.getVideoLayout();
        }
        return 0;
    }

    /**************************
     * 刷新进度条上时间显示的位置**************************
     */
    public void freshSeekBar(){
        LogUtils.Println("freshSeekBar ");
        // Repositions the time bubble for whatever progress the bar holds now.
        if (seekBar != null) {
            setProgOld(seekBar.getProgress());
        }
    }

    /**
     * @param time 进度值，更新时间显示的位置
     */
    void setProgOld(int time) {
        // Does nothing until seekBarRange is positive. The bubble sits half the progress view's
        // height above the bar's bottom and slides right by seekBarRange*time/200 from the bar's
        // left edge. Example: centre 960, width 1600, range 1600 and progress 100 give a left
        // margin of 960 - 800 + 800 = 960.
        if (seekBarRange > 0) {
            int screenHeight = SdkClient.getInstance().getScType().screenHeight;
            FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) timeLayout
                    .getLayoutParams();
            layout.bottomMargin = screenHeight - seekBarBottom
                    - (progressHeight / 2);
            layout.leftMargin = seekBarCenterX - seekBarWidth / 2
                    + seekBarRange * time / 200;
            timeLayout.setLayoutParams(layout);
        }
    }

    /**
     * @param layoutScale 设置播放比例
     */
    private void setLayoutScale(int layoutScale) {
        // The index follows the scale buttons: 0 forces 16:9, 1 forces 4:3, and 2 uses the plain
        // scale layout without a forced ratio; other values change nothing.
        if (LetvvideoView != null) {
            switch (layoutScale) {
                case 0:
                    LetvvideoView.setVideoLayout(IVideoView.VIDEO_LAYOUT_SCALE, 16f / 9f);
                    break;
                case 1:
                    LetvvideoView.setVideoLayout(IVideoView.VIDEO_LAYOUT_SCALE, 4f / 3f);
                    break;
                case 2:
                    LetvvideoView.setVideoLayout(IVideoView.VIDEO_LAYOUT_SCALE);
                    break;
            }
        }
    }

    /**
     * @param speed 播放播放速度
     */
    private void setPlaySpeed(int speed) {
        // The index picks from speedStrings, so 0 is 2.0x, 1 is 1.5x, 2 is 1.0x and 3 is 0.5x; it
        // is stored in speed_index only when a player exists.
        if (LetvvideoView != null) {
            speed_index = speed;
            LetvvideoView.setPlaybackSpeed(speedStrings[speed_index]);
            System.out.println("setPlaySpeed "+this.speedStrings[speed_index]);
        }
    }

    /**
     * @param bitrate 切换清晰度
     */
    private void setDefinition(int bitrate) {
        // The index comes from activeButtons, which holds the digitList entries in order. Because
        // setDigitList keeps at most four entries, the four-or-more branch runs only with exactly
        // four, where count is 0, so both branches pick digitList.get(bitrate). Out-of-range
        // indices are ignored.
        if (digitList != null && digitList.size() > bitrate) {
            if (digitList.size() >= 4) {
                int count = digitList.size() - 4;
                switchDigit(digitList.get(bitrate + count));
                LogUtils.Println("setDefinition + " + digitList.get(bitrate + count).bitrate);
            } else {
                switchDigit(digitList.get(bitrate));
                LogUtils.Println("setDefinition + " + digitList.get(bitrate).bitrate);
            }
        }
    }

    // 清晰度更新
    private void setClearButton(int ids, ProgramDigit digit) {
        // Labels the fixed slot with the definition name and shows it; slot numbers past the
        // button list are skipped.
        if(clearButtons != null && clearButtons.size() > ids) {
            clearButtons.get(ids).setText(digit.name);
            clearButtons.get(ids).setVisibility(View.VISIBLE);
        }
    }

    // 清晰度更新，播放地址获取
    private void switchDigit(ProgramDigit digit) {
        hideToastDailog();
        // The play address for the chosen definition is fetched on AsyncTask's shared thread pool
        // rather than the UI thread, after any toast is cleared.
        new PlayUrlTask(this, digit).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // 更新toast
    public void showToastDailog(String msg) {
        // Updates the text every time but changes visibility only when the toast is hidden.
        toastText.setText(msg);
        if (toastView.getVisibility() != View.VISIBLE) {
            toastView.setVisibility(View.VISIBLE);
        }
    }

    public void hideToastDailog() {
        if (toastView.getVisibility() == View.VISIBLE) {
            toastView.setVisibility(View.GONE);
        }
    }

    // 初始化toast
    private void initToastView(Context context) {
        toastView = LayoutInflater.from(context).inflate(
                R.layout.bestv_toast_view, null);
        // 为控件赋值
        toastText = (TextView) toastView
                .findViewById(R.id.bestv_toast_txt);
        LayoutParams vLayoutPar = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        vLayoutPar.addRule(CENTER_IN_PARENT);
        this.toastView.setVisibility(View.GONE);
        // Added at child index 5, above the selector and below the exit dialog, and kept hidden
        // until showToastDailog.
        this.addView(toastView, 5, vLayoutPar);
    }

    /**
     * @param digit 刷新清晰度按钮列表
     */
    public void setDigitList(List<ProgramDigit> digit) {
        // Keeps at most the last four definitions: with six entries count is 2, so items 2 to 5
        // are copied and the loop stops at four. A null or empty list leaves digitList empty. Keys
        // are switched on only after the buttons reflect the new list.
        digit_isChanged = false;
        if (this.digitList == null) {
            this.digitList = new ArrayList<ProgramDigit>();
        } else {
            this.digitList.clear();
        }
        if (digit != null && digit.size() > 0) {
            if (digit.size() > 4) {
                int count = digit.size() - 4;
                for (int i = 0; i < digit.size(); i++) {
                    this.digitList.add(digit.get(count + i));
                    if (this.digitList.size() == 4) {
                        break;
                    }
                }
            } else {
                this.digitList.addAll(digit);
            }
        }
        refreshClearButtons();
        canKeyEvent = true;
    }

    // 根据码率更新清凌度按钮显示
    private void refreshClearButtons() {
        // Hides all four slots, then fills a fixed slot pattern for each list size. One entry uses
        // slot 0, two use slots 0 and 3, three use slots 0, 1 and 3, and four use all of them.
        // activeButtons and activeImages collect the used slots in list order, so menu indexes map
        // straight onto digitList.
        for(Button btn:clearButtons){
            btn.setVisibility(View.GONE);
        }
        for(ImageView img:clearImages){
            img.setVisibility(View.GONE);
        }
        activeButtons.clear();
        activeImages.clear();
        // Slot 0 gets the top-edge background by default; only the one-entry case switches it to
        // the rounded one.
        clearButtons.get(0).setBackgroundResource(R.drawable.bestv_btn_select_back_selector_top);
        switch (digitList.size()) {
            case 0:
                break;
            case 1:
                setClearButton(0,digitList.get(0));
                activeButtons.add(clearButtons.get(0));
                activeImages.add(clearImages.get(0));
                clearButtons.get(0).setBackgroundResource(R.drawable.bestv_btn_select_back_selector_round);
                break;
            case 2:
                setClearButton(0,digitList.get(0));
                activeButtons.add(clearButtons.get(0));
                activeImages.add(clearImages.get(0));
                setClearButton(3,digitList.get(1));
                activeButtons.add(clearButtons.get(3));
                activeImages.add(clearImages.get(3));
                break;
            case 3:
                setClearButton(0,digitList.get(0));
                activeButtons.add(clearButtons.get(0));
                activeImages.add(clearImages.get(0));
                setClearButton(1,digitList.get(1));
                activeButtons.add(clearButtons.get(1));
                activeImages.add(clearImages.get(1));
                setClearButton(3,digitList.get(2));
                activeButtons.add(clearButtons.get(3));
                activeImages.add(clearImages.get(3));
                break;
            default:
                setClearButton(0,digitList.get(0));
                activeButtons.add(clearButtons.get(0));
                activeImages.add(clearImages.get(0));
                setClearButton(1,digitList.get(1));
                activeButtons.add(clearButtons.get(1));
                activeImages.add(clearImages.get(1));
                setClearButton(2,digitList.get(2));
                activeButtons.add(clearButtons.get(2));
                activeImages.add(clearImages.get(2));
                setClearButton(3,digitList.get(3));
                activeButtons.add(clearButtons.get(3));
                activeImages.add(clearImages.get(3));
                break;
        }
        // Focus and the check mark both start on the second-to-last entry: four definitions give
        // index 2, three give 1 and two give 0.
        if(activeButtons.size()>1){
            menuPositions[1] = activeButtons.size()-2;
        }else{
            menuPositions[1] = 0;
        }
        menuSelected[1] = activeImages.size()-2;
        refreshSelectedImage(1, menuSelected[1]);
    }

    // 更新菜单选中图标
    private void refreshSelectedImage(int menuId,int ids) {
        LogUtils.Println("refreshSelectedImg"+menuId+" | "+ids);
        // Shows only the mark at ids in the chosen column and hides the rest; an ids outside the
        // list, such as a negative one, leaves every mark hidden.
        List<ImageView> imgs = null;
        switch (menuId){
            case 0:
                imgs = scaleImages;
                break;
            case 1:
                imgs = activeImages;
                break;
            case 2:
                imgs = speedImages;
                break;
        }
        for(int a = 0;a < imgs.size();a++){
            if(a == ids){
                imgs.get(a).setVisibility(View.VISIBLE);
            }else{
                imgs.get(a).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts only when the dialog is hidden. It sets the leave-prompt labels and image, focuses the
     * return button and switches menuType to MENU_RETURN, which routes every key to handleExitKey.
     */
    private void showExitView() {
        if(exitView.getVisibility() != View.VISIBLE) {
            returnButton.setText("看看别的");
            cancelButton.setText("我还能看");
            exitImage.setImageResource(R.mipmap.bestv_exit_img_program);
            exitView.setVisibility(View.VISIBLE);
            returnButton.requestFocus();
            menuType = MENU_RETURN;
            LogUtils.Println("PlayerViewRed set menuType 2 = "+menuType);
        }
    }

    private void hideExitView(){
        if(exitView.getVisibility() == View.VISIBLE) {
            exitView.setVisibility(View.GONE);
            menuType = MENU_CHILD;
            LogUtils.Println("PlayerViewRed set menuType 5 = "+menuType);
        }
    }

    /**
     * Enables keys even if definitions never loaded and focuses the retry button. MENU_RETRY
     * routes keys to handleRetryKey, and clearing every pending handler task stops progress
     * updates and the hide timers.
     */
    public void showRetryDailog() {
        canKeyEvent = true;
        if(exitView.getVisibility() != View.VISIBLE) {
            retry_show = true;
            returnButton.setText("看看别的");
            cancelButton.setText("刷新试试");
            exitImage.setImageResource(R.mipmap.bestv_error_back);
            exitView.setVisibility(View.VISIBLE);
            cancelButton.requestFocus();
            menuType = MENU_RETRY;
            LogUtils.Println("PlayerViewRed set menuType 4 = "+menuType);
            handler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * Hides the dialog and hands keys back to the normal path by restoring MENU_CHILD.
     */
    private void dismissExitView(){
        if(exitView.getVisibility() == View.VISIBLE) {
            exitView.setVisibility(View.GONE);
            menuType = MENU_CHILD;
            LogUtils.Println("PlayerViewRed set menuType 3 = "+menuType);
        }
    }

    /**
     * @param event 页面按键处理，包括 放大缩小 暂停等
     *              播放页面逻辑
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume keys always reach the default dispatch, even before canKeyEvent is set.
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_MUTE
                || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        // Until setDigitList or showRetryDailog enables keys, every other key is swallowed.
        if (!canKeyEvent) {
            return true;
        }
        LogUtils.Println("PlayerViewRed dispatchKeyEvent code = "+event.getKeyCode()+" | action = "+event.getAction());
        LogUtils.Println("PlayerViewRed playType = "+playType+" | menuType = "+menuType);
        boolean deal = false;
        // MENU_CHILD falls to the default case: each key restarts the five-second hideTask, then
        // the play or selector handler runs, and unhandled keys go on to the focused child.
        // Preview and hidden modes handle nothing here, and both dialog states consume every key.
        switch(menuType){
            default:
                if (handler != null) {
                    handler.removeCallbacks(hideTask);
                    handler.postDelayed(hideTask,
                            DEFAULT_DISPLAY_TIME * 1000);
                }
                switch (playType) {
                    case TYPE_PLAY:
                        deal = handlePlayKey(event);
                        break;
                    case TYPE_SELECTOR:
                        deal = handleSelectorMenuKey(event);
                        break;
                    case TYPE_PREVIEW:
                    case TYPE_HIDDEN:
                }
                if (deal == false) {
                    deal = super.dispatchKeyEvent(event);
                }
                return deal;
            case MENU_RETRY:
                deal = handleRetryKey(event);
                return true;
            case MENU_RETURN:
                deal = handleExitKey(event);
                return true;
        }
    }

    /**
     * @param event 选中返回模式默认事件
     *              按键事件处理
     */
    private boolean handleBackKey(KeyEvent event) {
        // The down press only stamps the time and is consumed; the up press returns to full-screen
        // play when it counts as a click and no dialog is up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            backTime = System.currentTimeMillis();
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_UP
                && isClick(backTime, System.currentTimeMillis())
                && menuType == MENU_CHILD) {
            LogUtils.Println("PlayerViewRed setPlayMode 4");
            setPlayMode(TYPE_PLAY);
            return true;
        }
        return false;
    }

    /**
     * Maps bar progress to milliseconds as a fraction of 200: progress 100 of a 600000 ms video
     * gives 300000. Both time labels show the result, which then becomes the seek target.
     */
    private long updateSeekTime() {
        int time = seekBar.getProgress();
        long tt = (LetvvideoView.getDuration() * time) / 200;
        String stringTime = Tools.sec_to_timeFormat((int) tt);
        selectTimeText.setText("" + stringTime);
        progressSelectTimeText.setText("" + stringTime);
        return tt;
    }

    /**
     * Shows the player's real position rather than the bar's, and refreshProgress calls it after
     * each bar update.
     */
    private long updateCurrentTime() {
        long time = LetvvideoView.getCurrentPosition();
        String stringTime = Tools.sec_to_timeFormat((int) time);
        selectTimeText.setText("" + stringTime);
        progressSelectTimeText.setText("" + stringTime);
        return time;
    }

    /**
     * A down press, including repeats while the key is held, picks the arrow icon and shows the
     * time bubble. It also cancels the pending hide, the pending seek and the progress updates, so
     * the bar is not pulled back while the user moves it.
     */
    private void handleSeekKey(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                progressRightImg.setImageResource(R.mipmap.bestv_progress_right);
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                progressRightImg.setImageResource(R.mipmap.bestv_progress_left);
            }
            isSeeking = true;
            timeLayout.setVisibility(View.VISIBLE);
            if (handler != null) {
                handler.removeCallbacks(controlTask);
                handler.removeCallbacks(seekTask);
                handler.removeMessages(PROGRESS_UPDATE);
            }
            updateSeekTime();
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            timeLayout.setVisibility(View.INVISIBLE);
            // On release the bar's time becomes the target. A right press adds 5 s but stops 5 s
            // before the cached end: with duration 600000 and target 598000, the result is 595000.
            long mTime = updateSeekTime();
            LogUtils.Println("setTime | "+mTime);
            isSeeking = false;
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // 快进时多跳5秒，但不超过结尾前5秒
                if (mTime < duration - 5000) {
                    mTime += 5000;
                } else {
                    mTime = duration - 5000;
                }
            }
            seekTask.setSeekTime(mTime);
            // The 500 ms delay lets a new press cancel this seek, so a burst of presses ends in
            // one seek.
            handler.postDelayed(seekTask, 500);
        }
    }

    /**
     * A quick press toggles between pause and start; a pause uses flag 1, which reports playPause
     * and saves history. The press is ignored while the loading indicator is showing.
     */
    private void handlePlayPauseKey(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            playTime = System.currentTimeMillis();
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (isClick(playTime, System.currentTimeMillis())) {
                if (!progressShowing) {
                    LogUtils.Println("mplayer stat |"+LetvvideoView.isPlaying());
                    if (LetvvideoView.isPlaying()) {
                        pause(1,false);
                    } else {
                        start(1);
                    }
                }
            }
        }
    }

    /**
     * Every key is consumed while the leave dialog is up. On release, left and right move focus
     * between the two buttons, back closes the dialog, and confirm acts on the focused button.
     */
    private boolean handleExitKey(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if(event.getAction() == KeyEvent.ACTION_UP) {
                    handleExitClick(event);
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                if(event.getAction() == KeyEvent.ACTION_UP) {
                    dismissExitView();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if(event.getAction() == KeyEvent.ACTION_UP) {
                    returnButton.requestFocus();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if(event.getAction() == KeyEvent.ACTION_UP) {
                    cancelButton.requestFocus();
                }
                break;
        }
        return true;
    }

    /**
     * The return button leaves playback through doReturn. The retry button stops the player and,
     * when a digit is known, reapplies its token and optional jwt and reloads its URL from the
     * cached currentPosition, updating backUri and backPosition. Without a digit, the listener is
     * asked to retry.
     */
    private void handleRetryClick(KeyEvent event){
        if(event.getAction() == KeyEvent.ACTION_UP) {
            if(returnButton.isFocused()){
                hideExitView();
                doReturn();
            }else if(cancelButton.isFocused()){
                hideExitView();
                LetvvideoView.stopPlayback();
                if(playDigit != null) {
                    setVideoThd(playDigit);
                    if(this.playDigit.jwt!=null && this.playDigit.jwt.length()>0) {
                        LetvvideoView.setVideoDtk(this.playDigit.jwt);
                    }
                    Uri uri = Uri.parse(playDigit.playUrl);
                    LetvvideoView.setVideoURI(uri, null, currentPosition);
                    backUri = uri;
                    backPosition = currentPosition;
                    startAuto = true;
                }else{
                    listener.retry();
                }
            }
        }
    }
    /**
     * Both buttons close the dialog, but only the return button also leaves playback through
     * doReturn.
     */
    private void handleExitClick(KeyEvent event){
        if(event.getAction() == KeyEvent.ACTION_UP) {
            if(returnButton.isFocused()){
                dismissExitView();
                doReturn();
            }else if(cancelButton.isFocused()){
                dismissExitView();
            }
        }
    }

    /**
     * Works like handleExitKey except that back is not handled, so the retry dialog can only be
     * left through one of its buttons.
     */
    private boolean handleRetryKey(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                handleRetryClick(event);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if(event.getAction() == KeyEvent.ACTION_UP) {
                    returnButton.requestFocus();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if(event.getAction() == KeyEvent.ACTION_UP) {
                    cancelButton.requestFocus();
                }
                break;
        }
        return true;
    }

    public void setLis(MyListener mlistener) {
        this.listener = mlistener;
    }

    public void setTitleStr(String titlestr) {
        this.titleStr = titlestr;
        if(this.titleText!=null)
            this.titleText.setText(titlestr);
    }

    public void setPlayDigitItem(ProgramDigit digit) {
        // The digit stored here is the one the retry button reloads.
        playDigit=digit;
    }

    /**
     * @param scType 设置播放类型
     *               setPlayMode TYPE_PLAY = 1;// 全屏播放
     */
    public void setPlayMode(int scType) {
        // Stores the mode first, then adjusts the overlays. Preview disables keys and hides both
        // bars, play focuses the seek bar and hides the selector, and selector shows the menu and
        // hides the progress bar; TYPE_HIDDEN only records the mode.
        playType = scType;
        switch (scType) {
            case TYPE_PREVIEW:
                canKeyEvent = false;
                progressView.setVisibility(View.GONE);
                selectorView.setVisibility(View.GONE);
                break;
            case TYPE_PLAY:
                seekBar.requestFocus();
                selectorView.setVisibility(View.GONE);
                break;
            case TYPE_SELECTOR:
                menuLayout.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                selectorView.setVisibility(View.VISIBLE);
                showMenuChild();
                break;
        }
    }

    public int getplayMode() {
        return playType;
    }

    /**
     * Acts only in TYPE_PLAY. It returns true just for a consumed back press, so other keys go
     * back to dispatchKeyEvent as unhandled and then reach the focused child, which in play mode
     * is the seek bar.
     */
    private boolean handlePlayKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean isDeal = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (this.playType == TYPE_PLAY) {
                    handleSelectorToggle(event);
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                if (this.playType == TYPE_PLAY) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        // A back release while the progress bar is visible only hides the bar; the
                        // next back release leaves.
                        if (progressView.getVisibility() == View.VISIBLE){
                            progressView.setVisibility(View.GONE);
                            return true;
                        }
                        // 停止进度条更新
                        this.handler.removeCallbacksAndMessages(null);
                        // Clearing the handler also drops any pending seek and hide. If a
                        // recommendation list is ready, the video pauses under it; otherwise the
                        // leave dialog opens.
                        if(SdkClient.getInstance().isGetRecommendOk()) {
                            this.LetvvideoView.pause();
                            this.listener.showRecommendView(SdkClient.TYPE_FILM_EXIT);
                        } else {
                            showExitView();
                        }
                        return true;
                    }
                    isDeal = true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (this.playType == TYPE_PLAY) {
                    // 时长为0时不处理快进后退
                    if (LetvvideoView.getDuration() == 0) {
                        // Consumed outright, so with no duration the bar neither moves nor
                        // appears.
                        return true;
                    }
                    handleSeekKey(keyCode, event);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (this.playType == TYPE_PLAY) {
                    // Down opens the selector only while the progress bar is visible.
                    if (progressView.getVisibility() == View.VISIBLE) {
                        handleSelectorToggle(event);
                    }
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (this.playType == TYPE_PLAY) {
                    handlePlayPauseKey(event);
                }
                break;
            default:
                break;

        }
        // For every key except menu and back, a press reveals the progress bar and a release
        // restarts the five-second hide timer.
        if(keyCode != KeyEvent.KEYCODE_MENU&&keyCode != KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN&&progressView.getVisibility() != View.VISIBLE) {
                showProgressView();
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                scheduleHideControl();
            }
        }
        return isDeal;
    }

    /**
     * Removing the message before sending it keeps a single PROGRESS_UPDATE chain instead of
     * stacking one chain per key press.
     */
    private void showProgressView(){
        progressView.setVisibility(View.VISIBLE);
        if (playType == TYPE_PLAY) {
            if (handler != null) {
                handler.removeMessages(PROGRESS_UPDATE);
                handler.sendEmptyMessage(PROGRESS_UPDATE);
                LogUtils.Println("show progress 4 "+isSeeking);
            }
        }
    }

    /**
     * A quick press opens the selector and schedules controlTask five seconds out.
     */
    private void handleSelectorToggle(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            menuTime = System.currentTimeMillis();
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (isClick(menuTime, System.currentTimeMillis())) {
                LogUtils.Println("PlayerViewRed setPlayMode 3");
                setPlayMode(TYPE_SELECTOR);
                if (handler != null) {
                    handler.removeCallbacks(controlTask);
                    handler.postDelayed(controlTask, DEFAULT_DISPLAY_TIME * 1000);
                }
            }
        }
    }

    /**
     * Up and down move within the current column, left and right change column between 0 and 2 on
     * release, confirm applies the focused choice, and back returns to play. Returning false lets
     * the event go on to the focused view.
     */
    private boolean handleSelectorMenuKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (menuType == MENU_CHILD) {
                    navigateSelector(event);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (menuType == MENU_CHILD) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (menuIndex > 0) {
                            menuIndex--;
                            showMenuChild();
                        }
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (menuType == MENU_CHILD) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (menuIndex < 2) {
                            menuIndex++;
                            showMenuChild();
                        }
                    }
                    return true;
                }

                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (menuType == MENU_CHILD) {
                    handleSelectorOk(event);
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                if (menuType == MENU_CHILD) {
                    return handleBackKey(event);
                }
                break;
        }
        return false;
    }

    private void handleSelectorOk(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            enterTime = System.currentTimeMillis();
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (isClick(enterTime, System.currentTimeMillis())) {
                applySelection();
            }
        }
    }

    // 按下与抬起间隔不超过750毫秒时算作一次点击
    public static boolean isClick(long downTime, long upTime) {
        // Example: a press down at 1000 and up at 1600 lasts 600 ms and is a click, while up at
        // 1800 is 800 ms and is ignored. Each handler compares against the time stamped on its own
        // down press.
        return upTime - downTime <= 750L;
    }

    /**
     * Commits the focused entry of the current column: it becomes the selected index, its mark is
     * shown, and the matching setter runs with the same index.
     */
    private void applySelection() {
        int index = menuIndex;
        int ids = menuPositions[index];
        menuSelected[index] = ids;
        refreshSelectedImage(index, ids);
        switch (index) {
            case 0:
                setLayoutScale(ids);
                break;
            case 1:
                setDefinition(ids);
                break;
            case 2:
                setPlaySpeed(ids);
                break;
        }
        LogUtils.Println("setting | " + index + " | " + ids);
    }

    /**
     * Acts on release only. Starting from the focused button, or 0 if none has focus, up stops at
     * the first entry and down at the last. The new position is saved in menuPositions so that
     * showMenuChild and applySelection use it.
     */
    private void navigateSelector(KeyEvent event) {
        List<Button> bs = null;
        switch (menuIndex) {
            case 0: {
                bs = scaleButtons;
                break;
            }
            case 1: {
                bs = activeButtons;
                break;
            }
            case 2: {
                bs = speedButtons;
                break;
            }
        }
        int newId = 0;
        int oldId = getFocusedIndex(bs);
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                newId = decrementIndex(oldId);
                bs.get(newId).requestFocus();
                menuPositions[menuIndex] = newId;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                newId = incrementIndex(oldId, bs.size());
                if (newId < bs.size()) {
                    bs.get(newId).requestFocus();
                    menuPositions[menuIndex] = newId;
                }
            }
        }
    }

    // 获取选中的视图指标
    private int getFocusedIndex(List<Button> buttons) {
        int index = 0;
        for (int i = 0; buttons.size() > i; i++) {
            if (buttons.get(i).isFocused()) {
                index = i;
                break;
            }
        }
        return index;
    }

    // 获取前一个index
    private int decrementIndex(int index) {
        if (index > 0) {
            return index - 1;
        }
        return index;
    }

    // 获取后一个index
    private int incrementIndex(int index,int max) {
        // Can return max itself, one past the last index, which navigateSelector then rejects with
        // its size check.
        if (max > index) {
            return index + 1;
        }
        return index;
    }

    /**
     * Highlights the header for menuIndex, restores focus to the remembered button in that column
     * and shows only that column's layout. Column 2 returns early so the speed layout stays
     * visible; the others fall through to hide it.
     */
    private void showMenuChild() {
        menuType = MENU_CHILD;
        LogUtils.Println("PlayerViewRed set menuType = "+menuType);
        LogUtils.Println("showMenuChild | " + menuIndex);
        switch (menuIndex) {
            case 0:
                menuButtons[0].setSelected(true);
                menuButtons[1].setSelected(false);
                menuButtons[2].setSelected(false);
                menuButtons[0].showTraingle();
                menuButtons[1].hideTraingle();
                menuButtons[2].hideTraingle();
                scaleButtons.get(menuPositions[0]).requestFocus();
                scaleLayout.setVisibility(View.VISIBLE);
                clearLayout.setVisibility(View.INVISIBLE);
                break;
            case 1:
                menuButtons[0].setSelected(false);
                menuButtons[1].setSelected(true);
                menuButtons[2].setSelected(false);
                menuButtons[1].showTraingle();
                menuButtons[0].hideTraingle();
                menuButtons[2].hideTraingle();
                activeButtons.get(menuPositions[1]).requestFocus();
                scaleLayout.setVisibility(View.INVISIBLE);
                clearLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                menuButtons[0].setSelected(false);
                menuButtons[1].setSelected(false);
                menuButtons[2].setSelected(true);
                menuButtons[2].showTraingle();
                menuButtons[1].hideTraingle();
                menuButtons[0].hideTraingle();
                speedButtons.get(menuPositions[2]).requestFocus();
                scaleLayout.setVisibility(View.INVISIBLE);
                clearLayout.setVisibility(View.INVISIBLE);
                speedLayout.setVisibility(View.VISIBLE);
                return;
        }
        speedLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化p ProgressLayout
     *
     * @param context
     */
    private void initProgressView(Context context) {
        progressView = LayoutInflater.from(context).inflate(R.layout.bestv_progress_view, null);
        titleText = (TextView)progressView.findViewById(R.id.bestv_title_txt);
        progressRightImg = (ImageView) progressView.findViewById(R.id.bestv_progress_right);
        controlLayout = (FrameLayout) progressView
                .findViewById(R.id.control_layout);
        playImage = (ImageView) progressView
                .findViewById(R.id.img_play);
        timeLayout = (LinearLayout) progressView
                .findViewById(R.id.timelayout);
        selectTimeText = (TextView) progressView
                .findViewById(R.id.select_time);
        progressSelectTimeText = (TextView) progressView
                .findViewById(R.id.progress_select_time);
        seekBar = (SeekBar) progressView
                .findViewById(R.id.sk_bar);
        allTimeText = (TextView) progressView
                .findViewById(R.id.all_time_txt);
        // The progress overlay is 250 px tall, docked at the bottom, and goes in at child index 3,
        // above the loading indicator.
        LayoutParams vLayoutPar = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                250);
        vLayoutPar.addRule(ALIGN_PARENT_BOTTOM);
        this.addView(progressView, 3, vLayoutPar);
        initSeekBar();
    }

    // 设置SeekBar监听并在布局完成后获取位置
    private void initSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // Initial width used by setProgOld's offset calculation.
        seekBarWidth = 200;
        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
    }

    private void initSelectorView(Context context) {
        // Wires three header buttons, three scale buttons, four clarity slots and four speed slots
        // with their marks, and sizes them through ScreenHelper. The selector is added at child
        // index 4 and fills the view.
        selectorView = LayoutInflater.from(context).inflate(R.layout.bestv_selecter_view_red, null);
        // 主结构初始化
        menuButtons = new MyImageButton[3];
        menuButtons[0] = (MyImageButton) selectorView
                .findViewById(R.id.bestv_btn_scale);
        menuButtons[0].setBtnText("画面比例");
        menuButtons[0].setBtnResource(R.drawable.bestv_btn_select_back_selector_left);
        menuButtons[1] = (MyImageButton) selectorView
                .findViewById(R.id.bestv_btn_clarity);
        menuButtons[1].setBtnText("清晰度");
        menuButtons[1].setBtnResource(R.drawable.bestv_btn_select_back_selector);
        // The clarity header starts selected, matching the initial menuIndex of 1.
        menuButtons[1].setSelected(true);
        menuButtons[2] = (MyImageButton) selectorView
                .findViewById(R.id.bestv_btn_speed);
        menuButtons[2].setBtnText("播放速度");
        menuButtons[2].setBtnResource(R.drawable.bestv_btn_select_back_selector_right);
        // 画面比例初始化
        scaleButtons = new ArrayList<Button>();
        scaleButtons.add((Button) selectorView
                .findViewById(R.id.bestv_btn_scale0));
        scaleButtons.add((Button) selectorView
                .findViewById(R.id.bestv_btn_scale1));
        scaleButtons.add((Button) selectorView
                .findViewById(R.id.bestv_btn_scale2));
        for (Button button : scaleButtons) {
            button.getLayoutParams().height = ScreenHelper.getInstance().getScan(120);
            button.setTextSize(ScreenHelper.getInstance().getScanSize(22));
        }
        scaleImages = new ArrayList<>();
        scaleImages.add((ImageView) selectorView
                .findViewById(R.id.bestv_img_scale0));
        scaleImages.add((ImageView) selectorView
                .findViewById(R.id.bestv_img_scale1));
        scaleImages.add((ImageView) selectorView
                .findViewById(R.id.bestv_img_scale2));
        //清晰度初始化
        activeButtons = new ArrayList<Button>();
        clearButtons = new ArrayList<Button>();
        clearButtons.add((Button) selectorView
                .findViewById(R.id.bestv_btn_clear0));
        clearButtons.add((Button) selectorView
                .findViewById(R.id.bestv_btn_clear1));
        clearButtons.add((Button) selectorView
                .findViewById(R.id.bestv_btn_clear2));
        clearButtons.add((Button) selectorView
                .findViewById(R.id.bestv_btn_clear3));
        for (Button button : clearButtons) {
            button.getLayoutParams().height = ScreenHelper.getInstance().getScan(120);
            button.setTextSize(ScreenHelper.getInstance().getScanSize(22));
        }
        activeImages = new ArrayList<>();
        clearImages = new ArrayList<>();
        clearImages.add((ImageView) selectorView
                .findViewById(R.id.bestv_img_clear0));
        clearImages.add((ImageView) selectorView
                .findViewById(R.id.bestv_img_clear1));
        clearImages.add((ImageView) selectorView
                .findViewById(R.id.bestv_img_clear2));
        clearImages.add((ImageView) selectorView
                .findViewById(R.id.bestv_img_clear3));

        // 播放速度初始化
        speedButtons = new ArrayList<Button>();
        speedButtons.add((Button) selectorView
                .findViewById(R.id.bestv_btn_speed0));
        speedButtons.add((Button) selectorView
                .findViewById(R.id.bestv_btn_speed1));
        speedButtons.add((Button) selectorView
                .findViewById(R.id.bestv_btn_speed2));
        speedButtons.add((Button) selectorView
                .findViewById(R.id.bestv_btn_speed3));
        for (Button button : speedButtons) {
            button.getLayoutParams().height = ScreenHelper.getInstance().getScan(120);
            button.setTextSize(ScreenHelper.getInstance().getScanSize(22));
        }
        speedImages = new ArrayList<>();
        speedImages.add((ImageView) selectorView
                .findViewById(R.id.bestv_img_speed0));
        speedImages.add((ImageView) selectorView
                .findViewById(R.id.bestv_img_speed1));
        speedImages.add((ImageView) selectorView
                .findViewById(R.id.bestv_img_speed2));
        speedImages.add((ImageView) selectorView
                .findViewById(R.id.bestv_img_speed3));
        // 分层初始化
        menuLayout = (LinearLayout) selectorView
                .findViewById(R.id.layout_menu);
        scaleLayout = (LinearLayout) selectorView
                .findViewById(R.id.bestv_scale_layout);
        clearLayout = (LinearLayout) selectorView
                .findViewById(R.id.bestv_clear_layout);
        speedLayout = (LinearLayout) selectorView
                .findViewById(R.id.bestv_speed_layout);

        initMenuButtonSize();

        LayoutParams vLayoutPar = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.addView(selectorView, 4, vLayoutPar);
    }

    // 设置菜单按钮尺寸
    private void initMenuButtonSize() {
        setBtn(activeButtons);
        setBtn(speedButtons);
        setBtn(scaleButtons);
    }

    /**
     * Sizes the dialog, its image area, the gap and both buttons through ScreenHelper, then adds
     * the dialog hidden and centred at child index 6, the top layer.
     */
    private void initExitView(Context context) {
        exitView = LayoutInflater.from(context).inflate(R.layout.bestv_exit_view, null);
        // 为控件赋值
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenHelper.getInstance().getScan(804), LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        exitView.setLayoutParams(lp);
        RelativeLayout exitLayout = (RelativeLayout)exitView.findViewById(R.id.bestv_exit_img_layout);
        ViewGroup.LayoutParams exitLp = exitLayout.getLayoutParams();
        exitLp.height = ScreenHelper.getInstance().getScan(410);
        exitLayout.setLayoutParams(exitLp);
        TextView margin = (TextView)exitView.findViewById(R.id.bestv_exit_margin);
        ViewGroup.LayoutParams margin_lp = margin.getLayoutParams();
        margin_lp.width = ScreenHelper.getInstance().getScan(60);
        margin.setLayoutParams(margin_lp);
        returnButton = (Button) exitView
                .findViewById(R.id.return_btn);
        ViewGroup.LayoutParams return_lp = returnButton.getLayoutParams();
        return_lp.width = ScreenHelper.getInstance().getScan(300);
        return_lp.height = ScreenHelper.getInstance().getScan(80);
        returnButton.setLayoutParams(return_lp);
        returnButton.setTextSize(ScreenHelper.getInstance().getScanSize(25));
        cancelButton = (Button) exitView
                .findViewById(R.id.cancel_btn);
        ViewGroup.LayoutParams cancel_lp = cancelButton.getLayoutParams();
        cancel_lp.width = ScreenHelper.getInstance().getScan(300);
        cancel_lp.height = ScreenHelper.getInstance().getScan(80);
        cancelButton.setLayoutParams(cancel_lp);
        cancelButton.setTextSize(ScreenHelper.getInstance().getScanSize(25));
        exitImage = (ImageView)exitView.findViewById(R.id.bestv_exit_img);
        LayoutParams vLayoutPar = new LayoutParams(
                ScreenHelper.getInstance().getScan(804),
                LayoutParams.WRAP_CONTENT);
        vLayoutPar.addRule(CENTER_IN_PARENT);
        this.exitView.setVisibility(View.GONE);
        this.addView(exitView, 6, vLayoutPar);
    }

    /**
     * The cast requires each button's parent to use FrameLayout parameters, otherwise a
     * ClassCastException is thrown.
     */
    private void setBtn(List<Button> vbuttons) {
        for (Button button : vbuttons) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)button.getLayoutParams();
            layoutParams.height = ScreenHelper.getInstance().getScan(120);
            button.setLayoutParams(layoutParams);
            button.setTextSize(ScreenHelper.getInstance().getScanSize(22));
        }
    }

    private void setBtn(Button[] vbuttons) {
        for (Button button : vbuttons) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)button.getLayoutParams();
            layoutParams.height = ScreenHelper.getInstance().getScan(120);
            button.setLayoutParams(layoutParams);
            button.setTextSize(ScreenHelper.getInstance().getScanSize(22));
        }
    }

    private void initEmptyView(Context context) {
    }

    /**
     * 初始化等待页面
     */
    public void initLoading() {
        // Added at child index 2, above the video and back image but under every bar and dialog.
        progressHud = new ZProgressHUD(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_HORIZONTAL);
        layoutParams.addRule(CENTER_VERTICAL);
        this.addView(progressHud.getMView(),2, layoutParams);
    }

    /**
     * 展示等待页面
     */
    public void showProgress() {
        // While progressShowing is true, handlePlayPauseKey ignores play/pause presses.
        if(progressHud != null) {
            progressHud.showProgress();
            progressShowing = true;
        }
    }

    /**
     * 关闭等待页面
     */
    public void closeProgress() {
        if(progressHud != null) {
            progressHud.closeProgress();
        }
        progressShowing = false;
    }

    /**
     * 启动计时关闭控制栏
     */
    private void scheduleHideControl() {
        // Restarting controlTask on each call means the bar hides five seconds after the last key
        // release, not the first.
        if (LetvvideoView == null)
            return;
        if (handler != null) {
            handler.removeCallbacks(controlTask);
            handler.postDelayed(controlTask, DEFAULT_DISPLAY_TIME * 1000);
        }
    }

    public void setProgress(int progress) {
        if(seekBar !=null) {
            seekBar.setProgress(progress);
            LogUtils.Println("SeekBar setprogress 3 " + progress);
        }
    }

    public void resetSelect(){
        // Restores scale and speed to index 2, the plain layout at 1.0x, together with their focus
        // positions and marks; the clarity column is left as it is.
        setLayoutScale(2);
        setPlaySpeed(2);
        menuSelected[0] = 2;
        menuSelected[2] = 2;
        menuPositions[0] = 2;
        menuPositions[2] = 2;
        refreshSelectedImage(0, menuSelected[0]);
        refreshSelectedImage(2, menuSelected[2]);
    }

    public void resetPlayerMode() {
        resetSelect();
    }
    public void resume(){
        // Restarts the player without any report or icon change, unlike start.
        if(LetvvideoView != null){
            LetvvideoView.start();
        }
    }
    public void mSetZOrder(boolean onTop){
        if(LetvvideoView != null){
            // The cast expects the OPQVideoView implementation that initViews and
            // resetOPQVideoView create.
            OPQVideoView view = (OPQVideoView)LetvvideoView;
            view.setZOrderOnTop(onTop);
            view.setZOrderMediaOverlay(onTop);
        }
    }
    public void pause(int flag,boolean isR) {
        // Flag 0 reports playTurnPause, flag 1 reports playPause and saves the cached
        // currentPosition as history for the vid, and any other flag reports nothing. isR also
        // releases the view after pausing. Both report paths read playLogItem.
        if (LetvvideoView != null) {
            LetvvideoView.pause();
            System.out.println("onprepared mPlayer.pause() !");
            if(isR){
                LetvvideoView.releaseView();
                System.out.println("mPlayer.releaseView() !");
            }
            if(flag == 0){
                Map<String,String> properties = new HashMap<>();
                properties.put("video_play_url",playLogItem.playUrl);
                properties.put("video_name",playLogItem.videoName);
                properties.put("video_progress",""+LetvvideoView.getCurrentPosition()/1000);
                LogUtils.send("playTurnPause", properties);
            }else if(flag == 1){
                Map<String,String> properties = new HashMap<>();
                properties.put("video_id",playLogItem.vid);
                properties.put("bitrate",playLogItem.bitrate);
                properties.put("video_play_url",playLogItem.playUrl);
                properties.put("video_name",playLogItem.videoName);
                properties.put("video_progress",""+LetvvideoView.getCurrentPosition()/1000);
                LogUtils.send("playPause", properties);
                MyPreferences.addHistoryTime(playLogItem.vid,currentPosition,context);
            }
            if (playImage != null) {
                playImage.setImageResource(R.mipmap.bestv_icon_play_pause);
            }
        }
    }
    public void start(int flag) {
        // In TYPE_PLAY this restarts the single PROGRESS_UPDATE chain before the player starts;
        // flags 0 and 1 send playTurnResume and playResume.
        if (playType == TYPE_PLAY) {
            if (handler != null) {
                handler.removeMessages(PROGRESS_UPDATE);
                handler.sendEmptyMessage(PROGRESS_UPDATE);
                LogUtils.Println("show progress 3");
            }
        }
        LogUtils.Println("onprepared mPlayer.start + "+flag);
        if (LetvvideoView != null) {
            LetvvideoView.start();
            if(flag==0){
                Map<String,String> properties = new HashMap<>();
                properties.put("video_play_url",playLogItem.playUrl);
                properties.put("video_name",playLogItem.videoName);
                properties.put("video_progress",""+LetvvideoView.getCurrentPosition()/1000);
                LogUtils.send("playTurnResume", properties);
            }else if(flag == 1){
                Map<String,String> properties = new HashMap<>();
                properties.put("video_id",playLogItem.vid);
                properties.put("bitrate",playLogItem.bitrate);
                properties.put("video_play_url",playLogItem.playUrl);
                properties.put("video_name",playLogItem.videoName);
                properties.put("video_progress",""+LetvvideoView.getCurrentPosition()/1000);
                LogUtils.send("playResume", properties);
            }
            if (playImage != null) {
                playImage.setImageResource(R.mipmap.bestv_icon_play_start);
            }
        }
    }
    public void doReturn() {
        // Order matters here: settings are reset and playback is paused with a flag 1 report
        // before preview mode disables keys, and only then is the listener told.
        resetSelect();
        pause(1,false);
        LogUtils.Println("PlayerViewRed setPlayMode 2");
        setPlayMode(TYPE_PREVIEW);
        if(listener != null){
            listener.onReturnMode();
        }
    }
}
