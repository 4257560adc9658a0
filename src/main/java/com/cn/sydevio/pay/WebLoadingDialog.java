/*
 * Progress dialog driven by page load progress: it appears on the first value below 100, shows
 * each update, and closes at 100.
 */
package com.cn.sydevio.pay;

import android.app.ProgressDialog;
import android.content.Context;

/**
 *
 * 非线程安全
 */
public class WebLoadingDialog extends ProgressDialog implements BesTVWebChromeClient.BesTVWebChromeClientProgressListener {
    public WebLoadingDialog(Context context) {
        super(context);
    }

    public void setLoadingProgress(int progress) {
        // The 300×130 window size is in pixels and is set again each time the dialog reappears
        // after a dismiss.
        if (progress != 100) {
            if (!isShowing()) {
                show();
                getWindow().setLayout(300,130);
            }
            setProgress(progress);
        } else {
            dismiss();
        }
    }

    /**
     * Web page load progress
     * @param progress
     */
    @Override
    public void onWebChromeClientProgress(int progress) {
        setLoadingProgress(progress);
    }
}
