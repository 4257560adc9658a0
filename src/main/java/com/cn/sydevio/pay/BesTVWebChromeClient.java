/*
 * Answers the page's JavaScript dialogs itself so none is ever shown, and relays load progress to
 * an optional listener such as WebLoadingDialog.
 */
package com.cn.sydevio.pay;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 扩展WebChromeClient以提供额外的交互和HTML 5 JavaScript警报
 *
 */
public class BesTVWebChromeClient extends WebChromeClient {
    private BesTVWebChromeClientProgressListener progressListener;

    public void setProgressListener(BesTVWebChromeClientProgressListener listener) {
        progressListener = listener;
    }


    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        //直接确认，不显示JS窗口。
        String.format("JS Alert '%s' received from %s", message, url);
        // Returning true tells WebView the dialog was handled, so no window appears and the script
        // continues as if OK was pressed.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        //直接确认，不显示JS窗口。
        String.format("JS Confirmation '%s' received from %s", message, url);
        // The script's confirm() therefore always gets true.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        //以默认值确认，不显示JS提示窗口。
        String.format("JS Prompt '%s' received from %s; Giving default value '%s'", message, url, defaultValue);
        // prompt() gets back the default the script passed, never user input.
        result.confirm(defaultValue);
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressListener != null) {
            // Progress runs from 0 to 100; WebLoadingDialog uses 100 to dismiss itself.
            progressListener.onWebChromeClientProgress(newProgress);
        }
    }


    public interface BesTVWebChromeClientProgressListener {
        void onWebChromeClientProgress(int newProgress);
    }
}
