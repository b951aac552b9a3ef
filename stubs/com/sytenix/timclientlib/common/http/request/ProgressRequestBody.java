// Stand-in for the unserved in-house online-service library (timclientlib): an upload body; the callback has no progress to be told, so it is the body as it is.
package com.sytenix.timclientlib.common.http.request;

import com.sytenix.timclientlib.common.http.TCallBackUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {
    private final RequestBody body;

    public ProgressRequestBody(RequestBody body, TCallBackUtil callBack) { this.body = body; }

    @Override
    public MediaType contentType() { return body.contentType(); }

    @Override
    public long contentLength() throws IOException { return body.contentLength(); }

    @Override
    public void writeTo(BufferedSink sink) throws IOException { body.writeTo(sink); }
}
