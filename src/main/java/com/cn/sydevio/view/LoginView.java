/*
 * Builds a login screen from an inflated layout with two panels that replace each other. One is a
 * QR panel showing one of two stored QR images with a hint text; the other is a web panel showing
 * an agreement page in an embedded WebView. Every constructor calls initViews, which inflates the
 * layout, sizes each child through ScreenHelper and attaches the tree to this layout; the other
 * methods rely on the fields it sets. Key events arrive through showDigit, which animates the hint
 * button and switches panels when the key is released. selectRight chooses which QR image and
 * which button are shown. Public flags report which panel is up, whether the page has loaded and
 * whether it is scrolled to its end.
 */
package com.cn.sydevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.ResourceIds;
import cn.com.bestvhgdy.R;
import app.res.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.screen.ScreenHelper;
import com.cn.velviza.tools.LogUtils;

public class LoginView extends RelativeLayout {
    Context context;
    View rootView;
    Button hintButton;
    TextView hintText;
    LinearLayout qrLayout;
    LinearLayout webLayout;
    ImageView qrImage;
    Button leftButton;
    Button rightButton;
    /**
     * Raw image bytes passed in by the setters. Storing them alone changes nothing on screen; they
     * are drawn only when showImageLeft or selectRight runs.
     */
    byte[] thirdImage;
    byte[] bestvImage;
    LinearLayout baseLayout;
    LocalWebView webView;
    /**
     * True while the web panel is shown and false while the QR panel is shown; only the two panel
     * methods set it.
     */
    public boolean isDigitShow = false;
    /**
     * Set when a page finishes with no error before it. While it is true, showDigitPanel skips
     * reloading, and nothing here clears it again.
     */
    public boolean isLoadSuccess = false;
    /**
     * onReceivedError raises this flag and the next onPageFinished clears it, so a failed load
     * leaves isLoadSuccess false and the page is requested again.
     */
    public boolean isLoadError = false; // 网页是否加载失败

