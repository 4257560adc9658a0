/*
 * Request body with no media type whose writeTo writes nothing, so the request carries an empty
 * body; it holds the MyHttpClient given to it.
 */
package com.cn.velviza.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

class EmptyRequestBody extends RequestBody
{

    final MyHttpClient client;

    EmptyRequestBody(MyHttpClient client)
    {
        super();
        this.client = client;
    }

    public MediaType contentType()
    {
        return null;
    }

    public void writeTo(BufferedSink sink)
    {
    }
}
