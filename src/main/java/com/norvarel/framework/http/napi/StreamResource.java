package com.norvarel.framework.http.napi;

import java.io.Closeable;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * An answer's body, read once as a stream.
 */
public class StreamResource implements Closeable {

    private final ResponseBody body;

    StreamResource(ResponseBody body) {
        this.body = body;
    }

    /**
     * @return the length in bytes, or -1 when the answer did not give it
     */
    public long size() {
        return body.contentLength();
    }

    public InputStream openStream() {
        return body.byteStream();
    }

    @Override
    public void close() {
        body.close();
    }
}
