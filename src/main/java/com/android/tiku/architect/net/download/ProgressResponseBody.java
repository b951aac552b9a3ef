/*
 * Forwards a response body while counting the bytes read from it and reporting each read to a
 * ProgressChangeListener.
 */
package com.android.tiku.architect.net.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载进度ResponseBody
 */

public class ProgressResponseBody extends ResponseBody{

    private ResponseBody responseBody;
    private BufferedSource bufferedSource;
    private ProgressChangeListener listener;


    public ProgressResponseBody(ResponseBody responseBody,ProgressChangeListener listener){
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {

        // The source is wrapped once and cached, so every caller shares one counter; a second wrap
        // would restart counting at zero.
        if(bufferedSource == null){

            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }

        return bufferedSource;
    }

    /** 带进度的source */
    private Source wrapSource(Source source){

        return new ForwardingSource(source) {

            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {

                long bytesRead = super.read(sink,byteCount);

                // A read of -1 marks end of stream and adds nothing to the total.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                // Fires on every read, including the final -1, so done arrives once with the full
                // total; contentLength is -1 when the response gives no length.
                listener.onProgressChanged(totalBytesRead, contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }


}
