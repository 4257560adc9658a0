/*
 * Drives a member screen that switches between a user info panel and a pay panel, and can overlay
 * an embedded web page. refresh takes a UserInfo and sets the VIP state, the expiry text and the
 * displayed name. The web view's client and scroll listener keep public flags for load success,
 * load error, top and bottom scroll position. Other code reads these flags, while showDigitView
 * and hideDigitView show and hide the page. The pay panel's content is supplied from outside
 * through addPayView.
 */
package com.cn.sydevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.bestvhgdy.R;
import app.res.ResourceIds;

import com.cn.velviza.login.model.UserInfo;
import com.cn.velviza.screen.ScreenHelper;
import com.cn.velviza.tools.LogUtils;
import com.cn.sydevio.tool.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VipView extends RelativeLayout {

    private View rootView;

    private TextView userIdText,hintText;

    //===============pay================
    private TextView payText;
    private RelativeLayout payLayout;
    private LocalWebView webView;
    private String userId,vipTime;
    private Button buyButton;
    private boolean isVip;
    private LinearLayout userInfoLayout;
    /**
     * Public state for outside code: isDigitShow tracks whether the web page overlay is visible,
     * and the load and scroll flags below are set only by the web view callbacks. isTop starts
     * true because the page begins unscrolled.
     */
    public boolean isDigitShow = false;
    public boolean isLoadSuccess = false;
    public boolean isLoadError = false;
    public boolean isBottom = false;
    public boolean isTop = true;

    public VipView(Context context) {
        super(context);
        initView(context);
    }

    public VipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }



    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.bestv_activity_vip, null);
        webView = rootView.findViewById(ResourceIds.news_details_webview);
        // Must run after webView is assigned, since the listener is attached to it and reads its
        // scale, height and scroll offset.
        setupScrollListener();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.Println("Webload Finish");
                // A page that reported an error still reaches onPageFinished, so an error only
                // clears isLoadError here and never sets isLoadSuccess. For example, error then
                // finish leaves isLoadSuccess false, so the next showDigitView loads the URL
                // again.
                if (isLoadError) {
                    isLoadError= false;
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

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every clicked link inside this same web view and returns true, so
                // navigation never leaves the embedded page.
                view.loadUrl(url);
                return true;
            }
        });

        TextView title1 = rootView.findViewById(ResourceIds.bestv_history_title1);
        title1.setTextSize(ScreenHelper.getInstance().getScanSize(50));

        TextView title2 = rootView.findViewById(ResourceIds.bestv_history_title2);
        title2.setTextSize(ScreenHelper.getInstance().getScanSize(50));

        TextView title3 = rootView.findViewById(ResourceIds.bestv_history_title3);
        title3.setTextSize(ScreenHelper.getInstance().getScanSize(12));


        //vip info
        CircularImageView vipHead = rootView.findViewById(ResourceIds.bestv_vip_head);
        ViewGroup.LayoutParams vipParams = vipHead.getLayoutParams();
        vipParams.width = ScreenHelper.getInstance().getScan(200);
        vipParams.height = ScreenHelper.getInstance().getScan(200);
        vipHead.setLayoutParams(vipParams);

        buyButton = rootView.findViewById(ResourceIds.bestv_vip_buy_btn);
        ViewGroup.LayoutParams buyParams = buyButton.getLayoutParams();
        buyParams.width = ScreenHelper.getInstance().getScan(450);
        // Width and height are both set to scaled 450, which makes the buy button square.
        buyParams.height = ScreenHelper.getInstance().getScan(450);
        buyButton.setLayoutParams(buyParams);

        userInfoLayout = rootView.findViewById(ResourceIds.bestv_vip_userinfo_layout);
        payLayout = rootView.findViewById(ResourceIds.bestv_vip_pay_layout);

        userIdText = rootView.findViewById(ResourceIds.bestv_vip_userid);
        userIdText.setTextSize(ScreenHelper.getInstance().getScanSize(25));
        hintText = rootView.findViewById(ResourceIds.bestv_vip_hint);
        hintText.setTextSize(ScreenHelper.getInstance().getScanSize(18));

        //pay info
        payText = rootView.findViewById(ResourceIds.bestv_vip_txt);
        payText.setTextSize(ScreenHelper.getInstance().getScanSize(25));



        // The root is added with MATCH_PARENT params because it was inflated with a null parent.
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootView, rootParams);
    }

    private void setupScrollListener(){
        webView.setOnCustomScroolChangeListener(new LocalWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                //得到WebView的缩放因子
                float scale = webView.getScale();
                //得到WebView内容的高度
                float webViewContentHeight = webView.getContentHeight() * scale;
                //得到WebView的高度
                float webViewCurrentHeight = webView.getHeight() + webView.getScrollY();
                System.out.println("webViewContentHeight=" + webViewContentHeight);
                System.out.println("webViewCurrentHeight=" + webViewCurrentHeight);
                // Marks the bottom when less than 5 pixels of scaled content remain below the
                // viewport; for example, content height 2000 at scale 1.5 gives 3000, and a height
                // of 1080 plus scrollY 1918 gives 2998, a gap of 2, so isBottom becomes true.
                if (webViewContentHeight - webViewCurrentHeight < 5) {
                    isBottom = true;
                    System.out.println("WebView滑动到了底端");
                } else {
                    isBottom = false;
                }

                // Treats the page as at the top while the viewport's lower edge stays under scaled
                // 600 plus 100 pixels, so small scrolls still count as the top.
                if(webViewCurrentHeight < ScreenHelper.getInstance().getScan(600) + 100){
                    isTop = true;
                }else{
                    isTop = false;
                }
            }
        });
    }

    public void webviewRequestFocus(){
        if(webView != null){
            webView.requestFocus();
        }
    }

    /**
     * The non-VIP hint is also set in setVipTime's else branch, so both paths show the same text.
     */
    public void setIsNotVip(){
        isVip = false;
        payText.setText("点击开通VIP");
        hintText.setText("您还不是VIP会员哟。");
    }
    public void setIsVip(){
        isVip = true;
        payText.setText("点击续费VIP");
    }
    public void setUserID(String userId) {
        this.userId = userId;
        userIdText.setText(userId);
    }
    /**
     * Only formats an expiry while isVip is already true, which is why refresh sets the VIP state
     * before calling this. The value is read as seconds since the epoch, multiplied by 1000 for
     * Date, and formatted as year-month-day in the default time zone.
     */
    public void setVipTime(String vipTime) {
        this.vipTime = vipTime;
        if(isVip){
            try{
                long time = Long.parseLong(this.vipTime);
                Date date = new Date(time*1000);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = simpleDateFormat.format(date);
                String content = "会员到期日 : " + dateStr;
                hintText.setText(content);
            }catch (Exception e){

            }
        }else{
            hintText.setText("您还不是VIP会员哟。");
        }
    }

    /**
     * Attaches caller-built pay content to the pay panel at full size; showPayView and
     * showUserInfoView only toggle visibility and do not change this content.
     */
    public void addPayView(RelativeLayout relativeLayout){
        payLayout.addView(relativeLayout,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    }

    public void showUserInfoView() {
        payLayout.setVisibility(GONE);
        userInfoLayout.setVisibility(VISIBLE);
    }

    /**
     * Loads the URL only until one load finishes without an error; after that, a different URL
     * passed here is ignored and the page already loaded is shown again.
     */
    public void showDigitView(String url) {
        isDigitShow = true;
        webView.setVisibility(VISIBLE);
        if(!isLoadSuccess){
            webView.loadUrl(url);
        }
        webView.requestFocus();
    }


    public void showPayView() {
        payLayout.setVisibility(VISIBLE);
        userInfoLayout.setVisibility(GONE);
    }
    public void hideDigitView(){
        isDigitShow = false;
        webView.setVisibility(GONE);
    }

    /**
     * Takes isVip from the UserInfo and then applies the matching text; setVipTime runs only on
     * the VIP path, so a non-VIP refresh never reads expiredAt.
     */
    public void refresh(UserInfo userInfo){
        isVip = userInfo.isVip;
        if(isVip){
            setIsVip();
            setVipTime(userInfo.expiredAt);
        }else{
            setIsNotVip();
        }
        LogUtils.Println("refresh nickname " + userInfo.nickname);
        LogUtils.Println("refresh showId " + userInfo.showId);
        // Shows showId by default and uses the nickname when StringUtils.isNotNull accepts it;
        // this replaces any text setUserID wrote earlier.
        String nickName = userInfo.showId;
        if(StringUtils.isNotNull(userInfo.nickname)){
            nickName = userInfo.nickname;
        }
        userIdText.setText(nickName);
    }
    public void requestVipFouces(){
        if(buyButton != null){
            buyButton.requestFocus();
        }
    }
}
