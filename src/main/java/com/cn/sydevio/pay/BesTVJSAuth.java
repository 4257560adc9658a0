/*
 * Object exposed to a web page through the WebView JavaScript bridge. The page pulls the member
 * product's benefit, vid, image url and title, plus the client id, from the SdkClient singleton,
 * and it also gets a fixed source tag. Page events are forwarded to the JsAuthCallback given at
 * construction: a digit to show, an expired login and a finished order.
 */
package com.cn.sydevio.pay;

import android.webkit.JavascriptInterface;

import com.cn.velviza.login.SdkClient;
import com.cn.velviza.tools.LogUtils;

public class BesTVJSAuth {
    private JsAuthCallback callback;

    public BesTVJSAuth(JsAuthCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void setResponseJson(String json) {
    }

    /**
     * 会员商品详情请求
     *
     * @return
     */
    @JavascriptInterface
    public String getBenefit() {
        return SdkClient.getInstance().getBenefit();
    }

    /**
     * 会员商品详vid请求
     *
     * @return
     */
    @JavascriptInterface
    public String getVid() {
        return SdkClient.getInstance().getVid();
    }

    /**
     * 会员商品详img url请求
     *
     * @return
     */
    @JavascriptInterface
    public String getImgUrl() {
        return SdkClient.getInstance().getImgUrl();
    }

    /**
     * 会员商品详title请求
     *
     * @return
     */
    @JavascriptInterface
    public String getTitle() {
        return SdkClient.getInstance().getTitle();
    }

    /**
     * 来源标识请求
     *
     * @return
     */
    @JavascriptInterface
    public String getType() {
        // Same source tag that QrcodeWebSocketManager puts in its connection url.
        return "HGDYFF";
    }

    /**
     * 页面调用此方法通知显示数字
     *
     * @param digit
     */
    @JavascriptInterface
    public void showDigit(String digit) {
        // With no callback set, page notifications are dropped silently.
        if (callback != null)
            callback.showDigit(digit);
    }

    /**
     * 登录失效调用方法
     */
    @JavascriptInterface
    public void loginFilter() {
        if (callback != null)
            callback.loginLose();
    }

    /**
     * 页面调用此方法告知订单完成
     *
     * @param orderId
     */
    @JavascriptInterface
    public void orderFinished(String orderId) {
        LogUtils.Println("orderFinished " + orderId);
        if (callback != null)
            callback.orderFinished(orderId);
    }


    @JavascriptInterface
    public String getClientId() {
        LogUtils.Println("getClientId" + SdkClient.getInstance().getCid());
        return SdkClient.getInstance().getCid();
    }

    public interface JsAuthCallback {
        /**
         * 页面通知显示数字
         *
         * @param result
         */
        void showDigit(String result);

        /**
         * 登录失效
         */
        void loginLose();

        void orderFinished(String orderId);
    }
}