    public LoginView(Context context) {
        super(context);
        initViews(context);
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Hides the web panel, shows the base QR layout and puts focus on the hint button so key
     * navigation starts there.
     */
    private void showQrPanel() {
        isDigitShow = false;
        webLayout.setVisibility(GONE);
        baseLayout.setVisibility(VISIBLE);
        hintButton.requestFocus();
    }

    private void initViews(Context context) {
        this.context = context;
        // The layout is inflated with no parent, so its root's layout params are dropped; the
        // MATCH_PARENT params added at the end of this method take their place.
        rootView = LayoutInflater.from(context).inflate(R.layout.bestv_activity_login, null);
        webLayout = (LinearLayout) rootView.findViewById(ResourceIds.bestv_login_web);
        webView = rootView.findViewById(ResourceIds.news_details_webview);
        webView.setOnCustomScroolChangeListener(new LocalWebView.ScrollInterface() {
            @Override
            public void onSChanged(int x, int y, int oldx, int oldy) {
                // Content height is multiplied by the scale to compare it with on-screen pixels.
                // The bottom counts as reached when the visible bottom edge is within 5 px of the
                // scaled content end. For example, content 1000 at scale 1.5 gives 1500, and
                // height 800 plus scrollY 696 gives 1496; the gap of 4 sets isBottom true.
                float webViewContentHeight = webView.getContentHeight() * webView.getScale();
                float webViewCurrentHeight = (webView.getHeight() + webView.getScrollY());
                System.out.println("webViewContentHeight=" + webViewContentHeight);
                System.out.println("webViewCurrentHeight=" + webViewCurrentHeight);
                if ((webViewContentHeight - webViewCurrentHeight) < 5) {
                    System.out.println("WebView滑动到了底端");
                    isBottom = true;
                } else {
                    isBottom = false;
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.Println("Webload Finish");
                // onPageFinished also runs after a failed load. An earlier error turns this call
                // into a reset of the error flag rather than a success, so the next attempt starts
                // clean.
                if (isLoadError) {
                    isLoadError = false;
                } else {
                    isLoadSuccess = true;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.Println("Webload error");
                isLoadError = true;
            }
        });
        hintButton = (Button) rootView.findViewById(ResourceIds.bestv_login_hint_txt);
        hintButton.setTextSize(ScreenHelper.getInstance().getScanSize(10));
        hintText = (TextView) rootView.findViewById(ResourceIds.bestv_login_hint);
        // The cast requires the hint text's parent to be a LinearLayout; under another parent type
        // it throws ClassCastException.
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) hintText.getLayoutParams();
        llParams.height = ScreenHelper.getInstance().getScan(60);
        hintText.setLayoutParams(llParams);
        hintText.setTextSize(ScreenHelper.getInstance().getScanSize(14));

        LinearLayout whiteBackLayout = (LinearLayout) rootView.findViewById(ResourceIds.bestv_login_white_back);
        FrameLayout.LayoutParams whiteBackParams = (FrameLayout.LayoutParams) whiteBackLayout.getLayoutParams();
        whiteBackParams.setMargins(ScreenHelper.getInstance().getScan(20), ScreenHelper.getInstance().getScan(20), ScreenHelper.getInstance().getScan(20), ScreenHelper.getInstance().getScan(20));
        whiteBackLayout.setLayoutParams(whiteBackParams);
        // base
        baseLayout = (LinearLayout) rootView.findViewById(ResourceIds.bestv_login_base);
        ViewGroup.LayoutParams llParamsBase = baseLayout.getLayoutParams();
        llParamsBase.height = ScreenHelper.getInstance().getScan(600);
        baseLayout.setLayoutParams(llParamsBase);

        // The round-corner views sized below are not the hintButton that showDigit animates.
        TextView roundLeftView = (TextView) rootView.findViewById(ResourceIds.bestv_login_round_left);
        ViewGroup.LayoutParams btnParams = roundLeftView.getLayoutParams();
        btnParams.width = ScreenHelper.getInstance().getScan(34);
        btnParams.height = ScreenHelper.getInstance().getScan(34);
        // The same params object takes both the new size and the top margin, so one
        // setLayoutParams applies both. The cast requires a FrameLayout parent, and the right-hand
        // view below makes the same assumption.
        FrameLayout.LayoutParams llParamsbtn = (FrameLayout.LayoutParams) btnParams;
        llParamsbtn.topMargin = ScreenHelper.getInstance().getScan(284);
        roundLeftView.setLayoutParams(llParamsbtn);
        TextView roundRightView = (TextView) rootView.findViewById(ResourceIds.bestv_login_round_right);
        ViewGroup.LayoutParams textParams = roundRightView.getLayoutParams();
        textParams.width = ScreenHelper.getInstance().getScan(34);
        textParams.height = ScreenHelper.getInstance().getScan(34);
        FrameLayout.LayoutParams llParamstxt = (FrameLayout.LayoutParams) textParams;
        llParamstxt.topMargin = ScreenHelper.getInstance().getScan(284);
        roundRightView.setLayoutParams(llParamstxt);
        qrImage = (ImageView) rootView.findViewById(ResourceIds.img_qr);
        ViewGroup.LayoutParams llParamsQr = qrImage.getLayoutParams();
        llParamsQr.width = ScreenHelper.getInstance().getScan(280);
        llParamsQr.height = ScreenHelper.getInstance().getScan(280);
        qrImage.setLayoutParams(llParamsQr);
        leftButton = (Button) rootView.findViewById(ResourceIds.bestv_line_left);
        ViewGroup.LayoutParams btnleftParams = leftButton.getLayoutParams();
        btnleftParams.width = ScreenHelper.getInstance().getScan(240);
        leftButton.setLayoutParams(btnleftParams);
        rightButton = (Button) rootView.findViewById(ResourceIds.bestv_line_right);
        ViewGroup.LayoutParams btnrightParams = rightButton.getLayoutParams();
        btnrightParams.width = ScreenHelper.getInstance().getScan(240);
        rightButton.setLayoutParams(btnrightParams);
        TextView textBtnleftview = (TextView) rootView.findViewById(ResourceIds.bestv_text_left);
        ViewGroup.LayoutParams txtleftParams = textBtnleftview.getLayoutParams();
        txtleftParams.height = ScreenHelper.getInstance().getScan(80);
        textBtnleftview.setLayoutParams(txtleftParams);
        textBtnleftview.setTextSize(ScreenHelper.getInstance().getScanSize(30));
        TextView textBtnrightview = (TextView) rootView.findViewById(ResourceIds.bestv_text_right);
        ViewGroup.LayoutParams txtrightParams = textBtnrightview.getLayoutParams();
        txtrightParams.height = ScreenHelper.getInstance().getScan(80);
        textBtnrightview.setLayoutParams(txtrightParams);
        textBtnrightview.setTextSize(ScreenHelper.getInstance().getScanSize(30));
        // qr layout
        qrLayout = (LinearLayout) rootView.findViewById(ResourceIds.layout_qr);
        ViewGroup.LayoutParams llParamsQRLayout = qrLayout.getLayoutParams();
        llParamsQRLayout.width = ScreenHelper.getInstance().getScan(380);
        llParamsQRLayout.height = ScreenHelper.getInstance().getScan(420);
        qrLayout.setLayoutParams(llParamsQRLayout);
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Attaches the inflated tree so that it fills this layout; until this line runs, none of
        // the views found above is on screen.
        addView(rootView, lParams);
    }

    /**
     * 动画处理
     */
    private void animateClick(KeyEvent event, View view) {
        // All three animations are loaded anew on every call, so setFillAfter affects only the
        // instance made for this event.
        Animation animationDown = AnimationUtils.loadAnimation(context, R.anim.bestv_show_down);
        Animation animationUp = AnimationUtils.loadAnimation(context, R.anim.bestv_show_up);
        Animation animationSmall = AnimationUtils.loadAnimation(context, R.anim.bestv_show_small);
        LogUtils.Println("doCLick + ");
        // On key down, a press within 750 ms of the previous key down plays the small animation
        // instead of the down one. For example, downs at 1000 and 1600 ms are 600 ms apart, so the
        // second plays the small animation. Because lastClickTime starts at 0, the first press
        // always plays the down animation.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {//按键下
            boolean clickTrue = isClick(lastClickTime, System.currentTimeMillis());
            lastClickTime = System.currentTimeMillis();
            animationDown.setFillAfter(true);
            if (clickTrue) {
                LogUtils.Println("startAnimation Small");
                view.startAnimation(animationSmall);
            } else {
                view.startAnimation(animationDown);
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {//按键松开
            animationDown.setFillAfter(true);
            view.startAnimation(animationUp);
        }
    }

    /**
     * Time of the latest key down seen by animateClick, in System.currentTimeMillis milliseconds;
     * key-up events do not update it.
     */
    long lastClickTime = 0;

    /**
     * Returns true when the two times are at most 750 ms (250 × 3) apart, bounds included. A
     * negative interval, where newClick is before lastClick, also returns true.
     */
    public static boolean isClick(long lastClick, long newClick) {
        long MIN_CLICK_DELAY_TIME = 250 * 3;
        long interval = newClick - lastClick;
        return interval <= MIN_CLICK_DELAY_TIME;
    }

    /**
     * Shows the web panel and hides the base layout. The agreement URL is requested only until a
     * load succeeds, so a failed or never-started load is retried each time the panel opens.
     */
    private void showDigitPanel() {
        isDigitShow = true;
        webLayout.setVisibility(VISIBLE);
        baseLayout.setVisibility(GONE);
        if (!isLoadSuccess) {
            webView.loadUrl(MyHttpClient.API_USER_AGREEMENT);
        }
        webView.requestFocus();
    }

    /**
     * Left-side events animate hintButton on both key down and key up, but panels change only on
     * ACTION_UP. A left release opens the web panel; a right release opens the QR panel with no
     * animation.
     */
    public void showDigit(KeyEvent event, boolean isLeft) {
        if (isLeft) {
            animateClick(event, hintButton);
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (isLeft) {
                showDigitPanel();
            } else {
                // 二维码输入
                showQrPanel();
            }
        }
    }

    /**
     * Set only by the WebView scroll listener in initViews; it stays false until the WebView
     * scrolls.
     */
    public boolean isBottom = false;

    public void webviewRequestFocus() {
        if (webView != null) {
            webView.requestFocus();
        }
    }

    /**
     * Both buttons are checked in turn. When both are visible, the right one ends with focus
     * because its request comes last.
     */
    public void getFocus() {
        if (leftButton != null && leftButton.getVisibility() == View.VISIBLE) {
            leftButton.requestFocus();
        }
        if (rightButton != null && rightButton.getVisibility() == View.VISIBLE) {
            rightButton.requestFocus();
        }
    }

    /**
     * Keeps exactly one of the two buttons visible; INVISIBLE keeps the hidden button's space, so
     * the layout does not shift. True shows the right button with bestvImage, false shows the left
     * button with thirdImage, and each case sets its own hint text.
     */
    public void selectRight(boolean isRight) {
        if (isRight) {
            leftButton.setVisibility(INVISIBLE);
            rightButton.setVisibility(VISIBLE);
            rightButton.requestFocus();
            showImageLeft(false); // bestvImage
            hintText.setText("使用 Acme+客户端 扫码登录");
        } else {
            leftButton.setVisibility(VISIBLE);
            leftButton.requestFocus();
            rightButton.setVisibility(INVISIBLE);
            showImageLeft(true); // thirdImage
            hintText.setText("使用 微信 扫码登录");
        }
    }

    public void setBestvImage(byte[] bestvImage) {
        this.bestvImage = bestvImage;
    }

    public void setImageThird(byte[] thirdImage) {
        this.thirdImage = thirdImage;
    }

    /**
     * Both branches use identical options and differ only in which byte array they load. A null
     * array shows the fallback drawable, bytes that fail to decode show the error drawable, and
     * the loading drawable shows meanwhile. Glide.with(this) ties the request to this view's
     * lifecycle.
     */
    public void showImageLeft(boolean isLeft) {
        if (qrImage == null) {
            return;
        }
        if (isLeft) {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(DrawableRes.bestv_qr_loading)
                    .fallback(DrawableRes.bestv_qr_failed)
                    .error(DrawableRes.bestv_qr_failed);
            Glide.with(this)
                    .load(thirdImage)
                    .apply(options)
                    .into(qrImage);
        } else {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(DrawableRes.bestv_qr_loading)
                    .fallback(DrawableRes.bestv_qr_failed)
                    .error(DrawableRes.bestv_qr_failed);
            Glide.with(this)
                    .load(bestvImage)
                    .apply(options)
                    .into(qrImage);
        }
    }
}
