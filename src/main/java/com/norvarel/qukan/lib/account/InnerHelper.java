package com.norvarel.qukan.lib.account;

import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.qukan.basic.LocaleTimeTask;

import io.reactivex.functions.Function;

import java.io.IOException;

import org.json.JSONObject;

/**
 * The steps every account answer passes: {"code": 0, "message": "", "currentTime": ms, "data": ...}.
 */
class InnerHelper {

    /**
     * The whole body as UTF-8 text.
     */
    static final Function<HttpResponse, String> STRINGIFY = new Function<HttpResponse, String>() {
        @Override
        public String apply(HttpResponse response) throws Exception {
            return new String(SyncNapiUtil.toBytes(response), "UTF-8");
        }
    };

    /**
     * Hands the answer's server time to LocaleTimeTask; the text goes on unchanged.
     */
    static final Function<String, String> RECTIFY_LOCAL_TIME = new Function<String, String>() {
        @Override
        public String apply(String json) throws Exception {
            long serverTime = new JSONObject(json).optLong("currentTime");
            if (serverTime > 0) {
                LocaleTimeTask.getInstance().setServerTime(serverTime);
            }
            return json;
        }
    };

    /**
     * Fails with the server's message when the code is not 0; otherwise the answer's data goes on.
     */
    static final Function<String, String> CHECK_REQUEST_SUCCEED = new Function<String, String>() {
        @Override
        public String apply(String json) throws Exception {
            JSONObject answer = new JSONObject(json);
            if (answer.optInt("code", -1) != 0) {
                throw new IOException(answer.optString("message", InnerAccountRemote.SERVER_ERROR));
            }
            return answer.optString("data");
        }
    };
}
