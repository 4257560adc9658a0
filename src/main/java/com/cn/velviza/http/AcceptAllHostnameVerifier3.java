package com.cn.velviza.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

// Referenced classes of package com.cn.velviza.http:
//            MyHttpClient

class AcceptAllHostnameVerifier3
    implements HostnameVerifier
{

    final MyHttpClient client;

    AcceptAllHostnameVerifier3(MyHttpClient myhttpclient)
    {
        client = myhttpclient;
    }

    /**
     * Hands the decision to the platform default verifier, so the result is whatever it returns
     * for this host and session.
     */
    public boolean verify(String s, SSLSession sslsession)
    {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslsession);
    }
}
