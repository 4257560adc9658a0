/*
 * Wraps a WebView so a JavaScript page can be driven by remote-control keys and scaled to a fixed
 * 1280x720 layout. initialize must run first: it sets the initial zoom from the caller's height,
 * configures caching and JavaScript, installs the view and chrome clients and exposes a
 * BesTVJSAuth object to page scripts. dispatchKeyEvent sends keys through handleKeyEvent, which
 * translates the Android key code, and notifyKeyEvent fires it into the page as a synthetic
 * keydown through the overridden loadUrl. That loadUrl reports any thrown load failure to the view
 * client, which is also the object clearClient and destroy use to cancel its timeout.
 */
package com.cn.sydevio.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cn.velviza.tools.LogUtils;

import java.io.File;

/**
 * 描述  WebView
 */
public class BesTVWebView extends WebView{

    private Context context;
    private Handler handler;

    /**
     * Empty until setStartUrl is called; loadStartUrl loads whatever is stored here.
     */
    private String startUrl = "";
    private String loadedUrl = "";

    /**
     * Loads the stored start URL, clears the old page content, records it as loaded and makes the
     * view visible; a throw reaching here is only printed, and the steps after it are skipped.
     */
    public void loadStartUrl(){
        LogUtils.debug("BesTVWebView", "load url : " + this.startUrl);
        try{
            loadUrl(this.startUrl);
            clearView();
            this.loadedUrl = this.startUrl;
            show();
        }catch (Throwable t){
            t.printStackTrace();

        }
    }

    /**
     * 1 hands every key straight to the stock WebView; any other value, including the default 0,
     * routes keys through handleKeyEvent.
     */
    private int keyMode;

    private BesTVWebViewClient webViewClient;
    private BesTVWebChromeClient webChromeClient;
    private BesTVWebChromeClient.BesTVWebChromeClientProgressListener progressListener;

    private BesTVJSAuth jsAuth;
    private Point displaySize;
    private Point pageSize;

    public BesTVWebView(Context context) {
        this(context, null);
    }

    public BesTVWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * All constructors end here; the context is kept for reading display metrics in
     * getDisplaySize.
     */
    public BesTVWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * Only the width comes from the screen metrics; the height is the value passed in, so the zoom
     * follows the caller's height, not the screen's.
     */
    private Point getDisplaySize(int height) {
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        LogUtils.debug("BesTVWebView", "getDisplaySize : widthPixels = " + displayMetrics.widthPixels + ", heightPixels = " + displayMetrics.heightPixels + ", density = " + displayMetrics.density + ", densityDpi="
                + displayMetrics.densityDpi + ", xdpi=" + displayMetrics.xdpi + ", density=" + displayMetrics.density);
        return new Point(displayMetrics.widthPixels, height);
    }


