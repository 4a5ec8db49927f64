package com.norvarel.framework.http.napi;

import java.io.Closeable;

import okhttp3.Response;

/**
 * The answer to one request; closing it frees the connection.
 */
public class HttpResponse implements Closeable {

    private final Response response;

    HttpResponse(Response response) {
        this.response = response;
    }

    /**
     * @return the body, or null when the answer has none
     */
    public StreamResource resource() {
        return response.body() == null ? null : new StreamResource(response.body());
    }

    @Override
    public void close() {
        response.close();
    }
}
