package com.cn.sydevio.pay;

/**
 * Reports the client's current URL as failed, then suppresses further status reports from that
 * client.
 */
class PendingClientTask implements Runnable
{
    final BesTVWebViewClient client;

    PendingClientTask(BesTVWebViewClient paramBesTVWebViewClient)
    {
        this.client = paramBesTVWebViewClient;
    }

    @Override
    public void run()
    {
        BesTVWebViewClient client = this.client;
        client.reportError(client.currentUrl);
        // This is set after reporting, so the error report itself still goes out.
        this.client.statusSuppressed = true;
    }
}
