package com.cn.velviza.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

// Referenced classes of package com.cn.velviza.http:
//            MyHttpClient

class EmptyRequestBody2 extends RequestBody
{

    final MyHttpClient client;

    EmptyRequestBody2(MyHttpClient myhttpclient)
    {
        super();
        client = myhttpclient;
    }

    /**
     * A null media type means this body supplies no Content-Type.
     */
    public MediaType contentType()
    {
        return null;
    }

    /**
     * Writes nothing, so the request is sent with an empty body.
     */
    public void writeTo(BufferedSink sink)
    {
    }
}
