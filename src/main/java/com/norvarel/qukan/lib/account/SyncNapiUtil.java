/*
 * Reads a whole napi HTTP response body into a byte array for callers that parse it synchronously,
 * and in its finally block closes the stream, the body and the response.
 */
package com.norvarel.qukan.lib.account;

import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.framework.http.napi.StreamResource;
import com.norvarel.framework.http.napi.util.Util;

import java.io.IOException;
import java.io.InputStream;

class SyncNapiUtil {
    static byte[] toBytes(HttpResponse httpResponse) throws Exception {
        StreamResource body = null;
        InputStream stream = null;
        try {
            if (httpResponse == null) {
                return null;
            }
            body = httpResponse.resource();
            if (body == null) {
                return null;
            }
            long contentLength = body.size();
            // A Java array holds at most Integer.MAX_VALUE bytes, so a larger declared size fails
            // before anything is read.
            if (contentLength > Integer.MAX_VALUE) {
                throw new IOException("Cannot buffer entire body for content length: " + contentLength);
            }
            stream = body.openStream();
            byte[] bytes = Util.read(stream);
            // A size of -1 means unknown and skips the check; e.g. a declared 10 with 8 bytes read
            // throws.
            if (contentLength != -1L && contentLength != bytes.length) {
                throw new IOException("Content-Length and stream length disagree");
            }
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            // Printed and then rethrown so callers still see the failure.
            throw e;
        } finally {
            okhttp3.internal.Util.closeQuietly(stream);
            okhttp3.internal.Util.closeQuietly(body);
            okhttp3.internal.Util.closeQuietly(httpResponse);
        }
    }
}
