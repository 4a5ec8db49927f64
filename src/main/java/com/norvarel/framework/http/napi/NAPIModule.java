/*
 * Builds and runs blocking OkHttp calls. NameValueUtils pairs become a form body for Post and
 * query parameters otherwise, and the headers are set on both. The response is wrapped in an
 * HttpResponse, which the caller must close. A lazily created singleton shares one OkHttpClient,
 * and with it one connection pool.
 */
package com.norvarel.framework.http.napi;

import com.norvarel.framework.core.utils.NameValueUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The HTTP module, over one shared OkHttp client.
 */
public class NAPIModule implements INAPIModule {

    private static NAPIModule INSTANCE;

    private final OkHttpClient client = new OkHttpClient();

    /**
     * synchronized stops two threads from each creating an instance on first use.
     */
    public static synchronized INAPIModule napi() {
        if (INSTANCE == null) {
            INSTANCE = new NAPIModule();
        }
        return INSTANCE;
    }

    @Override
    public HttpResponse execSync(Method method, String url, Map<String, String> headers,
            List<NameValueUtils.NameValuePair> params) throws IOException {
        return execSync(method, url, headers, params, new Configure.NewEncodeConfigure());
    }

    @Override
    public HttpResponse execSync(Method method, String url, Map<String, String> headers,
            List<NameValueUtils.NameValuePair> params, Configure configure) throws IOException {
        Request.Builder request = new Request.Builder();
        if (method == Method.Post) {
            FormBody.Builder body = new FormBody.Builder();
            if (params != null) {
                for (NameValueUtils.NameValuePair pair : params) {
                    // A null value becomes an empty field: name a with a null value is sent as a=
                    // in the body.
                    body.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
                }
            }
            request.url(url).post(body.build());
        } else {
            // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse, before any
            // request is made.
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (NameValueUtils.NameValuePair pair : params) {
                    // In this branch a null value adds the bare name, with no '=', so the query
                    // reads ?a.
                    query.addQueryParameter(pair.getName(), pair.getValue());
                }
            }
            request.url(query.build());
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header() replaces any earlier value under the same name instead of adding a
                // second one.
                request.header(header.getKey(), header.getValue());
            }
        }
        return new HttpResponse(client.newCall(request.build()).execute());
    }
}
