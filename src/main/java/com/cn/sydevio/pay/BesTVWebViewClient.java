/*
 * Tracks each page load as a numeric status and reports every change to a single listener.
 * onPageStarted reports 1, then 2, or 255 when offline; onPageFinished reports 3 or 2; the error
 * callbacks report 255. A delayed PageLoadTimeoutTask is posted at each online start and removed
 * when a page finishes or cancelTimeout() runs. notifyStatus stays silent while statusSuppressed
 * is set, but error reports go to the listener directly. Requests under assetPathPrefix are served
 * from the app's assets, and navigation stays inside the WebView.
 */
package com.cn.sydevio.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cn.sydevio.tool.StringUtils;
import com.cn.sydevio.tool.NetworkUtils;

/**
 * 扩展WebViewClient，以便在页面的加载和加载过程中可以获得 控制权，并提供支付页面遇到的特殊需求的参数
 */
public class BesTVWebViewClient extends WebViewClient {
    public BesTVWebViewClientStatusListener statusListener = null;
    /**
     * Set only when a load starts online; onPageFinished compares against it to tell the requested
     * page from a redirect.
     */
    public String loadingUrl;
    /**
     * 0:prepare
     * 1:start
     * 2:loading
     * 3:finished
     * 255:error
     */
    public int loadStatus = 0;
    /**
     * 为 true 时不再上报状态
     */
    boolean statusSuppressed = false;
    String currentUrl;
    private Handler timeoutHandler = new Handler();
    /**
     * Runs 8000 ms after each online page start unless removed first; it is handed this client.
     */
    private Runnable timeoutTask = new PageLoadTimeoutTask(this);
    /**
     * assets 下资源的请求路径前缀
     */
    String assetPathPrefix = "/android_asset_font/";
    private Context context;

    public BesTVWebViewClient(Context context) {
        this.context = context;
    }

    public void cancelTimeout() {
        // Passing null removes every pending callback and message on this handler, which here
        // means the timeout task.
        timeoutHandler.removeCallbacksAndMessages(null);
        statusSuppressed = false;
    }

    public void setStatusListener(BesTVWebViewClientStatusListener webViewClientListener) {
        this.statusListener = webViewClientListener;
    }

    /**
     * 用以主动上报个错误消息
     *
     * @param url
     */
    public void reportError(String url) {
        if (this.statusListener != null) {
            // Goes around notifyStatus, so it is delivered even while statusSuppressed is true.
            this.statusListener.onWebViewClientStatus(url, 255, -1);
        }
    }

    /**
     * 报网页的每次状态改变
     *
     * @param url
     * @param status
     * @param errorCode 若果status=255 ， errorCode可以报错误码；若果status!=255 错误码应该为0
     */
    public void notifyStatus(String url, int status, int errorCode) {
        if (this.statusListener != null && !statusSuppressed) {
            this.statusListener.onWebViewClientStatus(url, status, errorCode);
        }
    }

    /**
     * 页面加载完成后更新并上报状态
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        //页面加载完成，删除timeout的空handle，使得不再执行
        this.timeoutHandler.removeCallbacksAndMessages(null);

        // A failed load keeps 255 until the next onPageStarted resets it to 1, so a later finish
        // does not overwrite the error.
        if (255 == this.loadStatus) {
            //如果已经错误
        } else {
            this.loadStatus = (this.loadingUrl != null && this.loadingUrl.equals(url) ? 3 : 2);
            notifyStatus(url, this.loadStatus, 0);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.currentUrl = url;
        this.loadStatus = 1;
        notifyStatus(currentUrl, this.loadStatus, 0);

        // When offline the load stops at once, super is skipped and no timeout is posted, so only
        // 1 and then 255 are reported.
        if (!NetworkUtils.isNetworkConnected(view.getContext())) {
            this.loadStatus = 255;
            notifyStatus(url, this.loadStatus, -1);
            view.stopLoading();
        } else {
            super.onPageStarted(view, currentUrl, favicon);
            //8s 后执行超时任务
            this.timeoutHandler.postDelayed(this.timeoutTask, 8000);
            this.loadingUrl = url;
            this.loadStatus = 2;
            notifyStatus(currentUrl, this.loadStatus, 0);
        }
    }

    /**
     * 加载出错时停止加载并上报错误状态
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This older overload fires for every failing request; the listener is called directly,
        // not through notifyStatus, so suppression does not hide it.
        view.stopLoading();
        view.clearView();
        this.loadStatus = 255;
        if (this.statusListener != null)
            this.statusListener.onWebViewClientStatus(failingUrl, this.loadStatus, errorCode);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // an image, script or font that fails leaves the page as it is
        if (!request.isForMainFrame()) {
            return;
        }
        view.stopLoading();
        view.clearView();
        this.loadStatus = 255;

        if (this.statusListener != null) {
            this.statusListener.onWebViewClientStatus(request.getUrl().toString(), this.loadStatus, error.getErrorCode());
        }
    }

    /**
     * 当webview处理https请求时，如果https请求的证书验证不通过，
     * 则webview会调用这个方法，此处取消该请求
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling abandons the load instead of proceeding; this method itself reports no
        // status.
        handler.cancel();
    }

    /**
     * 将 assetPathPrefix 之后的路径映射到 assets 中的文件
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (url != null && url.contains(assetPathPrefix)) {
            try {
                // Example: .../android_asset_font/fonts/a.ttf opens the asset fonts/a.ttf; only
                // the first occurrence of the prefix counts.
                String assetFileName = url.substring(url.indexOf(assetPathPrefix) + assetPathPrefix.length(), url.length());
                return new WebResourceResponse("application/octet-stream", "UTF8", context.getAssets().open(assetFileName));
            } catch (Exception e) {
                // A missing asset throws here, is printed, and the request falls through to normal
                // loading.
                e.printStackTrace();
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * 链接都在当前 WebView 中处理
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        //如果协议是：tel:  不需要进行处理
        String url = request.getUrl().toString();
        // tel: links are consumed and nothing is loaded; both branches return true, so the system
        // never hands the link to another app.
        if (!StringUtils.isNull(url) && url.startsWith("tel:")) {
            return true;
        }
        //其他链接在当前 WebView 中加载
        view.loadUrl(url);
        return true;
    }

    /**
     * Overload used by older WebView versions; it applies the same rules as the request-based one.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //如果协议是：tel:  不需要进行处理
        if (!StringUtils.isNull(url) && url.startsWith("tel:")) {
            return true;
        }
        //其他链接在当前 WebView 中加载
        view.loadUrl(url);
        return true;
    }

    public interface BesTVWebViewClientStatusListener {
        /**
         * 网页状态变化的提醒相关消息
         *
         * @param currentUrl
         * @param status
         * @param errorCode
         */
        void onWebViewClientStatus(String currentUrl, int status, int errorCode);
    }
}