    /**
     * Returns true to consume the key, false to let the stock WebView handle it as well.
     */
    private boolean handleKeyEvent(int keyCode, KeyEvent event) {
        LogUtils.debug("BesTVWebView", "enter webviewKeyEvent(" + keyCode + ", " + event + ").");
        boolean handled = true;
        int appClientKeyCode = 0;
        String key = "";
        // Back and Escape are consumed on key-down without telling the page; their key-up falls
        // through to the switch and reaches the page as 18, "Cancel". For every other key, key-up
        // returns false and only key-down (or any other action) is translated.
        if ((KeyEvent.KEYCODE_BACK == keyCode) || (KeyEvent.KEYCODE_ESCAPE == keyCode)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                LogUtils.debug("BesTVWebView", "return back key-down");
                return true;
            }
        }
        else if (KeyEvent.ACTION_UP == event.getAction()) {
            LogUtils.debug("BesTVWebView", "return key-up");
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                appClientKeyCode = 112;
                key = "Play";
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                appClientKeyCode = 111;
                key = "Play/Pause";
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case 250:
                appClientKeyCode = 78;
                key = "Next";
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                appClientKeyCode = 86;
                key = "Prev";
                break;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                appClientKeyCode = 115;
                key = "FF";
                break;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                appClientKeyCode = 114;
                key = "FR";
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                appClientKeyCode = 113;
                key = "Pause";
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                appClientKeyCode = 116;
                key = "Stop";
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                appClientKeyCode = 38;
                key = "Up";
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                appClientKeyCode = 40;
                key = "Down";
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                appClientKeyCode = 37;
                key = "Left";
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                appClientKeyCode = 39;
                key = "Right";
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                appClientKeyCode = 13;
                key = "Enter";
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_MUTE:
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                // passed on to the default handling
                handled = false;
                // The page still receives the raw Android code, and because handled is false,
                // dispatchKeyEvent also lets the stock WebView act on it.
                appClientKeyCode = keyCode;
                break;
            case KeyEvent.KEYCODE_MENU:
                appClientKeyCode = 194;
                key = "Menu";
                break;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                appClientKeyCode = 18;
                key = "Cancel";
                break;
            case KeyEvent.KEYCODE_HOME:
                appClientKeyCode = 27;
                key = "Home";
                break;
            case KeyEvent.KEYCODE_SPACE:
                appClientKeyCode = 60;
                key = "Space";
                break;
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                // digit keys 0-9 map to '0'-'9'
                appClientKeyCode = keyCode + 48 - KeyEvent.KEYCODE_0;
                // Example: KEYCODE_5 is 12, so 12 + 48 - 7 = 53 and the log reads "num 5".
                key = "num " + (appClientKeyCode - 48);
                break;
            case KeyEvent.KEYCODE_DEL:
                appClientKeyCode = 46;
                key = "Del";
                break;
            case 500:
                appClientKeyCode = 90;
                key = "Search";
                break;
            case 501:
                appClientKeyCode = 91;
                key = "Favorite";
                break;
            case 502:
                appClientKeyCode = 92;
                key = "Bookmark";
                break;
            case KeyEvent.KEYCODE_PROG_RED:
            case 92:
                appClientKeyCode = 180;
                key = "Red";
                break;
            case KeyEvent.KEYCODE_PROG_GREEN:
                appClientKeyCode = 181;
                key = "Green";
                break;
            case KeyEvent.KEYCODE_PROG_YELLOW:
                appClientKeyCode = 182;
                key = "Yellow";
                break;
            case KeyEvent.KEYCODE_PROG_BLUE:
            case 93:
                appClientKeyCode = 183;
                key = "Blue";
                break;
            default:
                // Unmapped keys reach the page with their Android code unchanged and are still
                // consumed, since handled stays true.
                appClientKeyCode = keyCode;

                LogUtils.debug("BesTVWebView", "Unknown key -- " + keyCode);
        }

        LogUtils.debug("BesTVWebView", "    translate key " + keyCode + " ----> " + appClientKeyCode + ", key = " + key);

        // Every path that reaches here, mapped or not, fires a keydown into the page.
        notifyKeyEvent(appClientKeyCode);

