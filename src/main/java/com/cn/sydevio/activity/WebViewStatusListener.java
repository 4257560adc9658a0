/*
 * Receives status reports from the web view client (URL, state and error code) for the media
 * screen and takes no action on them.
 */
package com.cn.sydevio.activity;

import com.cn.sydevio.pay.BesTVWebViewClient;

class WebViewStatusListener implements BesTVWebViewClient.BesTVWebViewClientStatusListener {
    final MediaActivity activity;
    
    WebViewStatusListener(MediaActivity outer) {
        activity = outer;
    }
    
    @Override
    public void onWebViewClientStatus(String url, int state, int errorCode) {
    }
}
