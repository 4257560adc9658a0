/*
 * Receives page-load progress from the web chrome client for the media screen; the empty method
 * ignores every value.
 */
package com.cn.sydevio.activity;

import com.cn.sydevio.pay.BesTVWebChromeClient;

class WebChromeProgressListener implements BesTVWebChromeClient.BesTVWebChromeClientProgressListener {
    final MediaActivity activity;
    
    WebChromeProgressListener(MediaActivity outer) {
        activity = outer;
    }
    
    @Override
    public void onWebChromeClientProgress(int progress) {
    }
}
