/*
 * When run, reports the client's current URL as a failed load, then sets the client's
 * statusSuppressed flag.
 */
package com.cn.sydevio.pay;

class PageLoadTimeoutTask implements Runnable
{
    final BesTVWebViewClient client;

    PageLoadTimeoutTask(BesTVWebViewClient client)
    {
        this.client = client;
    }

    @Override
    public void run()
    {
        client.reportError(client.currentUrl);
        this.client.statusSuppressed = true;
    }
}
