package com.norvarel.framework.http.napi;

import com.norvarel.framework.core.utils.NameValueUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface INAPIModule {

    /**
     * Sends the request on the calling thread: a GET carries the parameters in its query, a POST
     * as a form body. headers may be null. The caller closes the response.
     */
    HttpResponse execSync(Method method, String url, Map<String, String> headers,
            List<NameValueUtils.NameValuePair> params) throws IOException;

    HttpResponse execSync(Method method, String url, Map<String, String> headers,
            List<NameValueUtils.NameValuePair> params, Configure configure) throws IOException;
}