        LogUtils.debug("BesTVWebView", "leave webviewKeyEvent : return " + handled);
        return handled;

    }

    /**
     * Percent zoom is the passed height * 100 / 720, truncated: a height of 1080 gives 150, 720
     * gives 100. The divisor is the fixed page height, so it is never zero. Also stores
     * displaySize and pageSize as a side effect.
     */
    private int computeScale(int height) {
        this.displaySize = getDisplaySize(height);
        this.pageSize = getPageSize();
        int scale = this.displaySize.y * 100 / this.pageSize.y;
        LogUtils.Println("getScale : " + scale);
        return scale;
    }

    private void notifyKeyEvent(int keyCode) {
        LogUtils.debug("BesTVWebView", "notifyKeyEvent,code = " + keyCode);
        // The code is set on both keyCode and which so page handlers reading either see it; the
        // event bubbles up from document.body and is cancelable.
        String script = "javascript:(function(){var e=document.createEvent('Event');e.initEvent('keydown',true, true); e.keyCode=" + keyCode + ";e.which=" + keyCode + ";document.body.dispatchEvent(e);})()";

        // Goes through the overridden loadUrl, so a throw is reported to the view client as a
        // failed load of this script URL.
        loadUrl(script);
    }

    /**
     * Fixed layout size of the page; only its height is used, as the zoom divisor.
     */
    private Point getPageSize() {
        return new Point(1280, 720);
    }

    /**
     * 初始化
     *
     * @param context              上下文
     * @param statusListener
     * @param progressListener
     * @param callback
     * @param height               高度
     */
    public void initialize(Context context,
                                             BesTVWebViewClient.BesTVWebViewClientStatusListener statusListener,
                                             BesTVWebChromeClient.BesTVWebChromeClientProgressListener progressListener,
                                             BesTVJSAuth.JsAuthCallback callback,
                                             int height) {

        int scale = computeScale(height);
        setInitialScale(scale);//初始缩放比例

        setBackgroundColor(Color.TRANSPARENT);//透明
        WebSettings settings = getSettings();  //取得设置
        //设置 WebView 缓存dir
        File dir = context.getCacheDir();
        // Falls back to the external cache when the internal one is missing; if neither exists no
        // app cache path is set, but app caching is still enabled below.
        if (dir == null || !dir.exists()) {
            dir = context.getExternalCacheDir();
        }
        //设置 WebView 缓存文件目录
        if (dir != null && dir.exists()) {
            String filePath = dir.getAbsolutePath() + "/webCache";
            settings.setAppCachePath(filePath);
        }
        settings.setJavaScriptEnabled(true); //支持JS
        // Fixed at 100 so the system font size does not resize page text on top of the initial
        // zoom.
        settings.setTextZoom(100);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);//设置DomStorage缓存
        settings.setDatabaseEnabled(true); //启用数据库存储
        //启动应用缓存
        settings.setAppCacheEnabled(true);

        this.progressListener = progressListener;
        // A null listener is replaced by a WebLoadingDialog on this view's context, so load
        // progress always has a receiver.
        if (this.progressListener == null)
            this.progressListener = new WebLoadingDialog(getContext());

        this.webViewClient = new BesTVWebViewClient(getContext());

        this.webViewClient.setStatusListener(statusListener);
        setWebViewClient(this.webViewClient);

        this.webChromeClient = new BesTVWebChromeClient();
        this.webChromeClient.setProgressListener(this.progressListener);
        setWebChromeClient(this.webChromeClient);

        this.jsAuth = new BesTVJSAuth(callback);
        // Page scripts reach the BesTVJSAuth object as window.BesTV; its callback is the one
        // passed in here.
        addJavascriptInterface(this.jsAuth, "BesTV");
    }

    /**
     * 取消客户端超时
     */
    public void clearClient() {
        // Requires initialize to have created the view client.
        this.webViewClient.cancelTimeout();
    }

    public void show() {
        LogUtils.debug("BesTVWebView", "call show");
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void destroy() {
        // The cleanup steps share one try, so a failure skips the rest of them but never the
        // handler cleanup or super.destroy below.
        try {
            clearClient();
            stopLoading();
            getSettings().setJavaScriptEnabled(false);
            clearHistory();
            clearView();
            removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        super.destroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyMode = this.keyMode;
        LogUtils.debug("BesTVWebView", ">> @ dispatchKeyEvent, keyMode = " + keyMode);

        if (keyMode == 1) {
            return super.dispatchKeyEvent(event);
        }
        boolean handled = handleKeyEvent(event.getKeyCode(), event);
        // Unconsumed keys (key-ups other than Back/Escape, and volume/mute keys) also go to the
        // stock WebView; handled is always true on the final return.
        if (!handled) {
            return super.dispatchKeyEvent(event);
        }
        return handled;
    }


    public int getKeyMode() {
        return this.keyMode;
    }

    public String getStartUrl() {
        return this.startUrl;
    }

    /**
     * Returns the client built in initialize, or null before it has run; the narrower return type
     * saves callers a cast.
     */
    @Override
    public BesTVWebViewClient getWebViewClient() {
        return this.webViewClient;
    }

    @Override
    public void loadUrl(String url) {
        try {
            super.loadUrl(url);
        } catch (Throwable t) {
            LogUtils.debug("BesTVWebView", "Fail to load url : " + url + ", because of " + t.toString());
            // Relies on initialize having run, since the view client is created there.
            this.webViewClient.reportError(url);
        }

    }

    public void setKeyMode(int keyMode) {
        LogUtils.debug("BesTVWebView", "[setKeyMode], keyMode: " + keyMode);
        this.keyMode = keyMode;
    }

    public void setStartUrl(String url) {
        this.startUrl = url;
    }
}
